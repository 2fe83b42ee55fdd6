/*
 * Maintains user–role links and reads a user's roles together with their permission records.
 * Deleting by user and then inserting rows again replaces the user's whole role set.
 */
package com.dy.pipIrrGlobal.daoBa;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.dy.pipIrrGlobal.pojoBa.BaUserRole;

import org.apache.ibatis.annotations.Mapper;

import java.util.List;
import java.util.Map;

@Mapper
public interface BaUserRoleMapper extends BaseMapper<BaUserRole> {

    int insertSelective(BaUserRole po);

    int deleteByUserId(Long userId);

    // 用户的角色及其权限记录：roleId, roleName, perId
    List<Map<String, Object>> getPermissionsByUserId(Long userId);
}
