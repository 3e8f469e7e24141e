package com.milavan.android.cnweexsdk.weex.datamodel;

/**
 * One action-sheet button: the title shown, the key handed back on click, and its style
 * ("disabled" greys it out and ignores clicks).
 */
public class CNActionButtonConfig {
    private String title;
    private String key;
    private String style;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getStyle() {
        return style;
    }

    public void setStyle(String style) {
        this.style = style;
    }
}
