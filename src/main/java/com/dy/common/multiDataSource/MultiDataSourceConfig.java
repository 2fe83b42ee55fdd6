/*
 * Builds one routing DataSource from the map bound under the datasources key. Each entry becomes a
 * target keyed by its name, and each connection lookup picks the target whose key equals the
 * current thread's DataSourceContext tag.
 */
package com.dy.common.multiDataSource;

import java.util.LinkedHashMap;
import java.util.Map;

import javax.sql.DataSource;

import org.springframework.boot.autoconfigure.jdbc.DataSourceProperties;
import org.springframework.boot.context.properties.bind.Bindable;
import org.springframework.boot.context.properties.bind.Binder;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.core.env.Environment;
import org.springframework.jdbc.datasource.lookup.AbstractRoutingDataSource;

/**
 * 多数据源：application.yml 中 pipIrr.datasources 下每个组织一个数据源（名称即组织标签），
 * 按 DataSourceContext.get() 路由，未设置时用第一个
 */
@Configuration
public class MultiDataSourceConfig {

    @Bean
    public DataSource dataSource(Environment env) {
        // BindResult.get throws when nothing is bound, so startup fails unless this section is
        // configured.
        Map<String, DataSourceProperties> props = Binder.get(env)
                .bind("pipirr.datasources", Bindable.mapOf(String.class, DataSourceProperties.class)).get();
        // LinkedHashMap keeps the configuration order, which decides the default below.
        Map<Object, Object> targets = new LinkedHashMap<>();
        props.forEach((name, p) -> targets.put(name, p.initializeDataSourceBuilder().build()));

        AbstractRoutingDataSource routing = new AbstractRoutingDataSource() {
            @Override
            protected Object determineCurrentLookupKey() {
                return DataSourceContext.get();
            }
        };
        routing.setTargetDataSources(targets);
        // The first configured entry is the default: a null tag, or under Spring's lenient
        // fallback an unknown tag, routes here. An empty map makes next() throw at startup.
        routing.setDefaultTargetDataSource(targets.values().iterator().next());
        return routing;
    }
}
