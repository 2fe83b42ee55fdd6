/*
 * Manages the controllers attached to an upgrade task; each row ties one controller to one task.
 * Counts and lists come in pairs that share a params map for paging, and upgrade results are read
 * per task.
 */
package com.dy.pipIrrGlobal.daoRm;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.dy.pipIrrGlobal.pojoUg.UgRtuController;
import com.dy.pipIrrGlobal.voPr.VoController;
import com.dy.pipIrrGlobal.voUg.VoUgResult;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

/**
 * 升级任务中的控制器
 */
@Mapper
public interface UgRtuControllerMapper extends BaseMapper<UgRtuController> {
    /** 一个任务的控制器数 */
    Long selectRecordCount(Map<String, Object> params);

    /** 一个任务的控制器（id 为本表记录id） */
    List<VoController> selectControllers(Map<String, Object> params);

    List<UgRtuController> selectAllConByTask(Long taskId);

    Long selectCountByTaskAndCon(@Param("taskId") Long taskId, @Param("controllerId") Long controllerId);

    int insertSelective(UgRtuController po);

    int deleteByTaskId(Long taskId);

    /**
     * Removes one task–controller row by that row's own id, not by controllerId.
     */
    int deleteByPrimaryKey(Long id);

    /** 一个任务的控制器升级结果数 */
    Long selectControllerUpgradeResultsCount(Map<String, Object> params);

    /** 一个任务的控制器升级结果 */
    List<VoUgResult> selectControllerUpgradeResults(Map<String, Object> params);
}
