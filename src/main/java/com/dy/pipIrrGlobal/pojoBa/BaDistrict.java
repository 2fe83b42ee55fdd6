/*
 * Maps an administrative district row of ba_district and also serves as a tree node. supperId
 * links each district to its parent, and three non-column fields carry per-node flags and the
 * child list. @Builder relies on the all-args constructor and lets callers build instances by
 * field name.
 */
package com.dy.pipIrrGlobal.pojoBa;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import com.dy.common.mybatis.envm.Deleted;
import com.dy.pipIrrGlobal.util.DistrictLevel;

import io.swagger.v3.oas.annotations.media.Schema;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.util.List;

/**
 * 行政区划
 */
@TableName("ba_district")
@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
@Schema(name = "行政区划实体")
public class BaDistrict {

    @TableId(type = IdType.ASSIGN_ID)
    @Schema(description = "实体id")
    public Long id;

    @Schema(description = "上级行政区ID")
    public Long supperId;

    @Schema(description = "行政区名称")
    public String name;

    @Schema(description = "行政区编号")
    public String num;

    @Schema(description = "行政区级别")
    public DistrictLevel level;

    @Schema(description = "删除标志")
    public Deleted deleted;

    /** 是否可删除（非库字段） */
    @TableField(exist = false)
    public Boolean canDelete;

    /** 是否可添加下级（非库字段） */
    @TableField(exist = false)
    public Boolean canAdd;

    /** 下级行政区（非库字段） */
    @TableField(exist = false)
    public List<BaDistrict> subDistricts;
}
