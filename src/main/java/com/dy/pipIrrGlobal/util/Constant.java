/*
 * Holds one shared constant, the boxed Integer zero named no.
 */
package com.dy.pipIrrGlobal.util;

/**
 * 全局常量
 */
public class Constant {
    public static final Integer no = 0;
}
