/*
 * MapStruct interface that converts DistrictVo into the BaDistrict entity. The generated
 * implementation is reached through INSTANCT and uses TypeConversionEnum for field conversions.
 */
package com.dy.pipIrrBase.district;

import com.dy.pipIrrGlobal.pojoBa.BaDistrict;
import com.dy.pipIrrGlobal.util.TypeConversionEnum;

import org.mapstruct.Mapper;
import org.mapstruct.factory.Mappers;

/**
 * 行政区划值对象转实体，实现为 DistrictVoMapperImpl
 */
@Mapper(uses = TypeConversionEnum.class)
public interface DistrictVoMapper {

    DistrictVoMapper INSTANCT = Mappers.getMapper(DistrictVoMapper.class);

    BaDistrict convert(DistrictVo vo);
}
