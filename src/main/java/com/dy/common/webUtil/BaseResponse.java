/*
 * JSON response envelope built by BaseResponseUtils, pairing a status code with a success flag, a
 * message and content.
 */
package com.dy.common.webUtil;

import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 响应实体：code 为 "0001" 时成功，content 为响应内容
 */
@Data
@NoArgsConstructor
public class BaseResponse<T> {
    public String code;
    public boolean success;
    public String msg;
    public T content;
}
