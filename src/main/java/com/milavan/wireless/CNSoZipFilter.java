/*
 * Lists four native libraries in three matching forms. The first is bare load names, the second is
 * file names built as "lib" + name + ".so", and the third is a map from each file name to its load
 * name. The LinkedHashSets keep insertion order, so iteration follows the order the entries are
 * added below.
 */
package com.milavan.wireless;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/**
 * <pre>
 *     desc  : SO 压缩策略过滤
 * </pre>
 */
public final class CNSoZipFilter {

    public static Set<String> SO_NAMES = new LinkedHashSet<>();
    public static Set<String> SO_FILE_NAMES = new LinkedHashSet<>();
    public static Map<String, String> SO_NAME_MAP = new HashMap<>();
    // The loaders read the same three under these names.
    public static Set<String> ZIP_LIB_NAMES = SO_NAMES;
    public static Set<String> ZIP_LIB_FILE_NAMES = SO_FILE_NAMES;
    public static Map<String, String> ZIP_LIB_NAME_MAP = SO_NAME_MAP;

    static {
        SO_NAMES.add("xnn");
        SO_NAMES.add("xnnloader");
        SO_NAMES.add("mmocr");
        SO_NAMES.add("decode100203b46520");

        SO_FILE_NAMES.add("libxnn.so");
        SO_FILE_NAMES.add("libxnnloader.so");
        SO_FILE_NAMES.add("libmmocr.so");
        SO_FILE_NAMES.add("libdecode100203b46520.so");

        // Each key here matches an entry in SO_FILE_NAMES, and each value matches an entry in
        // SO_NAMES.
        SO_NAME_MAP.put("libxnn.so", "xnn");
        SO_NAME_MAP.put("libxnnloader.so", "xnnloader");
        SO_NAME_MAP.put("libmmocr.so", "mmocr");
        SO_NAME_MAP.put("libdecode100203b46520.so", "decode100203b46520");
    }

}
