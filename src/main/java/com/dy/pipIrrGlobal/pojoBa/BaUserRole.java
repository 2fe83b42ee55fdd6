/*
 * Pairs one user with one role. With no @TableId, a row is identified only by this pair.
 */
package com.dy.pipIrrGlobal.pojoBa;

import com.baomidou.mybatisplus.annotation.TableName;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 用户与角色的关联（表无id）
 */
@TableName("ba_user_role")
@Data
@NoArgsConstructor
@AllArgsConstructor
public class BaUserRole {

    public Long userId;

    public Long roleId;
}
