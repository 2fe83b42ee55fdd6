/*
 * serves client records for ClientCtrl, passing each call to BaClientMapper; the three writes run
 * under @Transactional, and the paged read returns a QueryResultVo holding the page rows and the
 * count-based paging values.
 */
package com.dy.pipIrrBase.client;

import com.dy.common.webUtil.QueryResultVo;
import com.dy.pipIrrGlobal.daoBa.BaClientMapper;
import com.dy.pipIrrGlobal.pojoBa.BaClient;

import java.util.List;
import java.util.Map;

import org.apache.dubbo.common.utils.PojoUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class ClientSv {
    private static final Logger log= LoggerFactory.getLogger(ClientSv.class);
    private BaClientMapper dao;

    @Autowired
    private void setDao(BaClientMapper dao) {
        this.dao = dao;
    }

    public BaClient selectById(Long id){
        return dao.selectById(id);
    }

    public QueryResultVo<List<BaClient>> selectSome(QueryVo vo){
        // the vo is flattened into a map unchanged; the count runs first, and calculateAndSet
        // receives the same map before selectSome uses it
        Map<String,Object> params=(Map<String, Object>) PojoUtils.generalize(vo);
        Long itemTotal=dao.selectTotal(params);

        QueryResultVo<List<BaClient>> rsVo=new QueryResultVo<>();
        rsVo.pageSize=vo.pageSize;
        rsVo.pageCurr=vo.pageCurr;
        rsVo.calculateAndSet(itemTotal, params);
        rsVo.obj=dao.selectSome(params);

        return rsVo;
    }

    @Transactional
    public int save(BaClient po){
        // returns the inserted row count, which ClientCtrl treats as failure when it is not
        // positive
        return dao.insertSelective(po);
    }

    @Transactional
    public int update(BaClient po){
        return dao.updateByPrimaryKeySelective(po);
    }

    @Transactional
    public int delete(Long id){
        return dao.deleteLogicById(id);
    }
}
