/*
 * Serves one GET endpoint, ar4Base/intakeInfo, that checks an intake id and hands it to the
 * injected Ar4BaseSv. The result comes back wrapped in a BaseResponse. The endpoint carries
 * @SsoAop, so the aspect bound to that annotation runs around each call.
 */
package com.dy.pipIrrBase.allRound;

import com.dy.common.aop.SsoAop;
import com.dy.common.webUtil.BaseResponse;
import com.dy.common.webUtil.BaseResponseUtils;
import com.dy.pipIrrGlobal.voAllRound.VoArIntakeBase;

import io.swagger.v3.oas.annotations.Operation;
import io.swagger.v3.oas.annotations.media.Content;
import io.swagger.v3.oas.annotations.media.Schema;
import io.swagger.v3.oas.annotations.responses.ApiResponse;
import io.swagger.v3.oas.annotations.responses.ApiResponses;
import io.swagger.v3.oas.annotations.tags.Tag;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * 有关基础信息的综合 控制器 <br>
 *
 */
@Tag(name = "有关基础信息的综合", description = "有关基础信息的综合")
@RestController
@RequestMapping(path = "ar4Base")
public class Ar4BaseCtrl {
    private static final Logger log = LoggerFactory.getLogger(Ar4BaseCtrl.class);

    /**
     * Set once at startup through the setter below, and only read after that.
     */
    private Ar4BaseSv sv;

    // =================================================================================================================
    /**
     * 参数设值
     */
    @Autowired
    private void setSv(Ar4BaseSv sv) {
        // Spring calls this private setter through @Autowired method injection before the bean
        // serves any request.
        this.sv = sv;
    }

    // =================================================================================================================


    @Operation(summary = "综合信息", description = "取水口基本信息")
    @ApiResponses({
            @ApiResponse(
                    responseCode = "0001",
                    description = "取水口基本信息（BaseResponse.content:QueryResultVo{}）",
                    content = @Content(mediaType = "application/json", schema = @Schema(implementation = VoArIntakeBase.class))
            )
    })
    @GetMapping(path = "intakeInfo")
    @SsoAop
    public BaseResponse<VoArIntakeBase> intakeInfo(Long intakeId) {
        // A null id and an id of 0 both count as absent and get an exception response without any
        // query. For example, intakeId=0 returns buildException with the "id must not be empty"
        // text.
        if(intakeId == null || intakeId == 0L) return BaseResponseUtils.buildException("取水口id不能为空");

        // The service returns null when the mapper finds no row, and that null is handed to
        // buildSuccess unchanged.
        VoArIntakeBase res = sv.intakeInfo(intakeId);
        return BaseResponseUtils.buildSuccess(res);
    }
}
