/*
 * MyBatis mapper for divides. It adds listing, counted and paged queries, selective insert and
 * update, and a logical delete to the MyBatis-Plus base methods.
 */
package com.dy.pipIrrGlobal.daoBa;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.dy.pipIrrGlobal.pojoBa.BaDivide;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Mapper;

/**
 * 分水口
 */
@Mapper
public interface BaDivideMapper extends BaseMapper<BaDivide> {
    List<BaDivide> selectAll();

    BaDivide selectByPrimaryKey(Long id);

    /**
     * Takes the same params map as selectSome, so the total matches the paged rows.
     */
    Long selectTotal(Map<String, Object> params);

    List<BaDivide> selectSome(Map<String, Object> params);

    int insertSelective(BaDivide po);

    int updateByPrimaryKeySelective(BaDivide po);

    int deleteLogicById(Long id);
}
