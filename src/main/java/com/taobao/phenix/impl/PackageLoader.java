/*
 * Package-resource loader that passes a null response to the callback at once, on the calling
 * thread.
 */
package com.taobao.phenix.impl;

import com.taobao.phenix.intf.ILoader;

import java.util.Map;

/**
 * Fetch image from local app package
 *
 */
public class PackageLoader implements ILoader {
    @Override
    public void load(String url, int sourceCap, Map<String, String> extra, final ImageResponseCallback callback) {
        callback.onResponse(null);
    }
}
