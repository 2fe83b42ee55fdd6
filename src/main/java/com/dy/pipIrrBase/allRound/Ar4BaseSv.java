/*
 * Looks up an intake's base information through Ar4BaseMapper, which returns a list of rows, and
 * reduces that list to a single value object for the controller.
 */
package com.dy.pipIrrBase.allRound;

import com.dy.pipIrrGlobal.daoAllRound.Ar4BaseMapper;
import com.dy.pipIrrGlobal.voAllRound.VoArIntakeBase;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 有关基础信息的综合 服务类 <br>
 * 
 */
@Service
public class Ar4BaseSv {
    private static final Logger log = LoggerFactory.getLogger(Ar4BaseSv.class);

    private Ar4BaseMapper dao;

    // =================================================================================================================
    /**
     * 参数设值
     */
    @Autowired
    private void setDao(Ar4BaseMapper dao) {
        this.dao = dao;
    }

    // =================================================================================================================
    /**
     * 取水口基本信息
     */
    public VoArIntakeBase intakeInfo(Long intakeId) {
        // The mapper's list is checked for both null and empty before it is indexed.
        List<VoArIntakeBase> list = dao.intakeInfo(intakeId);
        if(list != null && list.size() > 0){
            // Only the first row is kept, so if an id matches several rows the rest are dropped.
            return list.get(0);
        }
        // Null signals "not found" to the caller. No exception is thrown.
        return null;
    }
}
