package com.taobao.cainiao.util;

import com.milavan.wireless.utils.SharedPreUtils;

/**
 * The logistic detail's key-value storage: the app's shared store (the one RuntimeService's
 * storage reads and writes).
 */
public class KeyValueStore {

    public static SharedPreUtils getInstance() {
        return SharedPreUtils.getInstance();
    }
}
