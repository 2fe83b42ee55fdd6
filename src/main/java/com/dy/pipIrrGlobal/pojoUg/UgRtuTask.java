/*
 * Maps an RTU upgrade task of ug_rtu_task that runs one program. It records the creator and
 * creation time, executed and finished flags each with its own time, and a deleted flag. init
 * prepares a new task before it is saved.
 */
package com.dy.pipIrrGlobal.pojoUg;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import io.swagger.v3.oas.annotations.media.Schema;

import java.util.Date;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * RTU升级任务
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
@TableName("ug_rtu_task")
@Schema(name = "RTU升级任务")
public class UgRtuTask {
    @TableId(type = IdType.ASSIGN_ID)
    @Schema(description = "实体id")
    public Long id;

    /**
     * Refers to a UgRtuProgram id.
     */
    @Schema(description = "升级程序id")
    public Long programId;

    @Schema(description = "创建人id")
    public Long creator;

    @Schema(description = "创建时间")
    public Date dt;

    @Schema(description = "是否已执行：0否，1是")
    public Byte isExecute;

    @Schema(description = "执行时间")
    public Date executeDt;

    @Schema(description = "是否已结束：0否，1是")
    public Byte isOver;

    @Schema(description = "结束时间")
    public Date overDt;

    @Schema(description = "删除标志")
    public Byte deleted;

    /**
     * 新任务的初始值：现在创建，未执行，未结束，未删除
     */
    public void init() {
        // Creation time is taken from the server clock when init runs. id, executeDt and overDt
        // are left untouched.
        this.dt = new Date();
        // The int literal 0 is narrowed to byte and then boxed, so each flag becomes a non-null
        // Byte zero.
        this.isExecute = 0;
        this.isOver = 0;
        this.deleted = 0;
    }
}
