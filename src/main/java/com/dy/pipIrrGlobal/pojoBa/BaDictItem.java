/*
 * Maps one dictionary entry of ba_dict_item. dictCode ties it to a BaDict through that
 * dictionary's code, and value and name hold the stored value and its label, next to a status byte
 * and a sort number.
 */
package com.dy.pipIrrGlobal.pojoBa;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 字典项
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
@TableName("ba_dict_item")
public class BaDictItem {

    @TableId(type = IdType.ASSIGN_ID)
    public Long id;

    /** 所属字典编码 */
    public String dictCode;

    /** 值 */
    public String value;

    /** 名称 */
    public String name;

    /** 状态 */
    public Byte status;

    /** 排序 */
    public Integer sort;

    /** 删除标志，0未删除 */
    public Long deleted;
}
