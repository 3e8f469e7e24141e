package com.velrinix.wrieless.advertisenment.api.service.util;

/**
 * The ad SDK's store of the last location and router md5, as its callers name it: the same
 * process-wide SharedPreUtils.
 */
public final class LocationStore {
    private LocationStore() {
    }

    public static SharedPreUtils getInstance() {
        return SharedPreUtils.getInstance();
    }
}
