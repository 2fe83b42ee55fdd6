/*
 * Query conditions for RTU upgrade programs by name and protocol, plus paging. The builder and the
 * all-args constructor set only these two fields, so the page fields keep their defaults.
 */
package com.dy.pipIrrBase.rtuUpgrade.program;

import com.dy.common.webUtil.QueryConditionVo;

import io.swagger.v3.oas.annotations.media.Schema;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.ToString;

/**
 * RTU升级程序查询条件
 */
@Data
@ToString(callSuper = true)
@Builder
@NoArgsConstructor
@AllArgsConstructor
@Schema(name = "RTU升级程序查询条件")
public class QueryVo extends QueryConditionVo {

    @Schema(description = "程序名称")
    public String name;

    @Schema(description = "通信协议")
    public String protocol;
}
