package com.dy.pipIrrGlobal.daoSe;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.dy.pipIrrGlobal.pojoSe.SeRechargeProfile;

import org.apache.ibatis.annotations.Mapper;

/**
 * 充值金额配置
 */
@Mapper
public interface SeRechargeProfileMapper extends BaseMapper<SeRechargeProfile> {
}
