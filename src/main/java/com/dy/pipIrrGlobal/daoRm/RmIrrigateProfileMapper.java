package com.dy.pipIrrGlobal.daoRm;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.dy.pipIrrGlobal.pojoRm.RmIrrigateProfile;

import org.apache.ibatis.annotations.Mapper;

/**
 * 用水量配置
 */
@Mapper
public interface RmIrrigateProfileMapper extends BaseMapper<RmIrrigateProfile> {
}
