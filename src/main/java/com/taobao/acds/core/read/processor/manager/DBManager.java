/*
 * Serves a read from the local database. read picks a query by the request's source type and adds
 * the elapsed time to the context's rdb timing. It turns a list or a single record into a JSON
 * response and records cache-hit statistics. It then answers through the context's callback with
 * success in both branches, sending an empty JSON array when nothing usable was found.
 */
package com.taobao.acds.core.read.processor.manager;

import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSONArray;
import com.taobao.acds.ACDSContext;
import com.taobao.acds.core.read.DataReadContext;
import com.taobao.acds.domain.DataDO;
import com.taobao.acds.monitor.AvailabilityInfo;
import com.taobao.acds.provider.aidl.ACDSReaderCallback;
import com.taobao.acds.provider.aidl.ACDSReaderRequest;
import com.taobao.acds.provider.aidl.ACDSReaderResponse;
import com.taobao.acds.utils.ACDSLogger;

import java.util.List;

/**
 * 加载本地数据库数据
 *
 */
public class DBManager {

	public void read(DataReadContext context) {

		final ACDSReaderCallback acdsReaderCallback = context.acdsReaderCallback;
		
		long start = System.currentTimeMillis();
		Object result = readFromDB(context.request);
		
		AvailabilityInfo availabilityInfo = context.availabilityInfo;
		availabilityInfo.rdbTime += (System.currentTimeMillis() - start);
		
		ACDSReaderResponse response = null;
		if (result != null && result instanceof List<?>) {
			
			List<?> list = (List<?>)result;
			response = parseDBResult(context, list);
		} else if (result != null && result instanceof DataDO) {
			DataDO dataDO = (DataDO)result;
			response = parseDBResult(context, dataDO);
		}
		if (response != null) {
			context.availabilityInfo.hitCache = true;
			if(response.responseString != null){
				// The saved flow grows by the response length; a 120-character response adds 120.
				context.availabilityInfo.flowSave += response.responseString.length();
			}
			context.availabilityInfo.type = "local";
			ACDSLogger.debug("acds_callback", "readFromServerWithLocalBackup success", response);
			try {
				acdsReaderCallback.onSuccess(response);				
			} catch (RemoteException e1) {
				Log.e("remote error", "", e1);
			}
		} else {
			try {
				// No rows, an unexpected result type or a record without data still reports
				// success, with an empty array string and the context's degrade flag.
				acdsReaderCallback.onSuccess(new ACDSReaderResponse(new JSONArray().toString(), context.degrade, 0));
			} catch (RemoteException e1) {
				Log.e("remote error", "", e1);
			}
		}
		
	}
	
	private Object readFromDB(ACDSReaderRequest request){
		ACDSContext ctx = ACDSContext.getInstance();
		
		String userId = ctx.acdsBizConfiguration.userId;
		
		Object result = null;
		// Source type 0 queries by namespace and key. Type 1 with a non-empty subKey adds the
		// subKey. Anything else, including type 1 without a subKey, uses the paged query with
		// startId, pageSize and queryStr.
		if(0 == request.sourceType){		
			result = ctx.bizDataDAO.query(request.namespace, request.key, userId);
		}else if(1 == request.sourceType && request.subKey != null && !TextUtils.isEmpty(request.subKey)){			
			result = ctx.bizDataDAO.query(request.namespace, request.key, request.subKey, userId);
		}else {			
			result = ctx.bizDataDAO.query(request.namespace, request.key, request.startId, request.pageSize, request.queryStr, userId);
		}
		
		return result;
	}
	
	private ACDSReaderResponse parseDBResult(DataReadContext context, Object result) {
		ACDSReaderResponse response = null;
		if (result != null && result instanceof List<?>) {			
			 JSONArray array = new JSONArray();			 
			 List<DataDO> list = (List<DataDO>)result;
			 for(int i = 0 ; i < list.size() ; i++){
				 if(list.get(i) != null && list.get(i).data != null){					 
					 array.add(list.get(i).data);
				 }
			 }
			 
			 // context.result is replaced by the raw list, keeping entries the array skipped; a
			 // list [a, null, b without data] yields an array holding only a's data while
			 // context.result keeps all three.
			 context.result = list;
			 
			 response = new ACDSReaderResponse(array.toString(), context.degrade, 0);
			 
		} else if (result != null && result instanceof DataDO && ((DataDO)result).data != null) {			
			// A single record is appended to the existing context.result rather than replacing it;
			// a record whose data is null gives a null response, so read sends the empty array.
			context.result.add((DataDO)result);
			
			response = new ACDSReaderResponse(((DataDO)result).data.toString(), context.degrade, 0);
		}
		return response;
	}

}
