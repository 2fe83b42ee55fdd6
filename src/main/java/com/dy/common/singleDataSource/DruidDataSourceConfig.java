package com.dy.common.singleDataSource;

import org.springframework.context.annotation.Configuration;

/**
 * 单数据源配置：本服务用多数据源（@EnableMultiDataSource），启动类扫描时排除本类，
 * 单数据源时由 Spring Boot 按 spring.datasource 自动配置
 */
@Configuration
public class DruidDataSourceConfig {
}
