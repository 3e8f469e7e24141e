/*
 * Declares an RPC call, action getCart in group support, whose answer arrives through the callback
 * as a CartResult.
 */
package com.taobao.acds;

import com.taobao.acds.api.rpc.RpcAction;
import com.taobao.acds.api.rpc.RpcGroup;
import com.taobao.acds.provider.aidl.rpc.ACDSRPCBizCallback;

@RpcGroup(group="support")
public interface Cart {

	@RpcAction(action = "getCart")
	void getCart(String userId, User user, ACDSRPCBizCallback<CartResult> cb);
}
