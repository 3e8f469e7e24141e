/*
 * Computes MD5 digests as lowercase hex text from a string, a byte array, a whole file, a stream
 * or a byte range of a file, and checks a file against an expected digest. Each public method
 * feeds bytes into a fresh MessageDigest and turns the 16-byte result into text through
 * toHexString, encodeHex and appendHexPair, two characters per byte. No state is shared apart from
 * the hexDigits table.
 */
package com.milavan.wireless.soloader.utils;

import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class MD5Util {

    /**
     * Returns an MD5 hash of the given string.
     * 
     * @return 返回唯一的MD5哈希的字符串。
     */
    public static String getStringMD5(String str) {
        // getBytes uses the platform default charset, so the digest depends on it for non-ASCII
        // text.
        return getBytesMD5(str.getBytes());
    }

    /**
     * Returns an MD5 hash of the given byte array.
     * 
     * @return 返回唯一的MD5哈希的字符串。
     */
    public static String getBytesMD5(byte[] bytes) {
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            md5.update(bytes);
            // The parameter is reused to hold the 16 digest bytes.
            bytes = md5.digest();
        } catch (NoSuchAlgorithmException exception) {
            exception.printStackTrace();
            return null;
        }
        return toHexString(bytes);
    }

    /**
     * Returns an MD5 hash of the given file.
     * 
     * @return 返回唯一的MD5哈希的字符串。
     */
    public static String getFileMD5(File file) throws FileNotFoundException {
        // Directories and missing paths give null; a file that exists but cannot be opened still
        // throws FileNotFoundException. getStreamMD5 closes the stream opened here.
        if (file.isFile()) {
            return getStreamMD5(new FileInputStream(file));
        } else {
            return null;
        }
    }

    /**
     * Returns an MD5 hash of the given input stream.
     * 
     * @return 返回唯一的MD5哈希的字符串。
     */
    public static String getStreamMD5(InputStream input) {
        MessageDigest md5 = null;
        byte[] buffer = new byte[1024];
        int len;
        try {
            md5 = MessageDigest.getInstance("MD5");
            while ((len = input.read(buffer, 0, 1024)) != -1) {
                // Only len bytes are hashed because the final read can fill the buffer partly.
                md5.update(buffer, 0, len);
            }
        } catch (IOException | NoSuchAlgorithmException ex) {
            ex.printStackTrace();
            return null;
        } finally {
            try {
                // The stream is closed on every path, so the caller hands it over and must not
                // read it afterwards.
                input.close();
            } catch (IOException e) {
            }
        }
        byte[] bytes = md5.digest();
        return toHexString(bytes);
    }

    /**
     * generate md5 for data[0]~data[length - 1]
     */
    public static String getPartialBytesMD5(byte[] data, int length){
        MessageDigest md5 = null;
        try{
            md5 = MessageDigest.getInstance("MD5");
            // Hashes data[0] to data[length - 1]; MessageDigest rejects a length beyond the array
            // with IllegalArgumentException.
            md5.update(data, 0, length);
        }catch (NoSuchAlgorithmException ex) {
            ex.printStackTrace();
        }
        byte[] bytes = md5.digest();
        return toHexString(bytes);
    }

    private static String toHexString(byte[] bytes) {
        return encodeHex(bytes, 0, bytes.length);
    }

    private static String encodeHex(byte[] data, int offset, int length) {
        final int dataLength = length + offset;
        // Capacity is two characters per byte, so a 16-byte digest becomes 32 characters.
        StringBuffer halfByte = new StringBuffer(length * 2);
        for (int i = offset; i < dataLength; ++i) {
            appendHexPair(data[i], halfByte);
        }
        return halfByte.toString();
    }

    // hex chars
    public static char[] hexDigits = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f' };

    private static void appendHexPair(byte b, StringBuffer halfByte) {
        // Masking before the shift drops the sign extension of a negative byte: 0xA7 gives index
        // 0xA ('a') here and 7 below, appending "a7".
        char c0 = hexDigits[(b & 0xf0) >> 4];
        char c1 = hexDigits[b & 0xf];

        halfByte.append(c0);
        halfByte.append(c1);
    }

    /**
     * 返回从startPos开始、长度为len的数据摘要
     *
     * @param startPos 开始位置
     * @param len      长度
     */
    public static String getFileRangeMD5(File file, long startPos, int len) {
        RandomAccessFile f = null;
        try {
            f = new RandomAccessFile(file, "r");
            f.seek(startPos);
            MessageDigest md5 = null;
            byte[] mByteCache = new byte[4096];
            try {
                md5 = MessageDigest.getInstance("MD5");
                while (true) {
                    // Reads at most 4096 bytes or what is left of len: for len 10000 the reads are
                    // 4096, 4096 and 1808, then readLength is 0.
                    int readLength = Math.min(mByteCache.length, len);
                    int size = f.read(mByteCache, 0, readLength);
                    // The zero-length read at the end of the range returns 0 and stops here;
                    // reaching end of file first stops early, so a range past the end hashes only
                    // the bytes that exist.
                    if (size == -1 || readLength <= 0) {
                        break;
                    }
                    md5.update(mByteCache, 0, size);
                    len -= size;
                }
            } catch (NoSuchAlgorithmException ex) {
                ex.printStackTrace();
            }
            byte[] bytes = md5.digest();
            return toHexString(bytes);
        } catch (IOException e) {
            e.printStackTrace();
            // I/O errors give an empty string here, unlike the null returned by the other methods.
            return "";
        } finally {
            if (f != null) {
                try {
                    f.close();
                } catch (IOException e) {
                }
            }
        }
    }

    // 大文件md5比对
    public static boolean isMd5Same(String news, String oldAb) {
        // An empty expected digest counts as a match without opening the file.
        if(TextUtils.isEmpty(news)){
            //如果为空则直接返回
            return true;
        }
        // Lowercased because toHexString emits lowercase digits.
        news = news.toLowerCase();
        if (oldAb == null) {
            return false;
        }

        MessageDigest digest;
        FileInputStream fileInputStream = null;
        FileChannel ch = null;
        try {
            digest = MessageDigest.getInstance("MD5");
            fileInputStream = new FileInputStream(oldAb);
            ch = fileInputStream.getChannel();
            ByteBuffer byteBuffer = ByteBuffer.allocate(1024 * 100);
            // 分段更新和校验
            while (true) {
                // The channel fills the buffer from its position up to its 102400-byte limit.
                int read = ch.read(byteBuffer);
                if (read == -1) {
                    break;
                }
                digest.update(byteBuffer.array(), 0, read);
                ((Buffer) byteBuffer).position(0);
                // Pauses 1 ms per chunk; an interruption is caught below and yields false.
                Thread.sleep(1);
            }

            byte[] md5Bytes = digest.digest();
            String hex = toHexString(md5Bytes);

            // Hex strings are compared exactly, so expected digests must be 32 hex characters.
            return hex.equals(news);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (fileInputStream != null) {
                try {
                    fileInputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (ch != null) {
                try {
                    ch.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        // Any exception while opening, reading or digesting ends up here as a mismatch.
        return false;
    }
}
