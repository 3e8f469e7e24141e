// Stand-in for the maker's crash reporter (com.alibaba.motu.crashreporter.utils): big-endian
// packing of numbers for the report's binary frame.
package com.alibaba.motu.crashreporter.utils;

public class ByteUtils {

    public static byte[] intToByteArray(int value) {
        return new byte[]{(byte) (value >>> 24), (byte) (value >>> 16), (byte) (value >>> 8), (byte) value};
    }

    public static byte[] toBytes(int value) {
        return intToByteArray(value);
    }

    public static byte[] toBytes(short value) {
        return new byte[]{(byte) (value >>> 8), (byte) value};
    }
}
