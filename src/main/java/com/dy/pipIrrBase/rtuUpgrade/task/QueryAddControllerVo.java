/*
 * Carries the filters for picking controllers to add to an upgrade task, on top of the conditions
 * inherited from QueryConditionVo; Lombok generates accessors, a builder, both constructors and a
 * toString that includes the inherited fields.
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
@Schema(name = "选择控制器查询条件")
public class QueryAddControllerVo extends QueryConditionVo {
    /**
     * Ties the search to one upgrade task.
     */
    @Schema(description = "升级任务id")
    public Long taskId;

    @Schema(description = "取水口编号")
    public String intakeNum;

    @Schema(description = "控制器地址")
    public String rtuAddr;

    @Schema(description = "通信协议名称")
    public String protocolName;

    @Schema(description = "通信协议版本号")
    public Integer protocolVersion;
}
