/*
 * Produces increasing long IDs from the millisecond clock, a per-millisecond counter of up to 1000
 * values and a two-digit suffix. All state is static and guarded by the class lock, so every
 * instance and thread shares one sequence.
 */
package com.dy.common.util;

import com.baomidou.mybatisplus.core.incrementer.IdentifierGenerator;

import org.springframework.stereotype.Component;

/**
 * ID生成器：((毫秒时间 * 1000 + 毫秒内序号) * 100 + 后缀)，递增且唯一。
 * 后缀（0-99）区分部署的各个服务，由 GenerateIdSetSuffixListener 设置；MyBatis-Plus 插入实体时由此取ID。
 */
@Component
public class IDLongGenerator implements IdentifierGenerator {
    private static int suffix = 0;
    private static long lastMillis = 0;
    private static int sequence = 0;

    public static synchronized void setSuffix(int value) {
        suffix = value;
    }

    private static synchronized long doGenerateId() {
        long now = System.currentTimeMillis();
        // If the clock stands still or steps back, the last millisecond is reused; after 1000 IDs
        // in it, lastMillis moves ahead of the clock.
        if (now <= lastMillis) {
            now = lastMillis;
            if (++sequence > 999) {
                now = ++lastMillis;
                sequence = 0;
            }
        } else {
            lastMillis = now;
            sequence = 0;
        }
        // For example, millis 5000, sequence 3 and suffix 7 give 500000300007.
        return (now * 1000 + sequence) * 100 + suffix;
    }

    @Override
    public Number nextId(Object entity) {
        return doGenerateId();
    }
}
