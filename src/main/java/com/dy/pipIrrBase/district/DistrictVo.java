/*
 * Carries district fields for create and edit requests. Its validation constraints reject blank or
 * over-long name and num values, and the @Schema annotations document each field for the API
 * description.
 */
package com.dy.pipIrrBase.district;

import io.swagger.v3.oas.annotations.media.Schema;

import jakarta.validation.constraints.NotEmpty;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

import org.hibernate.validator.constraints.Length;

@Builder
@Data
@AllArgsConstructor
@NoArgsConstructor
@Schema(name = "行政区划值对象")
public class DistrictVo {

    @Schema(description = "行政区实体id",requiredMode = Schema.RequiredMode.NOT_REQUIRED)
    public Long id;
    @Schema(description = "上级行政区ID",requiredMode = Schema.RequiredMode.REQUIRED)
    public Long supperId;
    /**
     * The name must be 1 to 25 characters: @NotEmpty refuses an empty one, @Length a longer one. {max} is filled into the message text.
     */
    @Schema(description = "行政区名称",requiredMode = Schema.RequiredMode.REQUIRED)
    @NotEmpty(message = "行政区名称不能为空")
    @Length(message = "行政区名称小于{max}字",max = 25)
    public String name;
    /**
     * num must be 1 to 3 characters long and cannot be empty.
     */
    @Schema(description = "行政区编号",requiredMode = Schema.RequiredMode.REQUIRED)
    @NotEmpty(message = "行政区编号不能为空")
    @Length(message = "行政区编号是一位或两位数",min = 1,max = 3)
    public String num;
    /**
     * level and deleted stay raw Byte values here. DistrictVoMapperImpl converts them into
     * BaDistrict's types.
     */
    @Schema(description = "行政区级别",requiredMode = Schema.RequiredMode.NOT_REQUIRED)
    public Byte level;
    @Schema(description = "行政区删除标志",requiredMode = Schema.RequiredMode.NOT_REQUIRED)
    public Byte deleted;
}
