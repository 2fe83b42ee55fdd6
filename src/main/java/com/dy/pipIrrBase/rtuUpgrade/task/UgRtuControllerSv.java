/*
 * Wraps UgRtuControllerMapper for the rows linking controllers to an upgrade task. It offers a
 * paged listing with a total, a read of all links of a task, an existence test for a task and
 * controller pair, and inserts and deletes. The write methods are marked @Transactional and return
 * the mapper's affected-row count, which the controllers check for a positive value.
 */
package com.dy.pipIrrBase.rtuUpgrade.task;

import com.dy.common.webUtil.QueryResultVo;
import com.dy.pipIrrGlobal.daoRm.UgRtuControllerMapper;
import com.dy.pipIrrGlobal.pojoUg.UgRtuController;
import com.dy.pipIrrGlobal.voPr.VoController;

import java.util.List;
import java.util.Map;

import org.apache.dubbo.common.utils.PojoUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class UgRtuControllerSv {
    private static final Logger log = LoggerFactory.getLogger(UgRtuControllerSv.class);
    @Autowired
    private UgRtuControllerMapper dao;

    public QueryResultVo<List<VoController>> selectSome(QueryControllerVo queryVo){
        Map<String, Object> params = (Map<String, Object>) PojoUtils.generalize(queryVo);
        Long itemTotal = dao.selectRecordCount(params);
        QueryResultVo<List<VoController>> rsVo = new QueryResultVo<>();
        rsVo.pageSize = queryVo.pageSize;
        rsVo.pageCurr = queryVo.pageCurr;
        // calculateAndSet is given the params map before selectControllers uses that same map.
        rsVo.calculateAndSet(itemTotal, params);
        rsVo.obj = dao.selectControllers(params);
        return rsVo;
    }
    public List<UgRtuController> selectAllConByTask(Long taskId){
        List<UgRtuController> list= dao.selectAllConByTask(taskId);
        return list;
    }
    public boolean exist(Long taskId,Long controllerId){
        Long count= dao.selectCountByTaskAndCon(taskId,controllerId);
        // A null count and a zero count both mean no link; any positive count, even above 1, means
        // the pair exists.
        if(count!=null&&count!=0) return true;
        return false;
    }
    /**
     * Each write method runs in its own transaction when called through the Spring bean from the
     * controllers.
     */
    @Transactional
    public int save(UgRtuController po){
        return dao.insertSelective(po);
    }
    @Transactional
    public int deleteAll(Long taskId){
        return dao.deleteByTaskId(taskId);
    }
    @Transactional
    public int deleteOne(Long id){
        return dao.deleteByPrimaryKey(id);
    }
}
