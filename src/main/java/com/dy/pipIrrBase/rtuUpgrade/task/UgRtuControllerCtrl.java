/*
 * Serves HTTP GET endpoints for listing and removing the controllers already linked to an RTU
 * upgrade task, handing each call to UgRtuControllerSv. The paged list requires a task id,
 * deleteAll removes every link of one task, and deleteOne removes a single link by its row id.
 * Each endpoint returns an error BaseResponse for a missing argument or an exception, passing the
 * exception message through. The delete endpoints also return an error when no row was affected.
 */
package com.dy.pipIrrBase.rtuUpgrade.task;

import com.dy.common.aop.SsoAop;
import com.dy.common.webUtil.BaseResponse;
import com.dy.common.webUtil.BaseResponseUtils;
import com.dy.common.webUtil.QueryResultVo;
import com.dy.pipIrrGlobal.pojoUg.UgRtuTask;
import com.dy.pipIrrGlobal.voPr.VoController;

import io.swagger.v3.oas.annotations.Operation;
import io.swagger.v3.oas.annotations.media.Content;
import io.swagger.v3.oas.annotations.media.Schema;
import io.swagger.v3.oas.annotations.responses.ApiResponse;
import io.swagger.v3.oas.annotations.responses.ApiResponses;
import io.swagger.v3.oas.annotations.tags.Tag;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@Tag(name = "RTU升级任务对应的控制器" , description = "RTU升级任务对应的控制器增删改查等操作")
@RestController
@RequestMapping(path = "ugRtuController" )
public class UgRtuControllerCtrl {
    private static final Logger log = LoggerFactory.getLogger(UgRtuControllerCtrl.class);
    /**
     * This service handles the rows linking controllers to tasks and is injected through setAddSv
     * below.
     */
    private UgRtuControllerSv sv;
    @Autowired
    private void setAddSv(UgRtuControllerSv sv){
        this.sv = sv;
    }

    @Operation(summary = "分页查询一个升级任务的所有控制器", description = "客户端分页查询一个升级任务的所有控制器")
    @ApiResponses({
            @ApiResponse(responseCode = "0001", description = "返回一些RTU升级任务控制器数据（BaseResponse.content:QueryResultVo[{}]）",
                    content = @Content(mediaType = "application/json",
                            schema = @Schema(implementation = UgRtuTask.class)))
    })
    @GetMapping(path = "/some" )
    @SsoAop
    public BaseResponse<QueryResultVo<List<VoController>>> some(QueryControllerVo vo){
        // A missing taskId is refused before querying, so the list is scoped to one task.
        if(vo.taskId==null) return BaseResponseUtils.buildErrorMsg("升级任务id不能为空");
        try {
            QueryResultVo<List<VoController>> res=sv.selectSome(vo);
            return BaseResponseUtils.buildSuccess(res);
        } catch (Exception e) {
            log.error("查询RTU升级任务异常", e);
            return BaseResponseUtils.buildErrorMsg(e.getMessage());
        }
    }

    @Operation(summary = "删除升级任务所有控制器", description = "删除升级任务所有控制器")
    @ApiResponses({
            @ApiResponse(responseCode = "0001", description = "操作结果：true：成功，false：失败（BaseResponse.content）",
                    content = @Content(mediaType = "application/json",
                            schema = @Schema(implementation = Boolean.class)))
    })
    @GetMapping(path = "deleteAll" )
    @SsoAop
    public BaseResponse<Boolean> deleteAll(Long taskId) {
        if(taskId==null) return BaseResponseUtils.buildErrorMsg("任务id不能为空");
        // count is declared outside the try, so the zero check below runs only after the delete
        // has returned normally.
        int count;
        try {
            count = sv.deleteAll(taskId);
        } catch (Exception e) {
            log.error("删除升级所有对象控制器异常", e);
            return BaseResponseUtils.buildErrorMsg(e.getMessage());
        }
        // Zero rows deleted is reported as a database failure; for example, deleteAll on a task
        // with no controllers returns the error message, not true.
        if (count <= 0) return BaseResponseUtils.buildErrorMsg("数据库操作失败");
        return BaseResponseUtils.buildSuccess(true);
    }

    @Operation(summary = "升级任务控制器集合中删除一个控制器", description = "升级任务控制器集合中删除一个控制器")
    @ApiResponses({
            @ApiResponse(responseCode = "0001", description = "操作结果：true：成功，false：失败（BaseResponse.content）",
                    content = @Content(mediaType = "application/json",
                            schema = @Schema(implementation = Boolean.class)))
    })
    @GetMapping(path = "deleteOne" )
    @SsoAop
    public BaseResponse<Boolean> deleteOne(Long id) {
        if(id==null) return BaseResponseUtils.buildErrorMsg("id不能为空");
        int count;
        try {
            // id is the primary key of the task-controller link row, passed to deleteByPrimaryKey,
            // not a controller id.
            count = sv.deleteOne(id);
        } catch (Exception e) {
            log.error("删除升级对象控制器异常", e);
            return BaseResponseUtils.buildErrorMsg(e.getMessage());
        }
        // The count is also 0 when the id matches no row, such as on a second delete of the same
        // id.
        if (count <= 0) return BaseResponseUtils.buildErrorMsg("数据库操作失败");
        return BaseResponseUtils.buildSuccess(true);
    }
}
