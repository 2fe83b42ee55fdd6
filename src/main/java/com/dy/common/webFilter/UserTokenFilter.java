package com.dy.common.webFilter;

import com.dy.common.aop.SsoAspect;
import com.dy.common.multiDataSource.DataSourceContext;

import jakarta.servlet.Filter;
import jakarta.servlet.FilterChain;
import jakarta.servlet.FilterConfig;
import jakarta.servlet.ServletException;
import jakarta.servlet.ServletRequest;
import jakarta.servlet.ServletResponse;
import jakarta.servlet.http.HttpServletRequest;

import java.io.IOException;

import org.springframework.web.context.support.WebApplicationContextUtils;

/**
 * 非开发阶段的过滤器：向单点登录服务查询请求头 token 所属的组织，用该组织的数据源
 */
public class UserTokenFilter implements Filter {
    private String ssoCheckUrl;

    @Override
    public void init(FilterConfig filterConfig) {
        ssoCheckUrl = WebApplicationContextUtils.getRequiredWebApplicationContext(filterConfig.getServletContext())
                .getEnvironment().getProperty(SsoAspect.CHECK_URL_KEY);
    }

    @Override
    public void doFilter(ServletRequest request, ServletResponse response, FilterChain chain) throws IOException, ServletException {
        String token = ((HttpServletRequest) request).getHeader(SsoAspect.TOKEN_HEADER);
        DataSourceContext.set(SsoAspect.orgTagOfToken(ssoCheckUrl, token));
        chain.doFilter(request, response);
    }
}
