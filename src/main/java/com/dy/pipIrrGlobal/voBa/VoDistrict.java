/*
 * Pairs a national district code with its name. The code is a String, so leading zeros are kept.
 */
package com.dy.pipIrrGlobal.voBa;

import io.swagger.v3.oas.annotations.media.Schema;

import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 国家行政区划（代码、名称）
 */
@Data
@NoArgsConstructor
@Schema(name = "国家行政区划")
public class VoDistrict {

    @Schema(description = "行政区划代码")
    public String code;

    @Schema(description = "行政区划名称")
    public String name;
}
