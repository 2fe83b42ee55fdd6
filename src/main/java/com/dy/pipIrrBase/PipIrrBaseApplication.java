/*
 * Starts the Spring Boot application for this module. It scans components in the common, global
 * and base packages but leaves out the single-data-source Druid configuration, while
 * @EnableMultiDataSource brings in the custom multi-data-source setup. MyBatis mappers are
 * registered from the listed global dao packages. AspectJ auto-proxying is switched on so
 * annotation-driven aspects can wrap beans.
 */
package com.dy.pipIrrBase;

import com.dy.common.multiDataSource.EnableMultiDataSource;
import com.dy.common.singleDataSource.DruidDataSourceConfig;

import org.mybatis.spring.annotation.MapperScan;
import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.context.annotation.ComponentScan;
import org.springframework.context.annotation.EnableAspectJAutoProxy;
import org.springframework.context.annotation.FilterType;

/**
 * 引导类 <br>
 * 
 */
@SpringBootApplication

// 开启 AOP 代理自动配置
@EnableAspectJAutoProxy

// 引入自定义 自动化 多数据源 配置
@EnableMultiDataSource

@ComponentScan(
        basePackages = {"com.dy.common", "com.dy.pipIrrGlobal", "com.dy.pipIrrBase"},
        excludeFilters = {
                @ComponentScan.Filter(type = FilterType.ASSIGNABLE_TYPE, classes = {DruidDataSourceConfig.class})
        }
)
@MapperScan(basePackages = {
        "com.dy.pipIrrGlobal.daoBa",
        "com.dy.pipIrrGlobal.daoSe",
        "com.dy.pipIrrGlobal.daoRm",
        "com.dy.pipIrrGlobal.daoPr",
        "com.dy.pipIrrGlobal.daoFi",
        "com.dy.pipIrrGlobal.daoOp",
        "com.dy.pipIrrGlobal.daoAllRound"
})
public class PipIrrBaseApplication {
    public static void main(String[] args) {
        // The class above is the configuration source, and the command-line arguments go on to
        // Spring Boot.
        SpringApplication.run(PipIrrBaseApplication.class, args);
    }
}
