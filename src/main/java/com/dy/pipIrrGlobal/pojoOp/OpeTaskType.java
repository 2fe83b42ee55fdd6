/*
 * Maps a task type row of ope_task_type: a type name and a Long deleted flag. Its mapper declares
 * nothing beyond BaseMapper's methods.
 */
package com.dy.pipIrrGlobal.pojoOp;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 任务类型
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
@TableName("ope_task_type")
public class OpeTaskType {

    @TableId(type = IdType.ASSIGN_ID)
    public Long id;

    /** 任务类型 */
    public String taskType;

    /** 删除标志，0未删除 */
    public Long deleted;
}
