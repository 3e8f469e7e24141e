/*
 * Computes MD5 digests as lowercase hex strings from a string, a byte array, a stream, a whole
 * file, a byte range of a file or an array prefix, and checks a file against an expected digest.
 * Each public digest method feeds bytes into a fresh MessageDigest. It then turns the 16-byte
 * result into hex through toHex, which walks the bytes with toHexRange and appendHexPair. The only
 * shared state is the hexDigits table.
 */
package com.milavan.wireless.soloader.utils;

import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class Md5Util2 {
    /**
     * Maps a nibble value from 0 to 15 to its lowercase digit; matchesFileMd5 depends on this
     * lowercase output when it lowercases the expected value before comparing.
     */
    public static char[] hexDigits = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};

    /**
     * getBytes() uses the platform default charset, so the same text can hash differently where
     * that charset differs.
     */
    public static String md5String(String stringToDigest) {
        return md5Bytes(stringToDigest.getBytes());
    }

    public static String md5Bytes(byte[] input) {
        try {
            MessageDigest messagedigest = MessageDigest.getInstance("MD5");
            messagedigest.update(input);
            return toHex(messagedigest.digest());
        } catch (NoSuchAlgorithmException nsaex) {
            nsaex.printStackTrace();
        }
        return null;
    }

    public static String getFileMD5(File file) throws FileNotFoundException {
        // Directories and missing paths give null rather than an exception.
        if (!file.isFile()) {
            return null;
        }

        FileInputStream in = new FileInputStream(file);
        // md5Stream closes the stream in its finally block, so nothing is left open here.
        String result = md5Stream(in);
        return result;
    }

    public static String md5Stream(InputStream in) {
        MessageDigest messagedigest = null;
        byte[] buffer = new byte[1024];
        try {
            messagedigest = MessageDigest.getInstance("MD5");
            int amount = -1;
            // Each read fills at most 1024 bytes, and only the amount actually read is hashed, so
            // a short final chunk is handled correctly.
            while ((amount = in.read(buffer, 0, buffer.length)) != -1) {
                messagedigest.update(buffer, 0, amount);
            }
        } catch (IOException ioex) {
            ioex.printStackTrace();
            return null;
        } catch (NoSuchAlgorithmException nsaex) {
            nsaex.printStackTrace();
        } finally {
            try {
                in.close();
            } catch (IOException ioex) {
                // ignore
            }
        }

        return toHex(messagedigest.digest());
    }

    public static String md5Prefix(byte[] input, int prefixLength) {
        MessageDigest messagedigest = null;
        try {
            messagedigest = MessageDigest.getInstance("MD5");
            // Only the first prefixLength bytes of input are hashed.
            messagedigest.update(input, 0, prefixLength);
        } catch (NoSuchAlgorithmException nsaex) {
            nsaex.printStackTrace();
        }
        return toHex(messagedigest.digest());
    }

    private static String toHex(byte[] bytes) {
        return toHexRange(bytes, 0, bytes.length);
    }

    private static String toHexRange(byte[] bytes, int off, int len) {
        StringBuffer buf = new StringBuffer(2 * len);
        int end = off + len;
        for (int i = off; i < end; i++) {
            appendHexPair(bytes[i], buf);
        }
        return buf.toString();
    }


    private static void appendHexPair(byte b, StringBuffer buf) {
        // The byte is sign-extended to int, so masking with 0xf0 before shifting keeps the index
        // between 0 and 15; for byte -1 (0xff) this gives 240 >> 4 = 15, which is 'f', and the low
        // mask also gives 15, producing "ff".
        char char0 = hexDigits[(b & 0xf0) >> 4];
        char char1 = hexDigits[b & (byte) 0x0f];

        buf.append(char0);
        buf.append(char1);

    }

    public static String md5FileRange(File file, long offset, int length) {
        RandomAccessFile randomAccessFile = null;
        try {
            randomAccessFile = new RandomAccessFile(file, "r");
            randomAccessFile.seek(offset);
            int size = 4096;
            final byte buffer[] = new byte[size];

            MessageDigest messagedigest = null;
            try {
                messagedigest = MessageDigest.getInstance("MD5");
                int amount = -1;
                int chunkLength = Math.min(size, length);
                // The read runs before the chunkLength test, so once length reaches zero one more
                // zero-length read returns 0 and the loop ends; for length 5000 the reads are
                // 4096, 904, then 0. If the file ends first, only the bytes present are hashed.
                while ((amount = randomAccessFile.read(buffer, 0, chunkLength)) != -1 && chunkLength > 0) {
                    messagedigest.update(buffer, 0, amount);
                    length -= amount;
                    chunkLength = Math.min(size, length);
                }
            } catch (NoSuchAlgorithmException nsaex) {
                nsaex.printStackTrace();
            }
            return toHex(messagedigest.digest());
        } catch (final IOException e) {
            e.printStackTrace();
        } finally {
            if (randomAccessFile != null) {
                try {
                    randomAccessFile.close();
                } catch (final IOException e) {
                    //ignore
                }
            }
        }
        // An IOException yields an empty string rather than null.
        return "";
    }

    public static boolean matchesFileMd5(String md5, String targetFilePath){
        // An empty or null expected digest counts as a match without the file being read.
        if (TextUtils.isEmpty(md5)){
            return true;
        }
        String md5Lower = md5.toLowerCase();
        if (targetFilePath == null){
            return false;
        }
        FileInputStream in = null;
        FileChannel fc = null;
        try {
            MessageDigest digester = MessageDigest.getInstance("MD5");
            in = new FileInputStream(targetFilePath);
            fc = in.getChannel();
            final int BUFFER = 102400; // 1024 * 100 bytes buffer
            ByteBuffer byteBuffer = ByteBuffer.allocate(BUFFER);
            while(true) {
                if(fc.read(byteBuffer) != -1) {
                    digester.update(byteBuffer.array(), 0, byteBuffer.position());
                    // Resetting the position to zero lets the next read reuse the whole buffer;
                    // the limit stays at capacity, so each read takes up to 102400 bytes.
                    byteBuffer.position(0);
                    // Pauses one millisecond after each chunk; an interruption is caught by the
                    // catch below and reports no match.
                    Thread.sleep(1);
                } else {
                    break;
                }
            }
            String md5Value = toHex(digester.digest());
            return md5Value.equals(md5Lower);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (in != null){
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            if (fc != null){
                try {
                    fc.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // Any failure, including a missing file, reports no match.
        return false;
    }

}
