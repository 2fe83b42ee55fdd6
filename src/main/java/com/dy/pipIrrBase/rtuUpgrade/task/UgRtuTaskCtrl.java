/*
 * Provides the REST endpoints for RTU upgrade tasks: fetch one, paged list, full list, create,
 * update, execute, end and delete. Each write handler validates its input, calls UgRtuTaskSv,
 * turns any exception into an error response carrying the exception message, and treats an
 * affected-row count of 0 or less as a failure. execute and over enforce the task lifecycle with
 * separate check calls before acting. A task can be executed only if it is neither over nor
 * already executed, and ended only if it is not already over. Each check and the final update are
 * separate service calls.
 */
package com.dy.pipIrrBase.rtuUpgrade.task;

import com.dy.common.aop.SsoAop;
import com.dy.common.webUtil.BaseResponse;
import com.dy.common.webUtil.BaseResponseUtils;
import com.dy.common.webUtil.QueryResultVo;
import com.dy.pipIrrGlobal.pojoUg.UgRtuTask;
import com.dy.pipIrrGlobal.voUg.VoRtuTask;

import io.swagger.v3.oas.annotations.Operation;
import io.swagger.v3.oas.annotations.Parameter;
import io.swagger.v3.oas.annotations.media.Content;
import io.swagger.v3.oas.annotations.media.Schema;
import io.swagger.v3.oas.annotations.responses.ApiResponse;
import io.swagger.v3.oas.annotations.responses.ApiResponses;
import io.swagger.v3.oas.annotations.tags.Tag;

import jakarta.validation.Valid;

import java.io.UnsupportedEncodingException;
import java.util.List;
import java.util.Objects;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.MediaType;
import org.springframework.validation.BindingResult;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * RTU升级任务
 */
@Tag(name = "RTU升级任务管理", description = "RTU升级任务增删改查等操作")
@RestController
@RequestMapping(path = "ugRtuTask")
public class UgRtuTaskCtrl {
    private static final Logger log = LoggerFactory.getLogger(UgRtuTaskCtrl.class);

    /**
     * RTU升级任务service
     */
    private UgRtuTaskSv sv;

    /**
     * Setter injection: Spring calls this private method reflectively, so sv is set before any
     * handler can run.
     */
    @SuppressWarnings("AlibabaUndefineMagicConstant")
    @Autowired
    private void setSv(UgRtuTaskSv sv) {
        this.sv = sv;
    }

    //                                                                          -------------------  查询
    @Operation(summary = "一个RTU升级任务", description = "得到一个RTU升级任务数据")
    @ApiResponses({
            @ApiResponse(responseCode = "0001",
                    description = "返回一个RTU升级任务数据（BaseResponse.content:{}）",
                    content = @Content(mediaType = "application/json", schema = @Schema(implementation = UgRtuTask.class))),
    })
    @GetMapping(path = "one")
    @SsoAop
    public BaseResponse<UgRtuTask> one(Long id) throws UnsupportedEncodingException {
        // Whatever the mapper returns for the id is wrapped as success, with no null check here.
        return BaseResponseUtils.buildSuccess(sv.selectById(id));
    }


    @Operation(summary = "获得一些RTU升级任务", description = "返回一些分页RTU升级任务数据")
    @ApiResponses({
            @ApiResponse(responseCode = "0001",
                    description = "返回一些RTU升级任务数据（BaseResponse.content:QueryResultVo[{}]）",
                    content = @Content(mediaType = "application/json", schema = @Schema(implementation = UgRtuTask.class))),
    })
    @GetMapping(path = "/some")
    @SsoAop
    public BaseResponse<QueryResultVo<List<UgRtuTask>>> some(QueryTaskVo vo) {
        // Query exceptions are logged and their message returned as the error text, so callers get
        // an error body rather than an HTTP 500.
        try {
            QueryResultVo<List<UgRtuTask>> res = sv.selectSome(vo);
            return BaseResponseUtils.buildSuccess(res);
        } catch (Exception e) {
            log.error("查询RTU升级任务异常", e);
            return BaseResponseUtils.buildErrorMsg(e.getMessage());
        }

    }

    @Operation(summary = "获得一些RTU升级任务", description = "返回一些分页RTU升级任务数据")
    @ApiResponses({
            @ApiResponse(responseCode = "0001",
                    description = "返回一些RTU升级任务数据（BaseResponse.content:QueryResultVo[{}]）",
                    content = @Content(mediaType = "application/json", schema = @Schema(implementation = UgRtuTask.class))),
    })
    @GetMapping(path = "/all")
    @SsoAop
    public BaseResponse<QueryResultVo<List<UgRtuTask>>> all() {
        try {
            // The result carries only obj; no paging figures are set for the full list.
            QueryResultVo<List<UgRtuTask>> res = sv.selectAll();
            return BaseResponseUtils.buildSuccess(res);
        } catch (Exception e) {
            log.error("查询RTU升级任务异常", e);
            return BaseResponseUtils.buildErrorMsg(e.getMessage());
        }
    }

    //                                                                          -------------------  增、改

    @Operation(summary = "保存RTU升级任务", description = "提交RTU升级任务数据（form表单），进行保存")
    @ApiResponses({
            @ApiResponse(responseCode = "0001",
                    description = "操作结果：true：成功，false：失败（BaseResponse.content）",
                    content = @Content(mediaType = "application/json", schema = @Schema(implementation = Boolean.class))),
    })
    @PostMapping(path = "save", consumes = MediaType.MULTIPART_FORM_DATA_VALUE)
    @SsoAop
    public BaseResponse<Boolean> save(@Parameter(description = "form表单数据", required = true) @Valid VoRtuTask vo,
                                      @Parameter(hidden = true) BindingResult bindingResult) {
        // 表单数据校验
        if (bindingResult != null && bindingResult.hasErrors()) {
            // Only the first field error is reported. requireNonNull turns a missing field error
            // (for example, a global-only error) into an exception instead of a null dereference.
            return BaseResponseUtils.buildErrorMsg(Objects.requireNonNull(bindingResult.getFieldError()).getDefaultMessage());
        }

        // 转换
        UgRtuTask po = new UgRtuTask();
        // Form values are copied into a fresh entity, and init runs afterwards, so nothing init
        // sets is overwritten by form data.
        vo.toPo(po);
        po.init();

        // 保存数据
        int count;
        try {
            // Any exception from the insert becomes an error response carrying the exception
            // message.
            count = sv.save(po);
        } catch (Exception e) {
            log.error("保存RTU升级任务异常", e);
            return BaseResponseUtils.buildErrorMsg(e.getMessage());
        }

        // An insert that reports 0 rows is treated as a storage failure, even though no exception
        // was thrown.
        if (count <= 0) {
            return BaseResponseUtils.buildErrorMsg("数据库存储失败");
        }

        return BaseResponseUtils.buildSuccess(true);
    }

    @Operation(summary = "编辑修改片区", description = "提交片区数据（form表单），进行修改")
    @ApiResponses({
            @ApiResponse(responseCode = "0001",
                    description = "操作结果：true：成功，false：失败（BaseResponse.content）",
                    content = @Content(mediaType = "application/json", schema = @Schema(implementation = Boolean.class))),
    })
    @PostMapping(path = "update", consumes = MediaType.MULTIPART_FORM_DATA_VALUE)
    @SsoAop
    public BaseResponse<Boolean> update(@Parameter(description = "form表单数据", required = true) @Valid UgRtuTask po,
                                        @Parameter(hidden = true) BindingResult bindingResult) {
        // 表单数据校验
        if (bindingResult != null && bindingResult.hasErrors()) {
            return BaseResponseUtils.buildErrorMsg(Objects.requireNonNull(bindingResult.getFieldError()).getDefaultMessage());
        }

        // 验证
        if (po.id == null) {
            // The update is keyed by primary key, so it cannot proceed without one.
            return BaseResponseUtils.buildErrorMsg("无数据实体ID");
        }

        // 保存数据
        int count;
        try {
            count = sv.update(po);
        } catch (Exception e) {
            log.error("保存实体数据异常", e);
            return BaseResponseUtils.buildErrorMsg(e.getMessage());
        }

        if (count <= 0) {
            return BaseResponseUtils.buildErrorMsg("数据库存储失败");
        }

        return BaseResponseUtils.buildSuccess(true);
    }

    //                                                                          -------------------  执行、结束、删除

    @Operation(summary = "执行RTU升级任务", description = "提交RTU升级任务ID，进行执行")
    @ApiResponses({
            @ApiResponse(responseCode = "0001",
                    description = "操作结果：true：成功，false：失败（BaseResponse.content）",
                    content = @Content(mediaType = "application/json", schema = @Schema(implementation = Boolean.class))),
    })
    @GetMapping(path = "execute")
    @SsoAop
    public BaseResponse<Boolean> execute(Long id) {
        // 验证
        if (id == null) {
            return BaseResponseUtils.buildErrorMsg("id不能为空");
        }

        // 执行
        int count;
        try {
            // The over check comes first, so a task that is both over and executed gets the
            // "already over" message.
            count = sv.isOver(id);
            if (count > 0) {
                return BaseResponseUtils.buildErrorMsg("任务已经结束，不能再执行");
            }

            // A task that is not over but already executed cannot be executed again.
            count = sv.isExecute(id);
            if (count > 0) {
                return BaseResponseUtils.buildErrorMsg("任务已经执行，不能再执行");
            }

            // Runs only after both checks pass; count is then the rows updated, checked below.
            count = sv.execute(id);
        } catch (Exception e) {
            log.error("执行RTU升级任务异常", e);
            return BaseResponseUtils.buildErrorMsg(e.getMessage());
        }

        // Zero rows from execute, for example an id that matches no task, is reported as a
        // database failure.
        if (count <= 0) {
            return BaseResponseUtils.buildErrorMsg("数据库操作失败");
        }

        return BaseResponseUtils.buildSuccess(true);
    }

    @Operation(summary = "结束RTU升级任务", description = "提交RTU升级任务ID，进行结束")
    @ApiResponses({
            @ApiResponse(responseCode = "0001",
                    description = "操作结果：true：成功，false：失败（BaseResponse.content）",
                    content = @Content(mediaType = "application/json", schema = @Schema(implementation = Boolean.class))),
    })
    @GetMapping(path = "over")
    @SsoAop
    public BaseResponse<Boolean> over(Long id) {
        // 验证
        if (id == null) {
            return BaseResponseUtils.buildErrorMsg("id不能为空");
        }

        // 结束
        int count;
        try {
            // Ending is refused only when the task is already over; a task that has never been
            // executed can still be ended.
            count = sv.isOver(id);
            if (count > 0) {
                return BaseResponseUtils.buildErrorMsg("任务已经结束，不用再结束");
            }

            // Marks the task over; count holds the rows updated, so 0 (such as an unknown id)
            // falls through to the failure response.
            count = sv.over(id);
        } catch (Exception e) {
            log.error("结束RTU升级任务异常", e);
            return BaseResponseUtils.buildErrorMsg(e.getMessage());
        }

        if (count <= 0) {
            return BaseResponseUtils.buildErrorMsg("数据库操作失败");
        }

        return BaseResponseUtils.buildSuccess(true);
    }

    @Operation(summary = "删除RTU升级任务", description = "提交RTU升级任务ID，进行逻辑删除")
    @ApiResponses({
            @ApiResponse(responseCode = "0001",
                    description = "操作结果：true：成功，false：失败（BaseResponse.content）",
                    content = @Content(mediaType = "application/json", schema = @Schema(implementation = Boolean.class))),
    })
    @GetMapping(path = "delete")
    @SsoAop
    public BaseResponse<Boolean> delete(Long id) {
        // 验证
        if (id == null) {
            return BaseResponseUtils.buildErrorMsg("id不能为空");
        }

        // 删除
        int count;
        try {
            // Deletion is logical in the mapper and is not gated by any execute or over check.
            count = sv.delete(id);
        } catch (Exception e) {
            log.error("删除RTU升级任务异常", e);
            return BaseResponseUtils.buildErrorMsg(e.getMessage());
        }

        // An id that matches no row yields count 0 and an error response.
        if (count <= 0) {
            return BaseResponseUtils.buildErrorMsg("数据库操作失败");
        }

        return BaseResponseUtils.buildSuccess(true);
    }

}
