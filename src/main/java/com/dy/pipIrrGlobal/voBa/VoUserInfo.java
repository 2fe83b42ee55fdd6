/*
 * Describes a user for API responses: ID, name and phone, the block it belongs to by ID and name,
 * its roles as separate untyped lists of IDs and of names, and its permissions as a fastjson2
 * JSONArray.
 */
package com.dy.pipIrrGlobal.voBa;

import com.alibaba.fastjson2.JSONArray;

import io.swagger.v3.oas.annotations.media.Schema;

import lombok.Data;
import lombok.NoArgsConstructor;

import java.util.List;

/**
 * 用户信息（含角色与权限）
 */
@Data
@NoArgsConstructor
@Schema(name = "用户信息")
public class VoUserInfo {

    @Schema(description = "用户ID")
    public String id;

    @Schema(description = "用户名称")
    public String userName;

    @Schema(description = "手机号")
    public String phone;

    @Schema(description = "片区ID")
    public String blockId;

    @Schema(description = "片区名称")
    public String blockName;

    @Schema(description = "角色ID列表")
    public List<?> roleIds;

    @Schema(description = "角色名称列表")
    public List<?> roleNames;

    @Schema(description = "权限")
    public JSONArray permissions;
}
