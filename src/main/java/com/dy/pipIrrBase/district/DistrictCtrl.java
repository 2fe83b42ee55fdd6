/*
 * Exposes district create, update, delete and lookup endpoints under /district, and sends every
 * data access through DistrictSv. save and update turn the validated DistrictVo into a BaDistrict
 * with DistrictVoMapper; save also derives the new row's level from its parent and marks the row
 * not deleted. Lookups return rows as lists of maps, and /three builds them into a county, town
 * and village tree by calling the service once per parent node. save, update, delete and districts
 * catch service exceptions, log them and return the message; the other endpoints let exceptions
 * propagate.
 */
package com.dy.pipIrrBase.district;

import com.alibaba.fastjson2.JSON;
import com.alibaba.fastjson2.JSONArray;
import com.alibaba.fastjson2.JSONObject;
import com.dy.common.aop.SsoAop;
import com.dy.common.mybatis.envm.Deleted;
import com.dy.common.webUtil.BaseResponse;
import com.dy.common.webUtil.BaseResponseUtils;
import com.dy.common.webUtil.QueryResultVo;
import com.dy.pipIrrBase.district.qo.DistrictQO;
import com.dy.pipIrrGlobal.pojoBa.BaClient;
import com.dy.pipIrrGlobal.pojoBa.BaDistrict;
import com.dy.pipIrrGlobal.util.DistrictLevel;
import com.dy.pipIrrGlobal.voBa.VoDistrict;

import io.swagger.v3.oas.annotations.Operation;
import io.swagger.v3.oas.annotations.media.Content;
import io.swagger.v3.oas.annotations.media.Schema;
import io.swagger.v3.oas.annotations.responses.ApiResponse;
import io.swagger.v3.oas.annotations.responses.ApiResponses;
import io.swagger.v3.oas.annotations.tags.Tag;

import jakarta.validation.Valid;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.MediaType;
import org.springframework.validation.BindingResult;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@Tag(name = "行政区划管理", description = "行政区划增删改查等操作")
@RestController
@RequestMapping(path = "district")
public class DistrictCtrl {

    private static final Logger log = LoggerFactory.getLogger(DistrictCtrl.class);

    /**
     * Set once by the container through the setter below, before any request reaches the
     * endpoints.
     */
    private DistrictSv sv;

    @Autowired
    private void setSv(DistrictSv sv) {
        this.sv = sv;
    }

    @Operation(summary = "行政区划级别", description = "返回所有行政区划级别数据")
    @ApiResponses({
            @ApiResponse(
                    responseCode = "0001",
                    description = "返回所有行政区划级别数据（BaseResponse.content:[ { \"code\":1, \"name\":\"市\" }, { \"code\":2, \"name\":\"县\" }]）",
                    content = {
                            @Content(
                                    mediaType = "application/json",
                                    schema = @Schema(implementation = DistrictLevel.class))}),

    })
    @GetMapping(path = "allLevel")
    public BaseResponse<List<DistrictLevel>> allDistrictLevels() {
        // The only endpoint here without @SsoAop. It returns the static DistrictLevel.LevelList
        // directly, with no service call.
        return BaseResponseUtils.buildSuccess(DistrictLevel.LevelList);
    }


    @Operation(summary = "获得所有行政区", description = "返回所有行政区数据")
    @ApiResponses({
            @ApiResponse(
                    responseCode = "0001",
                    description = "返回所有行政区数据（BaseResponse.content:[{}]）",
                    content = {
                            @Content(
                                    mediaType = "application/json",
                                    schema = @Schema(implementation = BaDistrict.class))}),
    })
    @GetMapping(path = "all")
    @SsoAop
    public BaseResponse<List<BaDistrict>> all() {
        // Returns only districts whose level is the Province code. Lower levels are reached
        // through /level/{id} or /supperid/{supperId}.
        List<BaDistrict> list = sv.selectAllByLevel(DistrictLevel.Province.code);
        return BaseResponseUtils.buildSuccess(list);
    }


    @Operation(summary = "一个行政区", description = "得到一个行政区数据")
    @ApiResponses({
            @ApiResponse(
                    responseCode = "0001",
                    description = "返回一个行政区数据（BaseResponse.content:{}）",
                    content = {
                            @Content(
                                    mediaType = "application/json",
                                    schema = @Schema(implementation = BaDistrict.class))}),
    })
    @GetMapping(path = "one", consumes = MediaType.TEXT_PLAIN_VALUE)
    @SsoAop
    public BaseResponse<BaDistrict> one(Long id) {
        // id is not marked required, so a request without it hands null to selectById as is.
        return BaseResponseUtils.buildSuccess(sv.selectById(id));
    }


    @Operation(summary = "保存行政区", description = "提交行政区数据（form表单），进行保存")
    @ApiResponses({
            @ApiResponse(
                    responseCode = "0001",
                    description = "操作结果：true：成功，false：失败（BaseResponse.content）",
                    content = {
                            @Content(
                                    mediaType = "application/json",
                                    schema = @Schema(implementation = Boolean.class))}),
    })
    @PostMapping(path = "save", consumes = MediaType.APPLICATION_JSON_VALUE)
    @SsoAop
    public BaseResponse<Boolean> save(@RequestBody @Valid DistrictVo vo, BindingResult bindingResult) {
        //上述验证不成功
        if (bindingResult != null && bindingResult.hasErrors()) {
            //获得错误信息
            return BaseResponseUtils.buildFail(Objects.requireNonNull(bindingResult.getFieldError()).getDefaultMessage());
        }
        // Reached only when bean validation passed; otherwise the caller already got the first
        // field error's default message.
        BaDistrict po = DistrictVoMapper.INSTANCT.convert(vo);
        int count;
        try {
            // The parent must exist before anything is written, because its level decides the new
            // row's level. An unknown supperId ends the request with a failure and no insert.
            BaDistrict supperPo = sv.selectById(po.supperId);
            if (supperPo == null) {
                return BaseResponseUtils.buildFail("出错，未得到上级行政区");
            }
            // The child sits one level below its parent: a parent with level code 2 gives the new
            // row code 3. The sum is cast to byte before the lookup.
            po.level = DistrictLevel.get((byte) (supperPo.level.code + 1));
            // New rows always start as not deleted, whatever value the request carried.
            po.deleted = Deleted.NO;
            count = sv.save(po);
        } catch (Exception e) {
            log.error("保存行政区异常", e);
            return BaseResponseUtils.buildException(e.getMessage());
        }
        // A row count of zero or less counts as a storage failure. This is a separate response
        // from the exception path above, which returns the exception message.
        if (count <= 0) {
            return BaseResponseUtils.buildFail("数据库存储失败");
        }
        return BaseResponseUtils.buildSuccess(true);
    }


    @Operation(summary = "编辑修改行政区", description = "提交行政区数据（form表单），进行修改")
    @ApiResponses({
            @ApiResponse(
                    responseCode = "0001",
                    description = "操作结果：true：成功，false：失败（BaseResponse.content）",
                    content = {
                            @Content(
                                    mediaType = "application/json",
                                    schema = @Schema(implementation = Boolean.class))}),
    })
    @PostMapping(path = "update", consumes = MediaType.APPLICATION_JSON_VALUE)
    @SsoAop
    public BaseResponse<Boolean> update(@RequestBody @Valid DistrictVo vo, BindingResult bindingResult) {
        //上述验证不成功
        if (bindingResult != null && bindingResult.hasErrors()) {
            //获得错误信息
            return BaseResponseUtils.buildFail(Objects.requireNonNull(bindingResult.getFieldError()).getDefaultMessage());
        }
        BaDistrict po = DistrictVoMapper.INSTANCT.convert(vo);
        int count;
        try {
            // Unlike save, the converted object goes to the service as mapped: there is no parent
            // lookup, the level is not recalculated and deleted is not set here.
            count = sv.update(po);
        } catch (Exception e) {
            log.error("保存行政区异常", e);
            return BaseResponseUtils.buildException(e.getMessage());
        }
        if (count <= 0) {
            return BaseResponseUtils.buildFail("数据库存储失败");
        }
        return BaseResponseUtils.buildSuccess(true);
    }


    @Operation(summary = "删除行政区", description = "提交行政区ID，进行逻辑删除")
    @ApiResponses({
            @ApiResponse(
                    responseCode = "0001",
                    description = "操作结果：true：成功，false：失败（BaseResponse.content）",
                    content = {
                            @Content(
                                    mediaType = "application/json",
                                    schema = @Schema(implementation = Boolean.class))}),
    })
    @GetMapping(path = "delete")
    @SsoAop
    public BaseResponse<Boolean> delete(Long id) {
        // Delete is served over GET with the id as a query parameter, and a missing id is rejected
        // before the service is called.
        if (id == null) {
            return BaseResponseUtils.buildFail("id不能为空");
        }
        int count;
        try {
            count = sv.delete(id);
        } catch (Exception e) {
            log.error("保存行政区异常", e);
            return BaseResponseUtils.buildException(e.getMessage());
        }
        if (count <= 0) {
            return BaseResponseUtils.buildFail("数据库存储失败");
        }
        return BaseResponseUtils.buildSuccess(true);
    }

    @Operation(summary = "获得行政区划列表", description = "返回行政区划列表")
    @ApiResponses({
            @ApiResponse(
                    responseCode = "0001",
                    description = "返回一页农户数据（BaseResponse.content:QueryResultVo[{}]）",
                    content = {
                            @Content(
                                    mediaType = "application/json",
                                    schema = @Schema(implementation = BaClient.class))}),
    })
    @GetMapping(path = "/level/{id}")
    @SsoAop
    public BaseResponse<QueryResultVo<List<Map<String, Object>>>> getDistrictgsByLevel(@PathVariable("id") Integer id) {
        // Null, zero and negative level values are rejected before any query runs.
        if (id == null || id <= 0) {
            return BaseResponseUtils.buildFail("id不能为空");
        }
        // The Optional turns a null service result into an empty list, so the size check below
        // covers both cases.
        List<Map<String, Object>> map_Districts = Optional.ofNullable(sv.getDistrictgsByLevel(id)).orElse(new ArrayList<>());
        // A positive level that matches no rows also fails with the level-error message, so an
        // empty result never comes back as success.
        if (map_Districts == null || map_Districts.size() == 0) {
            return BaseResponseUtils.buildFail("您输入的层级有误");
        }
        return BaseResponseUtils.buildSuccess(map_Districts);
    }

    @Operation(summary = "获得行政区划列表", description = "返回行政区划列表")
    @ApiResponses({
            @ApiResponse(
                    responseCode = "0001",
                    description = "返回一页农户数据（BaseResponse.content:QueryResultVo[{}]）",
                    content = {
                            @Content(
                                    mediaType = "application/json",
                                    schema = @Schema(implementation = BaClient.class))}),
    })
    @GetMapping(path = "/supperid/{supperId}")
    @SsoAop
    public BaseResponse<QueryResultVo<List<Map<String, Object>>>> getDistrictsBySupperId(@PathVariable("supperId") Long supperId) {
        // Parent IDs must be positive. Below, a real parent with no children is reported the same
        // way as an unknown one.
        if (supperId == null || supperId <= 0) {
            return BaseResponseUtils.buildFail("父ID不能为空");
        }
        List<Map<String, Object>> map_Districts = Optional.ofNullable(sv.getDistrictsBySupperId(supperId)).orElse(new ArrayList<>());
        if (map_Districts == null || map_Districts.size() == 0) {
            return BaseResponseUtils.buildFail("您输入的父级ID有误");
        }
        return BaseResponseUtils.buildSuccess(map_Districts);
    }


    /**
     * 获取县、镇、村三级行政区划树,下级放在children中
     */
    @GetMapping(path = "/three")
    @SsoAop
    public BaseResponse<QueryResultVo<List<Map<String, Object>>>> getThreeDistrict() {

        // These start empty and are replaced by freshly parsed arrays. The town and village
        // variables are reassigned for each parent, while each parent keeps its own array through
        // put.
        JSONArray array_counties = new JSONArray();
        JSONArray array_towns = new JSONArray();
        JSONArray array_villages = new JSONArray();
        // Level code 2 is used as the county level, matching the API example above that lists code
        // 2 as 县. An empty result reaches the else branch and fails.
        List<Map<String, Object>> list_counties = Optional.ofNullable(sv.getDistrictgsByLevel(2)).orElse(new ArrayList<>()); // 获得县集
        if (list_counties.size() > 0) {
            // Writing the maps to JSON text and parsing them back yields JSONObject entries, which
            // can take a children key. These are what the response returns, not the original maps.
            array_counties = JSONArray.parseArray(JSON.toJSONString(list_counties));
            for (int i = 0; i < array_counties.size(); i++) {
                JSONObject job_county = array_counties.getJSONObject(i);
                Long countyId = job_county.getLong("id");
                // One service call per county and then one per town. For 2 counties with 3 towns
                // each this makes 1 + 2 + 6 = 9 queries.
                List<Map<String, Object>> list_towns = Optional.ofNullable(sv.getDistrictsBySupperId(countyId)).orElse(new ArrayList<>()); // 获得镇级
                if (list_towns.size() > 0) {
                    array_towns = JSONArray.parseArray(JSON.toJSONString(list_towns));
                    // children is added only when a node has at least one child, so leaf counties
                    // and towns have no children key at all.
                    job_county.put("children", array_towns);
                    for (int j = 0; j < array_towns.size(); j++) {
                        JSONObject job_town = array_towns.getJSONObject(j);
                        Long townId = job_town.getLong("id");
                        List<Map<String, Object>> list_villages = Optional.ofNullable(sv.getDistrictsBySupperId(townId)).orElse(new ArrayList<>());// 获得村级
                        if (list_villages.size() > 0) {
                            array_villages = JSONArray.parseArray(JSON.toJSONString(list_villages));
                            job_town.put("children", array_villages);
                        }
                    }
                }
            }
            return BaseResponseUtils.buildSuccess(array_counties);
        } else {
            return BaseResponseUtils.buildFail("县级行政区划不存在");
        }

    }

    @GetMapping(path = "/districts")
    @SsoAop
    public BaseResponse<List<VoDistrict>> getDistrictS(DistrictQO qo) {
        String aredCode = qo.getAredCode();
        Integer level = qo.getLevel();
        // Only two pairings pass: a 6-character code with level 4, or a 9-character code with
        // level 5. For example, "123456" with level 5, or a missing code or level, is rejected.
        // Lengths are measured after trimming.
        if (aredCode == null || level == null || (aredCode.trim().length() != 6 || level != 4) && (aredCode.trim().length() != 9 || level != 5)) {
            return BaseResponseUtils.buildErrorMsg("行政区划位数与级别不匹配");
        }
        // Once the code and level pairing is accepted, the query object goes to the service
        // unchanged.
        try {
            return BaseResponseUtils.buildSuccess(sv.getDistrictS(qo));
        } catch (Exception e) {
            // The error is logged together with the exception, and only its message goes back to
            // the caller.
            log.error("获取开卡记录异常", e);
            return BaseResponseUtils.buildException(e.getMessage());
        }
    }

}
