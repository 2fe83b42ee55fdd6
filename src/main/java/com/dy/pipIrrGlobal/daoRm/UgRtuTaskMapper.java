/*
 * Stores RTU upgrade tasks. Besides paging, where selectTotal and selectSome share one params map,
 * and selective insert and update, it marks and tests a task's executed and finished states by id
 * and deletes tasks logically.
 */
package com.dy.pipIrrGlobal.daoRm;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.dy.pipIrrGlobal.pojoUg.UgRtuTask;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Mapper;

/**
 * RTU升级任务
 */
@Mapper
public interface UgRtuTaskMapper extends BaseMapper<UgRtuTask> {
    UgRtuTask selectByPrimaryKey(Long id);

    List<UgRtuTask> selectAll();

    Long selectTotal(Map<String, Object> params);

    List<UgRtuTask> selectSome(Map<String, Object> params);

    int insertSelective(UgRtuTask po);

    int updateByPrimaryKeySelective(UgRtuTask po);

    /** 置为已执行 */
    int executeById(Long id);

    /** 置为已结束 */
    int overById(Long id);

    /** 大于0：已执行 */
    int isExecuteById(Long id);

    /** 大于0：已结束 */
    int isOverById(Long id);

    int deleteLogicById(Long id);
}
