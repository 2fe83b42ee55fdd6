/*
 * Filters upgrade tasks by program id and creator, both kept as strings, plus the conditions
 * inherited from QueryConditionVo; Lombok generates accessors, a builder and a superclass-aware
 * toString.
 */
package com.dy.pipIrrBase.rtuUpgrade.task;

import com.dy.common.webUtil.QueryConditionVo;

import io.swagger.v3.oas.annotations.media.Schema;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.ToString;

@Data
@ToString(callSuper = true)
@Builder
@NoArgsConstructor
@AllArgsConstructor
@Schema(name = "升级任务查询条件")
public class QueryTaskVo extends QueryConditionVo {

    @Schema(description = "升级程序")
    public String programId;

    @Schema(description = "创建人")
    public String creator;
}
