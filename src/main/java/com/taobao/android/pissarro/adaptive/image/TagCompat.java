/*
 * Stores several keyed values in a View's single tag slot by putting a private HashMap subclass
 * there. putTag adds to an existing map, or replaces a tag that is not a map when overwrite is
 * allowed. getTag and hasTag read only from that map, so a plain tag set elsewhere looks the same
 * as no tag at all.
 */
package com.taobao.android.pissarro.adaptive.image;

import android.view.View;

import java.util.HashMap;

/**
 * 在一个View上通过TagMap保存多个带key的tag
 */

public class TagCompat {

    public static final String TAG_KEY = "DraweeHolder";

    private static final boolean DEFAULT_OVERWRITE = true;

    /**
     * The single-value forms use the fixed key "DraweeHolder".
     */
    public static void setTag(View view, Object value) {
        putTag(view, TAG_KEY, value);
    }

    public static Object getTag(View view) {
        return getTag(view, TAG_KEY);
    }

    public static boolean putTag(View view, String key, Object value) {
        return putTag(view, key, value, DEFAULT_OVERWRITE);
    }

    public static boolean putTag(View view, String key, Object value, boolean overwrite) {
        if (view == null) {
            return false;
        }

        Object tagObj = view.getTag();

        if (tagObj instanceof TagMap) {
            TagMap tagMap = (TagMap) tagObj;
            // An existing map always takes the key, replacing any old value; the overwrite flag
            // matters only for a tag that is not a map.
            tagMap.put(key, value);
            return true;
        } else if (tagObj == null || overwrite) {
            // The previous non-map tag, if any, is dropped.
            view.setTag(new TagMap(key, value));
            return true;
        }

        // Reached only when the view already has a non-map tag and overwrite is false.
        return false;
    }

    public static Object getTag(View view, String key) {
        return getTag(view, key, null);
    }

    public static Object getTag(View view, String key, Object defValue) {
        if (view == null) {
            return defValue;
        }

        Object tagObj = view.getTag();

        if (tagObj instanceof TagMap) {
            TagMap tagMap = (TagMap) tagObj;
            Object value = tagMap.get(key);
            // A key stored with a null value and a missing key both give defValue.
            return value != null ? value : defValue;
        }

        return defValue;
    }

    public static boolean hasTag(View view, String key) {
        if (view == null || key == null) {
            return false;
        }

        Object tagObj = view.getTag();
        if (tagObj instanceof TagMap) {
            TagMap tagMap = (TagMap) tagObj;
            // Uses containsKey, so a key stored with null counts as present here even though
            // getTag returns the default for it.
            return tagMap.containsKey(key);
        }

        return false;
    }

    private static class TagMap extends HashMap<String, Object> {
        private TagMap(String key, Object value) {
            put(key, value);
        }
    }
}
