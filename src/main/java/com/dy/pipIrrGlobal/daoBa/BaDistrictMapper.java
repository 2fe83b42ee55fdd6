/*
 * MyBatis mapper for administrative districts: entity lookups by level or by parent ID, plus
 * versions of the same lookups that return rows as maps from column name to value.
 */
package com.dy.pipIrrGlobal.daoBa;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.dy.pipIrrGlobal.pojoBa.BaDistrict;

import org.apache.ibatis.annotations.Mapper;

import java.util.List;
import java.util.Map;

@Mapper
public interface BaDistrictMapper extends BaseMapper<BaDistrict> {

    int putin(BaDistrict po);

    BaDistrict selectByPrimaryKey(Long id);

    // 某级别的行政区（未删除）
    List<BaDistrict> selectByLevel(byte level);

    // 某行政区的下级（未删除）
    List<BaDistrict> selectBySupperId(Long supperId);

    int updateByPrimaryKeySelective(BaDistrict po);

    int deleteByPrimaryKey(Long id);

    /**
     * Takes an Integer level, while selectByLevel takes a byte.
     */
    List<Map<String, Object>> getDistrictgsByLevel(Integer level);

    List<Map<String, Object>> getDistrictsBySupperId(Long supperId);
}
