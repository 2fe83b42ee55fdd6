/*
 * Carries one dictionary entry's value and label, without the item's id, code, status, sort or
 * deleted flag.
 */
package com.dy.pipIrrGlobal.voBa;

import io.swagger.v3.oas.annotations.media.Schema;

import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 字典项
 */
@Data
@NoArgsConstructor
@Schema(name = "字典项")
public class VoDictItem {

    @Schema(description = "值")
    public String value;

    @Schema(description = "名称")
    public String name;
}
