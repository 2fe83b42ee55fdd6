/*
 * Exposes HTTP endpoints under the user path for listing, reading, creating, editing and deleting
 * users, and for changing or resetting passwords, each handing storage work to the injected
 * UserSv. The write endpoints share one pattern. They reject bad input with a fail or error
 * message and prepare the BaUser or id. They then call the service inside a try block that logs
 * any exception and turns it into an exception response. Finally a returned id or row count of
 * zero or less becomes a fail response. Passwords go through MD5.encrypt before being stored or
 * compared, and defaultPassword, save and resetPassword all use the configured default password.
 */
package com.dy.pipIrrBase.user;

import com.dy.common.aop.SsoAop;
import com.dy.common.multiDataSource.DataSourceContext;
import com.dy.common.mybatis.envm.Deleted;
import com.dy.common.mybatis.envm.Disabled;
import com.dy.common.util.MD5;
import com.dy.common.webUtil.BaseResponse;
import com.dy.common.webUtil.BaseResponseUtils;
import com.dy.common.webUtil.QueryResultVo;
import com.dy.pipIrrBase.result.SystemResultCode;
import com.dy.pipIrrGlobal.pojoBa.BaUser;
import com.dy.pipIrrGlobal.util.Constant;
import com.dy.pipIrrGlobal.voBa.VoSimpleUser;
import com.dy.pipIrrGlobal.voBa.VoUserInfo;
import com.mysql.cj.util.StringUtils;

import io.swagger.v3.oas.annotations.Operation;
import io.swagger.v3.oas.annotations.media.Content;
import io.swagger.v3.oas.annotations.media.Schema;
import io.swagger.v3.oas.annotations.responses.ApiResponse;
import io.swagger.v3.oas.annotations.responses.ApiResponses;
import io.swagger.v3.oas.annotations.tags.Tag;

import jakarta.validation.Valid;

import java.util.List;
import java.util.Objects;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.validation.BindingResult;
import org.springframework.validation.FieldError;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@Tag(name = "用户管理", description = "用户增删改查等操作")
@RestController
@RequestMapping(path = "user")
public class UserCtrl {
    private static final Logger log = LoggerFactory.getLogger(UserCtrl.class);

    /**
     * Service that every endpoint delegates to; it is set once by the autowired setter below.
     */
    private UserSv sv;
    /**
     * When true, the defaultPassword endpoint returns the configured default; when false it
     * returns a new random six-character password. It is true when the property is absent.
     */
    @Value("${user.defaultTrueRandomFalsePassword:true}")
    private Boolean defaultTrueRandomFalsePassword;
    /**
     * Configured default password; save hashes and stores it when no password is sent, and
     * resetPassword does so whatever the flag above holds.
     */
    @Value("${user.defaultPassword:abc_123}")
    private String defaultPassword;

    @Autowired
    private void setSv(UserSv sv) {
        this.sv = sv;
    }

    /**
     * Only reports a password and stores nothing, so a random value returned here is not what save
     * stores if the client later sends no password.
     */
    @Operation(summary = "获得默认密码", description = "获得默认密码")
    @ApiResponses(@ApiResponse(responseCode = "0001", description = "返回默认密码（BaseResponse.content:password）", content = @Content(mediaType = "application/json", schema = @Schema(implementation = String.class))))
    @GetMapping(path = "defaultPassword")
    @SuppressWarnings({"unchecked", "rawtypes"})
    public BaseResponse<String> defaultPassword() {
        if (defaultTrueRandomFalsePassword) {
            return BaseResponseUtils.buildSuccess(defaultPassword);
        } else {
            String password = sv.getStringRandom(6);
            return BaseResponseUtils.buildSuccess(password);
        }
    }

    /**
     * Returns one page of users with role ids and names filled in by UserSv.selectSome; any
     * exception becomes an exception response instead of leaving the method.
     */
    @Operation(summary = "获得一页用户", description = "返回一页用户数据")
    @ApiResponses(@ApiResponse(responseCode = "0001", description = "返回一页用户数据（BaseResponse.content:QueryResultVo[{}]）", content = @Content(mediaType = "application/json", schema = @Schema(implementation = BaUser.class))))
    @GetMapping(path = "some")
    @SsoAop
    public BaseResponse<QueryResultVo<List<VoUserInfo>>> some(QueryVo vo) {
        try {
            QueryResultVo<List<VoUserInfo>> res = sv.selectSome(vo);
            return BaseResponseUtils.buildSuccess(res);
        } catch (Exception e) {
            log.error("查询用户异常", e);
            return BaseResponseUtils.buildException(e.getMessage());
        }
    }

    @Operation(summary = "一个用户", description = "得到一个用户数据")
    @ApiResponses(@ApiResponse(responseCode = "0001", description = "返回一个用户数据（BaseResponse.content:{}）", content = @Content(mediaType = "application/json", schema = @Schema(implementation = BaUser.class))))
    @GetMapping(path = "one")
    @SsoAop
    public BaseResponse<BaUser> one(String id) {
        // A missing or non-numeric id makes Long.parseLong throw here, outside any try block, so
        // the exception leaves this method.
        return BaseResponseUtils.buildSuccess(sv.selectById(Long.parseLong(id)));
    }

    @Operation(summary = "保存用户", description = "提交用户数据（form表单），进行保存")
    @ApiResponses(@ApiResponse(responseCode = "0001", description = "操作结果：true：成功，false：失败（BaseResponse.content）", content = @Content(mediaType = "application/json", schema = @Schema(implementation = Boolean.class))))
    @PostMapping(path = "save", consumes = "application/json")
    @SsoAop
    public BaseResponse<Boolean> save(@RequestBody @Valid BaUser po, BindingResult bindingResult) {
        // Only the first field error's message is returned; requireNonNull throws if there are
        // errors but none of them is a field error.
        if (bindingResult != null && bindingResult.hasErrors()) {                        //有验证报错的时候
            return BaseResponseUtils.buildFail(Objects.requireNonNull(bindingResult.getFieldError()).getDefaultMessage());
        }
        // Any id sent by the client is dropped, so the stored id is the one UserSv.save reads back
        // from po after the insert.
        po.id = null;
        Long userId;
        try {
            // Server-side fields are forced: a new user is not a super admin, starts enabled and
            // not deleted, and takes the tag DataSourceContext returns for the current call.
            po.supperAdmin = Constant.no.byteValue();
            po.disabled = Disabled.NO;
            po.deleted = Deleted.NO;
            po.orgTag = DataSourceContext.get();
            // A null or empty password falls back to the configured default, so either way the
            // stored value is the MD5.encrypt result, not the plain text.
            if(!StringUtils.isNullOrEmpty(po.password)){
                po.password = MD5.encrypt(po.password);
            }else {
                po.password = MD5.encrypt(defaultPassword);
            }
            userId = sv.save(po);
            // Roles are written after the user row because setRoles needs the new id; it replaces
            // any role links for that id with po.roleIds.
            sv.setRoles(userId, po.roleIds);
        } catch (Exception e) {
            log.error("保存用户异常", e);
            return BaseResponseUtils.buildException(e.getMessage());
        }
        // An id of zero or less is treated as a failed insert.
        if (userId <= 0) {
            return BaseResponseUtils.buildFail("数据库存储失败");
        }
        return BaseResponseUtils.buildSuccess(true);
    }


    @Operation(summary = "编辑修改用户", description = "提交用户数据（form表单），进行修改")
    @ApiResponses(@ApiResponse(responseCode = "0001", description = "操作结果：true：成功，false：失败（BaseResponse.content）", content = @Content(mediaType = "application/json", schema = @Schema(implementation = Boolean.class))))
    @PostMapping(path = "update", consumes = "application/json")
    @SsoAop
    public BaseResponse<Boolean> update(@RequestBody @Valid BaUser po, BindingResult bindingResult) {
        if (bindingResult != null && bindingResult.hasErrors()) {                        //有验证报错的时候
            return BaseResponseUtils.buildFail(Objects.requireNonNull(bindingResult.getFieldError()).getDefaultMessage());
        }
        // The id selects both the row to update and the user whose roles are replaced, so it is
        // required.
        if (po.id == null) {
            return BaseResponseUtils.buildFail("无数据实体ID");
        }
        int count;
        try {
            // These three fields are nulled so that values the client sends for them are not
            // passed to the update; disabled stays as sent.
            po.supperAdmin = null;
            po.deleted = null;
            po.orgTag = null;
            count = sv.update(po);
            // setRoles runs before count is checked, so role links are rewritten whatever the
            // update count turns out to be.
            sv.setRoles(po.id, po.roleIds);
        } catch (Exception e) {
            log.error("保存用户异常", e);
            return BaseResponseUtils.buildException(e.getMessage());
        }
        if (count <= 0) {
            return BaseResponseUtils.buildFail("数据库存储失败");
        }
        return BaseResponseUtils.buildSuccess(true);
    }

    /**
     * Checks the old password against the stored value before writing the new one; unlike the
     * other write endpoints, validation failures here use buildErrorMsg instead of buildFail.
     */
    @Operation(summary = "修改密码", description = "提交用户ID、旧密码、新密码，进行改密码")
    @ApiResponses(@ApiResponse(responseCode = "0001", description = "操作结果：true：成功，false：失败（BaseResponse.content）", content = @Content(mediaType = "application/json", schema = @Schema(implementation = Boolean.class))))
    @PostMapping(path = "changePassword")
    @SuppressWarnings({"unchecked", "rawtypes"})
    @SsoAop
    public BaseResponse<Boolean> changePassword(@RequestBody ChangePasswordVo vo) throws Exception {
        if (vo.id == null) {
            return BaseResponseUtils.buildErrorMsg("id不能为空");
        }
        if (StringUtils.isNullOrEmpty(vo.oldPassword)) {
            return BaseResponseUtils.buildErrorMsg("旧密码不能为空");
        }
        if (StringUtils.isNullOrEmpty(vo.newPassword)) {
            return BaseResponseUtils.buildErrorMsg("新密码不能为空");
        }
        // Both passwords are hashed before the lookup, so the comparison below is between hashed
        // values and the new password is stored hashed.
        vo.oldPassword = MD5.encrypt(vo.oldPassword);
        vo.newPassword = MD5.encrypt(vo.newPassword);
        // Parsed outside the try block, so a non-numeric id propagates as NumberFormatException
        // through the declared throws clause.
        Long idLg = Long.parseLong(vo.id);
        int count ;
        try {
            BaUser po = sv.selectById(idLg);
            // A missing user and a wrong old password both return before any write happens.
            if (Objects.isNull(po)) {
                return BaseResponseUtils.buildErrorMsg("未得到用户，请求失败");
            } else if (!po.password.equalsIgnoreCase(vo.oldPassword)) {
                return BaseResponseUtils.buildErrorMsg("旧密码不正确，请求失败");
            }
            count = sv.changePassword(idLg, vo.newPassword);
        } catch (Exception e) {
            log.error("保存用户异常", e);
            return BaseResponseUtils.buildException(e.getMessage());
        }
        if (count <= 0) {
            return BaseResponseUtils.buildErrorMsg("数据库存储失败");
        }
        return BaseResponseUtils.buildSuccess(true);
    }

    /**
     * Sets the user's password to the hash of the configured default, whatever
     * defaultTrueRandomFalsePassword holds; the user must exist first.
     */
    @Operation(summary = "重置密码", description = "提交数据（form表单json数据），进行密码重置")
    @ApiResponses(@ApiResponse(responseCode = "0001", description = "操作结果：true：成功，false：失败（BaseResponse.content）", content = @Content(mediaType = "application/json", schema = @Schema(implementation = Boolean.class))))
    @PostMapping(path = "resetPassword", consumes = "application/json")
    @SsoAop
    public BaseResponse<Boolean> resetPassword(@RequestBody ResetPasswordVo vo) throws Exception {
        // Unlike delete, this also refuses an empty id string.
        if (vo.id == null || vo.id.isEmpty()) {
            return BaseResponseUtils.buildFail("id不能为空");
        }
        Long idLg = Long.parseLong(vo.id);
        int count ;
        try {
            BaUser po = sv.selectById(idLg);
            if (Objects.isNull(po)) {
                return BaseResponseUtils.buildFail("未得到用户，请求失败");
            }
            count = sv.changePassword(idLg, MD5.encrypt(defaultPassword));
        } catch (Exception e) {
            log.error("保存用户异常", e);
            return BaseResponseUtils.buildException(e.getMessage());
        }
        if (count <= 0) {
            return BaseResponseUtils.buildFail("数据库存储失败");
        }
        return BaseResponseUtils.buildSuccess(true);
    }

    /**
     * Performs a logical delete through UserSv.delete; a count of zero or less is reported with
     * the user-not-exist message rather than as a storage failure.
     */
    @Operation(summary = "删除用户", description = "提交用户ID，进行逻辑删除")
    @ApiResponses(@ApiResponse(responseCode = "0001", description = "操作结果：true：成功，false：失败（BaseResponse.content）", content = @Content(mediaType = "application/json", schema = @Schema(implementation = Boolean.class))))
    @GetMapping(path = "delete")
    @SsoAop
    public BaseResponse<Boolean> delete(String id) {
        // Only null is checked here; an empty or non-numeric id fails in Long.parseLong inside the
        // try block and comes back as an exception response.
        if (id == null) {
            return BaseResponseUtils.buildFail("id不能为空");
        }
        int count;
        try {
            count = sv.delete(Long.parseLong(id));
        } catch (Exception e) {
            log.error("保存用户异常", e);
            return BaseResponseUtils.buildException(e.getMessage());
        }
        if (count <= 0) {
            return BaseResponseUtils.buildFail(SystemResultCode.USER_NOT_EXIST.getMessage());
        }
        return BaseResponseUtils.buildSuccess(true);
    }
    /**
     * Returns the profile, role ids, role names and permissions that UserSv.getUserInfos builds; a
     * null result, meaning no user row was found, is reported through buildException with the
     * user-not-exist message.
     */
    @Operation(summary = "获得全部用户信息", description = "返回全部用户信息数据")
    @ApiResponses(@ApiResponse(responseCode = "0001", description = "返回全部用户数据（BaseResponse.content:QueryResultVo[{}]）", content = @Content(mediaType = "application/json", schema = @Schema(implementation = BaUser.class))))
    @GetMapping("/getUserInfos/{userId}")
    @SsoAop
    public BaseResponse<QueryResultVo<VoUserInfo>> getUserInfos(@PathVariable("userId") Long userId) {
        try {
            VoUserInfo res = sv.getUserInfos(userId);
            if (res == null)
                return BaseResponseUtils.buildException(SystemResultCode.THE_USER_NOT_EXIST.getMessage());
            System.out.println("   :" + res);

            return BaseResponseUtils.buildSuccess(res);
        } catch (Exception e) {
            log.error("查询用户信息异常", e);
            return BaseResponseUtils.buildException(e.getMessage());
        }
    }


    /**
     * Returns the service's simple user list as it is, and wraps any exception as an exception
     * response.
     */
    @GetMapping(path = "simple_users")
    @SsoAop
    public BaseResponse<List<VoSimpleUser>> getSimpleUsers() {
        try {
            return BaseResponseUtils.buildSuccess(sv.getSimpleUsers());
        } catch (Exception e) {
            log.error("查询简单用户信息异常", e);
            return BaseResponseUtils.buildException(e.getMessage());
        }
    }
}
