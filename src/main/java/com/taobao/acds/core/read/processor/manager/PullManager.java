/*
 * Reads data from the server through the network proxy, possibly over several pages. read works
 * out how many calls a large request needs and stores that count in the context's request wrapper.
 * requestFromServer sends one pull. Each successful reply appends records to context.result and
 * decrements the count. While calls remain and a last subKey is known, the manager pulls again
 * starting from that subKey. The final result or any error goes to the context's callback.
 */
package com.taobao.acds.core.read.processor.manager;

import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.taobao.acds.ACDSContext;
import com.taobao.acds.core.read.DataReadContext;
import com.taobao.acds.database.DbProcessResult;
import com.taobao.acds.domain.ConfigDO;
import com.taobao.acds.domain.DataDO;
import com.taobao.acds.network.ACDSNetworkCallback;
import com.taobao.acds.network.ACDSNetworkError;
import com.taobao.acds.network.ACDSNetworkProxy;
import com.taobao.acds.network.accs.sender.ACCSRequestWrapper;
import com.taobao.acds.network.protocol.down.PullAck;
import com.taobao.acds.network.protocol.up.PullRequest;
import com.taobao.acds.network.protocol.up.PullRequestBody;
import com.taobao.acds.provider.aidl.ACDSError;
import com.taobao.acds.provider.aidl.ACDSReaderCallback;
import com.taobao.acds.provider.aidl.ACDSReaderRequest;
import com.taobao.acds.provider.aidl.ACDSReaderResponse;
import com.taobao.acds.utils.ACDSLogger;
import com.taobao.acds.utils.ACDSSwitcher;

import java.util.List;

/**
 * 现网读取事务
 *
 */
public class PullManager {

	public void read(DataReadContext context) {
		//根据namespace中的pageSize调整返回分页页数
		Integer pageSize = getPageSize(context.request.namespace, context.request.pageSize == null ? 0 : context.request.pageSize);
		if(context.request.pageSize != null && pageSize != null && context.request.pageSize > pageSize){			
			// Number of calls needed, capped by the namespace's page maximum: a request for 50
			// with a namespace page size of 20 gives ceil(50/20) = 3 calls.
			int newPageSize = (int) Math.ceil((double)context.request.pageSize / pageSize);
			if(newPageSize > getPageMax(context.request.namespace)){
				newPageSize = getPageMax(context.request.namespace);
			}
			
			// The current count is decremented per reply, while the origin count decides in
			// buildPullRequest whether each call sends the namespace page size.
			context.accsRequestWrapper.requestCallbackTime = newPageSize;
			context.accsRequestWrapper.requestCallbackOriginTime = newPageSize;
		}
		
		requestFromServer(context, context.request.startId);
		
	}

	private void requestFromServer(final DataReadContext context, String startId) {
		final ACDSReaderCallback acdsReaderCallback = context.acdsReaderCallback;
		
		//拉取现网数据结果处理
		readFromServer(context, startId, new ACDSNetworkCallback<PullAck>() {

			@Override
			public void onSuccess(PullAck acdsDown) {
				context.availabilityInfo.networkTime += acdsDown.networkTime;
				context.availabilityInfo.type = "server";	
				// The count drops for every reply, including those with a failure status.
				context.accsRequestWrapper.requestCallbackTime--;
				
				// Only status 1000 is parsed as data; any other code is reported as an error.
				if (acdsDown.statusCode == 1000) {
					parseSuccessResultFromServer(context, acdsDown);
				} else {
					parseFaileResultFromServer(context, acdsDown);
				}
			}

			@Override
			public void onError(ACDSNetworkError acdsNetworkError) {
				try {					
					ACDSError error = new ACDSError();
					error.statusCode = acdsNetworkError.statusCode;
					error.bizErrorCode = acdsNetworkError.getErrorCode();
					error.errorMsg = acdsNetworkError.errorMsg;
					// The error goes to the callback captured when this request was sent; in the
					// server-first strategy that is the wrapper that may fall back to local data.
					acdsReaderCallback.onError(error);
				} catch (RemoteException e1) {
					Log.e("remote error", "", e1);
				}
				context.availabilityInfo.networkTime += acdsNetworkError.networkTime;
			
			}
		});
	}

	final void parseSuccessResultFromServer(DataReadContext context, PullAck acdsDown) {
		ACDSReaderRequest request = context.request;
		ACDSReaderCallback acdsReaderCallback = context.acdsReaderCallback;
		
		String subKey = null;
		//是列表数据
		if (acdsDown.body.data.listValue != null && acdsDown.body.data.listValue instanceof List<?>) {
			
			int size = acdsDown.body.data.listValue.size();
			// needSize caps the records kept across all pages: with needSize 30 and pages of 20,
			// the first page keeps 20 and the second keeps 10.
			if(context.needSize < size){
				size = context.needSize;
			}
			context.needSize -= size;
			for(int i = 0; i < size; i++) {					
									
				DataDO data = new DataDO();
				data.data = JSON.parseObject(acdsDown.body.data.listValue.get(i).value);
				context.result.add(data);			
				
				// subKey ends as the last kept record's subKey and becomes the next page's
				// startId; an empty page leaves it null, so no further request is made.
				subKey = acdsDown.body.data.listValue.get(i).subKey;
			}
			
			// 分页数据小于pageSize
			if (acdsDown.body.data.listValue.size() < getPageSize(context.request.namespace, context.request.pageSize == null ? 0 : context.request.pageSize)) {
				context.accsRequestWrapper.requestCallbackTime = 0;
			}
		} 
		//非列表数据
		else if(acdsDown.body.data.value != null) {
			// Broadcast namespaces also store the value in the local database unless reads are
			// degraded for this namespace and key; the caller still gets the raw value.
			if(isBroadcast(acdsDown.body.namespace)){
				ACDSContext ctx = ACDSContext.getInstance();
				DataDO data = buildDataDO(acdsDown);
				if(!ACDSSwitcher.isACDSDegrade(request.namespace, request.key)){
					ctx.bizDataDAO.update(data);
				}
			}
			DataDO data = new DataDO();
			data.data = acdsDown.body.data.value;
			context.result.add(data);
		}else{
			//返回格式错误
			parseFaileResultFromServer(context, acdsDown);
			return;
		}
		ACDSLogger.debug("acds_callback", "parseSuccessResultFromServer");
		// Paging continues only while calls remain and a subKey is known; otherwise every
		// accumulated record is returned at once, flagged 1 where the DB path uses 0.
		if(context.accsRequestWrapper.requestCallbackTime > 0 && subKey != null) {
			requestFromServer(context, subKey);
		}else {
			try {
				acdsReaderCallback.onSuccess(new ACDSReaderResponse(context.toJsonResultString(), context.degrade, 1));
			} catch (RemoteException e1) {
				Log.e("remote error", "", e1);
			}
		}
		
	}

	final void parseFaileResultFromServer(DataReadContext context, PullAck acdsDown) {
		ACDSReaderRequest request = context.request;
		ACDSReaderCallback acdsReaderCallback = context.acdsReaderCallback;
		
		String errorMsg = "";
		// The server's message is used only when body and data exist and the message is non-empty;
		// otherwise it stays an empty string.
		if(acdsDown.body != null && acdsDown.body.data != null && !TextUtils.isEmpty(acdsDown.body.data.errorMsg)){
			errorMsg = acdsDown.body.data.errorMsg;
		}
		ACDSError error = new ACDSError(acdsDown.statusCode, "", errorMsg);
		ACDSLogger.debug("acds_callback", "parseFaileResultFromServer error", error);
		try {
			acdsReaderCallback.onError(error);
		} catch (RemoteException e1) {
			Log.e("remote error", "", e1);
		}
	}

	private void readFromServer(DataReadContext context, String startId ,
			final ACDSNetworkCallback callback) {

		PullRequestBody pullRequest = buildPullRequest(context, startId);

		ACCSRequestWrapper accsRequestWrapper = context.accsRequestWrapper;

		String namespace = pullRequest.namespace;
		String key = pullRequest.key;
		// isList follows the namespace config; when the lookup fails, the field keeps its default.
		DbProcessResult result = ACDSContext.getInstance().configManager.select(namespace);
		if (result != null && result.success && result.result != null) {
			ConfigDO configDO = (ConfigDO) result.result;
			if(configDO.isList(key)){
				pullRequest.isList = 1;
			}else{
				pullRequest.isList = 0;
			}
		}

		PullRequest request = new PullRequest(pullRequest);
		accsRequestWrapper.acdsUpMsg = request;
		accsRequestWrapper.responseClazz = PullAck.class;

		ACDSNetworkProxy.getInstance();
		ACDSNetworkProxy.asyncSendData(accsRequestWrapper, callback, true);
	}
	
	private PullRequestBody buildPullRequest(DataReadContext context, String startId){
		
		PullRequestBody pullRequest = new PullRequestBody();

		pullRequest.namespace = context.request.namespace;
		pullRequest.key = context.request.key;
		pullRequest.subKey = context.request.subKey;
		pullRequest.query = context.request.queryStr;
		// 如果还需要请求多次接口
		if (context.accsRequestWrapper.requestCallbackOriginTime > 1) {
			pullRequest.pageSize = getPageSize(context.request.namespace, context.request.pageSize);
		}else{
			pullRequest.pageSize = context.request.pageSize;
		}

		// A null startId means the request's own startId; later pages pass the previous page's
		// last subKey.
		if (startId == null) {
			pullRequest.startId = context.request.startId;
		} else {
			pullRequest.startId = startId;
		}
		
		return pullRequest;
	}
	
	/**
	 * Returns the requested size when it is positive and smaller than the namespace's size, else
	 * the namespace's size: with a namespace size of 20, a request of 10 gives 10, while 0 or 50
	 * gives 20.
	 */
	private int getPageSize(String namespace, int pageSize){
		int tmp = getPageSize(namespace);
		if(pageSize > 0 && tmp > pageSize){
			return pageSize;
		}
		return tmp;
	}
	
	private int getPageSize(String namespace){		
		return ACDSContext.getInstance().configManager.getPageSize(namespace);
	}
	
	private int getPageMax(String namespace){		
		return ACDSContext.getInstance().configManager.getPageMax(namespace);
	}

	private boolean isBroadcast(String namespace){
		ConfigDO configDO = getConfigDO(namespace);
		// A namespace with no config counts as not broadcast.
		return configDO != null ? configDO.broadcast : false;
	}
	
	private ConfigDO getConfigDO(String namespace){
		ConfigDO configDO = null;
		
		DbProcessResult result = ACDSContext.getInstance().configManager.select(namespace);
		if (result != null && result.result != null) {
			configDO = (ConfigDO) result.result;
		}
		
		return configDO;
	}
	
	private DataDO buildDataDO(PullAck acdsDown){
		DataDO dataDO = new DataDO();
		dataDO.namespace = acdsDown.body.namespace;
		dataDO.key = acdsDown.body.key;
		// subVersion arrives as a string and is parsed to a long, and the creation time is the
		// local clock.
		dataDO.subVersion = Long.parseLong(acdsDown.body.subVersion);
		dataDO.data = JSON.parse(acdsDown.body.data.value);
		dataDO.userId = acdsDown.userId;
		dataDO.gmtCreate = System.currentTimeMillis();
		
		return dataDO;
	}
}
