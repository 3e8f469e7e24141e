// Stand-in for the login SDK's request proxy types (com.taobao.login4android.requestProxy): looks
// at a request's answer and, for an answer among the error values, decides to sign in again.
package com.taobao.login4android.requestProxy;

public interface IRemoteResponseProcessor {
    void processResponse(Object responseObj, Object[] errorArray, IRemoteErrorCallback errorCallback, Object... objects);
}
