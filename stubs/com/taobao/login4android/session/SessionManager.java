// Stand-in for the account SDK's session store (com.taobao.login4android): the one session that
// the gateway holds; clearing it signs the account out of the gateway.
package com.taobao.login4android.session;

import mtopsdk.mtop.intf.Mtop;

public class SessionManager implements ISession {

    /** The login SDK's one session store. */
    public static SessionManager getInstance(android.content.Context context) {
        return com.taobao.login4android.Login.session;
    }

    @Override
    public String getSid() {
        return com.taobao.login4android.Login.getSid();
    }

    @Override
    public String getNick() {
        return com.taobao.login4android.Login.getNick();
    }

    @Override
    public String getEcode() {
        return com.taobao.login4android.Login.getEcode();
    }

    public void clearSessionInfo() {
        Mtop.instance(null).logout();
    }
}
