/*
 * Byte-stream helpers for copying to end of stream, skipping by count, filling a buffer, closing
 * without exceptions, and converting ints to and from four-byte arrays in either byte order. skip
 * falls back to readFully once InputStream.skip stops making progress, and that fallback reads
 * into one shared static scratch buffer.
 */
package com.alipay.mobile.network.ccdn.util;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class StreamUtils {

    /**
     * Scratch space used only by skip to discard bytes; its contents are never read back, only the
     * read counts matter.
     */
    private static final byte[] BUFFER = new byte[4096];

    public static long copy(InputStream input, OutputStream output) throws IOException {
        // Uses a default buffer of 8024 bytes.
        return copy(input, output, 8024);
    }

    /**
     * Returns the total number of bytes moved; the output is neither flushed nor closed here.
     */
    public static long copy(InputStream input, OutputStream output, int buffersize) throws IOException {
        long ret = 0;
        if (buffersize < 1) {
            throw new IllegalArgumentException("buffersize must be bigger than 0");
        }
        byte[] buffer = new byte[buffersize];
        int n = 0;
        while (-1 != (n = input.read(buffer))) {
            output.write(buffer, 0, n);
            ret += n;
        }
        return ret;
    }

    public static long skip(InputStream input, long toSkip) throws IOException {
        long remain = toSkip;
        // InputStream.skip may skip fewer bytes than asked, so this loops until skip returns 0,
        // which some streams do before end of stream. A toSkip of 0 or less skips nothing and
        // returns 0.
        while (remain > 0) {
            long n = input.skip(remain);
            if (n == 0) break;
            remain -= n;
        }
        // Reads and discards at most 4096 bytes at a time, so 10000 remaining bytes take chunks of
        // 4096, 4096 and 1808; end of stream stops early, making the result less than toSkip.
        while (remain > 0) {
            int n = readFully(input, BUFFER, 0, (int)Math.min(remain, BUFFER.length));
            if (n < 1) break;
            remain -= n;
        }
        return toSkip - remain;
    }

    public static int readFully(InputStream input, byte[] buffer) throws IOException {
        return readFully(input, buffer, 0, buffer.length);
    }

    /**
     * Keeps reading until length bytes arrive or the stream ends, so a result below length means
     * end of stream. Bounds are checked first: offset 2 with length 4 on a 5-byte buffer throws.
     */
    public static int readFully(InputStream input, byte[] buffer, int offset, int length) throws IOException {
        if (length < 0 || offset < 0 || length + offset > buffer.length) {
            throw new IndexOutOfBoundsException();
        }
        int n = 0;
        while (n < length) {
            int count = input.read(buffer, offset + n, length - n);
            if (count == -1) break;
            n += count;
        }
        return n;
    }
    
    /**
     * Ignores null and swallows any Throwable from close, errors included.
     */
    public static void closeQuietly(Closeable closeable) {
        try {
            if (closeable != null) {
            	closeable.close();
            }
        } catch (Throwable ignored) {
        }
    }
    
    /**
     * For example 0x01020304 gives bytes 04 03 02 01 when little-endian and 01 02 03 04 otherwise.
     */
    public static byte[] intToBytes(int value, boolean littleEndian) {
        byte[] src = new byte[4];
        if (littleEndian) {
            src[0] = (byte) (value & 0xFF);
            src[1] = (byte) ((value >> 8) & 0xFF);
            src[2] = (byte) ((value >> 16) & 0xFF);
            src[3] = (byte) ((value >> 24) & 0xFF);
        } else {
            src[3] = (byte) (value & 0xFF);
            src[2] = (byte) ((value >> 8) & 0xFF);
            src[1] = (byte) ((value >> 16) & 0xFF);
            src[0] = (byte) ((value >> 24) & 0xFF);
        }
        return src;
    }

    /**
     * Masks each byte with 0xFF so negative bytes do not sign-extend; this inverts intToBytes, so
     * bytesToInt(intToBytes(v, le), 0, le) equals v.
     */
    public static int bytesToInt(byte[] src, int offset, boolean littleEndian) {
        if (littleEndian) {
            return (src[offset] & 0xFF)
                    | ((src[offset+1] & 0xFF)<<8)
                    | ((src[offset+2] & 0xFF)<<16)
                    | ((src[offset+3] & 0xFF)<<24);
        }
        return ((src[offset] & 0xFF)<<24)
                | ((src[offset+1] & 0xFF)<<16)
                | ((src[offset+2] & 0xFF)<<8)
                | (src[offset+3] & 0xFF);
    }

}
