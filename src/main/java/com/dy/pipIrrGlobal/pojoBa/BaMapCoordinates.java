/*
 * Maps one point of a map graph in ba_map_coordinates; graphId ties it to a BaMapGraph. BigDecimal
 * keeps the latitude and longitude digits exactly as stored.
 */
package com.dy.pipIrrGlobal.pojoBa;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import java.math.BigDecimal;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 地图图形的坐标点
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
@TableName("ba_map_coordinates")
public class BaMapCoordinates {
    @TableId(type = IdType.ASSIGN_ID)
    public Long id;
    /** 所属图形 */
    public Long graphId;
    /** 纬度 */
    public BigDecimal lat;
    /** 经度 */
    public BigDecimal lng;
}
