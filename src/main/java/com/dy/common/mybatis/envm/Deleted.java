/*
 * Logical-delete flag for MyBatis-Plus entities; @EnumValue makes the byte code, 0 or 1, the
 * stored value.
 */
package com.dy.common.mybatis.envm;

import com.baomidou.mybatisplus.annotation.EnumValue;

/**
 * 逻辑删除标志，库中存 code
 */
public enum Deleted {
    NO((byte) 0),
    YES((byte) 1);

    @EnumValue
    public final Byte code;

    Deleted(Byte code) {
        this.code = code;
    }

    public Byte getCode() {
        return code;
    }
}
