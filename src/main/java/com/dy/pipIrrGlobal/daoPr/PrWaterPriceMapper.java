package com.dy.pipIrrGlobal.daoPr;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.dy.pipIrrGlobal.pojoPr.PrWaterPrice;

import org.apache.ibatis.annotations.Mapper;

/**
 * 水价
 */
@Mapper
public interface PrWaterPriceMapper extends BaseMapper<PrWaterPrice> {
}
