/*
 * Maps an RTU upgrade state code from 0 to 5 to its display name; any other code gets the
 * unknown-state name.
 */
package com.dy.common.softUpgrade.state;

/**
 * RTU 升级状态
 */
public class UpgradeRtu {

    public static String getStateName(int state) {
        return switch (state) {
            case 0 -> "未开始";
            case 1 -> "升级成功";
            case 2 -> "升级中";
            case 3 -> "一包死失败";
            case 4 -> "多包死失败";
            case 5 -> "离线失败";
            default -> "未知状态";
        };
    }
}
