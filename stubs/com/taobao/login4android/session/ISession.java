// Stand-in for the account SDK's session store interface (com.taobao.login4android): what the app
// may hand Login.init to keep the session in.
package com.taobao.login4android.session;

public interface ISession {

    String getSid();

    String getNick();

    String getEcode();
}
