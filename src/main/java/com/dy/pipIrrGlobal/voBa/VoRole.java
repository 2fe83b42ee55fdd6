/*
 * Carries one role for API responses: its ID and name, plus the ID of its permission record and
 * the permissions as a fastjson2 JSONArray, with accessors generated by Lombok.
 */
package com.dy.pipIrrGlobal.voBa;

import com.alibaba.fastjson2.JSONArray;

import io.swagger.v3.oas.annotations.media.Schema;

import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 角色及其权限
 */
@Data
@NoArgsConstructor
@Schema(name = "角色")
public class VoRole {

    @Schema(description = "角色ID")
    public Long roleId;

    @Schema(description = "角色名称")
    public String roleName;

    @Schema(description = "权限记录ID")
    public Long perId;

    @Schema(description = "权限")
    public JSONArray permissions;
}
