/*
 * Carries one point's latitude and longitude, without the ids that BaMapCoordinates holds.
 */
package com.dy.pipIrrGlobal.voBa;

import java.math.BigDecimal;

import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 图形的一个坐标点
 */
@Data
@NoArgsConstructor
public class VoMapCoordinates {
    public BigDecimal lat;
    public BigDecimal lng;
}
