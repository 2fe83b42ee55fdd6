/*
 * serves block records and the map shapes drawn for them, passing single reads, paging, insert,
 * update and delete straight to the mappers. getBlocks builds a nested view in which each block
 * carries its graphs and each graph its coordinate points, attaching those keys through fastjson
 * before converting back to VoBlock. getBlockDivides builds a two-level value/label/children tree
 * of blocks and their divides. Graph and coordinate rows are added and removed by separate calls,
 * apart from the block writes.
 */
package com.dy.pipIrrBase.block;

import com.alibaba.fastjson2.JSON;
import com.alibaba.fastjson2.JSONArray;
import com.alibaba.fastjson2.JSONObject;
import com.dy.common.webUtil.QueryResultVo;
import com.dy.pipIrrGlobal.daoBa.BaBlockMapper;
import com.dy.pipIrrGlobal.daoBa.BaMapCoordinatesMapper;
import com.dy.pipIrrGlobal.daoBa.BaMapGraphMapper;
import com.dy.pipIrrGlobal.daoPr.PrDivideMapper;
import com.dy.pipIrrGlobal.pojoBa.BaBlock;
import com.dy.pipIrrGlobal.pojoBa.BaMapCoordinates;
import com.dy.pipIrrGlobal.pojoBa.BaMapGraph;
import com.dy.pipIrrGlobal.voBa.VoBlock;
import com.dy.pipIrrGlobal.voBa.VoMapCoordinates;
import com.dy.pipIrrGlobal.voBa.VoMapGraph;
import com.dy.pipIrrGlobal.voPr.VoSimpleDivide;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import org.apache.dubbo.common.utils.PojoUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class BlockSv {
    private static final Logger log = LoggerFactory.getLogger(BlockSv.class);
    private BaBlockMapper dao;
    @Autowired
    private BaMapGraphMapper baMapGraphMapper;
    @Autowired
    private BaMapCoordinatesMapper baMapCoordinatesMapper;
    @Autowired
    private PrDivideMapper prDivideMapper;

    @Autowired
    private void setDao(BaBlockMapper dao) {
        this.dao = dao;
    }

    public BaBlock selectById(Long id){
        return dao.selectByPrimaryKey(id);
    }

    public QueryResultVo<List<BaBlock>> selectAll(){
        QueryResultVo<List<BaBlock>> rsVo=new QueryResultVo<>();
        rsVo.obj=dao.selectAll();
        return rsVo;
    }

    public QueryResultVo<List<BaBlock>> selectSome(QueryVo vo){
        // the query object is flattened into a map so that the count and the page query see the
        // same parameters; calculateAndSet is handed that map before selectSome runs
        Map<String,Object> params=(Map<String, Object>) PojoUtils.generalize(vo);
        Long itemTotal=dao.selectTotal(params);

        QueryResultVo<List<BaBlock>> rsVo=new QueryResultVo<>();
        rsVo.pageSize = vo.pageSize;
        rsVo.pageCurr = vo.pageCurr;
        rsVo.calculateAndSet(itemTotal, params);
        rsVo.obj=dao.selectSome(params);

        return rsVo;
    }

    public QueryResultVo<List<VoBlock>> getBlocks(QueryVo vo) {
        // turn the page number into a row offset for the query; the answer keeps the page number
        Integer pageCurr = vo.getPageCurr();
        // e.g. pageCurr 3 with pageSize 10 becomes 20; this overwrites the caller's vo, and both
        // fields must be set or the unboxing throws
        vo.setPageCurr((pageCurr - 1) * vo.getPageSize());
        Map<String, Object> params = (Map<String, Object>)PojoUtils.generalize(vo);
        Long itemTotal = dao.getBlocksCount(params);
        JSONArray array_blocks = null;
        JSONArray array_mapGraphs = null;
        List<VoBlock> list_blocks = dao.getBlocks(params);
        // with no blocks a bare QueryResultVo comes back, without page fields copied or
        // calculateAndSet called
        if (list_blocks != null && list_blocks.size() > 0) {
            // working on JSON objects lets graphs and coordinates be attached as plain keys;
            // toList at the end maps them back into VoBlock
            array_blocks = (JSONArray)JSON.toJSON(list_blocks);

            for(int i = 0; i < array_blocks.size(); ++i) {
                JSONObject job_block = array_blocks.getJSONObject(i);
                Long blockId = job_block.getLong("id");
                // reset per block so a block without graphs does not pick up the previous block's
                // array at the check below
                array_mapGraphs = null;
                // one lookup per block and one per graph, so a page of 10 blocks with 2 graphs
                // each costs 1 count + 1 page + 10 + 20 = 32 queries
                List<VoMapGraph> list_mapGraphs = dao.gertMapGraphsByBlockId(blockId);
                if (list_mapGraphs != null && list_mapGraphs.size() > 0) {
                    array_mapGraphs = (JSONArray)JSON.toJSON(list_mapGraphs);

                    for(int j = 0; j < array_mapGraphs.size(); ++j) {
                        JSONObject job_mapGraph = array_mapGraphs.getJSONObject(j);
                        Long graphId = job_mapGraph.getLong("graphId");
                        List<VoMapCoordinates> list_mapCoordinates = dao.getCoordinatesByGraphId(graphId);
                        if (list_mapCoordinates != null && list_mapCoordinates.size() > 0) {
                            JSONArray array_mapCoordinates = (JSONArray)JSON.toJSON(list_mapCoordinates);
                            // coordinates are wrapped in an outer array
                            JSONArray[] arrays = new JSONArray[1];
                            arrays[0] = array_mapCoordinates;
                            // the stored shape is [[point, point, ...]]; a graph with no
                            // coordinate rows gets no coordinates key at all
                            job_mapGraph.put("coordinates", arrays);
                        }
                    }
                }

                // likewise a block with no graphs gets no graphs key
                if (array_mapGraphs != null && array_mapGraphs.size() > 0) {
                    job_block.put("graphs", array_mapGraphs);
                }
            }

            QueryResultVo<List<VoBlock>> rsVo = new QueryResultVo<>();
            rsVo.pageSize = vo.pageSize;
            // the page number saved at the top is used here, since vo now holds the row offset
            rsVo.pageCurr = pageCurr;
            rsVo.calculateAndSet(itemTotal, params);
            rsVo.obj = array_blocks.toList(VoBlock.class);
            return rsVo;
        } else {
            QueryResultVo<List<VoBlock>> rsVo = new QueryResultVo<>();
            return rsVo;
        }
    }

    @Transactional
    public Long save(BaBlock po){
        // the id returned is read from po after putin, so it is whatever the insert leaves in that
        // field
        dao.putin(po);
        return po.getId();
    }

    @Transactional
    public int update(BaBlock po){
        return dao.updateByPrimaryKeySelective(po);
    }

    @Transactional
    public int delete(Long id){
        return dao.deleteLogicById(id);
    }

    public Long addMapGraph(BaMapGraph po){
        baMapGraphMapper.insert(po);
        return po.getId();
    }

    public Long addMapCoordinate(BaMapCoordinates po){
        baMapCoordinatesMapper.insert(po);
        return po.getId();
    }

    /**
     * takes a block id, so rows are removed by block, not by single graph
     */
    public int deleteMapGraph(Long blockId){
        return baMapGraphMapper.deleteByBlockId(blockId);
    }

    public int deleteMapCoordinates(Long blockId){
        return baMapCoordinatesMapper.deleteByBlockId(blockId);
    }

    /**
     * each block becomes {value: id as string, e.g. 5 becomes "5", label: name, children: its
     * divides}; a null divide list gives an empty children array, and no blocks gives an empty
     * array
     */
    public JSONArray getBlockDivides(){
        JSONArray array_blocks=null;
        JSONArray array_divides=null;
        JSONArray array_result=new JSONArray();
        List<BaBlock> list_blocks=dao.selectAll();
        if (list_blocks!=null&&list_blocks.size()>0){
            array_blocks = (JSONArray) JSON.toJSON(list_blocks);
            for(int i=0;i<array_blocks.size();i++){
                JSONObject job_block=array_blocks.getJSONObject(i);
                JSONObject job_blockNew=new JSONObject();
                job_blockNew.put("value",job_block.getLong("id").toString());
                job_blockNew.put("label",job_block.getString("name"));
                List<VoSimpleDivide> list_divides= Optional.ofNullable(prDivideMapper.getDividesByBlockId(job_block.getLong("id"))).orElse(new ArrayList<>());
                array_divides=(JSONArray) JSON.toJSON(list_divides);
                job_blockNew.put("children",array_divides);
                array_result.add(job_blockNew);
            }
            return array_result;
        }
        return new JSONArray();
    }
}
