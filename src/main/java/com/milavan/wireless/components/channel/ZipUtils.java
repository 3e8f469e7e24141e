/*
 * Finds the zip end-of-central-directory record of the app's own APK, reads the archive comment
 * stored after it and parses that comment as JSON. getZipCommentJson caches one JSONObject per
 * package name, and readZipComment does the file scan. Any failure ends in an empty JSONObject
 * rather than null.
 */
package com.milavan.wireless.components.channel;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.ZipException;

import org.json.JSONObject;

/**
 * 读取 APK 文件 zip 注释中的 JSON 内容
 * @see #readZipComment(String)
 */
public class ZipUtils {

    /**
     * EOCD（结束标识符 End of central directory）位于 zip 文件的结尾，并且一个 zip 文件只有一个 EOCD，它前面是 CD（中央目录
     * central directory）
     */
    private static final int EOCD_MIN_LENGTH = 22;

    /**
     * Keyed by package name. The stored value is never null, so a failed read is cached as an
     * empty object.
     */
    private static final Map<String, JSONObject> jsonCache = new ConcurrentHashMap<String, JSONObject>();

    /**
     * 读取zip中的注释内容
     * 
     * @param context
     */
    public static final JSONObject getZipCommentJson(Context context) {
        String packageName = context.getPackageName();
        JSONObject json = jsonCache.get(packageName);
        if (json == null) {
            // Re-checks under the lock so only one thread reads the APK for a package. Every
            // outcome is stored, so the file is read at most once per package name.
            synchronized (jsonCache) {
                json = jsonCache.get(packageName);
                if (json == null) {
                    try {
                        String zipComment = readZipComment(context.getPackageManager()
                            .getPackageInfo(context.getPackageName(), PackageManager.GET_META_DATA).applicationInfo.sourceDir);
                        if (!TextUtils.isEmpty(zipComment)) {
                            json = new JSONObject(zipComment);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (json == null) {
                        json = new JSONObject();
                    }
                    jsonCache.put(packageName, json);
                }
            }
        }
        return json;
    }

    /**
     * 读取zip文件中的注释内容
     * 
     * @param path
     *            zip文件路径
     */
    public static String readZipComment(String path) {
        String comment = null;
        RandomAccessFile accessFile = null;
        try {
            accessFile = new RandomAccessFile(path, "r");
            // Starts at the last offset where a full 22-byte record fits: a 1000-byte file begins
            // at 978.
            long index = accessFile.length() - EOCD_MIN_LENGTH;
            if (index < 0) {
                throw new ZipException("File too short to be a zip file: " + accessFile.length());
            }
            // The comment length field is 16 bits, so the record cannot start more than 65535
            // bytes before the first candidate. The backward scan stops there or at the start of
            // the file.
            long min = index - 65536;
            if (min < 0) {
                min = 0;
            }
            do {
                accessFile.seek(index);
                // readInt reads big-endian, but zip fields are little-endian, so the bytes are
                // reversed before comparing with the EOCD signature.
                if (Integer.reverseBytes(accessFile.readInt()) == 0x06054b50) {
                    // Reads the remaining 18 bytes of the fixed record. The comment length sits in
                    // its last two bytes, at array offsets 16 and 17, and the comment bytes follow
                    // immediately.
                    byte[] byteArray = new byte[EOCD_MIN_LENGTH - 4];
                    accessFile.readFully(byteArray);

                    // 注释长度：2 字节，小端序（低字节在前）
                    int len = (byteArray[EOCD_MIN_LENGTH - 6] & 0xff) | ((byteArray[EOCD_MIN_LENGTH - 5] & 0xff) << 8);
                    // A zero-length comment returns null.
                    if (len > 0) {
                        byte[] infoArray = new byte[len];
                        accessFile.readFully(infoArray);
                        comment = new String(infoArray, "UTF-8");
                    }
                    return comment;
                }
            } while (--index >= min);
            // Thrown inside the try, so it is caught below, printed, and the method returns null
            // like any other failure.
            throw new ZipException("EOCD not found; not a zip file?");
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The file is closed on every path, including the early return from inside the loop.
            if (null != accessFile) {
                try {
                    accessFile.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }
}
