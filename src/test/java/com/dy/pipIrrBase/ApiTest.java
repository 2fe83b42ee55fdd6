/*
 * Base class for the API tests: one Spring Boot context on a random port, requests sent through
 * MockMvc, and a JdbcTemplate for checking rows directly. Before each test the thread's data
 * source choice is cleared. call runs a request and parses the response body into a JSONObject for
 * assertions.
 */
package com.dy.pipIrrBase;

import com.alibaba.fastjson2.JSON;
import com.alibaba.fastjson2.JSONObject;
import com.dy.common.multiDataSource.DataSourceContext;

import java.nio.charset.StandardCharsets;

import org.junit.jupiter.api.BeforeEach;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.RequestBuilder;

/**
 * 接口测试的基类：服务连同其 Tomcat（ID后缀监听器）与过滤器启动一次，对 setup-db.sh 建的 MariaDB 库
 */
@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
@AutoConfigureMockMvc
public abstract class ApiTest {
    @Autowired
    protected MockMvc mvc;

    /** 按 DataSourceContext 选库：每个测试从默认的 org1 开始，请求经过滤器后本线程为开发阶段的 org1 */
    @Autowired
    protected JdbcTemplate jdbc;

    @BeforeEach
    void defaultDataSource() {
        // Runs before every test in each subclass, so a data source key left on this thread by an
        // earlier test cannot decide which database the next test's jdbc checks read.
        DataSourceContext.set(null);
    }

    /** 发请求，返回响应体（BaseResponse）的 JSON */
    protected JSONObject call(RequestBuilder request) throws Exception {
        // Decodes the body as UTF-8 whatever charset the response declares, so Chinese text in msg
        // fields compares equal to the expected literals.
        return JSON.parseObject(mvc.perform(request).andReturn().getResponse().getContentAsString(StandardCharsets.UTF_8));
    }
}
