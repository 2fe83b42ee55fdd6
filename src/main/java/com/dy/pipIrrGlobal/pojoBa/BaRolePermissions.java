/*
 * Maps a role's permission record. autoResultMap makes MyBatis-Plus build a result map, so the
 * Fastjson2 type handler turns the JSON text back into a JSONArray when rows are read, as well as
 * when they are written.
 */
package com.dy.pipIrrGlobal.pojoBa;

import com.alibaba.fastjson2.JSONArray;
import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import com.baomidou.mybatisplus.extension.handlers.Fastjson2TypeHandler;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 角色的权限（权限数组以JSON文本存储）
 */
@TableName(value = "ba_role_permissions", autoResultMap = true)
@Data
@NoArgsConstructor
@AllArgsConstructor
public class BaRolePermissions {

    @TableId(type = IdType.ASSIGN_ID)
    public Long id;

    /** 角色ID */
    public Long roleid;

    /** 权限数组 */
    @TableField(typeHandler = Fastjson2TypeHandler.class)
    public JSONArray permissions;
}
