/*
 * Stand-in for the maker's performance monitor (telescope) byte helpers: big-endian packing of the
 * numbers in a report body, and joining the parts of a body.
 */
package com.ali.telescope.util;

public class ByteUtils {

    public static byte[] int2Bytes(int value) {
        return new byte[]{(byte) (value >>> 24), (byte) (value >>> 16), (byte) (value >>> 8), (byte) value};
    }

    /** A float as its 4 IEEE 754 bytes, big-endian. */
    public static byte[] toBytes(float value) {
        return int2Bytes(Float.floatToIntBits(value));
    }

    public static byte[] long2Bytes(long value) {
        byte[] bytes = new byte[8];
        for (int i = 7; i >= 0; i--) {
            bytes[i] = (byte) value;
            value >>>= 8;
        }
        return bytes;
    }

    /** Copies src into dest at offset and returns the number of bytes copied. */
    public static int putBytes(byte[] dest, byte[] src, int offset) {
        System.arraycopy(src, 0, dest, offset, src.length);
        return src.length;
    }

    public static byte[] merge(byte[]... parts) {
        int size = 0;
        for (byte[] part : parts) {
            size += part.length;
        }
        byte[] result = new byte[size];
        int offset = 0;
        for (byte[] part : parts) {
            offset += putBytes(result, part, offset);
        }
        return result;
    }
}
