/*
 * Maps an RTU upgrade program of ug_rtu_program. It holds both the raw hex file bytes and the
 * program bytes, two RAM addresses, a byte count and a CRC16 value. Two display strings are also
 * kept on the object but are not columns.
 */
package com.dy.pipIrrGlobal.pojoUg;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import io.swagger.v3.oas.annotations.media.Schema;

import java.util.Date;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * RTU升级程序
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
@TableName("ug_rtu_program")
@Schema(name = "RTU升级程序")
public class UgRtuProgram {
    /**
     * Filled by ASSIGN_ID on insert when null.
     */
    @TableId(type = IdType.ASSIGN_ID)
    @Schema(description = "实体id")
    public Long id;

    @Schema(description = "程序名称")
    public String name;

    @Schema(description = "通信协议")
    public String protocol;

    @Schema(description = "hex文件名")
    public String hexFileName;

    /**
     * Kept as text, so the 8 hex digits stay as typed, including any leading zeros.
     */
    @Schema(description = "升级程序存放地址（8位十六进制数）")
    public String storeRamAddr;

    @Schema(description = "程序覆盖起始地址（8位十六进制数）")
    public String startRamAddr;

    @Schema(description = "程序字节数")
    public Integer programCalculateBytes;

    @Schema(description = "程序CRC16校验值")
    public Integer programCrc16;

    @Schema(description = "程序字节")
    public byte[] programBytes;

    @Schema(description = "hex文件字节")
    public byte[] fileBytes;

    @Schema(description = "备注")
    public String remark;

    @Schema(description = "创建时间")
    public Date dt;

    @Schema(description = "删除标志")
    public Byte deleted;

    // 以下不存库：供页面显示
    @TableField(exist = false)
    @Schema(description = "程序字节的十六进制串")
    public String programString;

    /**
     * Like programString, this is set only for display and takes no part in insert or update.
     */
    @TableField(exist = false)
    @Schema(description = "hex文件内容")
    public String fileString;
}
