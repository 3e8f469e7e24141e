/*
 * Holds one entry for a popup list, made of a drawable resource id, its text and a remind flag,
 * all public and mutable.
 */
package com.milavan.wireless.postman.presentation.view.model;

public class CommonPopupWindowItem {
    public int drawableId;
    public String content;

    public boolean showRemind;

    /**
     * Leaves showRemind at its default of false.
     */
    public CommonPopupWindowItem(int drawableId, String content) {
        this.drawableId = drawableId;
        this.content = content;
    }

    public CommonPopupWindowItem(int drawableId, String content, boolean showRemind) {
        this.drawableId = drawableId;
        this.content = content;
        this.showRemind = showRemind;
    }

}
