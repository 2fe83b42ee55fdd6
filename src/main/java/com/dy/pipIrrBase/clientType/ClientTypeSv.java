/*
 * Client-type reads and writes go through BaClientTypeMapper, while BaClientMapper is used only to
 * count the clients assigned to a type. A paged read turns the query object into a map, counts the
 * matching rows and then fetches the page with that same map. Save, update and delete each run in
 * a Spring transaction and return the mapper's affected-row count.
 */
package com.dy.pipIrrBase.clientType;

import com.dy.common.webUtil.QueryResultVo;
import com.dy.pipIrrGlobal.daoBa.BaClientMapper;
import com.dy.pipIrrGlobal.daoBa.BaClientTypeMapper;
import com.dy.pipIrrGlobal.pojoBa.BaClientType;

import java.util.List;
import java.util.Map;

import org.apache.dubbo.common.utils.PojoUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * 农户类型Service
 */
@Service
public class ClientTypeSv {

    private static final Logger log = LoggerFactory.getLogger(ClientTypeSv.class);

    private BaClientTypeMapper dao;
    /**
     * Client mapper, used only by selectClientByType.
     */
    private BaClientMapper cdao;
    @Autowired
    private void setDao(BaClientTypeMapper dao) {
        this.dao = dao;
    }

    /**
     * Second setDao overload; Spring matches it by its BaClientMapper parameter, and it fills
     * cdao, not dao.
     */
    @Autowired  private void setDao(BaClientMapper dao) {this.cdao = dao;}

    public Long selectClientByType(Long typeId){ return cdao.selectCountByType(typeId);}

    /**
     * 得到所有数据
     * @return 所有数据
     */
    public QueryResultVo<List<BaClientType>> selectAll() {
        // Only obj is set; paging fields keep their defaults for the full list.
        QueryResultVo<List<BaClientType>> rsVo = new QueryResultVo<>();
        rsVo.obj = dao.selectAll();
        return rsVo;
    }

    /**
     * 根据id查询数据
     * @param id 数据id
     * @return 对应数据
     */
    public BaClientType selectById(Long id) {
        return dao.selectById(id);
    }

    /**
     * 得到分页数据
     * @param vo 查询条件对象
     * @return 查询结果
     */
    public QueryResultVo<List<BaClientType>> selectSome(com.dy.pipIrrBase.user.QueryVo vo) {
        // Dubbo's PojoUtils.generalize turns the query object into a map of its properties, and
        // the count and page queries both receive that map.
        Map<String, Object> params = (Map<String, Object>) PojoUtils.generalize(vo);
        // 计算符合查询条件总数据
        Long itemTotal = dao.selectTotal(params);
        // 填写分页排序参数
        QueryResultVo<List<BaClientType>> rsVo = new QueryResultVo<>();
        rsVo.pageSize = vo.pageSize;
        rsVo.pageCurr = vo.pageCurr;
        // 计算分页参数
        rsVo.calculateAndSet(itemTotal, params);
        // Runs after calculateAndSet, which receives this same params map, so anything it puts
        // into the map reaches the page query.
        rsVo.obj = dao.selectSome(params);
        return rsVo;
    }

    /**
     * 保存数据
     * @param po 保存数据
     * @return 保存数量
     */
    @Transactional
    public int save(BaClientType po) {
        return dao.insertSelective(po);
    }

    /**
     * 修改数据
     * @param po 修改数据
     * @return 修改数量
     */
    @Transactional
    public int update(BaClientType po) {
        return dao.updateByPrimaryKeySelective(po);
    }

    /**
     * 删除数据
     * @param id 删除id
     * @return 删除数量
     */
    @Transactional
    public int delete(Long id) {
        return dao.deleteById(id);
    }

}
