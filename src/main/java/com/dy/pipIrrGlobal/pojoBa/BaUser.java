/*
 * Maps a user row of ba_user: user name, phone, hashed password, block, organization tag, a
 * super-admin byte, and Disabled and Deleted enum flags. roleIds is carried on the object but is
 * not a column; a user's role links are BaUserRole rows.
 */
package com.dy.pipIrrGlobal.pojoBa;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import com.dy.common.mybatis.envm.Deleted;
import com.dy.common.mybatis.envm.Disabled;

import io.swagger.v3.oas.annotations.media.Schema;

import jakarta.validation.constraints.NotEmpty;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 用户
 */
@TableName("ba_user")
@Data
@NoArgsConstructor
@AllArgsConstructor
@Schema(name = "用户实体")
public class BaUser {

    /**
     * Filled by ASSIGN_ID on insert when null.
     */
    @TableId(type = IdType.ASSIGN_ID)
    @Schema(description = "实体id")
    public Long id;

    @Schema(description = "用户名称")
    @NotEmpty(message = "用户名称不能为空")
    public String userName;

    @Schema(description = "手机号")
    public String phone;

    @Schema(description = "密码（MD5）")
    public String password;

    /**
     * Refers to a BaBlock. getUserInfoById also reports that block's name.
     */
    @Schema(description = "片区ID")
    public Long blockId;

    @Schema(description = "机构标签")
    public String orgTag;

    @Schema(description = "是否超级管理员，1是 0否")
    public Byte supperAdmin;

    @Schema(description = "禁用标志")
    public Disabled disabled;

    @Schema(description = "删除标志")
    public Deleted deleted;

    /** 所属角色ID（非库字段） */
    @TableField(exist = false)
    @Schema(description = "角色ID数组")
    public Long[] roleIds;
}
