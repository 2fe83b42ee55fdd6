/*
 * Counts controllers added to a task and those skipped as already linked.
 */
package com.dy.pipIrrBase.rtuUpgrade.task;

import lombok.Data;

@Data
public class UgRtuAddSomeResVo {
    //成功次数
    public Integer successAddTotal=0;
    //重复添加结果（未添加）
    public Integer failRepeatAddTotal=0;
}
