/*
 * Lists the five district levels from province to village, each with a byte code and a Chinese
 * name, and finds a level by its code.
 */
package com.dy.pipIrrGlobal.util;

import com.baomidou.mybatisplus.annotation.EnumValue;
import com.fasterxml.jackson.annotation.JsonFormat;

import java.util.List;

/**
 * 行政区划级别，库中存 code，JSON 中为 {"code":1,"name":"市"}
 */
@JsonFormat(shape = JsonFormat.Shape.OBJECT)
public enum DistrictLevel {
    Province((byte) 0, "省"),
    City((byte) 1, "市"),
    County((byte) 2, "县"),
    Town((byte) 3, "镇"),
    Village((byte) 4, "村");

    /**
     * Immutable list of all levels in declaration order.
     */
    public static final List<DistrictLevel> LevelList = List.of(values());

    @EnumValue
    public final Byte code;
    public final String name;

    DistrictLevel(Byte code, String name) {
        this.code = code;
        this.name = name;
    }

    /**
     * Scans the levels and compares each unboxed code. For example, get((byte) 2) returns County,
     * and any code outside 0 to 4 returns null.
     */
    public static DistrictLevel get(byte code) {
        for (DistrictLevel level : values()) {
            if (level.code == code) {
                return level;
            }
        }
        return null;
    }
}
