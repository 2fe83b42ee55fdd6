/*
 * Wraps UgRtuTaskMapper for the task endpoints, with most methods returning the mapper result
 * directly. selectSome counts first and builds paging through QueryResultVo before loading the
 * page; selectAll fills only obj. Write and check methods are @Transactional. Each call from the
 * controller runs in its own transaction, so a check and the update that follows it do not share
 * one.
 */
package com.dy.pipIrrBase.rtuUpgrade.task;

import com.dy.common.webUtil.QueryResultVo;
import com.dy.pipIrrGlobal.daoRm.UgRtuTaskMapper;
import com.dy.pipIrrGlobal.pojoUg.UgRtuTask;

import java.util.List;
import java.util.Map;

import org.apache.dubbo.common.utils.PojoUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * RTU升级任务
 */
@Service
public class UgRtuTaskSv {
    private static final Logger log = LoggerFactory.getLogger(UgRtuTaskSv.class);


    /**
     * RTU升级任务数据操作类
     */
    @Autowired
    private UgRtuTaskMapper dao;

    public UgRtuTask selectById(Long id) {

        return dao.selectByPrimaryKey(id);
    }

    /**
     * 得到一些分页RTU升级任务数据
     *
     * @return QueryResultVo{UgRtuTask}
     */
    public QueryResultVo<List<UgRtuTask>> selectSome(QueryTaskVo queryVo) {
        // generalize turns the query bean into a map keyed by field name; the cast is unchecked.
        Map<String, Object> params = (Map<String, Object>) PojoUtils.generalize(queryVo);

        Long itemTotal = dao.selectTotal(params);
        QueryResultVo<List<UgRtuTask>> rsVo = new QueryResultVo<>();
        rsVo.pageSize = queryVo.pageSize;
        rsVo.pageCurr = queryVo.pageCurr;
        // params goes through calculateAndSet before selectSome reuses it, so the count must come
        // first.
        rsVo.calculateAndSet(itemTotal, params);

        rsVo.obj = dao.selectSome(params);
        return rsVo;
    }

    /**
     * 得到所有RTU升级任务数据
     *
     * @return QueryResultVo{UgRtuTask}
     */
    public QueryResultVo<List<UgRtuTask>> selectAll() {
        // No page size, current page or total is set; only obj is filled.
        QueryResultVo<List<UgRtuTask>> rsVo = new QueryResultVo<>();
        rsVo.obj = dao.selectAll();
        return rsVo;
    }

    @Transactional
    public int save(UgRtuTask po) {
        return dao.insertSelective(po);
    }

    @Transactional
    public int update(UgRtuTask po) {
        return dao.updateByPrimaryKeySelective(po);
    }

    @Transactional
    public int execute(Long id) {
        // Returns the mapper's affected-row count, which the controller treats as failure when 0
        // or less.
        return dao.executeById(id);
    }

    @Transactional
    public int over(Long id) {
        return dao.overById(id);
    }

    @Transactional
    public int isExecute(Long id) {
        // A value above 0 is read by the controller as "already executed".
        return dao.isExecuteById(id);
    }

    @Transactional
    public int isOver(Long id) {
        // A value above 0 is read by the controller as "already over".
        return dao.isOverById(id);
    }

    @Transactional
    public int delete(Long id) {
        // Logical delete by id; the controller treats a count of 0 or less as failure.
        return dao.deleteLogicById(id);
    }


}
