/*
 * Paging query conditions for divides, by block ID, name, manager and phone. toString also prints
 * the inherited page fields.
 */
package com.dy.pipIrrBase.divide;

import com.dy.common.webUtil.QueryConditionVo;

import io.swagger.v3.oas.annotations.media.Schema;
import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.ToString;

@Data
@ToString(callSuper = true)
@NoArgsConstructor
@Schema(name = "分水口查询条件")
public class DivideVo extends QueryConditionVo {

    @Schema(description = "所属片区")
    public Long blockId;

    @Schema(description = "分水口名称")
    public String name;

    @Schema(description = "负责人")
    public String header;

    @Schema(description = "联系电话")
    public String phone;
}
