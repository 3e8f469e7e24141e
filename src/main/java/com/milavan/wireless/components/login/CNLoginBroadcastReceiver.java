package com.milavan.wireless.components.login;

import com.milavan.wireless.MilavanApplication;

/**
 * LoginBroadcastReceiver, on the application context, under the name the login init job registers.
 */
public class CNLoginBroadcastReceiver extends LoginBroadcastReceiver {

    public CNLoginBroadcastReceiver() {
        super(MilavanApplication.getInstance());
    }
}
