/* Stand-in for the mini-app kit's file helpers: a local file is handed to a mini app as an ap URL
 * ("https://resource/<id><ext>"), and such a URL leads back to the file (kept for the process). */
package com.alibaba.triver.kit.api.utils;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

public class FileUtils {

    private static final String AP_PREFIX = "https://resource/";
    private static final Map<String, String> AP_FILES = new ConcurrentHashMap<>();
    private static final AtomicLong NEXT_ID = new AtomicLong(System.currentTimeMillis());

    /** The ap URL a mini app sees for the local file (with the given extension, e.g. ".jpg"). */
    public static String filePathToApUrl(String filePath, String extension) {
        if (filePath == null) return null;
        String name = "apml" + NEXT_ID.incrementAndGet() + (extension == null ? "" : extension);
        AP_FILES.put(name, filePath);
        return AP_PREFIX + name;
    }

    /** The local file of an ap URL (a file: URL or a plain path is its own file); null when unknown. */
    public static String apUrlToFilePath(String apUrl) {
        if (apUrl == null) return null;
        if (apUrl.startsWith(AP_PREFIX)) {
            String name = apUrl.substring(AP_PREFIX.length());
            int query = name.indexOf('?');
            return AP_FILES.get(query >= 0 ? name.substring(0, query) : name);
        }
        if (apUrl.startsWith("file://")) return apUrl.substring("file://".length());
        return apUrl.startsWith("/") ? apUrl : null;
    }
}
