/*
 * Integer sync status codes 1 to 4, with a range check.
 */
package com.milavan.wireless.cdss.core.enums;

public class SyncFlags {
    public final static int FAILED = 1;
    public final static int RETRY = 2;
    public final static int SUCCESS = 3;
    public final static int TIMEOUT = 4;

    /**
     * 良好校验值的检查
     */
    public static boolean isValid(int flag) {
        // Works only because the four codes are contiguous; for example 0 and 5 fail.
        return FAILED <= flag && flag <= TIMEOUT;
    }

}
