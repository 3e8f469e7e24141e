package com.taobao.joylabs.joysecurity.utils;

/**
 * Stand-in for the joysecurity native helper (the maker's SDK). No native library ships here, so
 * registering an object binds nothing: its native methods stay unbound and fail when called.
 */
public class NdkHelper {

    private static final NdkHelper INSTANCE = new NdkHelper();

    public static NdkHelper getInstance() {
        return INSTANCE;
    }

    public void registerJNI(Object owner, int type) {
    }
}
