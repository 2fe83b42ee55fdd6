/*
 * Resolves the caller's organization for each request: doFilter reads the token header,
 * orgTagOfToken asks the SSO check URL for the tag, and the result, possibly null, goes into
 * DataSourceContext before the chain runs. SsoAspect later treats a null tag as not logged in, and
 * the routing data source then uses its default. init reads the check URL once from the Spring
 * environment.
 */
package com.dy.common.webFilter;

import com.dy.common.multiDataSource.DataSourceContext;

import jakarta.servlet.Filter;
import jakarta.servlet.FilterChain;
import jakarta.servlet.FilterConfig;
import jakarta.servlet.ServletException;
import jakarta.servlet.ServletRequest;
import jakarta.servlet.ServletResponse;
import jakarta.servlet.http.HttpServletRequest;

import java.io.IOException;
import java.net.URI;
import java.net.URLEncoder;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;

import org.springframework.web.context.support.WebApplicationContextUtils;

/**
 * 非开发阶段的过滤器：向单点登录服务查询请求头 token 所属的组织，用该组织的数据源；未登录时数据源名称为 null。
 * 单点登录服务：GET {pipIrr.sso.checkUrl}?token=xxx，已登录时返回 200 及 token 所属组织的标签。
 */
public class UserTokenFilter implements Filter {
    public static final String CHECK_URL_KEY = "pipIrr.sso.checkUrl";
    public static final String TOKEN_HEADER = "token";

    /**
     * One HTTP client is shared by all requests and all filter instances.
     */
    private static final HttpClient client = HttpClient.newHttpClient();

    private String ssoCheckUrl;

    @Override
    public void init(FilterConfig filterConfig) {
        // This throws at startup if there is no Spring web context. A missing property leaves the
        // URL null, which makes every request unauthenticated.
        ssoCheckUrl = WebApplicationContextUtils.getRequiredWebApplicationContext(filterConfig.getServletContext())
                .getEnvironment().getProperty(CHECK_URL_KEY);
    }

    @Override
    public void doFilter(ServletRequest request, ServletResponse response, FilterChain chain) throws IOException, ServletException {
        String token = ((HttpServletRequest) request).getHeader(TOKEN_HEADER);
        // Set on every request, even to null, so a reused thread cannot carry another request's
        // tag.
        DataSourceContext.set(orgTagOfToken(ssoCheckUrl, token));
        chain.doFilter(request, response);
    }

    /**
     * token 所属组织的标签，未登录或无法查询时为 null
     */
    private static String orgTagOfToken(String checkUrl, String token) {
        if (checkUrl == null || token == null || token.trim().equals("")) {
            return null;
        }
        try {
            // The token is URL-encoded so that characters such as + or & survive in the query
            // string.
            HttpRequest req = HttpRequest.newBuilder(URI.create(checkUrl + "?token=" + URLEncoder.encode(token, StandardCharsets.UTF_8))).GET().build();
            // Blocks the request thread until the SSO service replies.
            HttpResponse<String> res = client.send(req, HttpResponse.BodyHandlers.ofString());
            String tag = res.body() == null ? "" : res.body().trim();
            // Only a 200 status with a non-blank body counts as logged in, and the trimmed body is
            // the tag.
            return res.statusCode() == 200 && !tag.equals("") ? tag : null;
        } catch (Exception e) {
            // Any failure, such as a network error or a malformed URL, is treated as not logged
            // in.
            return null;
        }
    }
}
