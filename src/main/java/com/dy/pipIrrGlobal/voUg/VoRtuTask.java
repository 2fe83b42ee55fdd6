/*
 * Binds the form that creates an RTU upgrade task: the chosen program ID, which must not be null,
 * and the creator ID. toPo copies both onto a UgRtuTask.
 */
package com.dy.pipIrrGlobal.voUg;

import com.dy.pipIrrGlobal.pojoUg.UgRtuTask;

import io.swagger.v3.oas.annotations.media.Schema;

import jakarta.validation.constraints.NotNull;

import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * RTU升级任务表单（新建任务：id 由保存时生成）
 */
@Data
@NoArgsConstructor
@Schema(name = "RTU升级任务表单")
public class VoRtuTask {
    @Schema(description = "升级程序id", requiredMode = Schema.RequiredMode.REQUIRED)
    @NotNull(message = "升级程序不能为空")
    public Long programId;

    @Schema(description = "创建人id")
    public Long creator;

    /**
     * 表单数据复制到实体
     */
    public void toPo(UgRtuTask po) {
        // Only these two fields are written; every other field of po keeps the value it already
        // held.
        po.programId = this.programId;
        po.creator = this.creator;
    }
}
