/*
 * Hashes the UTF-8 bytes with MD5 and writes each of the 16 digest bytes as two lowercase hex
 * digits, which gives 32 characters.
 */
package com.dy.common.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * MD5 摘要，结果为32位小写十六进制
 */
public class MD5 {
    public static String encrypt(String text) throws Exception {
        byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
        StringBuilder sb = new StringBuilder();
        for (byte b : digest) {
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }
}
