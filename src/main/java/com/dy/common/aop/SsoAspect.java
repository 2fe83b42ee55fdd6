/*
 * Guards every method marked with SsoAop: this around advice runs the method only when the dev
 * flag is on or when the request thread already carries an organization tag, and otherwise answers
 * with a failure instead. It relies on a request filter having set DataSourceContext earlier on
 * the same thread.
 */
package com.dy.common.aop;

import com.alibaba.fastjson2.JSON;
import com.dy.common.multiDataSource.DataSourceContext;
import com.dy.common.webUtil.BaseResponse;
import com.dy.common.webUtil.BaseResponseUtils;

import jakarta.servlet.http.HttpServletResponse;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.reflect.MethodSignature;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

/**
 * 单点登录检查：@SsoAop 方法执行前，看 UserTokenFilter 是否已按请求头 token 从单点登录服务得到所属组织，
 * 未得到（未登录）则不执行、返回失败。开发阶段（pipIrr.global.dev 为 true）没有单点登录服务，直接放行。
 */
@Aspect
@Component
public class SsoAspect {
    /**
     * Compared after trimming and ignoring case, so only a value such as true or TRUE turns on the
     * bypass; any other value keeps the login check.
     */
    @Value("${pipIrr.global.dev}")
    private String isDevStage;

    @Around("@annotation(com.dy.common.aop.SsoAop)")
    public Object check(ProceedingJoinPoint point) throws Throwable {
        if (isDevStage != null && isDevStage.trim().equalsIgnoreCase("true")) {
            return point.proceed();
        }
        // 非开发阶段每个请求都经过 UserTokenFilter，它为本请求设置了 token 所属组织（未登录为 null）
        if (DataSourceContext.get() != null) {
            // A non-null tag means the SSO lookup succeeded for this request's token.
            return point.proceed();
        }
        BaseResponse<?> fail = BaseResponseUtils.buildFail("用户未登录，请先登录");
        // 无返回值的方法（如导出文件）自己写响应，失败也要写到响应中
        if (((MethodSignature) point.getSignature()).getReturnType() == void.class) {
            // A void method has no return value to carry the failure, so the JSON is written
            // straight to the current servlet response and null is returned.
            HttpServletResponse response = ((ServletRequestAttributes) RequestContextHolder.currentRequestAttributes()).getResponse();
            response.setContentType("application/json;charset=UTF-8");
            response.getWriter().write(JSON.toJSONString(fail));
            return null;
        }
        // For any other return type the failure object is handed back in place of the result, and
        // the method body never runs.
        return fail;
    }
}
