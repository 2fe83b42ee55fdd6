/*
 * Carries a flattened view of one intake: its number and coordinates, the ids and names of its
 * divide and block, and the id and address of its controller.
 */
package com.dy.pipIrrGlobal.voAllRound;

import io.swagger.v3.oas.annotations.media.Schema;

import java.math.BigDecimal;

import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 取水口基本信息
 */
@Data
@NoArgsConstructor
@Schema(name = "取水口基本信息")
public class VoArIntakeBase {

    @Schema(description = "取水口id")
    public Long intakeId;

    @Schema(description = "取水口编号（名称）")
    public String intakeNum;

    /**
     * BigDecimal keeps the coordinate digits exact.
     */
    @Schema(description = "经度")
    public BigDecimal lng;

    @Schema(description = "纬度")
    public BigDecimal lat;

    @Schema(description = "分水房id")
    public Long divideId;

    @Schema(description = "分水房名称")
    public String divideName;

    @Schema(description = "片区id")
    public Long blockId;

    @Schema(description = "片区名称")
    public String blockName;

    @Schema(description = "控制器id")
    public Long controllerId;

    @Schema(description = "控制器地址")
    public String rtuAddr;
}
