package com.dy.pipIrrGlobal.daoBa;

import com.dy.pipIrrGlobal.voBa.VoDistrict;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

import java.util.List;

/**
 * 2023年国家行政区划代码
 */
@Mapper
public interface AreaCode2023Mapper {

    // 某代码之下、某级别的行政区划
    List<VoDistrict> getDistrictS(@Param("aredCode") String aredCode, @Param("level") Integer level);
}
