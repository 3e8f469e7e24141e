package com.milavan.wireless.soloader;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * Where the libraries packed as so archives are unpacked: SO_DIR_MAP gives a library's folder under
 * libs_unzip, SO_ZIP_MAP the archive it comes from, both by bare library name. A build fills them
 * from the archives it packs; this build packs none, so both are empty and the loaders fall back
 * to the app's own library folder. GROUP_FILES lists each archive group's files and FILE_MD5 their
 * digests, empty alike.
 */
public class SoMappings {
    public static final Map<String, String> SO_DIR_MAP = new HashMap<>();
    public static final Map<String, String> SO_ZIP_MAP = new HashMap<>();
    private static final Map<String, Set<String>> GROUP_FILES = new HashMap<>();
    private static final Map<String, String> FILE_MD5 = new HashMap<>();

    public static Set<String> getGroupFiles(String group) {
        return GROUP_FILES.get(group);
    }

    public static String getMD5(String fileName) {
        return FILE_MD5.get(fileName);
    }
}
