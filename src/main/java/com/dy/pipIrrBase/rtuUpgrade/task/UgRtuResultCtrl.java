/*
 * Serves the per-controller results of one RTU upgrade task in two ways: as a paged JSON list and
 * as a full XLSX download. Both handlers first normalise the state/fail filter pair in the same
 * way, then pass the query object to UgRtuResultSv, so the list and the export filter rows
 * identically. The export sets the content type and attachment headers through setExcelRespProp
 * before EasyExcel writes to the response output stream. Headers set after the body is committed
 * would be ignored by the servlet container.
 */
package com.dy.pipIrrBase.rtuUpgrade.task;

import com.alibaba.excel.EasyExcel;
import com.alibaba.excel.support.ExcelTypeEnum;
import com.dy.common.aop.SsoAop;
import com.dy.common.webUtil.BaseResponse;
import com.dy.common.webUtil.BaseResponseUtils;
import com.dy.common.webUtil.QueryResultVo;
import com.dy.pipIrrGlobal.pojoUg.UgRtuTask;
import com.dy.pipIrrGlobal.voUg.VoUgResult;

import io.swagger.v3.oas.annotations.Operation;
import io.swagger.v3.oas.annotations.media.Content;
import io.swagger.v3.oas.annotations.media.Schema;
import io.swagger.v3.oas.annotations.responses.ApiResponse;
import io.swagger.v3.oas.annotations.responses.ApiResponses;
import io.swagger.v3.oas.annotations.tags.Tag;

import jakarta.servlet.http.HttpServletResponse;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RestController;

/**
 * 升级过的控制器结果
 */
@Tag(name = "RTU升级结果", description = "RTU升级结果")
@RestController
@RequestMapping(path = "ugRtuResult")
public class UgRtuResultCtrl {
    private static final Logger log = LoggerFactory.getLogger(UgRtuResultCtrl.class);

    /**
     * service层
     */
    private UgRtuResultSv sv;

    /**
     * Setter injection: Spring calls this private method reflectively, so sv is set before any
     * handler can run.
     */
    @SuppressWarnings("AlibabaUndefineMagicConstant")
    @Autowired
    private void setSv(UgRtuResultSv sv) {
        this.sv = sv;
    }

    //                                                                          -------------------  查询
    @Operation(summary = "分页查询一个升级任务中所有控制器升级结查",
            description = "客户端分页查询一个升级任务中所有控制器升级结查")
    @ApiResponses({
            @ApiResponse(responseCode = "0001",
                    description = "返回一些RTU升级任务控制器升级数据（BaseResponse.content:QueryResultVo[{}]）",
                    content = @Content(mediaType = "application/json", schema = @Schema(implementation = UgRtuTask.class))),
    })
    @GetMapping(path = "/some")
    @SsoAop
    public BaseResponse<QueryResultVo<List<VoUgResult>>> some(QueryUgResultVo vo) {
        // 校验
        if (vo.taskId == null) {
            // taskId is the only required filter; every other field of the query object may be
            // null.
            return BaseResponseUtils.buildErrorMsg("升级任务id不能为空");
        }

        // A state of 1 drops the fail filter entirely, e.g. state=1, fail=1 is queried as state=1,
        // fail=null.
        if (vo.state != null && vo.state == 1) {
            vo.fail = null;
        }

        // A fail filter given without a state implies state 0, e.g. state=null, fail=1 becomes
        // state=0, fail=1; with state=1 the previous step has already cleared fail, so this never
        // fires then.
        if (vo.state == null && vo.fail != null) {
            vo.state = 0;
        }

        // 分页查询
        QueryResultVo<List<VoUgResult>> res = sv.selectSome(vo);

        // The success body carries both the paging figures and the rows for the requested page.
        return BaseResponseUtils.buildSuccess(res);
    }


    /**
     * Streams the whole filtered result set as an XLSX attachment instead of returning a
     * BaseResponse.
     */
    @RequestMapping(value = "/exportAll", method = RequestMethod.GET)
    @SsoAop
    public void exportAll(HttpServletResponse response, QueryUgResultVo vo) throws Exception {
        // Same state/fail normalisation as in some, so the exported rows match what the paged list
        // shows for the same filters.
        if (vo.state != null && vo.state == 1) {
            vo.fail = null;
        }

        if (vo.state == null && vo.fail != null) {
            vo.state = 0;
        }

        // Must run before anything is written to the output stream, or the content type and file
        // name headers would not reach the client.
        setExcelRespProp(response, "升级结果列表");

        // selectAll applies no paging, so every matching row ends up in the sheet.
        List<VoUgResult> rsList = sv.selectAll(vo);


        // The column headers come from the VoUgResult class, so changing that class changes the
        // exported columns. The sheet name is the same text as the file name.
        EasyExcel.write(response.getOutputStream())
                .head(VoUgResult.class)
                .excelType(ExcelTypeEnum.XLSX)
                .sheet("升级结果列表")
                .doWrite(rsList);
    }

    /**
     * Sets the XLSX content type, UTF-8 encoding and an attachment file name; rawFileName is given
     * without extension because ".xlsx" is appended here.
     */
    private void setExcelRespProp(HttpServletResponse response, String rawFileName) throws UnsupportedEncodingException {
        response.setContentType("application/vnd.openxmlformats-officedocument.spreadsheetml.sheet");
        response.setCharacterEncoding("utf-8");
        // URLEncoder encodes spaces as '+', but the filename* form expects percent-encoding, so
        // '+' is turned back into %20, e.g. "a b" -> "a+b" -> "a%20b".
        String fileName = URLEncoder.encode(rawFileName, "UTF-8").replaceAll("\\+", "%20");
        // The filename*=utf-8'' form lets browsers decode the percent-encoded non-ASCII name.
        response.setHeader("Content-disposition", "attachment;filename*=utf-8''" + fileName + ".xlsx");

    }
}
