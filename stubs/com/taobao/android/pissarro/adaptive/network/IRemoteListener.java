/* Stand-in for the Pissarro network adapter's listener: the answer or the error answer. */
package com.taobao.android.pissarro.adaptive.network;

public interface IRemoteListener {
    void onSuccess(Response response);

    void onError(Response response);
}
