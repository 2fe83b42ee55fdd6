/*
 * Builds a BaDistrict from a DistrictVo, copying each field one to one. The level and deleted
 * bytes are translated through TypeConversionEnum, and a null input returns null.
 */
package com.dy.pipIrrBase.district;

import com.dy.pipIrrGlobal.pojoBa.BaDistrict;
import com.dy.pipIrrGlobal.util.TypeConversionEnum;

public class DistrictVoMapperImpl implements DistrictVoMapper {

    /**
     * One converter instance per mapper, reused by every convert call.
     */
    private final TypeConversionEnum typeConversionEnum = new TypeConversionEnum();

    @Override
    public BaDistrict convert(DistrictVo vo){
        if ( vo == null ) {
            return null;
        }

        BaDistrict.BaDistrictBuilder baDistrict = BaDistrict.builder();

        baDistrict.id( vo.getId() );
        baDistrict.supperId( vo.getSupperId() );
        baDistrict.name( vo.getName() );
        baDistrict.num( vo.getNum() );
        baDistrict.level( typeConversionEnum.converseDistrictLevel( vo.getLevel() ) );
        baDistrict.deleted( typeConversionEnum.converseDeleted( vo.getDeleted() ) );

        return baDistrict.build();
    }
}
