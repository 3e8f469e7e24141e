package com.milavan.wireless.soloader;

import java.util.Collections;
import java.util.List;

/**
 * A group of native libraries that SoLoaderManager downloads and loads together, by module name.
 */
public class SoModule {
    public String name;
    public int priority;
    /**
     * The module's library file names. The module classes fill one of these three lists, under
     * the name their version of the code uses; getSoNames reads whichever is set.
     */
    public List<String> soNames;
    public List<String> soFiles;
    public List<String> libNames;

    public List<String> getSoNames() {
        if (soNames != null) {
            return soNames;
        }
        if (soFiles != null) {
            return soFiles;
        }
        return libNames != null ? libNames : Collections.<String>emptyList();
    }
}
