/*
 * Exposes HTTP endpoints under clientType for listing, paging, fetching, creating, editing and
 * deleting client-type records. Each endpoint hands its work to ClientTypeSv and wraps the outcome
 * in a BaseResponse. The save, update and delete handlers share one pattern: a validation error
 * becomes a fail response, and the service call runs inside try. A caught exception is logged and
 * returned through buildException, and an affected-row count of zero or less becomes a fail
 * response. Delete first asks the service how many clients reference the type and refuses when any
 * do.
 */
package com.dy.pipIrrBase.clientType;

import com.dy.common.aop.SsoAop;
import com.dy.common.webUtil.BaseResponse;
import com.dy.common.webUtil.BaseResponseUtils;
import com.dy.common.webUtil.QueryResultVo;
import com.dy.pipIrrGlobal.pojoBa.BaClientType;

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
import org.springframework.http.MediaType;
import org.springframework.validation.BindingResult;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * 农户类型控制类
 */
@Tag(name = "农户类型管理", description = "农户类型增删改查等操作")
@RestController
@RequestMapping(path = "clientType")
public class ClientTypeCtrl {

    private static final Logger log = LoggerFactory.getLogger(ClientTypeCtrl.class);

    /**
     * Service that every handler delegates to; it is injected through the private setter below, so
     * it stays null until Spring calls setSv.
     */
    private ClientTypeSv sv;

    @Autowired
    private void setSv(ClientTypeSv sv) {
        this.sv = sv;
    }

    /**
     * 获得所有农户类型表data数据
     *
     * @return 响应实体类
     */
    @Operation(summary = "获得全部农户类型", description = "返回全部农户类型数据" )
    @ApiResponses(@ApiResponse(responseCode = "0001", description = "返回全部农户类型数据（BaseResponse.content:QueryResultVo[{}]）",
            content = @Content(mediaType = MediaType.APPLICATION_JSON_VALUE, schema = @Schema(implementation = BaClientType.class))))
    @GetMapping(path = "all")
    @SsoAop
    public BaseResponse<QueryResultVo<List<BaClientType>>> all() {
        QueryResultVo<List<BaClientType>> res;
        // The service sets only the obj field of the result; any exception from the query is
        // logged and returned as an exception response instead of propagating.
        try {
            res = sv.selectAll();
        } catch (Exception e) {
            log.error("查询农户类型异常", e);
            return BaseResponseUtils.buildException(e.getMessage());
        }
        return BaseResponseUtils.buildSuccess(res);
    }

    /**
     * 获得所有一页数据
     *
     * @param vo 查询条件实体
     * @return 响应实体
     */
    @Operation(summary = "获得一页农户类型", description = "返回一页农户类型数据" )
    @ApiResponses(@ApiResponse(responseCode = "0001", description = "返回一页农户类型数据（BaseResponse.content:QueryResultVo[{}]）",
            content = @Content(mediaType = MediaType.APPLICATION_JSON_VALUE, schema = @Schema(implementation = BaClientType.class))))
    @PostMapping(path = "some", consumes = MediaType.APPLICATION_JSON_VALUE)
    @SsoAop
    public BaseResponse<QueryResultVo<List<BaClientType>>> some(@RequestBody @Valid com.dy.pipIrrBase.user.QueryVo vo) {
        QueryResultVo<List<BaClientType>> res;
        try {
            // The validated QueryVo carries the paging and filter values that selectSome uses for
            // both the total count and the page query.
            res = sv.selectSome(vo);
        } catch (Exception e) {
            log.error("查询农户类型异常", e);
            return BaseResponseUtils.buildException(e.getMessage());
        }
        return BaseResponseUtils.buildSuccess(res);
    }

    /**
     * 获得一个数据
     *
     * @param id 数据id
     * @return 响应实体
     */
    @Operation(summary = "一个农户类型", description = "得到一个农户类型数据" )
    @ApiResponses(@ApiResponse(responseCode = "0001", description = "返回一个农户类型数据（BaseResponse.content:{}）",
            content = @Content(mediaType = MediaType.APPLICATION_JSON_VALUE, schema = @Schema(implementation = BaClientType.class))))
    @GetMapping(path = "one", consumes = MediaType.TEXT_PLAIN_VALUE)
    @SsoAop
    public BaseResponse<BaClientType> one(Long id) {
        // This handler has no try/catch, and whatever selectById returns, including null for an
        // unknown id, is wrapped as a success.
        return BaseResponseUtils.buildSuccess(sv.selectById(id));
    }

    /**
     * 保存农户类型
     *
     * @param po 主表实体类
     * @return 响应实体类
     */
    @Operation(summary = "保存农户类型", description = "提交农户类型数据（form表单），进行保存" )
    @ApiResponses(@ApiResponse(responseCode = "0001", description = "操作结果：true：成功，false：失败（BaseResponse.content）",
            content = @Content(mediaType = MediaType.APPLICATION_JSON_VALUE, schema = @Schema(implementation = Boolean.class))))
    @PostMapping(path = "save", consumes = MediaType.APPLICATION_JSON_VALUE)
    @SsoAop
    public BaseResponse<Boolean> save(@RequestBody @Valid BaClientType po, BindingResult bindingResult) {
        // Spring fills bindingResult because it directly follows the @Valid parameter; the default
        // message of the first field error becomes the fail text.
        if (bindingResult != null && bindingResult.hasErrors()) {
            return BaseResponseUtils.buildFail(Objects.requireNonNull(bindingResult.getFieldError()).getDefaultMessage());
        }

        // Clearing id keeps a client-supplied key out of the insert.
        po.id = null;

        int count;
        try {
            count = sv.save(po);
        } catch (Exception e) {
            log.error("保存农户类型异常", e);
            return BaseResponseUtils.buildException(e.getMessage());
        }

        // The service returns the number of rows affected; a count of 0 means nothing was stored
        // and is reported as a failure.
        if (count <= 0) {
            return BaseResponseUtils.buildFail("数据库存储失败");
        }
        return BaseResponseUtils.buildSuccess(true);
    }


    /**
     * 编辑修改农户类型
     *
     * @param po 主表实体类
     * @return 响应实体类
     */
    @Operation(summary = "编辑修改农户类型", description = "提交农户类型数据（form表单），进行修改" )
    @ApiResponses(@ApiResponse(responseCode = "0001", description = "操作结果：true：成功，false：失败（BaseResponse.content）",
            content = @Content(mediaType = MediaType.APPLICATION_JSON_VALUE, schema = @Schema(implementation = Boolean.class))))
    @PostMapping(path = "update", consumes = MediaType.APPLICATION_JSON_VALUE)
    @SsoAop
    public BaseResponse<Boolean> update(@RequestBody @Valid BaClientType po, BindingResult bindingResult) {
        if (bindingResult != null && bindingResult.hasErrors()) {
            return BaseResponseUtils.buildFail(Objects.requireNonNull(bindingResult.getFieldError()).getDefaultMessage());
        }

        // Update is keyed on id, so a request without one is rejected after validation and before
        // any database call.
        if (po.id == null) {
            return BaseResponseUtils.buildFail("无数据实体ID");
        }

        int count;
        try {
            count = sv.update(po);
        } catch (Exception e) {
            log.error("保存农户类型异常", e);
            return BaseResponseUtils.buildException(e.getMessage());
        }

        // For example, an id that matches no row gives a count of 0 from
        // updateByPrimaryKeySelective and ends here as a fail response.
        if (count <= 0) {
            return BaseResponseUtils.buildFail("数据库存储失败");
        }
        return BaseResponseUtils.buildSuccess(true);
    }

    /**
     * 删除农户类型，有农户归属该类型时不能删除
     *
     * @param id 主表id
     * @return 响应实体类
     */
    @Operation(summary = "删除农户类型", description = "提交农户类型ID，进行逻辑删除" )
    @ApiResponses(@ApiResponse(responseCode = "0001", description = "操作结果：true：成功，false：失败（BaseResponse.content）",
            content = @Content(mediaType = MediaType.APPLICATION_JSON_VALUE, schema = @Schema(implementation = Boolean.class))))
    @GetMapping(path = "delete", consumes = MediaType.TEXT_PLAIN_VALUE)
    @SsoAop
    public BaseResponse<Boolean> delete(Long id) {
        // A null id stops both the client count and the delete from running.
        if (id == null) {
            return BaseResponseUtils.buildFail("id不能为空");
        }

        // Counts clients assigned to this type; a result of 3, for example, returns a fail message
        // naming 3 clients, and no delete is attempted.
        Long clientCount = sv.selectClientByType(id);
        if (clientCount > 0) {
            return BaseResponseUtils.buildFail("删除失败，存在" + clientCount + "个农户归属此类型，该类型不能被删除");
        }

        int count;
        try {
            // Reached only when no client references the type.
            count = sv.delete(id);
        } catch (Exception e) {
            log.error("保存农户类型异常", e);
            return BaseResponseUtils.buildException(e.getMessage());
        }

        // A delete that removes no rows, such as for an id that does not exist, is reported as a
        // failure.
        if (count <= 0) {
            return BaseResponseUtils.buildFail("数据库存储失败");
        }
        return BaseResponseUtils.buildSuccess(true);
    }

}
