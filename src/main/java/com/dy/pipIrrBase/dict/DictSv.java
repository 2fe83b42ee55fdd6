/*
 * Reads dictionary items and key/value settings through two mappers, and turns setting strings
 * into typed values. getMapCenter combines the four settings lat, lng, zoomMp and zoomPc into one
 * VoMapCenter, parsing each one on every call.
 */
package com.dy.pipIrrBase.dict;

import com.dy.pipIrrGlobal.daoBa.BaDictItemMapper;
import com.dy.pipIrrGlobal.daoBa.BaSettingsMapper;
import com.dy.pipIrrGlobal.voBa.VoDictItem;
import com.dy.pipIrrGlobal.voBa.VoMapCenter;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class DictSv {

    private static final Logger log = LoggerFactory.getLogger(DictSv.class);

    @Autowired
    private BaDictItemMapper dictItemMapper;

    @Autowired
    private BaSettingsMapper baSettingsMapper;

    public List<VoDictItem> getDictItemsByDictCode(String dictCode) {
        // A null result from the mapper becomes a new empty list, so callers can iterate without a
        // null check.
        List<VoDictItem> rs =  Optional.ofNullable(dictItemMapper.getDictItemsByDictCode(dictCode)).orElse(new ArrayList<>());
        return rs;
    }

    public String getItemValue(String itemName){
        return baSettingsMapper.getItemValue(itemName);
    }

    public VoMapCenter getMapCenter(){
        // lat and lng have no default, so each must be present and hold decimal text such as
        // "34.75". The BigDecimal constructor throws on null or non-numeric text, and that
        // exception propagates out of getMapCenter.
        BigDecimal lat = new BigDecimal(baSettingsMapper.getItemValue("lat"));
        BigDecimal lng = new BigDecimal(baSettingsMapper.getItemValue("lng"));
        // A missing zoom setting becomes "0" and parses to 0. A value that is present but not an
        // integer, such as "12.5", makes Integer.parseInt throw NumberFormatException.
        Integer zoomMp = Integer.parseInt(Optional.ofNullable(baSettingsMapper.getItemValue("zoomMp")).orElse("0"));
        Integer zoomPc = Integer.parseInt(Optional.ofNullable(baSettingsMapper.getItemValue("zoomPc")).orElse("0"));
        VoMapCenter po = new VoMapCenter();
        po.setLat(lat);
        po.setLng(lng);
        po.setZoomMp(zoomMp);
        po.setZoomPc(zoomPc);
        return po;
    }
}
