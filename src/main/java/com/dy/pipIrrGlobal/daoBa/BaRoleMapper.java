/*
 * Gives access to the role table: BaseMapper supplies generic CRUD, and this interface adds a
 * selective update, a logical delete and a per-name count for finding duplicates.
 */
package com.dy.pipIrrGlobal.daoBa;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.dy.pipIrrGlobal.pojoBa.BaRole;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface BaRoleMapper extends BaseMapper<BaRole> {

    /**
     * Returns the affected-row count that MyBatis reports.
     */
    int updateByPrimaryKeySelective(BaRole po);

    // 逻辑删除
    int deleteRoleById(Long id);

    // 同名角色数（未删除）
    Integer getRecordCountByName(String roleName);
}
