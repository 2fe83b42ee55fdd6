/*
 * Turns the text of an Intel HEX file into one contiguous program image. doParse splits the lines,
 * record decodes and checks each line, data records are appended in address order with 0xFF
 * filling any gap, and crc16 computes the checksum stored with the length in HexFileVo. Data
 * addresses may never go backwards.
 */
package com.dy.common.softUpgrade.parse;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

/**
 * 解析 Intel HEX 文件（记录类型 00 数据、01 文件结束、02 扩展段地址、04 扩展线性地址），
 * 按地址顺序得到程序字节，地址间的空隙以 0xFF 填充
 */
public class HexFileParse {

    public HexFileVo doParse(byte[] fileBytes) throws Exception {
        ByteArrayOutputStream program = new ByteArrayOutputStream();
        long base = 0;
        // A value of -1 means no data record has been seen yet, so the image starts at the first
        // data address rather than at zero.
        long nextAddr = -1;
        // Accepts both LF and CRLF line endings; blank lines are skipped below.
        String[] lines = new String(fileBytes, StandardCharsets.US_ASCII).split("\r?\n");
        for (int n = 0; n < lines.length; n++) {
            String line = lines[n].trim();
            if (line.equals("")) {
                continue;
            }
            byte[] rec = record(line, n + 1);
            int len = rec[0] & 0xFF;
            int offset = ((rec[1] & 0xFF) << 8) | (rec[2] & 0xFF);
            int type = rec[3] & 0xFF;
            if (type == 0x00) {
                // Extended base plus the 16-bit offset, for example base 0x10000 and offset 0x0010
                // give 0x10010.
                long addr = base + offset;
                if (nextAddr >= 0) {
                    if (addr < nextAddr) {
                        throw new Exception("第" + (n + 1) + "行地址小于前面的数据地址");
                    }
                    // Pads the gap with 0xFF; for example, a previous record ending at 0x0110 and
                    // this one starting at 0x0120 adds 16 filler bytes.
                    for (long a = nextAddr; a < addr; a++) {
                        program.write(0xFF);
                    }
                }
                // Data starts after the four header bytes (length, two offset bytes and type) and
                // runs for len bytes, leaving out the trailing checksum.
                program.write(rec, 4, len);
                nextAddr = addr + len;
            } else if (type == 0x01) {
                // The end-of-file record stops parsing, and any lines after it are ignored.
                break;
            } else if (type == 0x02) {
                // Extended segment address is the 16-bit value times 16, so 0x1000 gives base
                // 0x10000.
                base = (((rec[4] & 0xFF) << 8) | (rec[5] & 0xFF)) * 16L;
            } else if (type == 0x04) {
                // Extended linear address is the 16-bit value times 65536, so 0x0001 gives base
                // 0x10000; other record types fall through and are ignored.
                base = (((rec[4] & 0xFF) << 8) | (rec[5] & 0xFF)) * 65536L;
            }
        }
        HexFileVo vo = new HexFileVo();
        vo.bytes = program.toByteArray();
        vo.calculateBytes = vo.bytes.length;
        // The checksum covers only the assembled image, including the 0xFF fill bytes.
        vo.bytesCrc16 = crc16(vo.bytes);
        return vo;
    }

    /**
     * 一行记录（:LLAAAATT数据CC）的字节，校验长度与校验和
     */
    private byte[] record(String line, int lineNo) throws Exception {
        // A record is a colon followed by hex pairs, so its length is odd; 11 characters is the
        // shortest, a record with no data.
        if (!line.startsWith(":") || line.length() < 11 || line.length() % 2 == 0) {
            throw new Exception("第" + lineNo + "行不是 HEX 记录");
        }
        byte[] rec = new byte[(line.length() - 1) / 2];
        int sum = 0;
        for (int i = 0; i < rec.length; i++) {
            // Non-hex characters make parseInt throw NumberFormatException, which aborts the whole
            // parse.
            rec[i] = (byte) Integer.parseInt(line.substring(1 + i * 2, 3 + i * 2), 16);
            sum += rec[i] & 0xFF;
        }
        // The declared data length plus the five fixed bytes must equal the number of decoded
        // bytes.
        if ((rec[0] & 0xFF) + 5 != rec.length) {
            throw new Exception("第" + lineNo + "行长度不正确");
        }
        // All bytes, including the checksum, must sum to zero modulo 256.
        if ((sum & 0xFF) != 0) {
            throw new Exception("第" + lineNo + "行校验和不正确");
        }
        return rec;
    }

    private int crc16(byte[] bytes) {
        int crc = 0xFFFF;
        for (byte b : bytes) {
            crc ^= b & 0xFF;
            for (int i = 0; i < 8; i++) {
                // Reflected polynomial 0xA001 with start value 0xFFFF gives CRC-16/MODBUS; an
                // empty image yields 0xFFFF.
                crc = (crc & 1) != 0 ? (crc >>> 1) ^ 0xA001 : crc >>> 1;
            }
        }
        return crc;
    }
}
