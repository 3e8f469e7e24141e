package com.milavan.commonlibrary.popupui.entity;

/**
 * Called when a dialog button that a builder set up is clicked; the builder dismisses the dialog
 * after it.
 */
public interface DialogButtonClickListener {

    void click();
}
