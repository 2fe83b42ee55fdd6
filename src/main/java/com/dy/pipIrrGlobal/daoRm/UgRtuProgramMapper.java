/*
 * Stores RTU upgrade programs. selectTotal and selectSome form a paging pair over one params map,
 * and selectAll returns every program. selectByFileName returns a count rather than the programs
 * themselves.
 */
package com.dy.pipIrrGlobal.daoRm;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.dy.pipIrrGlobal.pojoUg.UgRtuProgram;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Mapper;

/**
 * RTU升级程序
 */
@Mapper
public interface UgRtuProgramMapper extends BaseMapper<UgRtuProgram> {
    UgRtuProgram selectByPrimaryKey(Long id);

    List<UgRtuProgram> selectAll();

    Long selectTotal(Map<String, Object> params);

    List<UgRtuProgram> selectSome(Map<String, Object> params);

    /**
     * 未删除的同名hex文件的程序数
     */
    Long selectByFileName(String hexFileName);

    int insertSelective(UgRtuProgram po);

    int updateByPrimaryKeySelective(UgRtuProgram po);

    int deleteLogicById(Long id);
}
