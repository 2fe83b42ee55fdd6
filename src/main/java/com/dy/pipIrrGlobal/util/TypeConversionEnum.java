/*
 * Converts stored byte codes into the district level and deletion enums.
 */
package com.dy.pipIrrGlobal.util;

import com.dy.common.mybatis.envm.Deleted;

/**
 * 值对象中的字节转为实体中的枚举，null 转为 null
 */
public class TypeConversionEnum {
    public DistrictLevel converseDistrictLevel(Byte code) {
        return code == null ? null : DistrictLevel.get(code);
    }

    public Deleted converseDeleted(Byte code) {
        if (code == null) {
            return null;
        }
        // Any code other than YES's, not only NO's, becomes NO.
        return code == Deleted.YES.code.byteValue() ? Deleted.YES : Deleted.NO;
    }
}
