/*
 * MyBatis mapper for farmer types. It adds listing, counted and paged queries, and selective
 * insert and update to the MyBatis-Plus base methods.
 */
package com.dy.pipIrrGlobal.daoBa;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.dy.pipIrrGlobal.pojoBa.BaClientType;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Mapper;

/**
 * 农户类型（deleteById 为逻辑删除，见 BaClientType.deleted）
 */
@Mapper
public interface BaClientTypeMapper extends BaseMapper<BaClientType> {

    /** 全部未删除的农户类型 */
    List<BaClientType> selectAll();

    /** 符合条件的农户类型数 */
    Long selectTotal(Map<String, Object> params);

    /** 一页农户类型 */
    List<BaClientType> selectSome(Map<String, Object> params);

    /**
     * Returns the affected row count, as the other write methods here do.
     */
    int insertSelective(BaClientType po);

    int updateByPrimaryKeySelective(BaClientType po);
}
