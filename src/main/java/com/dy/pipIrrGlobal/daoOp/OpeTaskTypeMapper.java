package com.dy.pipIrrGlobal.daoOp;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.dy.pipIrrGlobal.pojoOp.OpeTaskType;

import org.apache.ibatis.annotations.Mapper;

/**
 * 任务类型
 */
@Mapper
public interface OpeTaskTypeMapper extends BaseMapper<OpeTaskType> {
}
