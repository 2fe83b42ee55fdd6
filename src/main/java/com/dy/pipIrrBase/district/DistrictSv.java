/*
 * Serves district records. selectAllByLevel loads the districts of one level, then getSubDistrict
 * walks down from each one through BaDistrictMapper.selectBySupperId, building the tree and
 * setting the canDelete and canAdd flags. The save, update and delete methods each pass one mapper
 * call through inside a transaction and return its count. The remaining lookups return mapper
 * results unchanged, and getDistrictS reads from AreaCode2023Mapper instead of the district table.
 */
package com.dy.pipIrrBase.district;

import com.dy.pipIrrBase.district.qo.DistrictQO;
import com.dy.pipIrrGlobal.daoBa.AreaCode2023Mapper;
import com.dy.pipIrrGlobal.daoBa.BaDistrictMapper;
import com.dy.pipIrrGlobal.pojoBa.BaDistrict;
import com.dy.pipIrrGlobal.util.DistrictLevel;
import com.dy.pipIrrGlobal.voBa.VoDistrict;

import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class DistrictSv {
    private static final Logger log = LoggerFactory.getLogger(DistrictSv.class);
    private BaDistrictMapper dao;
    private AreaCode2023Mapper areaCode2023Dao;

    @Autowired
    private void setDao(BaDistrictMapper dao) {
        this.dao = dao;
    }
    @Autowired
    private void setAreaCode2023Dao(AreaCode2023Mapper areaCode2023Dao) {
        this.areaCode2023Dao = areaCode2023Dao;
    }

    /**
     * Each top node is first marked not deletable and open to additions. getSubDistrict then runs
     * on it and can override both flags: a top node with no children becomes deletable, and a
     * childless village-level top node loses canAdd.
     */
    public List<BaDistrict> selectAllByLevel(byte firstLevel) {
        List<BaDistrict> list = dao.selectByLevel(firstLevel);
        // A null or empty result is returned unchanged, with no recursion.
        if (list != null && list.size()>0){
            for (BaDistrict po:list){
                po.canDelete=false;
                po.canAdd = true;
                getSubDistrict(po);
            }
        }
        return list;
    }
    public BaDistrict selectById(Long id) {
        return dao.selectByPrimaryKey(id);
    }

    @Transactional
    public int save(BaDistrict po) {
        return dao.putin(po);
    }
    @Transactional
    public int update(BaDistrict po) {
        return dao.updateByPrimaryKeySelective(po);
    }

    @Transactional
    public int delete(Long id) {
        return dao.deleteByPrimaryKey(id);
    }

    /**
     * Recurses one query per node, so cost grows with the tree size. A null node or id ends that
     * branch. Only nodes with no children get flags set here: they can be deleted. For those nodes, level must be
     * non-null.
     */
    private void getSubDistrict(final BaDistrict po) {
        if (po==null || po.id == null) return;
        po.subDistricts = dao.selectBySupperId(po.id);
        if (po.subDistricts!=null && po.subDistricts.size()>0){
            for (BaDistrict subPo : po.subDistricts){
                getSubDistrict(subPo);
            }
        }else {
            po.canDelete = true;
            // A childless node at village level, the lowest level, cannot take children. Other
            // childless nodes keep whatever canAdd value they already hold.
            if (po.level.code.byteValue() == DistrictLevel.Village.code.byteValue()){/*最底层*/
                po.canAdd=false;
            }
        }
    }

    public List<Map<String, Object>> getDistrictgsByLevel(Integer level){
        return dao.getDistrictgsByLevel(level);
    }
    public List<Map<String, Object>> getDistrictsBySupperId(Long supperId){
        return dao.getDistrictsBySupperId(supperId);
    }
    public List<VoDistrict> getDistrictS(DistrictQO qo){
        // The area code and level come straight from the query object, with no null checks.
        return areaCode2023Dao.getDistrictS(qo.getAredCode(),qo.getLevel());
    }
}
