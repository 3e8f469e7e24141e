package com.milavan.wireless.packagelist.event;

import android.content.Context;

/**
 * A button of a package row was clicked, in the screen given by context.
 */
public class PackageButtonClickEvent {
    public Context context;
    public String packageMark;
    public String buttonMark;

    public PackageButtonClickEvent(Context context, String packageMark, String buttonMark) {
        this.context = context;
        this.packageMark = packageMark;
        this.buttonMark = buttonMark;
    }
}
