/*
 * Farmer query conditions on name and phone, plus paging. The Lombok builder and the all-args
 * constructor set only these two fields, so the page fields keep their inherited defaults.
 */
package com.dy.pipIrrBase.client;

import com.dy.common.webUtil.QueryConditionVo;

import io.swagger.v3.oas.annotations.media.Schema;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.ToString;

/**
 * 农户查询条件，空的条件不参与过滤
 */
@Data
@ToString(callSuper = true)
@Builder
@NoArgsConstructor
@AllArgsConstructor
@Schema(name = "农户查询条件")
public class QueryVo extends QueryConditionVo {

    @Schema(description = "农户姓名")
    public String name;

    @Schema(description = "电话")
    public String phone;
}
