/*
 * Maps one block row of ba_block: name, contact person and phone, area, a map color, a remark and
 * a Deleted enum flag. Its id is the blockId that divides, map graphs and users refer to.
 */
package com.dy.pipIrrGlobal.pojoBa;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import com.dy.common.mybatis.envm.Deleted;

import jakarta.validation.constraints.NotEmpty;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 片区
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
@TableName("ba_block")
public class BaBlock {
    /**
     * ASSIGN_ID lets MyBatis-Plus fill in a generated id on insert when this is null.
     */
    @TableId(type = IdType.ASSIGN_ID)
    public Long id;
    /** 片区名称 */
    @NotEmpty(message = "片区名称不能为空")
    public String name;
    /** 负责人 */
    public String header;
    /** 联系电话 */
    public String phone;
    /** 面积 */
    public Double area;
    /** 地图显示颜色 */
    public String color;
    /** 备注 */
    public String remark;
    /** 逻辑删除标志 */
    public Deleted deleted;
}
