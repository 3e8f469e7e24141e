/*
 * Lists five native libraries in three parallel static collections. These are the bare names, the
 * matching lib<name>.so file names, and a map from each file name back to its bare name. The two
 * LinkedHashSets keep insertion order, so iterating them yields the libraries in the order added
 * below.
 */
package com.milavan.wireless;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public final class NativeLibraryRegistry {

    public static transient volatile IpChange $ipChange;
    public static Set<String> libraryNames = new LinkedHashSet();
    public static Set<String> libraryFileNames = new LinkedHashSet();
    /**
     * A HashMap, so its iteration order need not follow insertion order.
     */
    public static Map<String, String> libraryNameMap = new HashMap();

    static {
        libraryNames.add("xnn");
        libraryNames.add("xnnloader");
        libraryNames.add("mmocr");
        libraryNames.add("decode100203b46520");
        libraryNames.add("AliNNPython");
        libraryFileNames.add("libxnn.so");
        libraryFileNames.add("libxnnloader.so");
        libraryFileNames.add("libmmocr.so");
        libraryFileNames.add("libdecode100203b46520.so");
        libraryFileNames.add("libAliNNPython.so");
        libraryNameMap.put("libxnn.so", "xnn");
        libraryNameMap.put("libxnnloader.so", "xnnloader");
        libraryNameMap.put("libmmocr.so", "mmocr");
        libraryNameMap.put("libdecode100203b46520.so", "decode100203b46520");
        libraryNameMap.put("libAliNNPython.so", "AliNNPython");
    }
}
