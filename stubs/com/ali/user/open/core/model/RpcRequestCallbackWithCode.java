// Stand-in for the account-link SDK's gateway callback (com.ali.user.open): the answer, or a system
// or business error of the API.
package com.ali.user.open.core.model;

public interface RpcRequestCallbackWithCode {
    void onSuccess(RpcResponse response);

    void onSystemError(String api, RpcResponse response);

    void onError(String api, RpcResponse response);
}
