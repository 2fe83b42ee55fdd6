/*
 * Maps a role row of ba_role with its name, the operator's id, the operation time and a deleted
 * byte. Its permissions are kept separately in BaRolePermissions and keyed by roleid.
 */
package com.dy.pipIrrGlobal.pojoBa;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.util.Date;

/**
 * 角色
 */
@TableName("ba_role")
@Data
@NoArgsConstructor
@AllArgsConstructor
public class BaRole {

    @TableId(type = IdType.ASSIGN_ID)
    public Long id;

    /** 角色名称 */
    public String name;

    /** 操作人 */
    public Long operator;

    /** 操作时间 */
    public Date operateDt;

    /** 删除标志，0否 1是 */
    public Byte deleted;
}
