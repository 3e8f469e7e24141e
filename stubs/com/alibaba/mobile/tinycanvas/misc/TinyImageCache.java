/* Stand-in for the tiny canvas renderer's image cache: images a canvas loaded, kept by session
 * group until the group is removed. */
package com.alibaba.mobile.tinycanvas.misc;

import android.graphics.Bitmap;

import java.util.HashMap;
import java.util.Map;

public class TinyImageCache {

    private static final TinyImageCache INSTANCE = new TinyImageCache();

    private final Map<String, Map<String, Bitmap>> groups = new HashMap<>();

    public static TinyImageCache getInstance() {
        return INSTANCE;
    }

    public synchronized void put(String group, String key, Bitmap bitmap) {
        Map<String, Bitmap> images = groups.get(group);
        if (images == null) {
            images = new HashMap<>();
            groups.put(group, images);
        }
        images.put(key, bitmap);
    }

    public synchronized Bitmap get(String group, String key) {
        Map<String, Bitmap> images = groups.get(group);
        return images == null ? null : images.get(key);
    }

    public synchronized void removeGroup(String group) {
        groups.remove(group);
    }
}
