package com.dy.pipIrrGlobal.daoBa;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.dy.pipIrrGlobal.pojoBa.BaSettings;

import org.apache.ibatis.annotations.Mapper;

/**
 * 系统配置
 */
@Mapper
public interface BaSettingsMapper extends BaseMapper<BaSettings> {

    /** 配置项的值，无此项时为null */
    String getItemValue(String itemName);
}
