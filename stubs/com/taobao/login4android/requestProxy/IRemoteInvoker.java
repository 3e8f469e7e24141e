// Stand-in for the login SDK's request proxy types (com.taobao.login4android.requestProxy): the
// caller's request, sent with the session's signed parameters.
package com.taobao.login4android.requestProxy;

public interface IRemoteInvoker {
    void invoke(String requestParams, IRemoteResponseProcessor processor, IRemoteErrorCallback callback);
}
