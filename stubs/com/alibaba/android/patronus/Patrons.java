// Stand-in for the maker's Patrons library (com.alibaba.android.patronus), which shrinks a 32-bit
// process's virtual address space through a native library. There is no native library here: init
// keeps the config it is given and answers UNSUPPORTED, so the app's init job logs a failed start.
package com.alibaba.android.patronus;

import android.content.Context;

public class Patrons {

    /** The answer of init when the native part is missing. */
    public static final int UNSUPPORTED = 1;

    private static PatronsConfig config;

    public static class PatronsConfig {
        /** Seconds between two checks of the address space. */
        public int periodOfCheck;
        /** The lowest heap size, in MB, that is shrunk to. */
        public int lowerLimit;
        /** The share of the heap kept after a shrink. */
        public float periodOfShrink;
    }

    public static synchronized int init(Context context, PatronsConfig patronsConfig) {
        config = patronsConfig;
        return UNSUPPORTED;
    }
}
