/*
 * Maps a divide row of ba_divide; blockId ties it to a BaBlock. Here deleted is a plain byte,
 * while BaBlock uses the Deleted enum.
 */
package com.dy.pipIrrGlobal.pojoBa;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import jakarta.validation.constraints.NotEmpty;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 分水口
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
@TableName("ba_divide")
public class BaDivide {
    /**
     * ASSIGN_ID fills this on insert when it is null.
     */
    @TableId(type = IdType.ASSIGN_ID)
    public Long id;
    /** 所属片区 */
    public Long blockId;
    /** 分水口名称 */
    @NotEmpty(message = "分水口名称不能为空")
    public String name;
    /** 负责人 */
    public String header;
    /** 联系电话 */
    public String phone;
    /** 面积 */
    public Double area;
    /** 备注 */
    public String remark;
    /** 逻辑删除标志：0否，1是 */
    public Byte deleted;
}
