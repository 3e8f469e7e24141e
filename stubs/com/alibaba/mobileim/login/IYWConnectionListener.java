// Stand-in for the IM SDK (com.alibaba.mobileim): told when the IM connection drops or comes back.
package com.alibaba.mobileim.login;

public interface IYWConnectionListener {
    void onDisconnect(int code, String info);

    void onReConnecting();

    void onReConnected();
}
