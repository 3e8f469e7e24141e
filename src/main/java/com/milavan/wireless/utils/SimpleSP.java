package com.milavan.wireless.utils;

/**
 * Small flags kept in the "safemode_sp" file, which the safe-mode clean-up leaves in place.
 */
public class SimpleSP extends SharedPreSupport {
    private static volatile SimpleSP instance;

    private SimpleSP() {
        super("safemode_sp");
    }

    public static SimpleSP getInstance() {
        if (instance == null) {
            synchronized (SimpleSP.class) {
                if (instance == null) {
                    instance = new SimpleSP();
                }
            }
        }
        return instance;
    }
}
