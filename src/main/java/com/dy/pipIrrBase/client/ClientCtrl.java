/*
 * exposes client records over HTTP under the client path, each handler guarded by @SsoAop and
 * delegating to ClientSv. Results come back wrapped in BaseResponse: success with the data or
 * true; a fail response for validation errors, a missing id or a non-positive row count; and an
 * exception response carrying the message when the service throws. The single-record read has no
 * try block, so its exceptions are not turned into a response here.
 */
package com.dy.pipIrrBase.client;

import com.dy.common.aop.SsoAop;
import com.dy.common.webUtil.BaseResponse;
import com.dy.common.webUtil.BaseResponseUtils;
import com.dy.common.webUtil.QueryResultVo;
import com.dy.pipIrrGlobal.pojoBa.BaClient;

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
import org.springframework.validation.BindingResult;
import org.springframework.validation.FieldError;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@Tag(name = "农户管理", description = "农户增删改查等操作")
@RestController
@RequestMapping(path = "client")
public class ClientCtrl {
    private static final Logger log= LoggerFactory.getLogger(ClientCtrl.class);
    private ClientSv sv;

    @Autowired
    private void setSv(ClientSv sv) {
        this.sv = sv;
    }


    @Operation(summary = "获得一页农户", description = "返回一页农户数据")
    @ApiResponses({
            @ApiResponse(
                    responseCode = "0001",
                    description = "返回一页农户数据（BaseResponse.content:QueryResultVo[{}]）",
                    content =  @Content(mediaType = "application/json", schema = @Schema(implementation = BaClient.class))
            )
    })
    @PostMapping(path = "some", consumes = "application/json")
    @SsoAop
    public BaseResponse<QueryResultVo<List<BaClient>>> some(@RequestBody QueryVo vo){
        // paging values pass through unchanged; ClientSv copies pageSize and pageCurr into the
        // result
        QueryResultVo<List<BaClient>> res;
        try {
            res=sv.selectSome(vo);
            return BaseResponseUtils.buildSuccess(res);
        }
        catch (Exception e) {
            log.error("查询农户异常",e);
            return BaseResponseUtils.buildException(e.getMessage());
        }
    }


    @Operation(summary = "一个农户", description = "得到一个农户数据")
    @ApiResponses({
            @ApiResponse(
                    responseCode = "0001",
                    description = "返回一个农户数据（BaseResponse.content:{}）",
                    content =  @Content(mediaType = "application/json", schema = @Schema(implementation = BaClient.class))
            )
    })
    @GetMapping(path = "one",consumes = "text/plain")
    @SsoAop
    public BaseResponse<BaClient> one(Long id){
        // id is bound from the request parameter with no null check, unlike delete, and whatever
        // selectById returns, null included, is wrapped as success
        return BaseResponseUtils.buildSuccess(sv.selectById(id));
    }

    @Operation(summary = "保存农户", description = "提交农户数据（form表单），进行保存")
    @ApiResponses({
            @ApiResponse(
        responseCode = "0001",
                description = "操作结果：true：成功，false：失败（BaseResponse.content）",
                content =  @Content(mediaType = "application/json", schema = @Schema(implementation = Boolean.class))
            )
    })
    @PostMapping(path = "save", consumes = "application/json")
    @SsoAop
    public BaseResponse<Boolean> save(@RequestBody @Valid BaClient po, BindingResult bindingResult){
        // only the first field error's default message is reported; requireNonNull throws if the
        // errors are object-level rather than field errors
        if (bindingResult!=null&&bindingResult.hasErrors()) return BaseResponseUtils.buildFail(Objects.requireNonNull(bindingResult.getFieldError()).getDefaultMessage());
        // any id in the body is dropped so the row is inserted as new instead of carrying the
        // caller's id
        po.id=null;
        int count;
        try {
            count=sv.save(po);
        }
        catch (Exception e){
            log.error("保存农户异常",e);
            return BaseResponseUtils.buildException(e.getMessage());
        }
        // save returns the insert count, so 0 means nothing was stored and becomes a fail response
        // rather than an exception
        if (count<=0) return BaseResponseUtils.buildFail("数据库存储失败");
        else return BaseResponseUtils.buildSuccess(true);
    }

    @Operation(summary = "编辑修改农户", description = "提交农户数据（form表单），进行修改")
    @ApiResponses({
            @ApiResponse(
                    responseCode = "0001",
                    description = "操作结果：true：成功，false：失败（BaseResponse.content）",
                    content =  @Content(mediaType = "application/json", schema = @Schema(implementation = Boolean.class))
            )
    })
    @PostMapping(path = "update", consumes = "application/json")
    @SsoAop
    public BaseResponse<Boolean> update(@RequestBody @Valid BaClient po, BindingResult bindingResult){
        if (bindingResult!=null&&bindingResult.hasErrors()) return BaseResponseUtils.buildFail(Objects.requireNonNull(bindingResult.getFieldError()).getDefaultMessage());
        // the id selects the row to change, so without it the request fails before reaching the
        // service
        if (po.id==null) return BaseResponseUtils.buildFail("无数据实体ID");
        int count;
        try {
            count=sv.update(po);
        }
        catch (Exception e){
            log.error("保存农户异常",e);
            return BaseResponseUtils.buildException(e.getMessage());
        }
        if (count<=0) return BaseResponseUtils.buildFail("数据库存储失败");
        else return BaseResponseUtils.buildSuccess(true);
    }

    @Operation(summary = "删除农户", description = "提交农户ID，进行逻辑删除")
    @ApiResponses({
            @ApiResponse(
                    responseCode = "0001",
                    description = "操作结果：true：成功，false：失败（BaseResponse.content）",
                    content =  @Content(mediaType = "application/json", schema = @Schema(implementation = Boolean.class))
            )
    })
    @GetMapping(path = "delete", consumes = "text/plain")
    @SsoAop
    public BaseResponse<Boolean> delete(Long id){
        // delete rejects a null id up front, which one does not
        if (id==null) return BaseResponseUtils.buildFail("id不能为空");
        int count;
        try {
            count=sv.delete(id);
        }
        catch (Exception e){
            log.error("保存农户异常",e);
            return BaseResponseUtils.buildException(e.getMessage());
        }
        // a count of 0 gets the same storage-failure message used by save and update
        if (count<=0) return BaseResponseUtils.buildFail("数据库存储失败");
        else return BaseResponseUtils.buildSuccess(true);
    }

}
