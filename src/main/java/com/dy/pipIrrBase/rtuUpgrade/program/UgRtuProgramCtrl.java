/*
 * Serves HTTP endpoints under ugRtuProgram that read, list, upload and delete RTU upgrade program
 * records, passing each request to UgRtuProgramSv and wrapping the result in BaseResponse. An
 * upload arrives as a multipart form. save checks the two 8-character hex addresses and the file,
 * rejects a file name that already exists, parses the file with HexFileParse, and stores both the
 * parsed program bytes and the raw file bytes. one turns those stored byte arrays back into
 * display strings. Every endpoint except one catches service exceptions, logs them and returns the
 * message as an error.
 */
package com.dy.pipIrrBase.rtuUpgrade.program;

import cn.hutool.core.util.HexUtil;

import com.dy.common.aop.SsoAop;
import com.dy.common.softUpgrade.parse.HexFileParse;
import com.dy.common.softUpgrade.parse.HexFileVo;
import com.dy.common.webUtil.BaseResponse;
import com.dy.common.webUtil.BaseResponseUtils;
import com.dy.common.webUtil.QueryResultVo;
import com.dy.pipIrrGlobal.pojoUg.UgRtuProgram;
import com.dy.pipIrrGlobal.voUg.VoRtuProgram;

import io.swagger.v3.oas.annotations.Operation;
import io.swagger.v3.oas.annotations.Parameter;
import io.swagger.v3.oas.annotations.media.Content;
import io.swagger.v3.oas.annotations.media.Schema;
import io.swagger.v3.oas.annotations.responses.ApiResponse;
import io.swagger.v3.oas.annotations.responses.ApiResponses;
import io.swagger.v3.oas.annotations.tags.Tag;

import jakarta.validation.Valid;

import java.io.UnsupportedEncodingException;
import java.util.Date;
import java.util.List;
import java.util.Objects;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.validation.BindingResult;
import org.springframework.validation.FieldError;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * <p>文件描述: RTU升级程序控制层</p >
 */
@Tag(name = "RTU升级程序管理", description = "RTU升级程序增删改查等操作")
@RestController
@RequestMapping(path = "ugRtuProgram")
public class UgRtuProgramCtrl {
    private static final Logger log = LoggerFactory.getLogger(UgRtuProgramCtrl.class);
    /**
     * Set once by the setter below when Spring injects the service; every endpoint calls through
     * it.
     */
    private UgRtuProgramSv sv;

    @Autowired
    private void setSv(UgRtuProgramSv svValue) {
        this.sv = svValue;
    }

    @Operation(summary = "一个RTU升级程序", description = "得到一个RTU升级程序数据")
    @ApiResponses(value = {
            @ApiResponse(
                    responseCode = "0001",
                    description = "返回一个RTU升级程序数据（BaseResponse.content:{}）",
                    content = @Content(mediaType = "application/json", schema = @Schema(implementation = UgRtuProgram.class))
            )
    })
    @GetMapping(path = "one")
    @SsoAop
    public BaseResponse<UgRtuProgram> one(Long id) throws UnsupportedEncodingException {
        // selectById returns null when no row matches, which leads to the error response at the
        // end of this method; exceptions are not caught here.
        UgRtuProgram po = sv.selectById(id);
        if (po != null) {
            // Empty or null byte arrays are skipped, so the matching string field is left unset.
            // For example, stored bytes {0x1A, 0x02} become the hex text "1a02".
            if (po.programBytes != null && po.programBytes.length > 0) {
                po.programString = HexUtil.encodeHexStr(po.programBytes);
            }
            if (po.fileBytes != null && po.fileBytes.length > 0) {
                // Decodes the raw uploaded file with the platform default charset so the original
                // text can be shown.
                po.fileString = new String(po.fileBytes);
                // Only CRLF pairs become <br/> for HTML display; a lone \n is left unchanged.
                po.fileString = po.fileString.replaceAll("\\r\\n", "<br/>");
            }
            return BaseResponseUtils.buildSuccess(po);
        }
        return BaseResponseUtils.buildErrorMsg("未查询到对应的记录");
    }

    @Operation(summary = "获得一些RTU升级程序", description = "返回一些分页RTU升级程序数据")
    @ApiResponses(value = {
            @ApiResponse(
                    responseCode = "0001",
                    description = "返回一些RTU升级程序数据（BaseResponse.content:QueryResultVo[{}]）",
                    content = @Content(mediaType = "application/json", schema = @Schema(implementation = UgRtuProgram.class))
            )
    })
    @GetMapping(path = "/some")
    @SsoAop
    public BaseResponse<QueryResultVo<List<UgRtuProgram>>> some(QueryVo vo) {
        // Query failures come back as an error message built from the exception text rather than
        // as an HTTP error.
        try {
            QueryResultVo<List<UgRtuProgram>> res = sv.selectSome(vo);
            return BaseResponseUtils.buildSuccess(res);
        } catch (Exception e) {
            log.error("查询RTU升级程序异常", e);
            return BaseResponseUtils.buildErrorMsg(e.getMessage());
        }
    }

    @Operation(summary = "获得一些RTU升级程序", description = "返回一些分页RTU升级程序数据")
    @ApiResponses(value = {
            @ApiResponse(
                    responseCode = "0001",
                    description = "返回一些RTU升级程序数据（BaseResponse.content:QueryResultVo[{}]）",
                    content = @Content(mediaType = "application/json", schema = @Schema(implementation = UgRtuProgram.class))
            )
    })
    @GetMapping(path = "/all")
    @SsoAop
    public BaseResponse<QueryResultVo<List<UgRtuProgram>>> all() {
        // Same handling as some, but without query parameters and without paging.
        try {
            QueryResultVo<List<UgRtuProgram>> res = sv.selectAll();
            return BaseResponseUtils.buildSuccess(res);
        } catch (Exception e) {
            log.error("查询RTU升级程序异常", e);
            return BaseResponseUtils.buildErrorMsg(e.getMessage());
        }
    }

    @Operation(summary = "保存RTU升级程序", description = "提交RTU升级程序数据（form表单），进行保存")
    @ApiResponses(value = {
            @ApiResponse(
                    responseCode = "0001",
                    description = "操作结果：true：成功，false：失败（BaseResponse.content）",
                    content = @Content(mediaType = "application/json", schema = @Schema(implementation = Boolean.class))
            )
    })
    @PostMapping(path = "save", consumes = {"multipart/form-data"})
    @SsoAop
    public BaseResponse<Boolean> save(@Parameter(description = "form表单数据", required = true) @Valid VoRtuProgram vo, @Parameter(hidden = true) BindingResult bindingResult) {
        // Only the first field error's default message is returned to the caller.
        if (bindingResult != null && bindingResult.hasErrors()) {
            return BaseResponseUtils.buildErrorMsg(Objects.requireNonNull(bindingResult.getFieldError()).getDefaultMessage());
        }
        // The address must be exactly 8 characters and pass HexUtil.isHexNumber. For example, a
        // 7-character value is rejected before any hex check runs.
        if (vo.storeRamAddr == null || vo.storeRamAddr.trim().equals("") || vo.storeRamAddr.length() != 8 || !HexUtil.isHexNumber(vo.storeRamAddr)) {
            return BaseResponseUtils.buildErrorMsg("升级程序存放地址(4字节，8位十六进制数)不正确");
        }
        if (vo.startRamAddr == null || vo.startRamAddr.trim().equals("") || vo.startRamAddr.length() != 8 || !HexUtil.isHexNumber(vo.startRamAddr)) {
            return BaseResponseUtils.buildErrorMsg("程序覆盖起始地址(4字节，8位十六进制数)不正确");
        }
        // Checked before the file name is read, because vo.file is dereferenced next.
        if (vo.file == null) {
            return BaseResponseUtils.buildErrorMsg("RTU程序文件必须上传");
        }

        String fileName = vo.file.getOriginalFilename();
        // The duplicate check runs on the client's original file name, before any bytes are read
        // or parsed, so a repeated name costs no parsing.
        if (sv.existFileName(fileName)) {
            return BaseResponseUtils.buildErrorMsg("RTU程序文件名已存在");
        }

        HexFileVo fileVo = null;
        byte[] fileBytes = null;
        try {
            // Reads the whole upload into memory. The same array is parsed here and later stored
            // as fileBytes.
            fileBytes = vo.file.getBytes();
            if (fileBytes != null) {
                HexFileParse fileParse = new HexFileParse();
                // The parse result supplies the program bytes, their byte count and their CRC16,
                // which are copied into the entity below.
                fileVo = fileParse.doParse(fileBytes);
            }
        } catch (Exception e) {
            fileVo = null;
            // Any read or parse exception ends the request with its message appended to a fixed
            // prefix.
            return BaseResponseUtils.buildErrorMsg("解析RTU程序文件异常：" + e.getMessage());
        }

        if (fileVo != null) {
            UgRtuProgram po = new UgRtuProgram();
            po.hexFileName = fileName;
            // calculateBytes is cast to int to fit the entity field.
            po.programCalculateBytes = (int) fileVo.calculateBytes;
            po.programCrc16 = fileVo.bytesCrc16;
            po.programBytes = fileVo.bytes;
            po.fileBytes = fileBytes;
            po.remark = vo.remark;
            po.dt = new Date();
            // New records start with deleted = 0 and the current time as dt.
            po.deleted = 0;

            // toPo runs after the parsed fields are set. id is cleared afterwards, so the insert
            // creates a new row even if toPo copied an id.
            vo.toPo(po);
            po.id = null;

            int count = 0;
            try {
                count = sv.save(po);
            } catch (Exception e) {
                log.error("保存RTU升级程序异常", e);
                return BaseResponseUtils.buildErrorMsg(e.getMessage());
            }
            // A row count of zero or less from the insert is reported as a storage failure.
            if (count <= 0) {
                return BaseResponseUtils.buildErrorMsg("数据库存储失败");
            }
            return BaseResponseUtils.buildSuccess(true);
        }
        // Reached only when getBytes returned null, so no parse ran, or when the parser returned
        // null.
        return BaseResponseUtils.buildErrorMsg("解析RTU程序文件异常");
    }

    @Operation(summary = "删除RTU升级程序", description = "提交RTU升级程序ID，进行逻辑删除")
    @ApiResponses(value = {
            @ApiResponse(
                    responseCode = "0001",
                    description = "操作结果：true：成功，false：失败（BaseResponse.content）",
                    content = @Content(mediaType = "application/json", schema = @Schema(implementation = Boolean.class))
            )
    })
    @GetMapping(path = "delete")
    @SsoAop
    public BaseResponse<Boolean> delete(Long id) {
        // A null id is rejected before the service is called.
        if (id == null) {
            return BaseResponseUtils.buildErrorMsg("id不能为空");
        }

        int count = 0;
        try {
            count = sv.delete(id);
        } catch (Exception e) {
            log.error("删除RTU升级程序异常", e);
            return BaseResponseUtils.buildErrorMsg(e.getMessage());
        }
        // Zero affected rows, for example for an unknown id, is reported as a failure.
        if (count <= 0) {
            return BaseResponseUtils.buildErrorMsg("数据库存储失败");
        }
        return BaseResponseUtils.buildSuccess(true);
    }
}
