package com.milavan.intranet.library.logins;

import android.content.Context;

/**
 * A login callback bound to the page that asked for the login: the simple callback with the
 * page's context kept beside it.
 */
public class CNWXLibLoginCallBack extends CNWXLibSimpleLoginCallBack {
    protected Context mContext;

    public CNWXLibLoginCallBack(Context context) {
        this.mContext = context;
    }
}
