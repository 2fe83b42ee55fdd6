/*
 * Paging query condition for roles by name; toString also prints the inherited page fields.
 */
package com.dy.pipIrrBase.role;

import com.dy.common.webUtil.QueryConditionVo;

import io.swagger.v3.oas.annotations.media.Schema;

import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.ToString;

@Data
@ToString(callSuper = true)
@NoArgsConstructor
@Schema(name = "角色查询条件")
public class QueryVo extends QueryConditionVo {

    @Schema(description = "角色名称")
    public String roleName;
}
