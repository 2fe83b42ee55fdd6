/*
 * MyBatis mapper for blocks. Alongside the MyBatis-Plus base methods it declares counted and paged
 * queries, map graph and coordinate lookups, a selective update and a logical delete.
 */
package com.dy.pipIrrGlobal.daoBa;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.dy.pipIrrGlobal.pojoBa.BaBlock;
import com.dy.pipIrrGlobal.voBa.VoBlock;
import com.dy.pipIrrGlobal.voBa.VoMapCoordinates;
import com.dy.pipIrrGlobal.voBa.VoMapGraph;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Mapper;

/**
 * 片区
 */
@Mapper
public interface BaBlockMapper extends BaseMapper<BaBlock> {
    int putin(BaBlock po);

    BaBlock selectByPrimaryKey(Long id);

    List<BaBlock> selectAll();

    /**
     * Takes the same params map as selectSome, so the count and the page use the same filters.
     */
    Long selectTotal(Map<String, Object> params);

    /**
     * For paging, params should hold the start and count keys that QueryResultVo.calculateAndSet
     * adds.
     */
    List<BaBlock> selectSome(Map<String, Object> params);

    /** 片区数（条件同 getBlocks） */
    Long getBlocksCount(Map<String, Object> params);

    /** 一页片区：params 中 pageCurr 已是起始行 */
    List<VoBlock> getBlocks(Map<String, Object> params);

    /** 片区的图形，type 为图形类型名称 */
    List<VoMapGraph> gertMapGraphsByBlockId(Long blockId);

    /** 图形的坐标点 */
    List<VoMapCoordinates> getCoordinatesByGraphId(Long graphId);

    int updateByPrimaryKeySelective(BaBlock po);

    int deleteLogicById(Long id);
}
