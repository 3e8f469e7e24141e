/*
 * Static builders for ACDSWriterRequest objects describing update, delete and list-append writes,
 * plus integer constant groups for operation, source strategy and degrade types. Values are turned
 * into JSON text with fastjson before being stored on the request.
 */
package com.taobao.acds.api.write;

import com.alibaba.fastjson.JSONObject;
import com.taobao.acds.provider.aidl.ACDSWriterRequest;

public class ACDSWriter {
	
	public static ACDSWriterRequest buildRequestForUpdate(String namespace, String key, String subKey, String subVersion, Object value){
		ACDSWriterRequest request = new ACDSWriterRequest();
		
		request.namespace = namespace;
		request.key = key;
		request.subKey = subKey;
		request.subVersion = subVersion;
		request.value = JSONObject.toJSONString(value);
		// A null or blank subKey marks the whole key as source (ADD), any other subKey a sub-entry
		// (UPDATE); for example subKey "  " trims to empty and gives ADD.
		request.sourceType = (subKey == null || subKey.trim().equals("")) ? OperateType.ADD : OperateType.UPDATE;
		request.operate = OperateType.UPDATE;
		
		return request;
	}
	
	
	public static ACDSWriterRequest buildRequestForDelete(String namespace, String key, String subKey, String subVersion){
		ACDSWriterRequest request = new ACDSWriterRequest();
		
		request.namespace = namespace;
		request.key = key;
		request.subKey = subKey;
		request.subVersion = subVersion;
		// Same sourceType rule as for updates; a delete carries no value.
		request.sourceType = (subKey == null || subKey.trim().equals("")) ? OperateType.ADD : OperateType.UPDATE;
		request.operate = OperateType.DELETE;
		
		return request;
	}
	
	
	public static ACDSWriterRequest buildRequestForAddToList(String namespace, String key, Object value){
		ACDSWriterRequest request = new ACDSWriterRequest();
		
		request.namespace = namespace;
		request.key = key;
		request.value = JSONObject.toJSONString(value);
		// subKey, subVersion and sourceType keep whatever defaults ACDSWriterRequest gives them.
		request.operate = OperateType.ADD;
		
		return request;
	}
	
	
	
	public static interface WriterDegradeType{
		public static final int NONE = 0;
		public static final int ACDS_DEGRADE = 1;
		public static final int ACCS_DEGRADE = 2;
	}
	
	
	public static interface OperateType{
		public static final int ADD = 0;
		public static final int UPDATE = 1;
		public static final int DELETE = 2;
	}
	
	public static interface SourceStrategy {
		/**
		 * NO_STRATEGY is 10, outside the 1 to 4 range of the source values.
		 */
		int NO_STRATEGY = 10;
		int ACDSConfigSourceCache = 1;
		int ACDSConfigSourceSync = 2;
		int ACDSConfigSourceRemote = 3;
		int ACDSConfigSourceDiff = 4;
	}
	
}
