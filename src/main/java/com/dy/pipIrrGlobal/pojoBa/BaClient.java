/*
 * Maps a farmer row of ba_client, with a name, a phone, a type reference and a deleted byte,
 * described for the OpenAPI schema.
 */
package com.dy.pipIrrGlobal.pojoBa;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import io.swagger.v3.oas.annotations.media.Schema;

import jakarta.validation.constraints.NotEmpty;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 农户
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
@TableName("ba_client")
@Schema(name = "农户实体")
public class BaClient {

    /**
     * The schema marks this as not required because ASSIGN_ID fills it on insert when it is null.
     */
    @Schema(description = "实体id", requiredMode = Schema.RequiredMode.NOT_REQUIRED)
    @TableId(type = IdType.ASSIGN_ID)
    public Long id;

    @Schema(description = "农户姓名", requiredMode = Schema.RequiredMode.REQUIRED)
    @NotEmpty(message = "农户姓名不能为空")
    public String name;

    @Schema(description = "电话")
    public String phone;

    @Schema(description = "农户类型id")
    public Long typeId;

    @Schema(description = "备注")
    public String remark;

    @Schema(description = "删除标志：0未删除，1已删除")
    public Byte deleted;
}
