/*
 * Query object whose area code and level DistrictSv.getDistrictS passes to AreaCode2023Mapper.
 */
package com.dy.pipIrrBase.district.qo;

import lombok.Data;

@Data
public class DistrictQO {
    private String aredCode;
    private Integer level;
}
