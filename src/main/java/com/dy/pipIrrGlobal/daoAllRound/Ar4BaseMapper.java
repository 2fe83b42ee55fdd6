package com.dy.pipIrrGlobal.daoAllRound;

import com.dy.pipIrrGlobal.voAllRound.VoArIntakeBase;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;

/**
 * 有关基础信息的综合查询
 */
@Mapper
public interface Ar4BaseMapper {

    /** 取水口基本信息（有多个控制器时每个一行，最新的在前） */
    List<VoArIntakeBase> intakeInfo(Long intakeId);
}
