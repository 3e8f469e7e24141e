/*
 * Receives the ImageResponse a loader produces. PackageLoader passes null.
 */
package com.taobao.phenix.impl;

public interface ImageResponseCallback {
    public void onResponse(ImageResponse response);
}
