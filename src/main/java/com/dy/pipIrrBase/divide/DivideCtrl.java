/*
 * Exposes HTTP endpoints under "divide" to list, page, read, save, update and delete BaDivide
 * records. Every endpoint carries @SsoAop and delegates one call to DivideSv. Results come back
 * wrapped in BaseResponse: success with the data, fail for a validation problem, a missing id or
 * zero affected rows, and exception with the message when the service throws. The write endpoints
 * log caught exceptions before answering, so callers always get a response body rather than an
 * error status from those paths.
 */
package com.dy.pipIrrBase.divide;

import com.dy.common.aop.SsoAop;
import com.dy.common.webUtil.BaseResponse;
import com.dy.common.webUtil.BaseResponseUtils;
import com.dy.common.webUtil.QueryResultVo;
import com.dy.pipIrrGlobal.pojoBa.BaDivide;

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

@Tag(name = "分水口管理",description = "分水口增删改查等操作")
@RestController
@RequestMapping(path = "divide")
public class DivideCtrl {
    private static final Logger log = LoggerFactory.getLogger(DivideCtrl.class);
    private DivideSv sv;

    @Autowired
    private void setSv(DivideSv sv) {
        this.sv = sv;
    }

    //region    r

    @Operation(summary = "获得全部分水口",
            description = "返回全部分水口数据")
    @ApiResponses(value =
            @ApiResponse(responseCode = "0001", description = "返回全部分水口数据（BaseResponse.content:QueryResultVo[{}]）",
                    content = @Content(mediaType = "application/json",schema = @Schema(implementation = BaDivide.class)))
    )
    @GetMapping(path = "all")
    @SsoAop
    public BaseResponse<QueryResultVo<List<BaDivide>>> all() {
        try {
            // The full list is returned with no paging fields set, since DivideSv.selectAll only
            // fills obj.
            QueryResultVo<List<BaDivide>> res = sv.selectAll();
            return BaseResponseUtils.buildSuccess(res);
        }catch (Exception e){
            log.error("查询分水口异常",e);
            return BaseResponseUtils.buildException(e.getMessage());
        }
    }
    @Operation(summary = "一个分水口",
            description = "得到一个分水口数据")
    @ApiResponses(value =
    @ApiResponse(responseCode = "0001", description = "返回一个分水口数据（BaseResponse.content:{}）",
            content = @Content(mediaType = "application/json",schema = @Schema(implementation = BaDivide.class)))
    )
    @GetMapping(path = "one", consumes = MediaType.TEXT_PLAIN_VALUE)
    @SsoAop
    public BaseResponse<BaDivide> one(Long id) {
        // Unlike the other endpoints this one has no try/catch, so a service exception leaves the
        // method. The id is bound from a request parameter, and a missing one reaches the mapper
        // as null.
        return BaseResponseUtils.buildSuccess(sv.selectById(id));
    }
    @Operation(summary = "获得一些分水口",
            description = "返回一些分页分水口数据")
    @ApiResponses(value =
    @ApiResponse(responseCode = "0001", description = "返回一些分水口数据（BaseResponse.content:QueryResultVo[{}]）",
            content = @Content(mediaType = "application/json",schema = @Schema(implementation = BaDivide.class)))
    )
    @PostMapping(path = "some", consumes = MediaType.APPLICATION_JSON_VALUE)
    @SsoAop
    public BaseResponse<QueryResultVo<List<BaDivide>>> some(@RequestBody DivideVo vo) {
        try {
            // The DivideVo body carries the filter and the pageSize and pageCurr values that
            // DivideSv.selectSome uses to build the page.
            QueryResultVo<List<BaDivide>> res = sv.selectSome(vo);
            return BaseResponseUtils.buildSuccess(res);
        }catch (Exception e){
            log.error("查询分水口异常",e);
            return BaseResponseUtils.buildException(e.getMessage());
        }
    }
    //endregion r

    //region    cud

    @Operation(summary = "保存分水口",
            description =  "提交分水口数据（form表单），进行保存")
    @ApiResponses(value =
    @ApiResponse(responseCode = "0001", description = "操作结果：true：成功，false：失败（BaseResponse.content）",
            content = @Content(mediaType = "application/json",schema = @Schema(implementation = Boolean.class)))
    )
    @PostMapping(path = "save", consumes = MediaType.APPLICATION_JSON_VALUE)
    @SsoAop
    public BaseResponse<Boolean> save(@RequestBody @Valid BaDivide po, BindingResult bindingResult) {
        // When validation fails, only the default message of the first field error is returned,
        // and the service is never called.
        if (bindingResult != null && bindingResult.hasErrors()) {
            return BaseResponseUtils.buildFail(Objects.requireNonNull(bindingResult.getFieldError()).getDefaultMessage());
        }
        // The id is cleared so that save always inserts a new row, whatever id the client sent.
        po.id = null;
        int count;
        try {
            count = sv.save(po);
        }catch (Exception e) {
            log.error("保存分水口异常",e);
            return BaseResponseUtils.buildException(e.getMessage());
        }
        // A count of zero means no row was written, and it is reported as a storage failure rather
        // than as success.
        if (count <= 0)
            return BaseResponseUtils.buildFail("数据库存储失败");
        return BaseResponseUtils.buildSuccess(true);
    }

    @Operation(summary = "编辑修改片区",
            description =  "提交片区数据（form表单），进行修改")
    @ApiResponses(value =
    @ApiResponse(responseCode = "0001", description = "操作结果：true：成功，false：失败（BaseResponse.content）",
            content = @Content(mediaType = "application/json", schema = @Schema(implementation = Boolean.class)))
    )
    @PostMapping(path = "update", consumes = MediaType.APPLICATION_JSON_VALUE)
    @SsoAop
    public BaseResponse<Boolean> update(@RequestBody @Valid BaDivide po, BindingResult bindingResult) {
        if (bindingResult != null && bindingResult.hasErrors()) {
            return BaseResponseUtils.buildFail(Objects.requireNonNull(bindingResult.getFieldError()).getDefaultMessage());
        }
        // The update is keyed by primary key, so a request without an id is refused before any
        // database call.
        if (po.id == null)
            return BaseResponseUtils.buildFail("无数据实体ID");
        int count;
        try {
            // On an exception the handler logs and answers with the message; a zero count below is
            // answered as a failure.
            count = sv.update(po);
        }catch (Exception e) {
            log.error("保存分水口异常",e);
            return BaseResponseUtils.buildException(e.getMessage());
        }
        if (count <= 0)
            return BaseResponseUtils.buildFail("数据库存储失败");
        return BaseResponseUtils.buildSuccess(true);
    }


    @Operation(summary = "删除分水口",
            description =  "提交分水口ID，进行逻辑删除")
    @ApiResponses(value =
    @ApiResponse(responseCode = "0001", description = "操作结果：true：成功，false：失败（BaseResponse.content）",
            content = @Content(mediaType = "application/json", schema = @Schema(implementation = Boolean.class)))
    )
    @GetMapping(path = "delete", consumes = MediaType.TEXT_PLAIN_VALUE)
    @SsoAop
    public BaseResponse<Boolean> delete(Long id) {
        // A null id is refused here, so the service's delete is only ever called with a real id.
        if (id == null)
            return BaseResponseUtils.buildFail("id不能为空");
        int count;
        try {
            // The endpoint description calls this a logical delete. The count returned by
            // DivideSv.delete decides between success and failure.
            count = sv.delete(id);
        }catch (Exception e) {
            log.error("保存分水口异常",e);
            return BaseResponseUtils.buildException(e.getMessage());
        }
        if (count <= 0)
            return BaseResponseUtils.buildFail("数据库存储失败");
        return BaseResponseUtils.buildSuccess(true);
    }

    //endregion cud
}
