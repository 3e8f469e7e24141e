/* Stand-in for the mini-app file ability's temporary paths: a local file is handed to a mini app as
 * "https://resource/<localId>.<type>", the localId being the file path in URL-safe Base64. */
package com.alibaba.ariver.commonability.file;

import android.util.Base64;

import java.nio.charset.Charset;

public class AOMPFileTinyAppUtils {

    public static final String AP_PREFIX = "https://resource/";

    public static String encodeToLocalId(String path) {
        if (path == null) return null;
        return Base64.encodeToString(path.getBytes(Charset.forName("UTF-8")), Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
    }

    /** The local file path of a "https://resource/<localId>.<type>" path, else null. */
    public static String transferApPathToLocalPath(String apPath) {
        if (apPath == null || !apPath.startsWith(AP_PREFIX)) return null;
        String id = apPath.substring(AP_PREFIX.length());
        int dot = id.lastIndexOf('.');
        if (dot > 0) id = id.substring(0, dot);
        try {
            return new String(Base64.decode(id, Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING), Charset.forName("UTF-8"));
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    /** "image", "video" or "audio" by the MIME type's kind, else "other". */
    public static String getTypeFromMimeType(String mimeType) {
        if (mimeType != null) {
            if (mimeType.startsWith("image/")) return "image";
            if (mimeType.startsWith("video/")) return "video";
            if (mimeType.startsWith("audio/")) return "audio";
        }
        return "other";
    }
}
