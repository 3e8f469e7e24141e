/*
 * Turns calls on a generated interface proxy into asynchronous ACDS RPC requests. Each proxied
 * method must carry an RpcAction annotation and end with an ACDSRPCBizCallback parameter. The
 * handler packs the arguments, parameter types, action, the group given at construction and the
 * callback's entity class, cache key and data strategy into an ACDSRPCRequest, then hands it to
 * ACDS.RPCWithRquest with the callback's inner callback. Results arrive only through that
 * callback; the proxy call itself returns null.
 */
package com.taobao.acds.api.rpc;

import com.taobao.acds.api.ACDS;
import com.taobao.acds.provider.aidl.rpc.ACDSRPCBizCallback;
import com.taobao.acds.provider.aidl.rpc.ACDSRPCRequest;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

public class ACDSRPCCall implements InvocationHandler {

	private String group;
	private boolean popLogin;

	public ACDSRPCCall(String group, boolean popLogin) {
		this.group = group;
		this.popLogin = popLogin;
	}

	@Override
	public Object invoke(Object proxy, Method method, Object[] args)
			throws Throwable {

		// Taken at entry, before the reflection work, so the monitor's start time covers the whole
		// proxied call.
		long currentTime = System.currentTimeMillis();
		Class<?> ps[] = method.getParameterTypes();
		// The callback is found by position, so it must be the last declared parameter; a method
		// with no parameters is rejected here as well.
		if (ps.length == 0
				|| !ACDSRPCBizCallback.class
						.isAssignableFrom(ps[ps.length - 1]))
			throw new IllegalArgumentException(
					"ACDSRPCBizCallback should be the last parameter at: "
							+ method.getName());
		ACDSRPCBizCallback callbackWrapper = (ACDSRPCBizCallback) args[ps.length - 1];

		RpcAction annotation = method.getAnnotation(RpcAction.class);
		if (annotation == null) {
			throw new IllegalArgumentException("not define RpcAction:" + method);
		}
		String action = annotation.action();
		ACDSRPCRequest reqeust = new ACDSRPCRequest();
		reqeust.args = args;
		reqeust.types = ps;
		reqeust.action = action;
		reqeust.group = group;
		Class dst = callbackWrapper.entityClass;
		reqeust.returnTypeForMsgPack = dst;
		reqeust.bizCacheKey = callbackWrapper.bizCacheKey;
		reqeust.dataStrategy = callbackWrapper.dataStrategy;
		reqeust.setPopLogin(popLogin);
		reqeust.rpcMonitor.allStartTime = currentTime;
		reqeust.rpcMonitor.group = group;
		reqeust.rpcMonitor.action = action;
		ACDS.RPCWithRquest(reqeust, callbackWrapper.callback);
		return null;
	}

}
