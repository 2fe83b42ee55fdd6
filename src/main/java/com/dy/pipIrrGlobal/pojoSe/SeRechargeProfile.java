/*
 * Maps a preset recharge amount of se_recharge_profile as a whole Integer plus a sort number. It
 * has no deleted field.
 */
package com.dy.pipIrrGlobal.pojoSe;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 充值金额配置
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
@TableName("se_recharge_profile")
public class SeRechargeProfile {

    @TableId(type = IdType.ASSIGN_ID)
    public Long id;

    /** 充值金额 */
    public Integer rechargeAmount;

    /** 排序 */
    public Integer sort;
}
