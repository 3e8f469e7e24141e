/*
 * Query listener that receives the query text with either a typed result or an error.
 */
package com.taobao.acds.api.tql;

import com.taobao.acds.provider.aidl.ACDSError;

public interface ACDSTqlCallback<T>{
	public void onSuccess(String sql , T result);
	public void onError(String sql , ACDSError errResult);
}
