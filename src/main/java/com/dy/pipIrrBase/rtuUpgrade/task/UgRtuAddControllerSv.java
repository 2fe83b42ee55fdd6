/*
 * Reads candidate controllers for an upgrade task from the controller table through
 * PrControllerMapper, either one page at a time with a total count or as all matching rows at
 * once. Both methods turn the query object into a parameter map with Dubbo's PojoUtils.generalize
 * and pass that map to the mapper.
 */
package com.dy.pipIrrBase.rtuUpgrade.task;

import com.dy.common.webUtil.QueryResultVo;
import com.dy.pipIrrGlobal.daoPr.PrControllerMapper;
import com.dy.pipIrrGlobal.daoRm.UgRtuControllerMapper;
import com.dy.pipIrrGlobal.voPr.VoController;

import java.util.List;
import java.util.Map;

import org.apache.dubbo.common.utils.PojoUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class UgRtuAddControllerSv {
    private static final Logger log = LoggerFactory.getLogger(UgRtuAddControllerSv.class);
    @Autowired
    private UgRtuControllerMapper dao;
    @Autowired
    private PrControllerMapper prContrDao;

    public QueryResultVo<List<VoController>> selectSome(QueryAddControllerVo queryVo){
        Map<String, Object> params = (Map<String, Object>) PojoUtils.generalize(queryVo);
        Long itemTotal = prContrDao.getRecordCount(params);
        QueryResultVo<List<VoController>> rsVo = new QueryResultVo<>();
        rsVo.pageSize = queryVo.pageSize;
        rsVo.pageCurr = queryVo.pageCurr;
        // calculateAndSet receives the total and the params map before getControllers runs with
        // that same map.
        rsVo.calculateAndSet(itemTotal, params);
        rsVo.obj = prContrDao.getControllers(params);
        return rsVo;
    }
    public List<VoController> selectAll(QueryAddControllerVo queryVo){
        Map<String, Object> params = (Map<String, Object>) PojoUtils.generalize(queryVo);
        // There is no count or page setup here, unlike selectSome; addSome uses this method to
        // take every match.
        List<VoController> list = prContrDao.getControllers(params);
        return list;
    }
}
