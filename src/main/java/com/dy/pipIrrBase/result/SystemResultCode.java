/*
 * Lists the system error results, each with a fixed numeric code and a display message.
 * Controllers return the message through getMessage when a role, user or block operation is
 * refused or finds nothing.
 */
package com.dy.pipIrrBase.result;

/**
 * 系统异常 编码规范：异常定义在10000-99999之间
 */
public enum SystemResultCode {
    PERMISSION_ERROR(10001, "授权错误"),
    ADD_ROLE_FAIL(10002, "角色添加失败"),
    ROLE_NAME_EXIST(10003, "角色名称已存在"),
    NO_ROLES(10004, "没有符合条件的角色记录"),
    PLEASE_INPUT_ROLE_ID(10005, "角色编号不能为空"),
    DELETE_ROLE_FAIL(10006, "删除角色失败"),
    USER_NOT_EXIST(10007, "删除的用户不存在"),

    THE_USER_NOT_EXIST(20001, "用户不存在"),

    SAVA_BLOCK_ERROR(30001, "保存片区失败"),
    THE_BLOCK_NOT_EXIST(30002, "片区不存在");


    private final Integer code;
    private final String message;

    public Integer getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    /**
     * Each constant sets its code and message once, and nothing here checks that codes are unique.
     */
    SystemResultCode(final Integer code, final String message) {
        this.code = code;
        this.message = message;
    }
}
