/*
 * Paging query conditions for users by name and phone. toString also prints the inherited page
 * fields.
 */
package com.dy.pipIrrBase.user;

import com.dy.common.webUtil.QueryConditionVo;

import io.swagger.v3.oas.annotations.media.Schema;

import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.ToString;

@Data
@ToString(callSuper = true)
@NoArgsConstructor
@Schema(name = "用户查询条件")
public class QueryVo extends QueryConditionVo {

    @Schema(description = "用户名称")
    public String name;

    @Schema(description = "手机号")
    public String phone;
}
