/*
 * Fetches an app key for the given index from the security component's static data store and
 * returns null when none is found. On a first miss it logs the index, retries once only for index
 * 2 with a new store and context, and logs again at debug level in debuggable builds if the key is
 * still null.
 */
package com.taobao.login4android.security;

import android.content.ContextWrapper;

import com.ali.user.mobile.app.dataprovider.DataProviderFactory;
import com.ali.user.mobile.app.init.Debuggable;
import com.ali.user.mobile.log.AliUserLog;
import com.taobao.securityjni.StaticDataStore;
import com.taobao.securityjni.tools.DataContext;

public final class LoginGetAppKeyFromSecurity {
    private static final String tag = "login.GetAppKeyFromSecurity";

    public static String getAppKey(int index) {
        DataContext context = new DataContext(index, null);
        String ret = new StaticDataStore((ContextWrapper) DataProviderFactory.getApplicationContext()).getAppKey(context);
        if (ret == null) {
            AliUserLog.i(tag, "first time can't get appkey from blackbox." + index);
            if (index == 2) {
                ret = new StaticDataStore((ContextWrapper) DataProviderFactory.getApplicationContext()).getAppKey(new DataContext(index, null));
            }
            if (ret == null && Debuggable.isDebug()) {
                AliUserLog.d(tag, "second time can't get appkey from blackbox." + index);
            }
        }
        return ret;
    }
}
