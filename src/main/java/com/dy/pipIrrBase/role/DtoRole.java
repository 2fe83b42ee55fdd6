/*
 * Request body for granting a role. Every field is optional in the API schema, permissions come as
 * JSON array text rather than a parsed list, and operator is an ID number.
 */
package com.dy.pipIrrBase.role;

import io.swagger.v3.oas.annotations.media.Schema;

import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 角色授权：roleId 为空或0时新增角色，否则修改
 */
@Data
@NoArgsConstructor
@Schema(name = "角色授权")
public class DtoRole {

    @Schema(description = "角色ID，0或空为新增", requiredMode = Schema.RequiredMode.NOT_REQUIRED)
    public Long roleId;

    @Schema(description = "角色名称", requiredMode = Schema.RequiredMode.NOT_REQUIRED)
    public String roleName;

    @Schema(description = "权限（JSON数组文本）", requiredMode = Schema.RequiredMode.NOT_REQUIRED)
    public String permissions;

    @Schema(description = "操作人", requiredMode = Schema.RequiredMode.NOT_REQUIRED)
    public Long operator;
}
