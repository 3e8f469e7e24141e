/*
 * Single entry point that starts loading a URL and reports the outcome to an
 * ImageResponseCallback.
 */
package com.taobao.phenix.intf;

import com.taobao.phenix.impl.ImageResponseCallback;

import java.util.Map;

/**
 * Image Loader
 */
public interface ILoader {
    void load(String url, int diskCacheStrategy, Map<String, String> extData, ImageResponseCallback callback);
}
