/*
 * Per-thread organization tag: filters set it for each request, and the routing data source and
 * SsoAspect read it.
 */
package com.dy.common.multiDataSource;

/**
 * 当前线程所用数据源的名称（组织标签），多数据源路由据此选择数据源
 */
public class DataSourceContext {
    private static final ThreadLocal<String> dataSourceName = new ThreadLocal<>();

    public static void set(String tag) {
        dataSourceName.set(tag);
    }

    public static String get() {
        return dataSourceName.get();
    }
}
