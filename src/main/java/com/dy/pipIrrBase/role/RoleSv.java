/*
 * Supports the role controller through MyBatis mappers. It runs a paged role query that attaches
 * each row's permission array, and offers thin wrappers for inserting, updating and deleting roles
 * and permission sets.
 */
package com.dy.pipIrrBase.role;

import com.alibaba.fastjson2.JSONArray;
import com.dy.common.webUtil.QueryResultVo;
import com.dy.pipIrrGlobal.daoBa.BaRoleMapper;
import com.dy.pipIrrGlobal.daoBa.BaRolePermissionsMapper;
import com.dy.pipIrrGlobal.pojoBa.BaRole;
import com.dy.pipIrrGlobal.pojoBa.BaRolePermissions;
import com.dy.pipIrrGlobal.voBa.VoRole;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import org.apache.dubbo.common.utils.PojoUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class RoleSv {
    private static final Logger log = LoggerFactory.getLogger(RoleSv.class);

    @Autowired
    private BaRoleMapper baRoleMapper;
    @Autowired
    private BaRolePermissionsMapper baRolePermissionsMapper;

    public QueryResultVo<List<VoRole>> getRoles(QueryVo queryVo) {
        // The query object is turned into a map so that its fields serve as parameters for both
        // the count query and the page query.
        Map<String, Object> params = (Map<String, Object>) PojoUtils.generalize(queryVo);

        Long itemTotal = baRolePermissionsMapper.getRecordCount(params);
        QueryResultVo<List<VoRole>> rsVo = new QueryResultVo<List<VoRole>>();
        rsVo.pageSize = queryVo.pageSize;
        rsVo.pageCurr = queryVo.pageCurr;

        // calculateAndSet receives the total and the same params map before the page query below
        // uses that map.
        rsVo.calculateAndSet(itemTotal, params);

        List<VoRole> list_Roles = Optional.ofNullable(baRolePermissionsMapper.getRoles(params)).orElse(new ArrayList<>());

        if(list_Roles.size()>0){
            for(int i=0;i<list_Roles.size();i++){
                VoRole voRole = list_Roles.get(i);
                Long perId = voRole.getPerId();
                // Each row costs one extra lookup by its perId; when no permission record is
                // found, the role gets an empty array rather than null.
                BaRolePermissions baRolePermissions = baRolePermissionsMapper.selectByPrimaryKey(perId);
                JSONArray array_permission = JSONArray.parseArray("[]");
                if(baRolePermissions!=null){
                    array_permission = baRolePermissions.getPermissions();
                }
                voRole.setPermissions(array_permission);
            }
        }

        rsVo.obj = list_Roles;
        return rsVo;
    }

    public BaRolePermissions getRolePermissionsById(Long id){
        return baRolePermissionsMapper.selectByPrimaryKey(id);
    }

    /**
     * Returns the id the insert left on po; the controller links the new permission row to this
     * id.
     */
    public Long addRole(BaRole po){
        baRoleMapper.insert(po);
        return po.getId();
    }

    public Integer getRecordCountByName(String roleName){
        return baRoleMapper.getRecordCountByName(roleName);
    }

    public int updateRole(BaRole record){
        return baRoleMapper.updateByPrimaryKeySelective(record);
    }

    public Integer deleteRoleById(Long roleId){
        return baRoleMapper.deleteRoleById(roleId);
    }

    public Integer addPermissions(BaRolePermissions po){
        return baRolePermissionsMapper.insert(po);
    }

    /**
     * Removes one role's permission rows; the controller calls it before re-adding permissions on
     * update and when it deletes a role.
     */
    public Integer delPermissionsByRoleId(Long roleid){
        return baRolePermissionsMapper.delPermissionsByRoleId(roleid);
    }
}
