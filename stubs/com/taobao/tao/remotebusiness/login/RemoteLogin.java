// Stand-in for the maker's backend gateway SDK (com.taobao.tao.remotebusiness): keeps the login that
// the app registers per gateway instance (a(...) are the same calls under the names part of the app
// uses). With none registered, the session is the one handed to
// Mtop.registerSessionInfo by the app's login flow; there is none before that.
package com.taobao.tao.remotebusiness.login;

import java.util.HashMap;
import java.util.Map;

import mtopsdk.mtop.intf.Mtop;

public class RemoteLogin {

    private static final Map<String, IRemoteLogin> LOGINS = new HashMap<String, IRemoteLogin>();

    private static String key(Mtop mtop) {
        return mtop == null ? Mtop.DEFAULT_INSTANCE_ID : mtop.getInstanceId();
    }

    public static void setLoginImpl(Mtop mtop, IRemoteLogin login) {
        synchronized (LOGINS) {
            LOGINS.put(key(mtop), login);
        }
    }

    public static IRemoteLogin getLogin(Mtop mtop) {
        synchronized (LOGINS) {
            return LOGINS.get(key(mtop));
        }
    }

    public static IRemoteLogin a(Mtop mtop) {
        return getLogin(mtop);
    }

    public static boolean a(Mtop mtop, String userInfo) {
        return isSessionValid(mtop, userInfo);
    }

    public static boolean isSessionValid(Mtop mtop, String userInfo) {
        IRemoteLogin login = getLogin(mtop);
        if (login != null) {
            return login.isSessionValid();
        }
        return mtop != null && mtop.isSessionValid();
    }
}
