// Stand-in for the account SDK's session store (com.taobao.login4android): the one session that
// the gateway holds; clearing it signs the account out of the gateway.
package com.taobao.login4android.session;

import mtopsdk.mtop.intf.Mtop;

public class SessionManager implements ISession {

    public void clearSessionInfo() {
        Mtop.instance(null).logout();
    }
}
