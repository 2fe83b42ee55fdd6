/*
 * Registers exactly one servlet filter, mapped to every URL, and picks it at startup from the
 * pipIrr.global.dev property. In development it is a DevOfDataSourceNameSetFilter that gets the
 * configured data source name as an init parameter; otherwise it is a UserTokenFilter. Both
 * properties are injected before RegFilter runs, so the choice stays fixed for the life of the
 * application context.
 */
package com.dy.pipIrrBase.config;

import com.dy.common.webFilter.DevOfDataSourceNameSetFilter;
import com.dy.common.webFilter.UserTokenFilter;

import jakarta.servlet.Filter;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.web.servlet.FilterRegistrationBean;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

/**
 * SSO过滤器注册
 */

/*
    以编码方式配置过滤器

1、此种方式不需要在UserTokenFilter 或是 DevOfDataSourceNameSetFilter 类加@WebFilter
2、dev过滤器需要返回  String dataSourceName = filterConfig.getInitParameter("dataSourceName");
 */
@Configuration
public class WebFilterConfiguration {
    // 是否开发阶段,来源:application.yml
    @Value("${pipIrr.global.dev}")
    public String isDevStage;

    // 数据源名称,来源:application.yml,传给DevOfDataSourceNameSetFilter
    @Value("${pipIrr.global.dsName}")
    public String dsName;

    /**
     * Both orders are 1, but RegFilter registers only one of the two filters, so these two values
     * never meet in one registration.
     */
    private static final int order_UserTokenFilter = 1;
    private static final int order_DevOfDataSourceNameSetFilter = 1;

    /**
     * 根据application.yml:pipIrr.global.dev 判断注册不同过滤器
     *
     * @return com.dy.common.webFilter.UserTokenFilter 或 com.dy.common.webFilter.DevOfDataSourceNameSetFilter
     */
    @Bean
    public FilterRegistrationBean<? extends Filter> RegFilter() {
        FilterRegistrationBean<Filter> filterRegistrationBean = new FilterRegistrationBean();
        // The development filter is chosen only when the trimmed value equals "true" in any letter
        // case. For example " TRUE " selects it, while null, empty, "yes" or "1" all fall through
        // to UserTokenFilter.
        if (isDevStage != null && !isDevStage.trim().equals("") &&
                isDevStage.trim().equalsIgnoreCase("true")) {
            filterRegistrationBean.setFilter(new DevOfDataSourceNameSetFilter());
            filterRegistrationBean.addUrlPatterns("/*");
            // The dev filter reads this under the key "dataSourceName", and dsName is copied in as
            // it comes from the property.
            filterRegistrationBean.addInitParameter("dataSourceName", dsName);
            filterRegistrationBean.setName("DevOfDataSourceNameSetFilter");
            filterRegistrationBean.setOrder(order_DevOfDataSourceNameSetFilter);
        } else {
            filterRegistrationBean.setFilter(new UserTokenFilter());
            filterRegistrationBean.addUrlPatterns("/*");
            filterRegistrationBean.setName("UserTokenFilter");
            filterRegistrationBean.setOrder(order_UserTokenFilter);
        }
        return filterRegistrationBean;
    }
}
