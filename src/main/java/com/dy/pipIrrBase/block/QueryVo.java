/*
 * Paging query conditions for blocks by name, manager and phone. callSuper makes toString also
 * print the inherited page fields.
 */
package com.dy.pipIrrBase.block;

import com.dy.common.webUtil.QueryConditionVo;

import io.swagger.v3.oas.annotations.media.Schema;
import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.ToString;

@Data
@ToString(callSuper = true)
@NoArgsConstructor
@Schema(name = "片区查询条件")
public class QueryVo extends QueryConditionVo {

    @Schema(description = "片区名称")
    public String name;

    @Schema(description = "负责人")
    public String header;

    @Schema(description = "联系电话")
    public String phone;
}
