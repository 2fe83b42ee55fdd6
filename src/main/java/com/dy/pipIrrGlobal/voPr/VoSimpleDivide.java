/*
 * Option pair for a selection list; it has no schema annotations, only Lombok accessors and a
 * no-argument constructor.
 */
package com.dy.pipIrrGlobal.voPr;

import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 分水口选项：value 为分水口ID，label 为名称
 */
@Data
@NoArgsConstructor
public class VoSimpleDivide {
    public String value;
    public String label;
}
