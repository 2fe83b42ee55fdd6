/*
 * Result of HexFileParse.doParse: the program image, its byte count and its CRC16.
 */
package com.dy.common.softUpgrade.parse;

/**
 * HEX 文件解析结果：程序字节、字节数及其 CRC16（MODBUS）
 */
public class HexFileVo {
    public byte[] bytes;
    public long calculateBytes;
    public int bytesCrc16;
}
