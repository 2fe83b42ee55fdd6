/*
 * Registers GenerateIdSetSuffixListener as a servlet context listener through a Spring
 * registration bean. The servlet container then calls it when the web application context starts
 * and stops, without the class needing its own servlet annotation.
 */
package com.dy.pipIrrBase.config;

import com.dy.common.webListener.GenerateIdSetSuffixListener;

import jakarta.servlet.ServletContextListener;

import org.springframework.boot.web.servlet.ServletListenerRegistrationBean;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

/**
 * ID生成器后缀设置监听器注册
 */
@Configuration
public class WebListenerConfiguration {

    private static final int order_idSetSuffix = 1;

    @Bean
    public ServletListenerRegistrationBean<? extends ServletContextListener> regSsoListener() {
        ServletListenerRegistrationBean<GenerateIdSetSuffixListener> listenerRegistrationBean = new ServletListenerRegistrationBean();
        listenerRegistrationBean.setListener(new GenerateIdSetSuffixListener());
        // Order 1 puts this listener ahead of listeners registered with a higher order value.
        listenerRegistrationBean.setOrder(order_idSetSuffix);
        return listenerRegistrationBean;
    }
}
