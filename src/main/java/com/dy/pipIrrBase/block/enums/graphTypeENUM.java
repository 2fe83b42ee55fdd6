/*
 * lists the three map graph kinds, each pairing a byte code (1 circle marker, 2 polygon, 3
 * polyline) with its display label
 */
package com.dy.pipIrrBase.block.enums;

public enum graphTypeENUM {

    CIRCLE_MARKER((byte) 1,"圆圈标记"),
    POLYGON((byte) 2,"多边形"),
    POLYLINE((byte) 3,"多段线");

    private final Byte code;
    private final String message;

    public Byte getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    graphTypeENUM(final Byte code, final String message) {
        this.code = code;
        this.message = message;
    }

}
