/*
 * Gives access to the user table for account upkeep and paging. getRecordCount and getUsers share
 * one params map. Each role lookup returns one map per row. Profile, password and deletion changes
 * each go through their own method.
 */
package com.dy.pipIrrGlobal.daoBa;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.dy.pipIrrGlobal.pojoBa.BaUser;
import com.dy.pipIrrGlobal.voBa.VoSimpleUser;
import com.dy.pipIrrGlobal.voBa.VoUserInfo;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

import java.util.List;
import java.util.Map;

@Mapper
public interface BaUserMapper extends BaseMapper<BaUser> {

    int putin(BaUser po);

    BaUser selectByPrimaryKey(Long id);

    // 符合条件的用户数（未删除）
    Long getRecordCount(Map<String, Object> params);

    // 一页用户（未删除）
    List<VoUserInfo> getUsers(Map<String, Object> params);

    // 用户的角色ID（角色未删除），键 roleId
    List<Map<String, Object>> getRoleIdsByUserId(Long userId);

    // 用户的角色名称（角色未删除），键 roleName
    List<Map<String, Object>> getRoleNamesByUserId(Long userId);

    int updateByPrimaryKeySelective(BaUser po);

    int changePassword(@Param("id") Long id, @Param("password") String password);

    int deleteLogicById(Long id);

    // 用户信息：userName, phone, blockId, blockName（均不为null）
    Map<String, Object> getUserInfoById(Long userId);

    List<VoSimpleUser> getSimpleUsers();
}
