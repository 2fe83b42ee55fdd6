package com.dy.pipIrrGlobal.daoSe;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.dy.pipIrrGlobal.pojoSe.SePaymentMethod;

import org.apache.ibatis.annotations.Mapper;

/**
 * 支付方式
 */
@Mapper
public interface SePaymentMethodMapper extends BaseMapper<SePaymentMethod> {
}
