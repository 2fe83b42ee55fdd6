/*
 * Returns a block with the same fields as BaBlock except deleted, plus its map graphs as a JSON
 * array.
 */
package com.dy.pipIrrGlobal.voBa;

import com.alibaba.fastjson2.JSONArray;

import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 片区及其地图图形
 */
@Data
@NoArgsConstructor
public class VoBlock {
    public Long id;
    public String name;
    public String header;
    public String phone;
    public Double area;
    public String color;
    public String remark;
    /** 图形（含坐标点），由 BlockSv 填入 */
    public JSONArray graphs;
}
