package com.dy.pipIrrGlobal.daoBa;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.dy.pipIrrGlobal.pojoBa.BaDict;

import org.apache.ibatis.annotations.Mapper;

/**
 * 字典
 */
@Mapper
public interface BaDictMapper extends BaseMapper<BaDict> {
}
