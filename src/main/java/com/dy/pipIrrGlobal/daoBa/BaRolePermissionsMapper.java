/*
 * Reads and writes role permission records and returns roles a page at a time. getRecordCount and
 * getRoles take the same params map, so the total and the page are built from one filter.
 */
package com.dy.pipIrrGlobal.daoBa;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.dy.pipIrrGlobal.pojoBa.BaRolePermissions;
import com.dy.pipIrrGlobal.voBa.VoRole;

import org.apache.ibatis.annotations.Mapper;

import java.util.List;
import java.util.Map;

@Mapper
public interface BaRolePermissionsMapper extends BaseMapper<BaRolePermissions> {

    BaRolePermissions selectByPrimaryKey(Long id);

    // 删除角色的权限记录
    int delPermissionsByRoleId(Long roleid);

    // 符合条件的角色数（未删除）
    Long getRecordCount(Map<String, Object> params);

    // 一页角色（未删除），permissions 由服务填写
    List<VoRole> getRoles(Map<String, Object> params);
}
