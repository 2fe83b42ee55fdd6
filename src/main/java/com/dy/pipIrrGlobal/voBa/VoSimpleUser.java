/*
 * Holds only a user's ID and name, both as strings; Lombok's @Data adds accessors, equals,
 * hashCode and toString.
 */
package com.dy.pipIrrGlobal.voBa;

import io.swagger.v3.oas.annotations.media.Schema;

import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 简单用户信息
 */
@Data
@NoArgsConstructor
@Schema(name = "简单用户信息")
public class VoSimpleUser {

    @Schema(description = "用户ID")
    public String id;

    @Schema(description = "用户名称")
    public String userName;
}
