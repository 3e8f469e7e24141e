package com.milavan.commonsharelibrary.utils.login;

import android.app.Activity;

import com.milavan.commonlibrary.utils.login.SimpleLoginCallBack;

/**
 * A sign-in callback that belongs to the page that asked for the sign-in.
 */
public class MilavanLoginCallBack extends SimpleLoginCallBack {

    protected final Activity activity;

    public MilavanLoginCallBack(Activity activity) {
        this.activity = activity;
    }
}
