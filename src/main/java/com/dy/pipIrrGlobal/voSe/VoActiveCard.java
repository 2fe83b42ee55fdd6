package com.dy.pipIrrGlobal.voSe;

import lombok.Data;

/**
 * 开卡记录（仅作接口文档的结构类）
 */
@Data
public class VoActiveCard {
}
