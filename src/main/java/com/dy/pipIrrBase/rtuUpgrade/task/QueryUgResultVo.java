/*
 * Filters the per-controller upgrade results of one task by task id, intake number, controller
 * address, outcome and failure kind; Lombok supplies accessors, a builder and a toString that
 * includes inherited fields.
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
@Schema(name = "查询升级任务RTU升级结果的条件")
public class QueryUgResultVo extends QueryConditionVo {
    @Schema(description = "升级任务id")
    public Long taskId;

    @Schema(description = "取水口编号")
    public String intakeNum;

    @Schema(description = "控制器地址")
    public String rtuAddr;

    /**
     * Schema values are 1 for success and 0 for failure, while fail narrows failures to codes 3, 4
     * or 5.
     */
    @Schema(description = "升级结果：1升级成功，0升级失败")
    public Integer state;

    @Schema(description = "失败类型：3一包死失败，4多包死失败，5离线失败")
    public Integer fail;
}
