// Stand-in for the account SDK's login entry (com.taobao.login4android, the maker's; not served).
// There is no session until the app's own login flow hands one to the gateway
// (Mtop.registerSessionInfo); the session checks here read that one session.
package com.taobao.login4android;

import mtopsdk.mtop.intf.Mtop;

public class Login {
    public static boolean checkSessionValid() {
        return Mtop.instance(null).isSessionValid();
    }
}
