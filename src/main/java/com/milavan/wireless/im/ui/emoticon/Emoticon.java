package com.milavan.wireless.im.ui.emoticon;

/**
 * One emoticon of the chat input: the text key written into a message (it starts with "/:") and
 * the drawable shown in its place.
 */
public class Emoticon {
    private final String key;
    private final int resId;

    public Emoticon(String key, int resId) {
        this.key = key;
        this.resId = resId;
    }

    public String getKey() {
        return key;
    }

    public int getResId() {
        return resId;
    }
}
