/*
 * REST endpoints under "block" for blocks and their map geometry, all marked @SsoAop. Reads go
 * straight to BlockSv. save and update first write a BaBlock row. Then, for each entry in the
 * request's graphs JSON array, they write one BaMapGraph row linked to the block, and one
 * BaMapCoordinates row per point linked to that graph. Both run in a transaction that is set
 * rollback-only when any insert returns a null or 0 id. update and delete remove the block's
 * coordinates and then its graphs, and update rebuilds them from the request.
 */
package com.dy.pipIrrBase.block;

import com.alibaba.fastjson2.JSONArray;
import com.alibaba.fastjson2.JSONObject;
import com.dy.common.aop.SsoAop;
import com.dy.common.mybatis.envm.Deleted;
import com.dy.common.webUtil.BaseResponse;
import com.dy.common.webUtil.BaseResponseUtils;
import com.dy.common.webUtil.QueryResultVo;
import com.dy.pipIrrBase.block.dto.Block;
import com.dy.pipIrrBase.block.enums.graphTypeENUM;
import com.dy.pipIrrBase.result.SystemResultCode;
import com.dy.pipIrrGlobal.pojoBa.BaBlock;
import com.dy.pipIrrGlobal.pojoBa.BaMapCoordinates;
import com.dy.pipIrrGlobal.pojoBa.BaMapGraph;
import com.dy.pipIrrGlobal.voBa.VoBlock;

import io.swagger.v3.oas.annotations.Operation;
import io.swagger.v3.oas.annotations.media.Content;
import io.swagger.v3.oas.annotations.media.Schema;
import io.swagger.v3.oas.annotations.responses.ApiResponse;
import io.swagger.v3.oas.annotations.responses.ApiResponses;
import io.swagger.v3.oas.annotations.tags.Tag;

import jakarta.validation.Valid;

import java.util.List;
import java.util.Objects;
import java.util.Optional;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.MediaType;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.transaction.interceptor.TransactionAspectSupport;
import org.springframework.validation.BindingResult;
import org.springframework.validation.FieldError;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@Tag(name = "片区管理", description = "片区增删改查等操作")
@RestController
@RequestMapping(path = "block")
public class BlockCtrl {
    private static final Logger log = LoggerFactory.getLogger(BlockCtrl.class);

    /**
     * The only mutable field. It is injected once and shared by every request thread.
     */
    private BlockSv sv;

    //=================================================================================================================
    /** 参数设值 */
    @Autowired
    private void setSv(BlockSv sv) {
        this.sv = sv;
    }

    //=================================================================================================================


    @Operation(summary = "获得全部片区", description = "返回全部片区数据")
    @ApiResponses({
            @ApiResponse(
                    responseCode = "0001",
                    description = "返回全部片区数据（BaseResponse.content:QueryResultVo[{}]）",
                    content = @Content(mediaType = "application/json", schema = @Schema(implementation = BaBlock.class))
            )
    })
    @GetMapping(path = "all")
    @SsoAop
    public BaseResponse<QueryResultVo<List<BaBlock>>> all() {
        // Any exception from the query is logged and its message is returned through
        // buildException instead of being rethrown.
        try {
            QueryResultVo<List<BaBlock>> res = sv.selectAll();
            return BaseResponseUtils.buildSuccess(res);
        } catch (Exception e) {
            log.error("查询片区异常", e);
            return BaseResponseUtils.buildException(e.getMessage());
        }
    }

    /**
     * Uses the same QueryVo as /some, but reads it from a JSON body and returns BaBlock entities
     * via selectSome.
     */
    @PostMapping(path = "some2", consumes = {MediaType.APPLICATION_JSON_VALUE})
    @SsoAop
    public BaseResponse<QueryResultVo<List<BaBlock>>> some(@RequestBody QueryVo vo) {
        try {
            QueryResultVo<List<BaBlock>> res = sv.selectSome(vo);
            return BaseResponseUtils.buildSuccess(res);
        } catch (Exception e) {
            log.error("查询片区异常", e);
            return BaseResponseUtils.buildException(e.getMessage());
        }
    }

    @GetMapping(path = "/some")
    @SsoAop
    public BaseResponse<QueryResultVo<List<VoBlock>>> getBlocks(QueryVo qo) {
        try {
            return BaseResponseUtils.buildSuccess(sv.getBlocks(qo));
        } catch (Exception e) {
            log.error("获取开卡记录异常", e);
            return BaseResponseUtils.buildException(e.getMessage());
        }
    }

    @Operation(summary = "一个片区", description = "得到一个片区数据")
    @ApiResponses({
            @ApiResponse(
                    responseCode = "0001",
                    description = "返回一个片区数据（BaseResponse.content:{}）",
                    content = @Content(mediaType = "application/json", schema = @Schema(implementation = BaBlock.class))
            )
    })
    @GetMapping(path = "one")
    @SsoAop
    public BaseResponse<BaBlock> one(Long id) {
        // Unlike the list endpoints, there is no try/catch here. The value from selectById, null
        // included, is wrapped as success.
        return BaseResponseUtils.buildSuccess(sv.selectById(id));
    }

    @Operation(summary = "保存片区", description = "提交片区数据（form表单），进行保存")
    @ApiResponses({
            @ApiResponse(
                    responseCode = "0001",
                    description = "操作结果：true：成功，false：失败（BaseResponse.content）",
                    content = @Content(mediaType = "application/json", schema = @Schema(implementation = Boolean.class))
            )
    })
    @PostMapping(path = "save", consumes = {MediaType.APPLICATION_JSON_VALUE})
    @Transactional(rollbackFor = Exception.class)
    @SsoAop
    public BaseResponse<Boolean> save(@RequestBody @Valid Block po, BindingResult bindingResult) {
        // hasErrors guarantees at least one error, and only the default message of the first field
        // error is returned.
        if (bindingResult != null && bindingResult.hasErrors()) {
            return BaseResponseUtils.buildFail(Objects.requireNonNull(bindingResult.getFieldError()).getDefaultMessage());
        }
        // Only the scalar fields are copied. The id is left unset and taken from what save
        // returns, and the deletion flag is forced to Deleted.NO.
        BaBlock baBlock = new BaBlock();
        baBlock.setName(po.getName());
        baBlock.setHeader(po.getHeader());
        baBlock.setPhone(po.getPhone());
        baBlock.setArea(po.getArea());
        baBlock.setColor(po.getColor());
        baBlock.setRemark(po.getRemark());
        baBlock.deleted = Deleted.NO;
        // A null id is folded into 0 so one equals check covers both cases. For example, if save
        // returns null, blockId becomes 0 and the response is SAVA_BLOCK_ERROR.
        Long blockId = Optional.ofNullable(sv.save(baBlock)).orElse(0L);
        if (blockId.equals(0L)) {
            return BaseResponseUtils.buildErrorMsg(SystemResultCode.SAVA_BLOCK_ERROR.getMessage());
        }
        JSONArray graphs = po.getGraphs();
        // graphs is optional. When it is null or empty, only the block row is stored.
        if (graphs != null && graphs.size() > 0) {
            for (int i = 0; i < graphs.size(); i++) {
                JSONObject graph = graphs.getJSONObject(i);
                BaMapGraph baMapGraph = new BaMapGraph();
                baMapGraph.setBlockId(blockId);
                // Maps the front-end type string to a graphTypeENUM code, and any other string
                // leaves graphType unset. A missing "type" key gives null, and switching on a null
                // String throws NullPointerException, which rolls back through rollbackFor =
                // Exception.class.
                switch (graph.getString("type")) {
                    case "CircleMarker":
                        baMapGraph.setGraphType(graphTypeENUM.CIRCLE_MARKER.getCode());
                        break;
                    case "Polygon":
                        baMapGraph.setGraphType(graphTypeENUM.POLYGON.getCode());
                        break;
                    case "Polyline":
                        baMapGraph.setGraphType(graphTypeENUM.POLYLINE.getCode());
                        break;
                }
                // As with the block id, a null or 0 graph id stops the save with SAVA_BLOCK_ERROR, and
                // the rows already written are rolled back.
                Long graphId = Optional.ofNullable(sv.addMapGraph(baMapGraph)).orElse(0L);
                if (graphId.equals(0L)) {
                    // The method returns normally here, so without this flag the transaction would
                    // commit the block and the earlier graphs.
                    TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
                    return BaseResponseUtils.buildErrorMsg(SystemResultCode.SAVA_BLOCK_ERROR.getMessage());
                }
                // Points arrive as an array of arrays of {lat,lng} objects, and all of them are
                // stored under the same graphId, so the inner grouping is not kept. For example,
                // [[p1,p2],[p3]] becomes three coordinate rows for one graph.
                JSONArray coordinates = graph.getJSONArray("coordinates");
                for (int j = 0; j < coordinates.size(); j++) {
                    JSONArray coordinate = coordinates.getJSONArray(j);
                    for (int k = 0; k < coordinate.size(); k++) {
                        JSONObject point = coordinate.getJSONObject(k);
                        BaMapCoordinates mapCoordinates = new BaMapCoordinates();
                        mapCoordinates.setGraphId(graphId);
                        // lat and lng are read as BigDecimal, so the decimal values go to the
                        // entity without a conversion to double.
                        mapCoordinates.setLat(point.getBigDecimal("lat"));
                        mapCoordinates.setLng(point.getBigDecimal("lng"));
                        // Each point is inserted on its own. A null or 0 id ends the whole save
                        // with the same rollback and error as a failed graph.
                        Long coordinateId = Optional.ofNullable(sv.addMapCoordinate(mapCoordinates)).orElse(0L);
                        if (coordinateId.equals(0L)) {
                            TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
                            return BaseResponseUtils.buildErrorMsg(SystemResultCode.SAVA_BLOCK_ERROR.getMessage());
                        }
                    }
                }
            }
        }
        // Reached only when the block, every graph and every point got a nonzero id.
        return BaseResponseUtils.buildSuccess(true);
    }

    @PostMapping(path = "update2", consumes = {MediaType.APPLICATION_JSON_VALUE})
    @SsoAop
    public BaseResponse<Boolean> update2(@RequestBody @Valid BaBlock po, BindingResult bindingResult) {
        if (bindingResult != null && bindingResult.hasErrors()) {
            return BaseResponseUtils.buildFail(Objects.requireNonNull(bindingResult.getFieldError()).getDefaultMessage());
        }
        // The id is required because this path changes an existing row and never inserts.
        if (po.id == null) return BaseResponseUtils.buildFail("无数据实体ID");

        int count;
        try {
            count = sv.update(po);
        } catch (Exception e) {
            log.error("保存片区异常", e);
            return BaseResponseUtils.buildException(e.getMessage());
        }
        // An affected count of 0 or less is reported as a storage failure.
        if (count <= 0) return BaseResponseUtils.buildFail("数据库存储失败");
        return BaseResponseUtils.buildSuccess(true);
    }

    /**
     * Replaces a block in full within one transaction. It updates the row, deletes all of the
     * block's coordinates and graphs, then re-inserts the graphs and points sent in the request.
     */
    @PostMapping(path = "update", consumes = {MediaType.APPLICATION_JSON_VALUE})
    @Transactional(rollbackFor = Exception.class)
    @SsoAop
    public BaseResponse<Boolean> update(@RequestBody @Valid Block po, BindingResult bindingResult) {
        if (bindingResult != null && bindingResult.hasErrors()) {
            return BaseResponseUtils.buildFail(Objects.requireNonNull(bindingResult.getFieldError()).getDefaultMessage());
        }
        Long blockId = po.getId();
        // A missing id is reported as THE_BLOCK_NOT_EXIST and not as a validation failure, and
        // nothing is written.
        if (blockId == null) {
            return BaseResponseUtils.buildErrorMsg(SystemResultCode.THE_BLOCK_NOT_EXIST.getMessage());
        }

        BaBlock baBlock = new BaBlock();
        baBlock.setId(po.getId());
        baBlock.setName(po.getName());
        baBlock.setHeader(po.getHeader());
        baBlock.setPhone(po.getPhone());
        baBlock.setArea(po.getArea());
        baBlock.setColor(po.getColor());
        baBlock.setRemark(po.getRemark());
        // Unlike save, the deletion flag is taken from the request, so this call can set or clear
        // it.
        baBlock.setDeleted(po.getDeleted());

        int count;
        try {
            // The exception is caught here, so it never reaches the transaction proxy. At this
            // point no other row has been written in this call.
            count = sv.update(baBlock);
        } catch (Exception e) {
            log.error("保存片区异常", e);
            return BaseResponseUtils.buildException(e.getMessage());
        }
        // Returning here leaves the existing graphs and coordinates untouched when the block row
        // was not updated.
        if (count <= 0) return BaseResponseUtils.buildFail("数据库存储失败");

        // Coordinate rows hold only a graph id, so they are cleared by block id while the graph
        // rows that tie them to the block still exist. The graphs go next.
        sv.deleteMapCoordinates(blockId);
        sv.deleteMapGraph(blockId);
        // When graphs is null or empty, the block ends up with no map geometry, since the old rows
        // were deleted above.
        JSONArray graphs = po.getGraphs();
        if (graphs != null && graphs.size() > 0) {
            for (int i = 0; i < graphs.size(); i++) {
                JSONObject graph = graphs.getJSONObject(i);
                BaMapGraph baMapGraph = new BaMapGraph();
                baMapGraph.setBlockId(blockId);
                // Uses the same type mapping as save. An unknown type leaves graphType unset, and
                // a missing type throws and rolls back everything, including the deletions above.
                switch (graph.getString("type")) {
                    case "CircleMarker":
                        baMapGraph.setGraphType(graphTypeENUM.CIRCLE_MARKER.getCode());
                        break;
                    case "Polygon":
                        baMapGraph.setGraphType(graphTypeENUM.POLYGON.getCode());
                        break;
                    case "Polyline":
                        baMapGraph.setGraphType(graphTypeENUM.POLYLINE.getCode());
                        break;
                }
                // A null or 0 graph id stops the update with SAVA_BLOCK_ERROR and rolls back what it
                // has already written.
                Long graphId = Optional.ofNullable(sv.addMapGraph(baMapGraph)).orElse(0L);
                if (graphId.equals(0L)) {
                    TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
                    return BaseResponseUtils.buildErrorMsg(SystemResultCode.SAVA_BLOCK_ERROR.getMessage());
                }
                // Rebuilds the points the same way as save, so the inner grouping of the
                // coordinates array is again flattened under one graphId.
                JSONArray coordinates = graph.getJSONArray("coordinates");
                for (int j = 0; j < coordinates.size(); j++) {
                    JSONArray coordinate = coordinates.getJSONArray(j);
                    for (int k = 0; k < coordinate.size(); k++) {
                        JSONObject point = coordinate.getJSONObject(k);
                        BaMapCoordinates mapCoordinates = new BaMapCoordinates();
                        mapCoordinates.setGraphId(graphId);
                        mapCoordinates.setLat(point.getBigDecimal("lat"));
                        mapCoordinates.setLng(point.getBigDecimal("lng"));
                        Long coordinateId = Optional.ofNullable(sv.addMapCoordinate(mapCoordinates)).orElse(0L);
                        if (coordinateId.equals(0L)) {
                            TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
                            return BaseResponseUtils.buildErrorMsg(SystemResultCode.SAVA_BLOCK_ERROR.getMessage());
                        }
                    }
                }
            }
        }
        // Success means the block row, the deletions and every re-insert all belong to one
        // transaction that commits together.
        return BaseResponseUtils.buildSuccess(true);
    }

    @Operation(summary = "删除片区", description = "提交片区ID，进行逻辑删除")
    @ApiResponses({
            @ApiResponse(
                    responseCode = "0001",
                    description = "操作结果：true：成功，false：失败（BaseResponse.content）",
                    content = @Content(mediaType = "application/json", schema = @Schema(implementation = Boolean.class))
            )
    })
    @GetMapping(path = "delete")
    @Transactional(rollbackFor = Exception.class)
    @SsoAop
    public BaseResponse<Boolean> delete(Long id) {
        if (id == null) return BaseResponseUtils.buildFail("id不能为空");

        int count;
        try {
            // An exception here is caught and returned as an exception response. Nothing has been
            // written yet, so there is nothing to undo.
            count = sv.delete(id);
        } catch (Exception e) {
            log.error("保存片区异常", e);
            return BaseResponseUtils.buildException(e.getMessage());
        }
        if (count <= 0) return BaseResponseUtils.buildFail("数据库存储失败");

        // Uses the same coordinates-then-graphs order as update. The counts from these two calls
        // are not checked, so a block without geometry still succeeds.
        sv.deleteMapCoordinates(id);
        sv.deleteMapGraph(id);
        return BaseResponseUtils.buildSuccess(true);
    }

    @GetMapping(path = "/block_divides")
    @SsoAop
    public BaseResponse<JSONArray> getBlockDivides() {
        try {
            // Returns the service's JSONArray as is. Failures are logged and sent back as an
            // exception response, like the other read endpoints.
            return BaseResponseUtils.buildSuccess(sv.getBlockDivides());
        } catch (Exception e) {
            log.error("获取开卡记录异常", e);
            return BaseResponseUtils.buildException(e.getMessage());
        }
    }
}
