/*
 * Maps a water type row of se_water_type that holds only an id and a type name. Its mapper adds
 * nothing to BaseMapper.
 */
package com.dy.pipIrrGlobal.pojoSe;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 水类型
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
@TableName("se_water_type")
public class SeWaterType {

    @TableId(type = IdType.ASSIGN_ID)
    public Long id;

    /** 类型名称 */
    public String typename;
}
