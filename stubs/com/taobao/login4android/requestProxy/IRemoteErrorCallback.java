// Stand-in for the login SDK's request proxy types (com.taobao.login4android.requestProxy): how a
// request that could not be made with a session fails.
package com.taobao.login4android.requestProxy;

public interface IRemoteErrorCallback {
    void onError(Object... objects);
}
