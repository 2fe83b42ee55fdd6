package com.dy.pipIrrGlobal.daoPr;

import com.dy.pipIrrGlobal.voPr.VoSimpleDivide;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;

/**
 * 分水口（表 ba_divide）的简单查询
 */
@Mapper
public interface PrDivideMapper {
    /** 片区的分水口：value 为分水口ID，label 为名称 */
    List<VoSimpleDivide> getDividesByBlockId(Long blockId);
}
