/*
 * Plain holder describing one button for MoreChoiceDialog: its text, its click listener and its
 * background drawable resource id, all public and mutable.
 */
package com.milavan.wireless.custom.view;

public class MoreChoiceDialogDateItem {
    public String buttonText;
    public android.view.View.OnClickListener listener;
    public int buttonBackground;

    public MoreChoiceDialogDateItem(String buttonText,
                                    android.view.View.OnClickListener listener, int buttonBackground) {
        this.buttonBackground = buttonBackground;
        this.buttonText = buttonText;
        this.listener = listener;
    }
}
