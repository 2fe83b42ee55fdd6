/*
 * Runs the application with the development flag off and points its sign-in check at a small
 * server started from stubs/SsoServer.java on a free port. That server is started with the
 * mappings tokenA=org1 and tokenB=org2. The static property hook starts the process before the
 * context is built, waits for its first output line, and then publishes the check URL; the
 * after-all hook stops it. One test shows that each token's request reads its own organisation's
 * setting. The other shows that unknown or absent tokens get the not-logged-in reply and that no
 * row with the test's name appears in either organisation's database.
 */
package com.dy.pipIrrBase.infra;

import static org.assertj.core.api.Assertions.assertThat;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;

import com.alibaba.fastjson2.JSONObject;
import com.dy.common.multiDataSource.DataSourceContext;
import com.dy.pipIrrBase.ApiTest;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.ServerSocket;
import java.nio.file.Path;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.Test;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.http.MediaType;
import org.springframework.test.context.DynamicPropertyRegistry;
import org.springframework.test.context.DynamicPropertySource;

/**
 * 非开发阶段：按 token 向单点登录服务（stubs/ 中的替身）查询组织、切换数据源，未登录的 @SsoAop 接口不执行
 */
@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT, properties = "pipIrr.global.dev=false")
class SsoTest extends ApiTest {
    /**
     * Static because the property hook and the after-all hook are both static and share this one
     * server process.
     */
    private static Process sso;

    @DynamicPropertySource
    static void startSignInServer(DynamicPropertyRegistry registry) throws Exception {
        int port;
        // Binding port 0 lets the operating system choose a free port; the socket closes again
        // before the server starts, so the stub can bind the same port.
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        String java = Path.of(System.getProperty("java.home"), "bin", "java").toString();
        sso = new ProcessBuilder(java, "stubs/SsoServer.java", String.valueOf(port), "tokenA=org1", "tokenB=org2")
                .redirectErrorStream(true).start();
        // Blocks until the stub prints its first line (stderr is merged into stdout), so the URL
        // is not published before the server is up; the line's content is not checked.
        new BufferedReader(new InputStreamReader(sso.getInputStream())).readLine();
        registry.add("pipIrr.sso.checkUrl", () -> "http://localhost:" + port + "/sso/check");
    }

    @AfterAll
    static void stopSignInServer() {
        sso.destroy();
    }

    @Test
    void tokenChoosesItsOrganisationsDatabase() throws Exception {
        // Asking with tokenB first (org2, 36.289) and then tokenA (org1, 37.756) shows the data
        // source follows each request's token rather than staying on one organisation.
        assertThat(call(get("/dict_item/setting").param("itemName", "lat").header("token", "tokenB")).getString("content")).isEqualTo("36.289");
        assertThat(call(get("/dict_item/setting").param("itemName", "lat").header("token", "tokenA")).getString("content")).isEqualTo("37.756");
    }

    @Test
    void unknownOrMissingTokenIsRefusedWithoutRunning() throws Exception {
        // A name unique to this run lets the final counts show that neither refused save wrote a
        // row.
        String name = "未登录" + System.nanoTime();
        // null means the header is left off entirely, as opposed to a token the stub does not
        // know.
        for (String token : new String[]{"nobody", null}) {
            var request = post("/clientType/save").contentType(MediaType.APPLICATION_JSON).content("{\"name\":\"" + name + "\"}");
            JSONObject res = call(token == null ? request : request.header("token", token));
            assertThat(res.getString("code")).isEqualTo("0002");
            assertThat(res.getString("msg")).isEqualTo("用户未登录，请先登录");
        }
        // An export endpoint called with no token is refused with the same message.
        assertThat(call(get("/ugRtuResult/exportAll").param("taskId", "1")).getString("msg")).isEqualTo("用户未登录，请先登录");
        for (String org : new String[]{"org1", "org2"}) {
            // The test selects each data source itself so it can count rows directly in both
            // organisations' databases.
            DataSourceContext.set(org);
            assertThat(jdbc.queryForObject("SELECT COUNT(*) FROM ba_client_type WHERE name = ?", Long.class, name)).isZero();
        }
    }
}
