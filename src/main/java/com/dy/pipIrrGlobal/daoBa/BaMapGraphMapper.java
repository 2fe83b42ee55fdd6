package com.dy.pipIrrGlobal.daoBa;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.dy.pipIrrGlobal.pojoBa.BaMapGraph;

import org.apache.ibatis.annotations.Mapper;

/**
 * 片区的地图图形
 */
@Mapper
public interface BaMapGraphMapper extends BaseMapper<BaMapGraph> {
    /** 删除片区的全部图形 */
    int deleteByBlockId(Long blockId);
}
