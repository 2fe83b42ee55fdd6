/*
 * Loads the controller-level upgrade results behind the result endpoints. It converts the query
 * object into a parameter map with Dubbo's PojoUtils.generalize, queries UgRtuControllerMapper,
 * and fills display strings on each row. selectSome counts first so QueryResultVo can work out
 * paging before the page query runs; selectAll skips both the count and the paging. Both methods
 * label rows the same way: isOverStr is "是" only when isOver is 1 and "否" otherwise, null
 * included; ugStateStr is filled only when ugState is not null.
 */
package com.dy.pipIrrBase.rtuUpgrade.task;

import com.dy.common.softUpgrade.state.UpgradeRtu;
import com.dy.common.webUtil.QueryResultVo;
import com.dy.pipIrrGlobal.daoRm.UgRtuControllerMapper;
import com.dy.pipIrrGlobal.voUg.VoUgResult;

import java.util.List;
import java.util.Map;

import org.apache.dubbo.common.utils.PojoUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class UgRtuResultSv {
    private static final Logger log = LoggerFactory.getLogger(UgRtuResultSv.class);


    /**
     * 控制器升级结果数据操作类
     */
    @Autowired
    private UgRtuControllerMapper dao;

    /**
     * 得到一些数据
     *
     * @return QueryResultVo{}
     */
    public QueryResultVo<List<VoUgResult>> selectSome(QueryUgResultVo queryVo) {
        // generalize turns the bean into a map keyed by field name; the cast is unchecked.
        Map<String, Object> params = (Map<String, Object>) PojoUtils.generalize(queryVo);

        // The total has to be known before calculateAndSet can work out the page.
        Long itemTotal = dao.selectControllerUpgradeResultsCount(params);
        QueryResultVo<List<VoUgResult>> rsVo = new QueryResultVo<>();
        rsVo.pageSize = queryVo.pageSize;
        rsVo.pageCurr = queryVo.pageCurr;
        // params is handed to calculateAndSet and then reused by the row query below, so this call
        // must come before that query.
        rsVo.calculateAndSet(itemTotal, params);

        List<VoUgResult> list = dao.selectControllerUpgradeResults(params);
        // A null or empty list skips labelling and is returned as obj unchanged.
        if (list != null && list.size() > 0) {
            for (VoUgResult vo : list) {
                // Only the exact value 1 counts as finished; null or any other value is labelled
                // "否".
                if (vo.isOver != null && vo.isOver == 1) {
                    vo.isOverStr = "是";
                } else {
                    vo.isOverStr = "否";
                }
                // A null ugState leaves ugStateStr untouched instead of looking up a name.
                if (vo.ugState != null) {
                    vo.ugStateStr = UpgradeRtu.getStateName(vo.ugState);
                }

            }
        }

        rsVo.obj = list;

        return rsVo;
    }

    public List<VoUgResult> selectAll(QueryUgResultVo queryVo) {
        Map<String, Object> params = (Map<String, Object>) PojoUtils.generalize(queryVo);

        // Same row query as selectSome, but params has not gone through calculateAndSet, so every
        // matching row is returned.
        List<VoUgResult> list = dao.selectControllerUpgradeResults(params);
        if (list != null && list.size() > 0) {
            for (VoUgResult vo : list) {
                if (vo.isOver != null && vo.isOver == 1) {
                    vo.isOverStr = "是";
                } else {
                    vo.isOverStr = "否";
                }
                if (vo.ugState != null) {
                    vo.ugStateStr = UpgradeRtu.getStateName(vo.ugState);
                }
            }
        }


        return list;
    }


}
