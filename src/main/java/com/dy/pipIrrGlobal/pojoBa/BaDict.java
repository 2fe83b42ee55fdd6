/*
 * Maps a dictionary header row of ba_dict with a Long deleted flag. Its items in ba_dict_item
 * point back to it by code, not by id.
 */
package com.dy.pipIrrGlobal.pojoBa;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 字典
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
@TableName("ba_dict")
public class BaDict {

    /**
     * Filled by ASSIGN_ID on insert when null.
     */
    @TableId(type = IdType.ASSIGN_ID)
    public Long id;

    /** 字典编码 */
    public String code;

    /** 字典名称 */
    public String title;

    /** 值类型 */
    public Byte valueType;

    /** 哈希码 */
    public String hashCode;

    /** 删除标志，0未删除 */
    public Long deleted;
}
