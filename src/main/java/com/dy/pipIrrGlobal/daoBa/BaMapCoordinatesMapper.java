package com.dy.pipIrrGlobal.daoBa;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.dy.pipIrrGlobal.pojoBa.BaMapCoordinates;

import org.apache.ibatis.annotations.Mapper;

/**
 * 地图图形的坐标点
 */
@Mapper
public interface BaMapCoordinatesMapper extends BaseMapper<BaMapCoordinates> {
    /** 删除片区全部图形的坐标点 */
    int deleteByBlockId(Long blockId);
}
