// Stand-in for the maker's full-trace SDK: the byte helpers its events build their bodies with
// (big-endian numbers, arrays joined in order).
package com.ali.ha.fulltrace;

public class b {

    public static byte[] int2Bytes(int value) {
        return new byte[]{(byte) (value >>> 24), (byte) (value >>> 16), (byte) (value >>> 8), (byte) value};
    }

    /** A float as the four bytes of its IEEE 754 bits. */
    public static byte[] l(float value) {
        return int2Bytes(Float.floatToIntBits(value));
    }

    public static byte[] merge(byte[]... parts) {
        int length = 0;
        for (byte[] part : parts) {
            length += part == null ? 0 : part.length;
        }
        byte[] out = new byte[length];
        int offset = 0;
        for (byte[] part : parts) {
            if (part != null) {
                System.arraycopy(part, 0, out, offset, part.length);
                offset += part.length;
            }
        }
        return out;
    }
}
