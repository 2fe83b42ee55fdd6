/*
 * Maps one shape on a block's map in ba_map_graph; blockId ties it to a BaBlock. The shape's
 * points are the BaMapCoordinates rows whose graphId equals this id.
 */
package com.dy.pipIrrGlobal.pojoBa;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 片区的地图图形
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
@TableName("ba_map_graph")
public class BaMapGraph {
    @TableId(type = IdType.ASSIGN_ID)
    public Long id;
    /** 所属片区 */
    public Long blockId;
    /** 图形类型：1圆圈标记，2多边形，3多段线 */
    public Byte graphType;
}
