/*
 * Maps a payment method row of se_payment_method, holding a name and a deleted byte. It is handled
 * only through BaseMapper's generic methods.
 */
package com.dy.pipIrrGlobal.pojoSe;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 支付方式
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
@TableName("se_payment_method")
public class SePaymentMethod {

    @TableId(type = IdType.ASSIGN_ID)
    public Long id;

    /** 名称 */
    public String name;

    /** 删除标志，0未删除 */
    public Byte deleted;
}
