/*
 * Parcelable description of one RPC call. It holds the target action and group, the JSON
 * parameters or the argument and type arrays, the MsgPack return type, a timing monitor, and the
 * login and cache options. writeToParcel and readFromParcel must keep the same field order,
 * because Parcel reads values back by position with no field names. CREATOR builds an empty
 * request and fills it through readFromParcel.
 */
package com.taobao.acds.provider.aidl.rpc;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ACDSRPCRequest implements Parcelable{
	public String action;
	public String group;
	public List<JSONObject> paramsForJson;
	public Object[] args;
	public Object[] types;
	public Class returnTypeForMsgPack;
	/**
	 * Created eagerly, so a new request always has a monitor and readFromParcel can take the class
	 * loader from it.
	 */
	public RpcMonitor rpcMonitor = new RpcMonitor();
	/**
	 * Treated as a flag: any value above 0 means login should be prompted, as needPopLogin checks.
	 */
	public int popLogin;
	public String bizCacheKey;
	public int dataStrategy; 
	public ACDSRPCRequest(){
		
	}
	
	public ACDSRPCRequest(String action, String group, List<JSONObject> paramsForJson, Object[] args,
		Class[] types,Class returnType){
		this.action = action;
		this.group = group;
		this.paramsForJson = paramsForJson;
		this.args = args;
		this.types = types;
		this.returnTypeForMsgPack = (Class) returnType;
	}
	
	@Override
	public int describeContents() {
		return 0;
	}
	
	public static final Creator<ACDSRPCRequest> CREATOR = new Creator<ACDSRPCRequest>(){
		@Override
		public ACDSRPCRequest[] newArray(int size) {
			return new ACDSRPCRequest[size];
		}
		@Override
		public ACDSRPCRequest createFromParcel(Parcel source) {
			ACDSRPCRequest request = new ACDSRPCRequest();
			request.readFromParcel(source);
			return request;
		}
	};


	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(action);
		dest.writeString(group);
		dest.writeList(paramsForJson);
		dest.writeArray(args);
		dest.writeArray(types);
		dest.writeValue(returnTypeForMsgPack);
		dest.writeValue(rpcMonitor);
		dest.writeInt(popLogin);
		dest.writeString(bizCacheKey);
		dest.writeInt(dataStrategy);
	}

	public void readFromParcel(Parcel source) {
		action = source.readString();
		group = source.readString();
		// the loop below adds to this list, so it must exist
		if (paramsForJson == null) {
			paramsForJson = new ArrayList<JSONObject>();
		}
		// Entries are added to the list as it is; it is not cleared first. Maps read back are
		// wrapped as JSONObject.
		List<Object> rawParams = new ArrayList<Object>();
		// Parcel writes any Map, JSONObject included, as a generic map, so entries can come back
		// as plain HashMaps rather than JSONObjects.
		source.readList(rawParams, JSONObject.class.getClassLoader());
		for (Object param : rawParams) {
			if (param == null || param instanceof JSONObject) {
				paramsForJson.add((JSONObject) param);
			} else {
				paramsForJson.add(new JSONObject((Map<String, Object>) param));
			}
		}
		args = source.readArray(Object[].class.getClassLoader());
		types = source.readArray(Object[].class.getClassLoader());
		returnTypeForMsgPack = (Class) source.readValue(ACDSRPCRequest.class.getClassLoader());
		rpcMonitor = (RpcMonitor) source.readValue(rpcMonitor.getClass().getClassLoader());
		popLogin = source.readInt();
		bizCacheKey = source.readString();
		dataStrategy = source.readInt();
	}
	public boolean needPopLogin(){
		return popLogin > 0;
	}
	/**
	 * Only true changes the field, so setPopLogin(true) followed by setPopLogin(false) still
	 * leaves needPopLogin() returning true.
	 */
	public void setPopLogin(boolean popLogin){
		if(popLogin){
			this.popLogin = 1;
		}
	}
	
}
