/*
 * Parcelable result of an RPC call, carrying a MsgPack result or a JSON result along with the
 * return type and a timing monitor. Fields are written with writeValue and read with readValue in
 * one fixed order, so both methods must change together. When both results are set,
 * ACDSRPCBizCallback uses the JSON one.
 */
package com.taobao.acds.provider.aidl.rpc;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class ACDSRPCResponse implements Parcelable{
	public Object resultForMsgPack;
	public Object resultForJson;
	public Class returnTypeForMsgPack;
	public RpcMonitor rpcMonitor;
	
	public ACDSRPCResponse(){
		
	}
	
	/**
	 * Sets only the JSON result; the other fields stay null.
	 */
	public ACDSRPCResponse(List<String> list){
		resultForJson = list;
	}
	
	@Override
	public int describeContents() {
		return 0;
	}
	
	public static final Creator<ACDSRPCResponse> CREATOR = new Creator<ACDSRPCResponse>(){
		@Override
		public ACDSRPCResponse[] newArray(int size) {
			return new ACDSRPCResponse[size];
		}
		@Override
		public ACDSRPCResponse createFromParcel(Parcel source) {
			ACDSRPCResponse response = new ACDSRPCResponse();
			response.readFromParcel(source);
			return response;
		}
	};


	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeValue(resultForMsgPack);
		dest.writeValue(resultForJson);
		dest.writeValue(returnTypeForMsgPack);
		dest.writeValue(rpcMonitor);
	}

	public void readFromParcel(Parcel source) {
		// Uses this class's loader so that app-defined Parcelable or Serializable result objects
		// can be rebuilt.
		resultForMsgPack = source.readValue(ACDSRPCResponse.class.getClassLoader());
		resultForJson = source.readValue(ACDSRPCResponse.class.getClassLoader());
		returnTypeForMsgPack = (Class) source.readValue(ACDSRPCResponse.class.getClassLoader());
		rpcMonitor = (RpcMonitor) source.readValue(RpcMonitor.class.getClassLoader());
	}
	
}
