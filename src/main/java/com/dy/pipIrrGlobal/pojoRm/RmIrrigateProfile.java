/*
 * Maps a water-use setting of rm_irrigate_profile: a default value, unit and type bytes, a sort
 * number and a Long deleted flag. Its mapper offers only BaseMapper's generic methods.
 */
package com.dy.pipIrrGlobal.pojoRm;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 用水量配置
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
@TableName("rm_irrigate_profile")
public class RmIrrigateProfile {

    @TableId(type = IdType.ASSIGN_ID)
    public Long id;

    /** 默认值 */
    public Integer defaultValue;

    /** 单位 */
    public Byte unit;

    /** 排序 */
    public Integer sort;

    /** 类型 */
    public Byte type;

    /** 删除标志，0未删除 */
    public Long deleted;
}
