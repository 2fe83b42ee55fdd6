/*
 * Maps a water price row of pr_water_price, holding one Double price and a deleted byte. Its
 * mapper adds nothing to BaseMapper's generic methods.
 */
package com.dy.pipIrrGlobal.pojoPr;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 水价
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
@TableName("pr_water_price")
public class PrWaterPrice {

    @TableId(type = IdType.ASSIGN_ID)
    public Long id;

    /** 价格 */
    public Double price;

    /** 删除标志，0未删除 */
    public Byte deleted;
}
