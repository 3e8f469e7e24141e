/*
 * Carries one ACCS send: the upstream message plus the routing, user, service and retry settings
 * that ACCSMessageSender reads, with the data id stored on the message itself. create() fills
 * context, service id and user id from global state.
 */
package com.taobao.acds.network.accs.sender;

import android.content.Context;
import android.text.TextUtils;

import com.taobao.acds.ACDSContext;
import com.taobao.acds.constants.MessageType;
import com.taobao.acds.domain.ACDSBizConfiguration;
import com.taobao.acds.network.protocol.down.ACDSAck;
import com.taobao.acds.network.protocol.up.ACDSUpMsg;
import com.taobao.acds.network.protocol.up.RPCRequest;

public class ACCSRequestWrapper implements Cloneable{
	
	public String userId = "";
	public String serviceId;
	public String sid = "";
	/**用于路由*/
	public String groupId = "";
	/**用于路由*/
	public String trackId;
	public ACDSUpMsg acdsUpMsg;
	public Context context;
	public boolean resMode = true;
	public int retryTimes = ACDSBizConfiguration.ACCS_RETRY_TIMES;
	public long startTime;
	public Class<? extends ACDSAck> responseClazz;
	public boolean delegate2Mtop = false; 
	public boolean needCallback = true;
	public boolean degrade = false;
	public int requestCallbackTime  = 1;
	public int requestCallbackOriginTime = 1;
	
	/**
	 * Shallow copy that shares the message and context, with retryTimes reset to the configured
	 * default so the copy gets a fresh retry budget.
	 */
	@Override
	public ACCSRequestWrapper clone() {
		try {
			ACCSRequestWrapper wrapper = (ACCSRequestWrapper)super.clone();
			wrapper.retryTimes = ACDSBizConfiguration.ACCS_RETRY_TIMES;
			return wrapper;
		} catch (CloneNotSupportedException e) {
			return new ACCSRequestWrapper();
		}
	}
	/**
	 * Ignored while no message is set, and getDataId then returns an empty string.
	 */
	public void setDataId(String dataId){
		if(acdsUpMsg != null){
			acdsUpMsg.dataId = dataId;
		}
	}
	
	public String getDataId(){
		return acdsUpMsg == null ? "" : acdsUpMsg.dataId;
	}
	
	/**
	 * RPC messages are serialized by RPCRequest, others by toString() bytes in the default
	 * charset; without a message the raw data field is returned.
	 */
	public byte[] getData(){
		return acdsUpMsg != null ? acdsUpMsg.getMsgType() == MessageType.rpc ?
				 ((RPCRequest)acdsUpMsg).getByteArray(acdsUpMsg) :acdsUpMsg.toString().getBytes() : data;
	}
	
	@Deprecated
	public byte[] data;
	public String msgType;
	
	/**
	 * Builds trackId:groupId, for example t1 and g give t1:g; without trackId it is :groupId, or
	 * :config when groupId is empty, so the result is never empty.
	 */
	public String getRemoteServerAddress(){
		String groupId = TextUtils.isEmpty(this.groupId) ? "" : this.groupId;
		
		if(!TextUtils.isEmpty(trackId)){
			return trackId + ":" + groupId;
		}
		
		return ":" + (TextUtils.isEmpty(groupId) ? "config" : groupId);
	}
	
	/**
	 * Because the address is never empty, this in effect only checks that a message is set.
	 */
	public boolean validate(){
		return acdsUpMsg != null && !TextUtils.isEmpty(getRemoteServerAddress());
	}
	
	public static ACCSRequestWrapper create(){
		ACCSRequestWrapper wrapper = new ACCSRequestWrapper();
		wrapper.context = ACDSContext.context;
		wrapper.serviceId = ACDSContext.ACDS_SERVICE_ID;
		ACDSBizConfiguration config = ACDSBizConfiguration.getInstance();
		wrapper.userId = config.userId;
		return wrapper;
	}
}
