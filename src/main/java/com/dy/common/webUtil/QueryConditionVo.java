/*
 * Paging base class for query conditions: page 1 and 20 rows are used when the client sends
 * neither.
 */
package com.dy.common.webUtil;

import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 分页查询条件的基类：当前页（从1开始）与每页记录数
 */
@Data
@NoArgsConstructor
public class QueryConditionVo {
    public Integer pageCurr = 1;
    public Integer pageSize = 20;
}
