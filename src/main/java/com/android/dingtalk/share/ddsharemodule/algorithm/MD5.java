/*
 * Computes MD5 digests, mostly as 32-character lowercase hex strings. The byte-array methods hash
 * an in-memory buffer. The stream methods read a FileInputStream in chunks, either to its end or
 * over a window after a skipped offset. The path and File overloads open the file, delegate to the
 * stream methods and close it. Every method catches its exceptions and returns null instead of
 * throwing.
 */
package com.android.dingtalk.share.ddsharemodule.algorithm;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.security.MessageDigest;

/**
 * MD5算法
 */
public class MD5 {
    
    /**
     * Writes two hex characters per digest byte, high nibble first; returns null if hashing fails,
     * for example on a null buffer.
     */
    public static final String getMessageDigest(byte[] buffer) {
        
        char hexDigits[] = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};  
        
        String ret = null;
        
        try {
            
            MessageDigest mdTemp = MessageDigest.getInstance("MD5");
            
            mdTemp.update(buffer);
            
            byte[] md = mdTemp.digest();
            
            int j = md.length;
            
            char str[] = new char[j * 2];
            
            int k = 0;
            
            for (int i = 0; i < j; i++) {
                
                byte byte0 = md[i];
                
                // The byte widens to a sign-extended int, yet masking after the shift still gives
                // the high nibble: 0xAB becomes 0xFFFFFFAB, shifts to 0x0FFFFFFA, masks to 0xA.
                str[k++] = hexDigits[byte0 >>> 4 & 0xf];
                
                str[k++] = hexDigits[byte0 & 0xf];
            }
            
            ret = new String(str);
            
        } catch (Exception e) {
        }
        
        return ret;
    }
    
    public static final byte[] getRawDigest(byte[] buffer) {
        byte[] ret = null;
        
        try {
            
            MessageDigest mdTemp = MessageDigest.getInstance("MD5");
            
            mdTemp.update(buffer);
            
            ret = mdTemp.digest();
            
        } catch (Exception e) {
        }
        
        return ret;
    }
    
    /**
     * 计算文件的MD5值
     * 
     * @param fis   待计算的文件流
     * @param bufferSize    缓存大小
     * @param seek  从文件何处开始计算
     * @param byteLen   计算文件的长度
     * @return  如果正确计算，返回MD5；否则返回null
     */
    public static final String getMD5(FileInputStream fis, int bufferSize, int seek, int byteLen) {
        String ret = null;
        
        try {
            
            // The stream is read from its current position; if fewer than seek bytes can be
            // skipped, the result is null.
            if (fis != null && bufferSize > 0 && seek >= 0 && byteLen > 0) {
                
                // 对FileInputStream的seek
                if (fis.skip(seek) < seek) {
                    return null;
                }
                
                MessageDigest digest = MessageDigest.getInstance("MD5");
                StringBuilder sb = new StringBuilder(32);
                byte[] buffer = new byte[bufferSize];
                int length = 0;
                int compByteLn = 0;
                
                while ((length = fis.read(buffer)) != -1 && compByteLn < byteLen) {
                    
                    // The last chunk is cut to the bytes still owed: with a 100-byte buffer and
                    // byteLen 250, reads of 100, 100 and then 50 of the third are hashed. A
                    // shorter file yields the digest of what remains.
                    if (compByteLn + length <= byteLen) {
                        digest.update(buffer, 0, length);
                        compByteLn += length;
                    } else {
                        digest.update(buffer, 0, byteLen - compByteLn);
                        compByteLn = byteLen;
                    }
                }
                
                byte[] m = digest.digest();
                for (int i = 0; i < m.length; i++) {
                    // Adding 0x100 forces three hex digits and substring(1) drops the leading 1,
                    // keeping the zero pad: 0x0a gives 0x10a, "10a", "0a".
                    sb.append(Integer.toString((m[i] & 0xff) + 0x100, 16).substring(1));
                }
                
                ret = sb.toString();
            }
            
        } catch (Exception e) {
        }
        
        return ret;
    }
    
    /**
     * Hashes everything left in the stream; bufferSize sets only the chunk size, and the stream is
     * not closed here.
     */
    public static final String getMD5(FileInputStream fis, int bufferSize) {
        String ret = null;
        
        try {
            
            if (fis != null && bufferSize > 0) {
                
                MessageDigest digest = MessageDigest.getInstance("MD5");
                StringBuilder sb = new StringBuilder(32);
                byte[] buffer = new byte[bufferSize];
                int length = 0;
                
                while ((length = fis.read(buffer)) != -1) {
                    digest.update(buffer, 0, length);
                }
                
                byte[] m = digest.digest();
                for (int i = 0; i < m.length; i++) {
                    sb.append(Integer.toString((m[i] & 0xff) + 0x100, 16).substring(1));
                }
                
                ret = sb.toString();
            }
            
        } catch (Exception e) {
        }
        
        return ret;
    }
    
    public static String getMD5(String filePathAndName) {
        
        String md5 = null;
        
        if (filePathAndName != null) {
            File file = new File(filePathAndName);
            if (file.exists()) {
                md5 = getMD5(file);
            }
        }
        return md5;
    }
    
    public static String getMD5(File file) {
        
        return getMD5(file, 100 * 1024);
    }
    
    /**
     * byteLen is passed on only as the read buffer size, so the whole file is hashed whatever its
     * value.
     */
    public static String getMD5(File file, int byteLen) {
        
        String md5 = null;
        
        if (file != null && byteLen > 0) {
            
            if (file.exists()) {
                FileInputStream in = null;
                try {
                    in = new FileInputStream(file);
                    
                    // A 4096-byte file with byteLen 102400 gets a 4096-byte buffer; an empty file
                    // keeps byteLen, since a size of 0 would fail the bufferSize check.
                    md5 = getMD5(in, (int) (byteLen <= file.length() || file.length() == 0 ? byteLen : file.length()));
                    in.close();
                } catch (Exception ex) {
                    return null;
                } finally {
                    try {
                        if (in != null) {
                            in.close();
                        }
                    } catch (IOException e) {
                    }
                }
            }
        }
        return md5;
    }
    
    public static String getMD5(String filePathAndName, int seek, int byteLen) {
        
        String md5 = null;
        
        if (filePathAndName != null) {
            File file = new File(filePathAndName);
            if (file.exists()) {
                md5 = getMD5(file, seek, byteLen);
            }
        }
        return md5;
    }
    
    /**
     * Hashes up to byteLen bytes starting seek bytes into the file, in 100 KB chunks; a bad range,
     * missing file or I/O error gives null.
     */
    public static String getMD5(File file, int seek, int byteLen) {
        
        String md5 = null;
        
        if (file != null && file.exists() && seek >= 0 && byteLen > 0) {
            
            FileInputStream in = null;
            try {
                in = new FileInputStream(file);
                
                md5 = getMD5(in, 100 * 1024, seek, byteLen);
                in.close();
            } catch (Exception ex) {
                return null;
            } finally {
                try {
                    if (in != null) {
                        in.close();
                    }
                } catch (IOException e) {
                }
            }
        }
        return md5;
    }
}
