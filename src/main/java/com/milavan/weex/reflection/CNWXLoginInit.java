/*
 * Initializes the shared login singleton with the Application. Any exception is logged and
 * swallowed, so startup continues without login.
 */
package com.milavan.weex.reflection;

import android.app.Application;
import android.util.Log;

import com.milavan.intranet.library.logins.CNWXCommonLogin;

public class CNWXLoginInit {

    public static void initLogin(Application context){
        try{
            CNWXCommonLogin.getInstance().init(context);
        }catch (Exception e){
            Log.e("CNWXLoginInit","init login failed", e);
        }
    }

}
