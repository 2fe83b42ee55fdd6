/*
 * Sits as a thin layer over UgRtuProgramMapper. Lookups pass straight through, selectSome adds a
 * total count and paging fields to the result, and save, update and delete each run in their own
 * Spring transaction.
 */
package com.dy.pipIrrBase.rtuUpgrade.program;

import com.dy.common.webUtil.QueryResultVo;
import com.dy.pipIrrGlobal.daoRm.UgRtuProgramMapper;
import com.dy.pipIrrGlobal.pojoUg.UgRtuProgram;

import java.util.List;
import java.util.Map;

import org.apache.dubbo.common.utils.PojoUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * <p>文件描述: RTU升级程序服务层</p >
 */
@Service
public class UgRtuProgramSv {
    private static final Logger log = LoggerFactory.getLogger(UgRtuProgramSv.class);
    @Autowired
    private UgRtuProgramMapper dao;

    public UgRtuProgram selectById(Long id) {
        return dao.selectByPrimaryKey(id);
    }

    @SuppressWarnings("unchecked")
    public QueryResultVo<List<UgRtuProgram>> selectSome(QueryVo queryVo) {
        // PojoUtils.generalize turns the QueryVo into a map of its properties, and that map serves
        // as the mapper parameters for both the count query and the row query.
        Map<String, Object> params = (Map<String, Object>) PojoUtils.generalize(queryVo);
        Long itemTotal = dao.selectTotal(params);
        QueryResultVo<List<UgRtuProgram>> rsVo = new QueryResultVo<>();
        rsVo.pageSize = queryVo.pageSize;
        rsVo.pageCurr = queryVo.pageCurr;
        // params is passed to calculateAndSet before dao.selectSome reads it, so any paging values
        // calculateAndSet places there reach the row query; swapping these two calls would lose
        // them.
        rsVo.calculateAndSet(itemTotal, params);
        rsVo.obj = dao.selectSome(params);
        return rsVo;
    }

    /**
     * Returns every row with no total and no paging fields set.
     */
    public QueryResultVo<List<UgRtuProgram>> selectAll() {
        QueryResultVo<List<UgRtuProgram>> rsVo = new QueryResultVo<>();
        rsVo.obj = dao.selectAll();
        return rsVo;
    }

    public boolean existFileName(String programFileName) {
        Long count = dao.selectByFileName(programFileName);
        // A null count is treated like zero, so the name counts as not yet used.
        if ((count != null) && (count > 0)) {
            return true;
        }

        return false;
    }

    /**
     * Returns the affected row count, and the controller treats a value of zero or less as
     * failure.
     */
    @Transactional
    public int save(UgRtuProgram po) {
        return dao.insertSelective(po);
    }

    @Transactional
    public int update(UgRtuProgram po) {
        return dao.updateByPrimaryKeySelective(po);
    }

    @Transactional
    public int delete(Long id) {
        return dao.deleteLogicById(id);
    }
}
