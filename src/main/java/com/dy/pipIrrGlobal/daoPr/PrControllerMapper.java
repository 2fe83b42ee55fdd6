/*
 * Lists controllers as upgrade candidates, with a count for paging.
 */
package com.dy.pipIrrGlobal.daoPr;

import com.dy.pipIrrGlobal.voPr.VoController;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Mapper;

/**
 * 控制器（供选为升级对象）
 */
@Mapper
public interface PrControllerMapper {
    /**
     * Takes the same params map as getControllers, so the total matches its filter.
     */
    Long getRecordCount(Map<String, Object> params);

    /** 无 start/count 时返回全部 */
    List<VoController> getControllers(Map<String, Object> params);
}
