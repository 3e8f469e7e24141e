package com.taobao.acds.api.read;

import com.taobao.acds.provider.aidl.ACDSReaderRequest;

/**
 * 缓存数据读取器
 */
@Deprecated
public class ACDSReader {

	/**
	 * 缓存数据读取来源控制
	 */
	@Deprecated
    public interface SourceCode extends com.taobao.acds.constants.SourceCode{
    } 

	/**
	 * 缓存数据回源策略
	 */
	@Deprecated
	public interface SourceStrategy extends  com.taobao.acds.constants.SourceStrategy{
	}
	
	/**
	 * 根据参数构造请求请求 param1 - namespace , param2 - bizKey
	 *
	 * @param namespace 命名空间
	 * @param key 业务主键
	 * @param subKey 业务子键
	 * @param callbackOnUIThread 回调是否在UI线程
	 * @return ACDSReaderRequest
	 */
    public static ACDSReaderRequest buildRequest(String namespace,String key ,String subKey,boolean callbackOnUIThread){
        ACDSReaderRequest request = new ACDSReaderRequest();
        request.namespace = namespace;
        request.key = key;
        request.subKey = subKey;
        // subKey 为null或者空串时 sourceType 为 0
        request.sourceType = (subKey == null || subKey.trim().equals("") ? 0 : 1);
        request.callBackOnUIThread = callbackOnUIThread;
        // Key lookups fix pageSize at 1, while buildRequestWithQuery takes it from the caller.
        request.pageSize = 1;
        return request;
    }

	/**
	 * 根据参数构造请求请求 param1 - namespace , param2 - bizKey<br/>
	 * callbackOnUIThread 取值TRUE/False(1 = TRUE,0 = False)
	 *
	 * @param namespace 命名空间
	 * @param key 业务主键
	 * @param subKey 业务子键
	 * @param callbackOnUIThread 回调是否在UI线程(1 = TRUE)
	 * @return ACDSReaderRequest
	 */
	@Deprecated
	public static ACDSReaderRequest buildRequest(String namespace,String key ,String subKey,int callbackOnUIThread){
		// Any value other than 1, including 0 or negatives, delivers the callback off the UI
		// thread.
		boolean childCallbackOnUIThread = (1 == callbackOnUIThread);
		return buildRequest(namespace,key,subKey,childCallbackOnUIThread);
	}


	/**
	 * 构造缓存数据读取请求
	 *
	 * @param namespace 命名空间
	 * @param bizType 业务类型key
	 * @param queryLang 查询语言
	 * @param queryId key结果列表的锚点，用作分页查询
	 * @param pageSize key列表分页大小
	 * @param bSingle 是否是单值结果
	 * @param callbackOnUIThread 回调是否在UI线程
	 */
	public static ACDSReaderRequest buildRequestWithQuery(String namespace,String bizType,
												   String queryLang,String queryId,Integer pageSize,boolean bSingle,
												   boolean callbackOnUIThread){
		ACDSReaderRequest request = new ACDSReaderRequest();
		request.namespace = namespace;
		request.key = bizType;
		request.queryStr = queryLang;
		request.startId = queryId;
		// Stored as given, so it may be null.
		request.pageSize = pageSize;
		// bSingle gives sourceType 1, otherwise 0. These are the same codes buildRequest derives
		// from subKey.
		request.sourceType = (bSingle ? 1 : 0);
		request.callBackOnUIThread = callbackOnUIThread;
		return request;
	}

	/**
	 * 构造缓存数据读取请求<br/>
	 * callbackOnUIThread 取值TRUE/False(1 = TRUE,0 = False)
	 *
	 * @param namespace 命名空间
	 * @param bizType 业务类型key
	 * @param queryLang 查询语言
	 * @param queryId key结果列表的锚点，用作分页查询
	 * @param pageSize key列表分页大小
	 * @param callbackOnUIThread 回调是否在UI线程
	 */
	@Deprecated
	public static ACDSReaderRequest buildRequestWithQuery(String namespace,String bizType,
												   String queryLang,String queryId,Integer pageSize,Integer callbackOnUIThread){
		// A null callbackOnUIThread throws NullPointerException when unboxed for this comparison.
		boolean p = (1 == callbackOnUIThread);
		// This overload always passes bSingle as true, so its requests carry sourceType 1.
		return buildRequestWithQuery(namespace,bizType,queryLang,queryId,pageSize,true,p);
	}

}
