// Stand-in for the account-link SDK's gateway service type (com.ali.user.open): sends a request
// and parses the answer into the class given.
package com.ali.user.open.core.service;

import com.ali.user.open.core.model.RpcRequest;
import com.ali.user.open.core.model.RpcRequestCallbackWithCode;

public interface RpcService {
    void remoteBusiness(RpcRequest request, Class<?> outClass, RpcRequestCallbackWithCode callback);
}
