/*
 * Per-request metrics that travel with ACDSRPCRequest and ACDSRPCResponse across processes. They
 * record the call's group and action, the serialization type, error details, timestamps, elapsed
 * durations and a retry count. The monitor methods measure durations in milliseconds from
 * System.currentTimeMillis against allStartTime or callbackStartTime, so those start times must be
 * set first. The field order in writeToParcel and readFromParcel must match, including retryTime
 * coming before delegate2Mtop.
 */
package com.taobao.acds.provider.aidl.rpc;

import android.os.Parcel;
import android.os.Parcelable;

public class RpcMonitor implements Parcelable{

	public String group; //记录Action请求的group
	public String action; //记录Action请求的action
	public int sType; //appgroup和Mtop接口的序列化类型
	public String errCode;
	public String errMsg;
	public long allStartTime;//记录Action请求开始的时间
	public long callbackStartTime;//回调开始时间
	//请求总时间
	public long tTime;//total Time
	public long tSendTime; //Action请求send时间
	public long tReceTime; //Action请求receive时间
	public long sTime;    //序列化时间
	public long dsTime;    //反序列化时间
	public String serializeTypeChange;    //序列化类型变化记录
	public String delegate2Mtop;    //是否代理到mtop
	public int retryTime;    //重试次数
	
	public void addRetryTimes(){
		retryTime++;
	}
	public void monitorSendTime(){
		// Elapsed time is measured from allStartTime to now; if allStartTime is still 0, the
		// result is the raw current time.
		tSendTime = System.currentTimeMillis() - allStartTime;
	}
	public void monitorReceTime(){
		// Measured from callbackStartTime, so setCallBackStart has to run first.
		tReceTime = System.currentTimeMillis() - callbackStartTime;
	}
	public void monitorAllTime(){
		tTime = System.currentTimeMillis() - allStartTime;
	}
	public void monitorSendSerializeTime(long s,long e){
		// Stores e - s; for example, s = 1000 and e = 1250 give sTime = 250.
		sTime = e - s;
	}
	public void monitorReceSerializeTime(long s,long e){
		dsTime = e - s;
	}
    public void setCallBackStart(){
		long curTime = System.currentTimeMillis();
		// Only the first call records a time; later calls keep the original start.
		if(callbackStartTime <= 0){
			callbackStartTime = curTime;
		}
	}
	public void error(String code, String errMsg){
		this.errCode = code;
		this.errMsg = errMsg;
	}
	/**
	 * 获取appgroup和action
	 */
	public String groupAndAction(){
		// For example, group "g1" and action "getUser" give "g1_getUser", and a null part prints
		// as "null".
		return group + "_" + action; 
	}
	/**
	 * 获取appgroup和Mtop接口的序列化类型
	 * @return 序列化类型，未设置时为空串
	 */
	public String getSerializeType(){
		// An sType of 0 or below gives "", while an sType of 3 gives "3".
		return sType <= 0 ? "" : String.valueOf(sType);
	}
	
	public String getArgs(){
		// For example, group "g", action "a" and sType 2 give "group:g,action:a,sType2".
		return "group:" + group + ",action:" + action + ",sType" + sType; 
	}
	
	public static final Creator<RpcMonitor> CREATOR = new Creator<RpcMonitor>(){
		@Override
		public RpcMonitor[] newArray(int size) {
			return new RpcMonitor[size];
		}
		@Override
		public RpcMonitor createFromParcel(Parcel source) {
			// CREATOR fills a new monitor through readFromParcel, so that method defines the wire
			// order.
			RpcMonitor rpcMonitor = new RpcMonitor();
			rpcMonitor.readFromParcel(source);
			return rpcMonitor;
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(group);
		dest.writeString(action);
		dest.writeInt(sType);
		dest.writeString(errCode);
		dest.writeString(errMsg);
		dest.writeLong(allStartTime);
		dest.writeLong(callbackStartTime);
		dest.writeLong(tTime);
		dest.writeLong(tSendTime);
		dest.writeLong(tReceTime);
		dest.writeLong(sTime);
		dest.writeLong(dsTime);
		dest.writeString(serializeTypeChange);
		dest.writeInt(retryTime);
		dest.writeString(delegate2Mtop);
	}

	public void readFromParcel(Parcel source) {
		group = source.readString();
		action = source.readString();
		sType = source.readInt();
		errCode = source.readString();
		errMsg = source.readString();
		allStartTime = source.readLong();
		callbackStartTime = source.readLong();
		tTime = source.readLong();
		tSendTime = source.readLong();
		tReceTime = source.readLong();
		sTime = source.readLong();
		dsTime=source.readLong();
		serializeTypeChange = source.readString();
		retryTime = source.readInt();
		delegate2Mtop = source.readString();
	}
	
}
