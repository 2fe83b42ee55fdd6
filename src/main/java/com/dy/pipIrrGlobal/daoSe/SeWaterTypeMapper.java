package com.dy.pipIrrGlobal.daoSe;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.dy.pipIrrGlobal.pojoSe.SeWaterType;

import org.apache.ibatis.annotations.Mapper;

/**
 * 水类型
 */
@Mapper
public interface SeWaterTypeMapper extends BaseMapper<SeWaterType> {
}
