/*
 * Describes a controller for API responses by ID, RTU address, intake number and protocol name and
 * version; per its schema text, id may instead be the ID of the controller's record within an
 * upgrade task.
 */
package com.dy.pipIrrGlobal.voPr;

import io.swagger.v3.oas.annotations.media.Schema;

import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 控制器信息
 */
@Data
@NoArgsConstructor
@Schema(name = "控制器信息")
public class VoController {
    @Schema(description = "id（控制器id，或升级任务中控制器记录的id）")
    public String id;

    @Schema(description = "控制器地址")
    public String rtuAddr;

    @Schema(description = "取水口编号")
    public String intakeNum;

    @Schema(description = "通信协议名称")
    public String protocolName;

    @Schema(description = "通信协议版本号")
    public Integer protocolVersion;
}
