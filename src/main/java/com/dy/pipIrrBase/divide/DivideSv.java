/*
 * Serves BaDivide records for DivideCtrl through BaDivideMapper. Reads return either the bare row
 * or a QueryResultVo: selectAll fills only obj, while selectSome also counts matching rows and
 * sets the paging fields. save, update and delete each run one mapper call in its own transaction
 * and return the affected-row count, which the controller checks.
 */
package com.dy.pipIrrBase.divide;

import com.dy.common.webUtil.QueryResultVo;
import com.dy.pipIrrGlobal.daoBa.BaDivideMapper;
import com.dy.pipIrrGlobal.pojoBa.BaDivide;

import java.util.List;
import java.util.Map;

import org.apache.dubbo.common.utils.PojoUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class DivideSv {
    private static final Logger log = LoggerFactory.getLogger(DivideSv.class);
    private BaDivideMapper dao;

    @Autowired
    private void setDao(BaDivideMapper dao) {
        this.dao = dao;
    }

    public QueryResultVo<List<BaDivide>> selectAll() {
        QueryResultVo<List<BaDivide>> rsVo = new QueryResultVo<>();
        // No count or paging values are set, so callers should read only obj.
        rsVo.obj = dao.selectAll();
        return rsVo;
    }
    public BaDivide selectById(Long id) {
        return dao.selectByPrimaryKey(id);
    }
    public QueryResultVo<List<BaDivide>> selectSome(DivideVo vo) {
        // Converts the DivideVo into a map of its properties so the mapper can read the filter and
        // paging keys by name.
        Map<String,Object> params = (Map<String, Object>) PojoUtils.generalize(vo);
        // The total is counted first because calculateAndSet needs it together with the page size
        // and current page set just below.
        Long itemTotal = dao.selectTotal(params);
        QueryResultVo<List<BaDivide>> rsVo = new QueryResultVo<>();
        rsVo.pageSize = vo.pageSize;
        rsVo.pageCurr = vo.pageCurr;
        rsVo.calculateAndSet(itemTotal,params);
        // The page query runs last, using the same params map that was passed to calculateAndSet.
        rsVo.obj = dao.selectSome(params);
        return rsVo;
    }

    @Transactional
    public int save(BaDivide po) {
        return dao.insertSelective(po);
    }
    @Transactional
    public int update(BaDivide po) {
        return dao.updateByPrimaryKeySelective(po);
    }

    @Transactional
    public int delete(Long id) {
        return dao.deleteLogicById(id);
    }
}
