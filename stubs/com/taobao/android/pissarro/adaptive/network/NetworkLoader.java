/* Stand-in for the Pissarro network adapter the app supplies: sends one gateway request. */
package com.taobao.android.pissarro.adaptive.network;

public interface NetworkLoader {
    void sendRequest(Request request, IRemoteListener listener);
}
