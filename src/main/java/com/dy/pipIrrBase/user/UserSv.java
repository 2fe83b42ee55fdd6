/*
 * Implements user storage and lookup on top of three mappers. The user mapper serves user rows,
 * counts and per-user role queries, the user-role mapper serves role links and permission rows,
 * and the role-permission mapper serves permission lists. The paged query and the detail view
 * build VoUserInfo objects, issuing extra role and permission queries for each user. Role
 * assignment replaces: existing links are deleted, then the given ids are inserted.
 * getStringRandom supplies the random password that UserCtrl can report.
 */
package com.dy.pipIrrBase.user;

import com.alibaba.fastjson2.JSON;
import com.alibaba.fastjson2.JSONArray;
import com.alibaba.fastjson2.JSONObject;
import com.dy.common.webUtil.QueryResultVo;
import com.dy.pipIrrGlobal.daoBa.BaRolePermissionsMapper;
import com.dy.pipIrrGlobal.daoBa.BaUserMapper;
import com.dy.pipIrrGlobal.daoBa.BaUserRoleMapper;
import com.dy.pipIrrGlobal.pojoBa.BaRolePermissions;
import com.dy.pipIrrGlobal.pojoBa.BaUser;
import com.dy.pipIrrGlobal.pojoBa.BaUserRole;
import com.dy.pipIrrGlobal.voBa.VoSimpleUser;
import com.dy.pipIrrGlobal.voBa.VoUserInfo;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Random;

import org.apache.dubbo.common.utils.PojoUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * 用户服务类
 */
@Service
public class UserSv {
    private static final Logger log = LoggerFactory.getLogger(UserSv.class);

    private BaUserMapper dao;
    private BaUserRoleMapper urDao;
    private BaRolePermissionsMapper baRolePermissionsMapper;

    /**
     * There are three overloads of setDao, each autowired by its parameter type and filling one
     * mapper field.
     */
    @Autowired
    private void setDao(BaUserMapper dao) {
        this.dao = dao;
    }

    @Autowired
    private void setDao(BaUserRoleMapper dao) {
        this.urDao = dao;
    }

    @Autowired
    private void setDao(BaRolePermissionsMapper dao) {
        this.baRolePermissionsMapper = dao;
    }

    public BaUser selectById(Long id) {
        return dao.selectByPrimaryKey(id);
    }

    /**
     * Counts matching users first and lets QueryResultVo derive paging from that total and the
     * params map. It then fetches the page with the same map and attaches role ids and names to
     * each user.
     */
    public QueryResultVo<List<VoUserInfo>> selectSome(QueryVo queryVo) {
        // The query object is turned into a map so it can be passed to both the mapper calls and
        // calculateAndSet.
        Map<String, Object> params = (Map) PojoUtils.generalize(queryVo);
        Long itemTotal = dao.getRecordCount(params);
        QueryResultVo<List<VoUserInfo>> rsVo = new QueryResultVo<>();
        rsVo.pageSize = queryVo.pageSize;
        rsVo.pageCurr = queryVo.pageCurr;
        rsVo.calculateAndSet(itemTotal, params);
        // A null result is replaced by an empty list, so the loop and the returned page never hold
        // null.
        List<VoUserInfo> list_users = Optional.ofNullable(dao.getUsers(params)).orElse(new ArrayList<>());
        if(list_users.size() > 0){
            for(int i = 0; i < list_users.size(); i++){
                VoUserInfo voUserInfo = list_users.get(i);
                String userId = voUserInfo.getId();
                JSONArray array_roleIds = new JSONArray();
                // Each user costs two extra queries, one for role ids and one for role names; a
                // null list counts as no roles.
                List<Map<String, Object>> list_roleIds = Optional.ofNullable((dao.getRoleIdsByUserId(Long.parseLong(userId)))).orElse(new ArrayList<>());
                for(int j = 0; j < list_roleIds.size(); j++){
                    Map map_roleId = list_roleIds.get(j);
                    // Null rows are skipped, and each roleId is stored as its string form.
                    if(map_roleId != null){
                        array_roleIds.add(map_roleId.get("roleId").toString());
                    }
                }
                // The collected ids are round-tripped through JSON text to get the list value set
                // on the user; role names below go through the same steps.
                List<Map<String, Object>> list_roleId = (List<Map<String, Object>>) JSON.parse(array_roleIds.toJSONString());
                JSONArray array_roleNames = new JSONArray();
                List<Map<String, Object>> list_roleNames = Optional.ofNullable((dao.getRoleNamesByUserId(Long.parseLong(userId)))).orElse(new ArrayList<>());
                for(int j = 0; j < list_roleNames.size(); j++){
                    Map map_roleName = list_roleNames.get(j);
                    if(map_roleName != null){
                        array_roleNames.add(map_roleName.get("roleName").toString());
                    }
                }
                List<Map<String, Object>> list_roleName = (List<Map<String, Object>>) JSON.parse(array_roleNames.toJSONString());
                voUserInfo.setRoleIds(list_roleId);
                voUserInfo.setRoleNames(list_roleName);
            }
        }
        rsVo.obj = list_users;
        return rsVo;
    }

    /**
     * Returns the id found on po after putin, so the caller gets whatever key the insert leaves on
     * the object.
     */
    @Transactional
    public Long save(BaUser po) {
        dao.putin(po);
        return po.getId();
    }

    @Transactional
    public int update(BaUser po) {
        return dao.updateByPrimaryKeySelective(po);
    }

    public int changePassword(Long id, String password) {
        return dao.changePassword(id, password);
    }

    /**
     * Replaces a user's role links: every existing link is deleted first, so a null or empty array
     * leaves the user with no roles. Returns the summed insert counts, and a repeated id is
     * inserted once per occurrence.
     */
    public int setRoles(Long userId, Long[] roleIds) {
        urDao.deleteByUserId(userId);
        int count = 0;
        if (roleIds != null && roleIds.length > 0) {
            for (Long roleId : roleIds) {
                count += urDao.insertSelective(new BaUserRole(userId, roleId));
            }
        }
        return count;
    }

    /**
     * Same replace logic for string ids; each one goes through Long.parseLong, so a non-numeric id
     * throws after the old links have already been deleted.
     */
    public int setRoles(Long userId, String[] roleIds) {
        urDao.deleteByUserId(userId);
        int count = 0;
        if (roleIds != null && roleIds.length > 0) {
            for (String roleId : roleIds) {
                count += urDao.insertSelective(new BaUserRole(userId, Long.parseLong(roleId)));
            }
        }
        return count;
    }

    /**
     * Uses the logical-delete mapper method; UserCtrl reads a count of zero or less as
     * user-not-exist.
     */
    @Transactional
    public int delete(Long id) {
        return dao.deleteLogicById(id);
    }

    /**
     *  生成随机字符串，english letter or number
     * @param length        生成的长度
     */
    public String getStringRandom(int length) {
        // A length of zero or less skips the loop and returns an empty string.
        String val = "";
        Random random = new SecureRandom();
        //参数length，表示生成几位随机数
        for(int i = 0; i < length; i++) {
            // Each character is a letter or a digit with equal chance; letters then split evenly
            // between upper and lower case.
            String charOrNum = random.nextInt(2) % 2 == 0 ? "char" : "num";
            //输出字母还是数字
            if( "char".equalsIgnoreCase(charOrNum) ) {
                //输出是大写字母还是小写字母
                int temp = random.nextInt(2) % 2 == 0 ? 65 : 97;
                // 65 and 97 are the ASCII codes of 'A' and 'a', so adding 0 to 25 gives one of
                // that case's 26 letters; for example 97 + 2 gives 'c'.
                val += (char)(random.nextInt(26) + temp);
            } else if( "num".equalsIgnoreCase(charOrNum) ) {
                val += String.valueOf(random.nextInt(10));
            }
        }
        return val;
    }

    /**
     * Builds one user's detail view, taking basic fields from a single row map and then adding
     * roles and permissions. Returns null when the row map is null or empty, which UserCtrl
     * reports as user-not-exist.
     */
    public VoUserInfo getUserInfos(Long userId) {
        VoUserInfo voUserInfo = new VoUserInfo();
        JSONArray array_permission = new JSONArray();
        Map map = Optional.ofNullable(dao.getUserInfoById(userId)).orElse(new HashMap<>());

        if (map.size() == 0)
            return null;
        voUserInfo.setId(String.valueOf(userId));
        // Each of these four fields is read with toString, so the row map must hold non-null
        // userName, phone, blockId and blockName.
        voUserInfo.setUserName(map.get("userName").toString());
        voUserInfo.setPhone(map.get("phone").toString());
        voUserInfo.setBlockId(map.get("blockId").toString());
        voUserInfo.setBlockName(map.get("blockName").toString());
        List list_roleIds = new ArrayList<>();
        List list_roleNames = new ArrayList<>();
        // A user whose name equals the fixed super-administrator name gets the single marker admin
        // as permission, role id and role name, and the role queries are skipped.
        if (voUserInfo.getUserName().equals("超级管理员")){
            array_permission.add("admin");
            list_roleIds.add("admin");
            list_roleNames.add("admin");
        }else {
            List<Map<String, Object>> list = Optional.ofNullable((urDao.getPermissionsByUserId(userId))).orElse(new ArrayList<>());
            if(list.size() > 0){
                // Rows are converted through JSON so each one can be read as a JSONObject with
                // typed getters for roleId, roleName and perId.
                JSONArray array = JSONArray.parseArray(JSON.toJSONString(list));
                for(int i = 0; i < array.size(); i++){
                    JSONObject job = array.getJSONObject(i);
                    list_roleIds.add(job.getLong("roleId").toString());
                    list_roleNames.add(job.getString("roleName"));
                    // A missing perId becomes 0 and is looked up like any other id; only a
                    // permission row that is found adds its permissions.
                    Long perId = Optional.ofNullable(job.getLong("perId")).orElse(0L);

                    BaRolePermissions baRolePermissions = baRolePermissionsMapper.selectByPrimaryKey(perId);
                    if(baRolePermissions != null){
                        // Permissions from every row are appended in row order, so a permission
                        // listed under two roles appears twice.
                        array_permission.addAll(baRolePermissions.getPermissions());
                    }
                }
            }
        }

        voUserInfo.setRoleIds(list_roleIds);
        voUserInfo.setRoleNames(list_roleNames);
        voUserInfo.setPermissions(array_permission);
        return voUserInfo;
    }

    /**
     * Returns the mapper result directly, without the null-to-empty replacement used in the other
     * queries.
     */
    public List<VoSimpleUser> getSimpleUsers() {
        return dao.getSimpleUsers();
    }

}
