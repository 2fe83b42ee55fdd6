/*
 * Serves HTTP GET endpoints for choosing controllers as targets of an RTU upgrade task. Candidate
 * controllers come from UgRtuAddControllerSv, which queries the controller table. The task's
 * current targets are read and written through UgRtuControllerSv. addSome copies every controller
 * matching a filter into the task, skips those already linked, and reports the counts in
 * UgRtuAddSomeResVo. addOne links a single controller after an existence check. Each endpoint
 * catches exceptions and passes the exception message back in an error BaseResponse instead of
 * throwing.
 */
package com.dy.pipIrrBase.rtuUpgrade.task;

import com.dy.common.aop.SsoAop;
import com.dy.common.webUtil.BaseResponse;
import com.dy.common.webUtil.BaseResponseUtils;
import com.dy.common.webUtil.QueryResultVo;
import com.dy.pipIrrGlobal.pojoUg.UgRtuController;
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

@Tag(name = "选择RTU升级任务对应的控制器" , description = "选择RTU升级任务对应的控制器并添加等操作")
@RestController
@RequestMapping(path = "ugRtuAddController" )
public class UgRtuAddControllerCtrl {
    private static final Logger log = LoggerFactory.getLogger(UgRtuAddControllerCtrl.class);
    /**
     * addSv supplies candidate controllers from the controller table, while addedSv reads and
     * writes the task's linked controllers.
     */
    private UgRtuAddControllerSv addSv;
    private UgRtuControllerSv addedSv;
    /**
     * Both services arrive through private setter injection, so they are null until Spring has
     * wired the bean.
     */
    @Autowired
    private void setAddSv(UgRtuAddControllerSv addSv){
        this.addSv = addSv;
    }
    @Autowired
    private void setSv(UgRtuControllerSv addedSv){
        this.addedSv = addedSv;
    }

    @Operation(summary = "得到一些控制器信息，以供被选择为升级对象", description = "得到一些控制器信息，以供被选择为升级对象")
    @ApiResponses({
            @ApiResponse(responseCode = "0001", description = "返回一些RTU升级任务数据（BaseResponse.content:QueryResultVo[{}]）",
                    content = @Content(mediaType = "application/json",
                            schema = @Schema(implementation = VoController.class)))
    })
    @GetMapping(path = "/some" )
    @SsoAop
    public BaseResponse<QueryResultVo<List<VoController>>> some(QueryAddControllerVo vo){
        try {
            // Returns one page of candidates filtered by vo; a failing query ends in the catch
            // below, and the client gets only the exception message.
            QueryResultVo<List<VoController>> res=addSv.selectSome(vo);
            return BaseResponseUtils.buildSuccess(res);
        } catch (Exception e) {
            log.error("查询RTU升级任务异常", e);
            return BaseResponseUtils.buildErrorMsg(e.getMessage());
        }
    }

    @Operation(summary = "把符合条件的控制器选择为升级任务对象", description = "把符合条件的控制器选择为升级任务对象")
    @ApiResponses({
            @ApiResponse(responseCode = "0001", description = "返回一些RTU升级任务数据（BaseResponse.content:QueryResultVo[{}]）",
                    content = @Content(mediaType = "application/json",
                            schema = @Schema(implementation = UgRtuAddSomeResVo.class)))
    })
    @GetMapping(path = "/addSome" )
    @SsoAop
    public BaseResponse<UgRtuAddSomeResVo> addSome(QueryAddControllerVo vo){
        // Every row saved below carries taskId, so a request without it is refused before any
        // database access.
        if(vo.taskId==null) return BaseResponseUtils.buildErrorMsg("升级任务id不能为空");
        // Both counters start at zero, so an empty candidate list still returns success with 0
        // added and 0 repeated.
        UgRtuAddSomeResVo res = new UgRtuAddSomeResVo();
        try {
            //所有查询结果
            List<VoController> list= addSv.selectAll(vo);
            //已添加控制器
            List<UgRtuController> addedList = addedSv.selectAllConByTask(vo.taskId);
            if(list!=null&&list.size()>0){
                //任务控制器为空，直接添加
                if(addedList==null||addedList.size()==0){
                    // The task has no rows yet, so each candidate is saved without a duplicate
                    // check and counted in successAddTotal.
                    for(VoController voCon : list){
                        UgRtuController ugRtuController = new UgRtuController();
                        ugRtuController.setTaskId(vo.taskId);
                        // The candidate id is a String parsed to long; non-numeric text throws
                        // NumberFormatException, which the outer catch turns into an error
                        // response, while rows saved earlier in this loop stay because each save
                        // is a separate transactional call.
                        ugRtuController.setControllerId(Long.parseLong(voCon.getId()));
                        ugRtuController.setRtuAddr(voCon.getRtuAddr());
                        addedSv.save(ugRtuController);
                        res.successAddTotal++;
                    }
                }else{
                    //筛选重复和不重复
                    boolean exist = false;
                    // addedList is read once before this loop, so duplicates are judged only
                    // against rows that existed when the request started; for example, 5
                    // candidates of which 2 are already linked give successAddTotal 3 and
                    // failRepeatAddTotal 2.
                    for(VoController voCon : list) {
                        // The flag is reset for each candidate so a match for one does not mark
                        // the next as existing.
                        exist = false;
                        for (UgRtuController addedVo : addedList) {
                            if (addedVo.controllerId == Long.parseLong(voCon.getId())) {
                                exist = true;
                                break;
                            }
                        }
                        if(!exist){
                            UgRtuController ugRtuController = new UgRtuController();
                            ugRtuController.setTaskId(vo.taskId);
                            ugRtuController.setControllerId(Long.parseLong(voCon.getId()));
                            ugRtuController.setRtuAddr(voCon.getRtuAddr());
                            addedSv.save(ugRtuController);
                            res.successAddTotal++;
                        }else{
                            res.failRepeatAddTotal++;
                        }
                    }
                }
            }
            return BaseResponseUtils.buildSuccess(res);
        } catch (Exception e) {
            log.error("查询RTU升级任务异常", e);
            return BaseResponseUtils.buildErrorMsg(e.getMessage());
        }
    }

    @Operation(summary = "把一个控制器选择为升级任务对象", description = "把一个控制器选择为升级任务对象")
    @ApiResponses({
            @ApiResponse(responseCode = "0001", description = "返回一些RTU升级任务数据（BaseResponse.content:QueryResultVo[{}]）",
                    content = @Content(mediaType = "application/json",
                            schema = @Schema(implementation = Boolean.class)))
    })
    @GetMapping(path = "/addOne" )
    @SsoAop
    public BaseResponse<Boolean> addOne(String taskId,String controllerId,String rtuAddr){
        // Blank text counts as missing: "  " trims to empty and is refused, as is any null
        // parameter.
        if(taskId==null || taskId.trim().equals("")
                ||controllerId==null||controllerId.trim().equals("")
                ||rtuAddr==null||rtuAddr.trim().equals("")
        ) return BaseResponseUtils.buildErrorMsg("参数必须提供");
        // Long.parseLong on taskId or controllerId throws for text like "abc", which lands in the
        // catch as an error response.
        try {
            //是否提交了两条相同的数据
            if(addedSv.exist(Long.parseLong(taskId),Long.parseLong(controllerId))){
                // A repeated pairing of taskId and controllerId is refused rather than stored a
                // second time.
                return BaseResponseUtils.buildErrorMsg("该控制器已经添加过该任务");
            }
            UgRtuController ugRtuController = new UgRtuController();
            ugRtuController.setTaskId(Long.parseLong(taskId));
            ugRtuController.setControllerId(Long.parseLong(controllerId));
            ugRtuController.setRtuAddr(rtuAddr);
            int count = addedSv.save(ugRtuController);
            // save returns the affected-row count; 0 means nothing was stored, so true is returned
            // only for a positive count.
            if(count<=0) return BaseResponseUtils.buildErrorMsg("数据库存储失败");
            return BaseResponseUtils.buildSuccess(true);
        } catch (Exception e) {
            log.error("查询RTU升级任务异常", e);
            return BaseResponseUtils.buildErrorMsg(e.getMessage());
        }
    }
}
