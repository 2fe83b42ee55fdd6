/*
 * Maps one controller's entry in an upgrade task in ug_rtu_controller. The RTU address is stored
 * next to controllerId, and ugState and isOver track this controller's own progress apart from the
 * task's flags.
 */
package com.dy.pipIrrGlobal.pojoUg;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import io.swagger.v3.oas.annotations.media.Schema;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 升级任务中的一个控制器
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
@TableName("ug_rtu_controller")
@Schema(name = "升级任务的控制器")
public class UgRtuController {
    /**
     * deleteByPrimaryKey takes this row id, not controllerId.
     */
    @TableId(type = IdType.ASSIGN_ID)
    @Schema(description = "实体id")
    public Long id;

    @Schema(description = "升级任务id")
    public Long taskId;

    @Schema(description = "控制器id")
    public Long controllerId;

    @Schema(description = "控制器地址")
    public String rtuAddr;

    @Schema(description = "升级状态")
    public Integer ugState;

    @Schema(description = "是否结束：0否，1是")
    public Byte isOver;
}
