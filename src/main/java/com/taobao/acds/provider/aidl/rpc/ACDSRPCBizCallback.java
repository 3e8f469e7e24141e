/*
 * Adapts the raw ACDSRPCCallback to typed business callbacks. Subclasses bind T and implement
 * onSuccess and onError, while the inner callback field is the object handed to the RPC layer.
 * That field picks a result from the response, prefers the JSON result over the MsgPack one, and
 * casts it to T. A cache key and a data strategy travel with the callback, and the strategy
 * defaults to remote-only.
 */
package com.taobao.acds.provider.aidl.rpc;

import android.os.IBinder;
import android.os.RemoteException;

import com.taobao.acds.provider.aidl.ACDSError;

import java.lang.reflect.ParameterizedType;

public abstract class ACDSRPCBizCallback<T>{
	public static final int STRATEGY_LOCAL_ONLY = 1;
	public static final int STRATEGY_REMOTE_ONLY = 2;
	public static final int STRATEGY_REMOTE_UPDATE = 3;
	public static final int STRATEGY_LOCAL_REMOTEUPDATE = 4;
	public static final int STRATEGY_LOCALFIRST_REMOTEUPDATE = 5;
	/**
	 * T is read from the subclass's generic superclass at construction, so the subclass must name
	 * a concrete type argument, e.g. new ACDSRPCBizCallback<Foo>(){}; otherwise the cast to
	 * ParameterizedType fails.
	 */
	@SuppressWarnings("unchecked")
	public Class<T> entityClass = (Class<T>) ((ParameterizedType) getClass().getGenericSuperclass())
			.getActualTypeArguments()[0];
	public String bizCacheKey;
	public int dataStrategy = STRATEGY_REMOTE_ONLY;
	
	public ACDSRPCBizCallback(){
	}
	
	public ACDSRPCBizCallback(String bizKey, int strategy) {
		
		this.bizCacheKey = bizKey;
		this.dataStrategy = strategy;
	}
	
	/**
	 * This is a plain implementation, not a Stub, so it has no binder of its own and asBinder
	 * gives null.
	 */
	public final ACDSRPCCallback callback = new ACDSRPCCallback(){
		@Override
		public IBinder asBinder() {
			return null;
		}
		public void onSuccess(ACDSRPCResponse response) throws RemoteException {
			Object result = null;
			if(response.resultForJson != null){
				result = response.resultForJson;
			}else if(response.resultForMsgPack != null){
				result = response.resultForMsgPack;
			}
			// A response with neither result set is reported as an error with code 0 and never
			// reaches the typed onSuccess.
			if(result == null){
				onError(new ACDSError(0, "0", "反序列化失败"));
			}else{
				ACDSRPCBizCallback.this.onSuccess((T)result);
			}
		}

		public void onError(ACDSError error) throws RemoteException {
			ACDSRPCBizCallback.this.onError(error);
		}
	};
	
	public void setBizCacheKey(String key){
		this.bizCacheKey = key;
	}
	
	public void setDataStrategy(int strategy){
		this.dataStrategy = strategy;
	}
	
	public abstract void onSuccess(T result);
	public abstract void onError(ACDSError error);
}
