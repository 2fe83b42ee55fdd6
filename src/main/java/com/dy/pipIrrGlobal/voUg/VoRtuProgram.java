/*
 * Binds the multipart form for an RTU upgrade program: name, protocol, two RAM addresses given as
 * hex text, a remark and the uploaded hex file. Only name carries a validation annotation. toPo
 * copies the scalar fields onto a UgRtuProgram entity, and the uploaded file is not part of that
 * copy.
 */
package com.dy.pipIrrGlobal.voUg;

import com.dy.pipIrrGlobal.pojoUg.UgRtuProgram;

import io.swagger.v3.oas.annotations.media.Schema;

import jakarta.validation.constraints.NotEmpty;

import lombok.Data;
import lombok.NoArgsConstructor;

import org.springframework.web.multipart.MultipartFile;

/**
 * RTU升级程序表单（地址与文件由控制层校验）
 */
@Data
@NoArgsConstructor
@Schema(name = "RTU升级程序表单")
public class VoRtuProgram {
    @Schema(description = "实体id")
    public Long id;

    @Schema(description = "程序名称", requiredMode = Schema.RequiredMode.REQUIRED)
    @NotEmpty(message = "程序名称不能为空")
    public String name;

    @Schema(description = "通信协议")
    public String protocol;

    /**
     * Required only in the schema; no constraint annotation on this field enforces it, so checking
     * the value is left to the caller.
     */
    @Schema(description = "升级程序存放地址（8位十六进制数）", requiredMode = Schema.RequiredMode.REQUIRED)
    public String storeRamAddr;

    @Schema(description = "程序覆盖起始地址（8位十六进制数）", requiredMode = Schema.RequiredMode.REQUIRED)
    public String startRamAddr;

    @Schema(description = "备注")
    public String remark;

    @Schema(description = "RTU程序文件（hex）", requiredMode = Schema.RequiredMode.REQUIRED)
    public MultipartFile file;

    /**
     * 表单数据复制到实体
     */
    public void toPo(UgRtuProgram po) {
        // Assigned unconditionally, so a null id from a form for a new program overwrites any id
        // already set on po.
        po.id = this.id;
        po.name = this.name;
        po.protocol = this.protocol;
        po.storeRamAddr = this.storeRamAddr;
        po.startRamAddr = this.startRamAddr;
        po.remark = this.remark;
    }
}
