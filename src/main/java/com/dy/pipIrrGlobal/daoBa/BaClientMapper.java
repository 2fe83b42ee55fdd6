/*
 * MyBatis mapper for farmers. It adds counted and paged queries, selective insert and update, a
 * logical delete and a count of undeleted farmers per type to the MyBatis-Plus base methods.
 */
package com.dy.pipIrrGlobal.daoBa;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.dy.pipIrrGlobal.pojoBa.BaClient;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Mapper;

/**
 * 农户
 */
@Mapper
public interface BaClientMapper extends BaseMapper<BaClient> {

    /** 符合条件的农户数 */
    Long selectTotal(Map<String, Object> params);

    /** 一页农户 */
    List<BaClient> selectSome(Map<String, Object> params);

    int insertSelective(BaClient po);

    int updateByPrimaryKeySelective(BaClient po);

    /** 逻辑删除 */
    int deleteLogicById(Long id);

    /** 某类型下未删除的农户数 */
    Long selectCountByType(Long typeId);
}
