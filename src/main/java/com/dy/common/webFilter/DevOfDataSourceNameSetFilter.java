/*
 * Development filter that binds every request thread to one fixed data source. The name comes from
 * the dataSourceName init parameter and is read once in init.
 */
package com.dy.common.webFilter;

import com.dy.common.multiDataSource.DataSourceContext;

import jakarta.servlet.Filter;
import jakarta.servlet.FilterChain;
import jakarta.servlet.FilterConfig;
import jakarta.servlet.ServletException;
import jakarta.servlet.ServletRequest;
import jakarta.servlet.ServletResponse;

import java.io.IOException;

/**
 * 开发阶段的过滤器：每个请求都用初始化参数 dataSourceName 所指的数据源
 */
public class DevOfDataSourceNameSetFilter implements Filter {
    private String dataSourceName;

    @Override
    public void init(FilterConfig filterConfig) {
        // A missing parameter leaves the name null, and then requests route to the default data
        // source.
        dataSourceName = filterConfig.getInitParameter("dataSourceName");
    }

    @Override
    public void doFilter(ServletRequest request, ServletResponse response, FilterChain chain) throws IOException, ServletException {
        // Set before the chain runs so SsoAspect and the routing data source see it; it is
        // overwritten on each request, so a pooled thread does not keep an older name.
        DataSourceContext.set(dataSourceName);
        chain.doFilter(request, response);
    }
}
