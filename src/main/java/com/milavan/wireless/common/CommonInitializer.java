package com.milavan.wireless.common;

import com.milavan.log.MilavanLog;

/**
 * Start-up state shared by the common components: told when the Dorado sync topics have been set
 * up.
 */
public class CommonInitializer {

    private static volatile boolean doradoInitialized;

    public static void onDoradoInitialized() {
        doradoInitialized = true;
        MilavanLog.i("CommonInitializer", "dorado topics initialized");
    }
}
