/*
 * Factory for BaseResponse: each public builder fixes one status code and success flag and passes
 * them to build, which fills a new raw envelope.
 */
package com.dy.common.webUtil;

/**
 * 构造响应实体
 */
@SuppressWarnings("rawtypes")
public class BaseResponseUtils {
    /**
     * Only the success code sets success to true.
     */
    public static final String CODE_SUCCESS = "0001";
    public static final String CODE_FAIL = "0002";
    public static final String CODE_ERROR = "0003";
    public static final String CODE_EXCEPTION = "0004";

    public static BaseResponse buildSuccess(Object content) {
        return build(CODE_SUCCESS, true, "请求成功", content);
    }

    /**
     * Fail, error and exception responses all set success to false and carry no content, so
     * callers tell them apart by code.
     */
    public static BaseResponse buildFail(String msg) {
        return build(CODE_FAIL, false, msg, null);
    }

    public static BaseResponse buildErrorMsg(String msg) {
        return build(CODE_ERROR, false, msg, null);
    }

    public static BaseResponse buildException(String msg) {
        return build(CODE_EXCEPTION, false, msg, null);
    }

    @SuppressWarnings("unchecked")
    private static BaseResponse build(String code, boolean success, String msg, Object content) {
        BaseResponse res = new BaseResponse();
        res.code = code;
        res.success = success;
        res.msg = msg;
        res.content = content;
        return res;
    }
}
