/*
 * Serves the role endpoints under the role path: a paged role listing, one handler that either
 * creates or updates a role and replaces its permission list, and a logical delete. Each handler
 * fills missing request input with defaults, hands storage to RoleSv and wraps the outcome with
 * BaseResponseUtils. The save and delete handlers are transactional, spanning their role write and
 * their permission write.
 */
package com.dy.pipIrrBase.role;

import com.alibaba.fastjson2.JSONArray;
import com.dy.common.aop.SsoAop;
import com.dy.common.mybatis.envm.Deleted;
import com.dy.common.webUtil.BaseResponse;
import com.dy.common.webUtil.BaseResponseUtils;
import com.dy.common.webUtil.QueryResultVo;
import com.dy.pipIrrBase.result.SystemResultCode;
import com.dy.pipIrrGlobal.pojoBa.BaRole;
import com.dy.pipIrrGlobal.pojoBa.BaRolePermissions;
import com.dy.pipIrrGlobal.voBa.VoRole;
import com.dy.pipIrrGlobal.voSe.VoActiveCard;

import io.swagger.v3.oas.annotations.Operation;
import io.swagger.v3.oas.annotations.media.Content;
import io.swagger.v3.oas.annotations.media.Schema;
import io.swagger.v3.oas.annotations.responses.ApiResponse;
import io.swagger.v3.oas.annotations.responses.ApiResponses;
import io.swagger.v3.oas.annotations.tags.Tag;

import jakarta.validation.Valid;

import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.validation.BindingResult;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@Tag(name = "角色管理", description = "角色增删改查等操作")
@RestController
@RequestMapping(path = "role")
public class RoleCtrl {
    private static final Logger log = LoggerFactory.getLogger(RoleCtrl.class);
    /**
     * Service behind every read and write, injected through the constructor at the end of the
     * class.
     */
    private final RoleSv roleSv;

    @Operation(summary = "获得一页角色记录", description = "返回一页角色数据")
    @ApiResponses(value = {
            @ApiResponse(responseCode = "0001", description = "返回一页控制器数据（BaseResponse.content:QueryResultVo[{}]）",
                    content = @Content(mediaType = "application/json", schema = @Schema(implementation = VoActiveCard.class)))
    })
    @GetMapping(path = "/roles")
    @SsoAop
    public BaseResponse<QueryResultVo<List<VoRole>>> getRoles(QueryVo vo) {
        // Any exception from the query is logged and returned as an exception response carrying
        // its message.
        try{
            QueryResultVo<List<VoRole>> res = roleSv.getRoles(vo);
            // A null or zero total means nothing matched, so the content becomes the NO_ROLES
            // message string instead of a QueryResultVo; both branches report success.
            if(res.itemTotal!=null && res.itemTotal > 0) {
                return BaseResponseUtils.buildSuccess(res);
            } else {
                return BaseResponseUtils.buildSuccess(SystemResultCode.NO_ROLES.getMessage());
            }
        }catch (Exception e){
            log.error("获取开卡记录异常",e);
            return BaseResponseUtils.buildException(e.getMessage());
        }
    }

    @Operation(summary = "授权", description = "授权")
    @ApiResponses(value = {@ApiResponse(responseCode = "0001", description = "操作结果：true：成功，false：失败（BaseResponse.content）", content = @Content(mediaType = "application/json", schema = @Schema(implementation = Boolean.class)))})
    @PostMapping(path = "addPermissions", consumes = "application/json")
    @Transactional(rollbackFor = Exception.class)
    @SsoAop
    public BaseResponse<Boolean> permission(@RequestBody @Valid DtoRole po, BindingResult bindingResult) {
        // A bean-validation failure on DtoRole returns the first field error's default message
        // before anything is written.
        if (bindingResult != null && bindingResult.hasErrors()) {
            return BaseResponseUtils.buildFail(Objects.requireNonNull(bindingResult.getFieldError()).getDefaultMessage());
        }
        // Missing fields get fallbacks: id 0 marks a new role, the name becomes empty, permissions
        // become an empty array when parsing yields null, and operator becomes 0.
        Long roleId = Optional.ofNullable(po.getRoleId()).orElse(0L);
        String roleName = Optional.ofNullable(po.getRoleName()).orElse("");
        JSONArray permissions = Optional.ofNullable(JSONArray.parseArray(po.getPermissions())).orElse(JSONArray.parseArray("[]"));
        Long operator = Optional.ofNullable(po.getOperator()).orElse(0L);
        // Without an id or a name there is no role to update or create, so the request fails here;
        // id 0 with name "" stops, while id 0 with name "admin" goes on to the create branch.
        if (roleId == 0 && roleName.length() == 0) {
            return BaseResponseUtils.buildFail(SystemResultCode.PERMISSION_ERROR.getMessage());
        }
        if (roleId == 0) {
            //增加操作
            BaRole baRole = new BaRole();
            baRole.setName(roleName);
            baRole.setOperator(operator);
            Date operateTime = new Date();
            baRole.setOperateDt(operateTime);
            baRole.setDeleted(Deleted.NO.getCode());
            // The new id comes from addRole; if it is null, the permission row is linked to role
            // 0.
            roleId = Optional.ofNullable(roleSv.addRole(baRole)).orElse(0L);

            BaRolePermissions baRolePermissions = new BaRolePermissions();
            baRolePermissions.setRoleid(roleId);
            baRolePermissions.setPermissions(permissions);
            roleSv.addPermissions(baRolePermissions);
        } else {
            //修改操作
            BaRole baRole = new BaRole();
            // On the update path the existing id gets the new name, operator and time, while the
            // deleted flag stays unset.
            baRole.setId(roleId);
            baRole.setName(roleName);
            baRole.setOperator(operator);
            Date operateTime = new Date();
            baRole.setOperateDt(operateTime);
            roleSv.updateRole(baRole);

            BaRolePermissions baRolePermissions = new BaRolePermissions();
            baRolePermissions.setRoleid(roleId);
            baRolePermissions.setPermissions(permissions);
            // The old permission rows are removed before the insert, so role 5 afterwards holds
            // exactly the submitted array rather than old and new entries together.
            roleSv.delPermissionsByRoleId(roleId);//移除原授权
            roleSv.addPermissions(baRolePermissions);
        }
        // Errors from the service calls are not caught in this method, so they propagate out of
        // the transaction instead of reaching this line.
        return BaseResponseUtils.buildSuccess(true);
    }

    @Operation(summary = "删除角色", description = "提交角色ID，进行逻辑删除")
    @ApiResponses(value = {@ApiResponse(responseCode = "0001", description = "操作结果：true：成功，false：失败（BaseResponse.content）", content = @Content(mediaType = "application/json", schema = @Schema(implementation = Boolean.class)))})
    @PostMapping(path = "delete", consumes = "application/json")
    @Transactional(rollbackFor = Exception.class)
    @SsoAop
    public BaseResponse<Boolean> delete(@RequestBody Map map) {
        //1、传入主键Id
        //2、获取可用的id
        Long id = Optional.ofNullable(map.get("id")).map(o -> Long.parseLong(o.toString())).orElse(0L);
        // The id comes from the string form of the map's "id" entry; a missing entry or 0 is
        // rejected with PLEASE_INPUT_ROLE_ID as an exception response.
        if(id == 0){
            return BaseResponseUtils.buildException(SystemResultCode.PLEASE_INPUT_ROLE_ID.getMessage());
        }
        try {
            //3、删除角色
            Integer res_role = Optional.ofNullable(roleSv.deleteRoleById(id)).orElse(0);
            //4、移除授权
            roleSv.delPermissionsByRoleId(id);
            // The permission rows were already removed even if no role row matched; a count of 0,
            // or null, reports DELETE_ROLE_FAIL.
            if(res_role ==0){
                return BaseResponseUtils.buildFail(SystemResultCode.DELETE_ROLE_FAIL.getMessage());
            }else{
                return BaseResponseUtils.buildSuccess(true);
            }
        }catch (Exception e){
            return BaseResponseUtils.buildException(e.getMessage());
        }
    }

    public RoleCtrl(final RoleSv roleSv) {
        this.roleSv = roleSv;
    }
}
