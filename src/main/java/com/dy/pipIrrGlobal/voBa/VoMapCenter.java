/*
 * Carries a map center as exact BigDecimal latitude and longitude, plus separate zoom levels so
 * mobile and desktop clients can start at different zooms.
 */
package com.dy.pipIrrGlobal.voBa;

import io.swagger.v3.oas.annotations.media.Schema;

import java.math.BigDecimal;

import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 地图中心与缩放级别
 */
@Data
@NoArgsConstructor
@Schema(name = "地图中心")
public class VoMapCenter {

    @Schema(description = "纬度")
    public BigDecimal lat;

    @Schema(description = "经度")
    public BigDecimal lng;

    @Schema(description = "手机端缩放级别")
    public Integer zoomMp;

    @Schema(description = "电脑端缩放级别")
    public Integer zoomPc;
}
