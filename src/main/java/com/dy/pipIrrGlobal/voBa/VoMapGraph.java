/*
 * Names a graph by its id and shape type, without its block or its points.
 */
package com.dy.pipIrrGlobal.voBa;

import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 片区的一个地图图形
 */
@Data
@NoArgsConstructor
public class VoMapGraph {
    public Long graphId;
    /** 图形类型名称：CircleMarker、Polygon、Polyline */
    public String type;
}
