/*
 * Read-only endpoints under dict_item that pass dictionary items, single setting values and the
 * map center straight from DictSv into a success response. Each endpoint carries @SsoAop, and none
 * of them builds a failure response itself.
 */
package com.dy.pipIrrBase.dict;

import com.dy.common.aop.SsoAop;
import com.dy.common.webUtil.BaseResponse;
import com.dy.common.webUtil.BaseResponseUtils;
import com.dy.pipIrrGlobal.voBa.VoDictItem;
import com.dy.pipIrrGlobal.voBa.VoMapCenter;

import io.swagger.v3.oas.annotations.tags.Tag;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@Tag(name = "字典项管理", description = "字典项管理")
@RestController
@RequestMapping(path = "dict_item")
public class DictCtrl {
    private static final Logger log = LoggerFactory.getLogger(DictCtrl.class);

    @Autowired
    private DictSv dictSv;

    /**
     * dictCode is a required request parameter, so Spring rejects a request without it before this
     * method runs. An unknown code comes back as an empty list, because DictSv replaces a null
     * result.
     */
    @GetMapping(path = "some")
    @SsoAop
    public BaseResponse<List<VoDictItem>> some(@RequestParam String dictCode) {
        return BaseResponseUtils.buildSuccess(dictSv.getDictItemsByDictCode(dictCode));
    }

    @GetMapping(path = "setting")
    @SsoAop
    public BaseResponse<String> getSettingValue(String itemName) {
        return BaseResponseUtils.buildSuccess(dictSv.getItemValue(itemName));
    }

    @GetMapping(path = "map_center")
    @SsoAop
    public BaseResponse<VoMapCenter> getMapCenter(){
        return BaseResponseUtils.buildSuccess(dictSv.getMapCenter());
    }
}
