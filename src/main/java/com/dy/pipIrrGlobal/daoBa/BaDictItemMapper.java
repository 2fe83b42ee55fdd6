package com.dy.pipIrrGlobal.daoBa;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.dy.pipIrrGlobal.pojoBa.BaDictItem;
import com.dy.pipIrrGlobal.voBa.VoDictItem;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;

/**
 * 字典项
 */
@Mapper
public interface BaDictItemMapper extends BaseMapper<BaDictItem> {

    /** 某字典未删除的字典项，按排序 */
    List<VoDictItem> getDictItemsByDictCode(String dictCode);
}
