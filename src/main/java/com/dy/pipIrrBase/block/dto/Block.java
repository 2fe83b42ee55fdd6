/*
 * Request body for saving or changing a block together with its map shapes. The shapes are kept as
 * a raw fastjson array rather than as typed objects.
 */
package com.dy.pipIrrBase.block.dto;

import com.alibaba.fastjson2.JSONArray;
import com.dy.common.mybatis.envm.Deleted;

import io.swagger.v3.oas.annotations.media.Schema;
import jakarta.validation.constraints.NotEmpty;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 片区及其地图图形（保存、修改的请求体）
 */
@Data
@NoArgsConstructor
@Schema(name = "片区及地图图形")
public class Block {
    @Schema(description = "片区ID")
    public Long id;

    /**
     * When the body is validated, a null or empty name is rejected with the given message, but a
     * name made only of spaces passes.
     */
    @Schema(description = "片区名称")
    @NotEmpty(message = "片区名称不能为空")
    public String name;

    @Schema(description = "负责人")
    public String header;

    @Schema(description = "联系电话")
    public String phone;

    @Schema(description = "面积")
    public Double area;

    @Schema(description = "地图显示颜色")
    public String color;

    @Schema(description = "备注")
    public String remark;

    /**
     * Deleted enum; the database keeps its byte code, 0 or 1.
     */
    @Schema(description = "逻辑删除标志")
    public Deleted deleted;

    /** [{"type":"Polygon","coordinates":[[{"lat":..,"lng":..},...]]}] */
    @Schema(description = "地图图形")
    public JSONArray graphs;
}
