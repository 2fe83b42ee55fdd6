/*
 * Maps one name–value row of ba_settings with a remark. Values are plain strings, so numbers or
 * flags must be parsed by whoever reads them.
 */
package com.dy.pipIrrGlobal.pojoBa;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 系统配置项
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
@TableName("ba_settings")
public class BaSettings {

    @TableId(type = IdType.ASSIGN_ID)
    public Long id;

    /** 配置项名 */
    public String itemName;

    /** 配置项值 */
    public String itemValue;

    /** 说明 */
    public String remarks;
}
