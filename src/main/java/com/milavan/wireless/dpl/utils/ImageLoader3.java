package com.milavan.wireless.dpl.utils;

import android.text.TextUtils;
import android.view.View;

import com.taobao.cainiao.service.support.ImageLoaderSupport;

import java.util.Locale;

/**
 * Animated pictures for the design-library views: tells a GIF address and plays it through the
 * app's image load service.
 */
public class ImageLoader3 {
    private static final ImageLoader3 INSTANCE = new ImageLoader3();

    public static ImageLoader3 getInstance() {
        return INSTANCE;
    }

    /** True when the address, without its query, names a .gif file. */
    public boolean isGifUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        int query = url.indexOf('?');
        String path = query >= 0 ? url.substring(0, query) : url;
        return path.toLowerCase(Locale.ROOT).endsWith(".gif");
    }

    public void loadGifImage(View view, String url) {
        ImageLoaderSupport.getInstance().loadGifImage(view, url);
    }
}
