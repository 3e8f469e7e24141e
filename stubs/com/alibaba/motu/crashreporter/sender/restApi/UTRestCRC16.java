// Stand-in for the maker's crash reporter (com.alibaba.motu.crashreporter.sender.restApi): the
// CRC-16 (CCITT, start 0xFFFF) that leads the report's frame.
package com.alibaba.motu.crashreporter.sender.restApi;

public class UTRestCRC16 {

    public static int crc16(byte[] data) {
        int crc = 0xFFFF;
        if (data == null) {
            return crc;
        }
        for (byte b : data) {
            crc ^= (b & 0xFF) << 8;
            for (int i = 0; i < 8; i++) {
                crc = (crc & 0x8000) != 0 ? (crc << 1) ^ 0x1021 : crc << 1;
            }
        }
        return crc & 0xFFFF;
    }
}
