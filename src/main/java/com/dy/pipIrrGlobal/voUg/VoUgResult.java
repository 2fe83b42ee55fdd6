/*
 * One controller's upgrade result, used both as a response item and as a row of an EasyExcel
 * export. The numeric state and finished flag are left out of the sheet by @ExcelIgnore, and their
 * text forms ugStateStr and isOverStr are exported in their place. Those text fields therefore
 * have to be filled before rows are written, or the cells come out empty.
 */
package com.dy.pipIrrGlobal.voUg;

import com.alibaba.excel.annotation.ExcelIgnore;
import com.alibaba.excel.annotation.ExcelProperty;

import io.swagger.v3.oas.annotations.media.Schema;

import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 控制器升级结果（亦为导出Excel的行）
 */
@Data
@NoArgsConstructor
@Schema(name = "控制器升级结果")
public class VoUgResult {
    @Schema(description = "取水口编号")
    @ExcelProperty("取水口编号")
    public String intakeNum;

    @Schema(description = "控制器地址")
    @ExcelProperty("控制器地址")
    public String rtuAddr;

    @Schema(description = "升级状态")
    @ExcelIgnore
    public Integer ugState;

    @Schema(description = "升级状态名称")
    @ExcelProperty("升级状态")
    public String ugStateStr;

    @Schema(description = "是否结束：0否，1是")
    @ExcelIgnore
    public Integer isOver;

    @Schema(description = "是否结束（是/否）")
    @ExcelProperty("是否结束")
    public String isOverStr;
}
