/*
 * Maps a farmer type row of ba_client_type. Its deleted byte carries @TableLogic, which no other
 * entity shown here does.
 */
package com.dy.pipIrrGlobal.pojoBa;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableLogic;
import com.baomidou.mybatisplus.annotation.TableName;

import io.swagger.v3.oas.annotations.media.Schema;

import jakarta.validation.constraints.NotEmpty;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 农户类型
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
@TableName("ba_client_type")
@Schema(name = "农户类型实体")
public class BaClientType {

    /**
     * ASSIGN_ID fills the id on insert when it is null, which is why the schema marks it as not
     * required.
     */
    @Schema(description = "实体id", requiredMode = Schema.RequiredMode.NOT_REQUIRED)
    @TableId(type = IdType.ASSIGN_ID)
    public Long id;

    @Schema(description = "类型名称", requiredMode = Schema.RequiredMode.REQUIRED)
    @NotEmpty(message = "农户类型名称不能为空")
    public String name;

    @Schema(description = "备注")
    public String remark;

    /**
     * 逻辑删除标志（0未删除，1已删除）：BaseMapper.deleteById 只置1，selectById 只查未删除的
     */
    @Schema(description = "删除标志：0未删除，1已删除")
    @TableLogic(value = "0", delval = "1")
    public Byte deleted;
}
