package com.dy.common.aop;

import com.alibaba.fastjson2.JSON;
import com.dy.common.webUtil.BaseResponse;
import com.dy.common.webUtil.BaseResponseUtils;

import jakarta.servlet.http.HttpServletResponse;

import java.net.URI;
import java.net.URLEncoder;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.reflect.MethodSignature;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

/**
 * 单点登录检查：@SsoAop 方法执行前，向单点登录服务查询请求头 token 是否已登录，未登录则不执行、返回失败。
 * 开发阶段（pipIrr.global.dev 为 true）没有单点登录服务，直接放行。
 * 单点登录服务：GET {pipIrr.sso.checkUrl}?token=xxx，已登录时返回 200 及 token 所属组织的标签。
 */
@Aspect
@Component
public class SsoAspect {
    public static final String CHECK_URL_KEY = "pipIrr.sso.checkUrl";
    public static final String TOKEN_HEADER = "token";

    private static final HttpClient client = HttpClient.newHttpClient();

    @Value("${pipIrr.global.dev}")
    private String isDevStage;

    @Value("${" + CHECK_URL_KEY + "}")
    private String ssoCheckUrl;

    @Around("@annotation(com.dy.common.aop.SsoAop)")
    public Object check(ProceedingJoinPoint point) throws Throwable {
        if (isDevStage != null && isDevStage.trim().equalsIgnoreCase("true")) {
            return point.proceed();
        }
        ServletRequestAttributes attrs = (ServletRequestAttributes) RequestContextHolder.currentRequestAttributes();
        if (orgTagOfToken(ssoCheckUrl, attrs.getRequest().getHeader(TOKEN_HEADER)) != null) {
            return point.proceed();
        }
        BaseResponse<?> fail = BaseResponseUtils.buildFail("用户未登录，请先登录");
        // 无返回值的方法（如导出文件）自己写响应，失败也要写到响应中
        if (((MethodSignature) point.getSignature()).getReturnType() == void.class) {
            HttpServletResponse response = attrs.getResponse();
            response.setContentType("application/json;charset=UTF-8");
            response.getWriter().write(JSON.toJSONString(fail));
            return null;
        }
        return fail;
    }

    /**
     * token 所属组织的标签，未登录或无法查询时为 null
     */
    public static String orgTagOfToken(String checkUrl, String token) {
        if (checkUrl == null || token == null || token.trim().equals("")) {
            return null;
        }
        try {
            HttpRequest req = HttpRequest.newBuilder(URI.create(checkUrl + "?token=" + URLEncoder.encode(token, StandardCharsets.UTF_8))).GET().build();
            HttpResponse<String> res = client.send(req, HttpResponse.BodyHandlers.ofString());
            String tag = res.body() == null ? "" : res.body().trim();
            return res.statusCode() == 200 && !tag.equals("") ? tag : null;
        } catch (Exception e) {
            return null;
        }
    }
}
