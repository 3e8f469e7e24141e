/*
 * Remembers the redirect host from 5001 replies per message key, so later sends of the same kind
 * go straight to that host. Keys join fields with a bar: namespace|userId|messageType for ordinary
 * messages and group|userId|rpc|action for RPC. The user id is read from the global configuration
 * on each call, so a user change yields different keys.
 */
package com.taobao.acds.network.accs.sender;

import com.taobao.acds.domain.ACDSBizConfiguration;
import com.taobao.acds.network.protocol.up.ACDSUpMsg;
import com.taobao.acds.network.protocol.up.RPCRequest;
import com.taobao.acds.utils.ACDSLogger;

import java.util.HashMap;
import java.util.Map;

public class UnitHostCache {

	/**
	 * Plain HashMap with no eviction; entries live as long as the sender singleton that owns this
	 * cache.
	 */
	private Map<String, String> cache = new HashMap<String, String>();

	public String getUnitInfo(ACCSRequestWrapper wrapper){
		ACDSUpMsg ack = wrapper.acdsUpMsg;
		String key;
		if (null != wrapper.msgType && wrapper.msgType.equals("rpc")) {
			key = genKeyOfRPC(wrapper, wrapper.msgType);
		} else {
			key = genKey(ack.getNamespace(), wrapper.acdsUpMsg.getMsgType().toString());
		}
		String host = cache.get(key);
		ACDSLogger.debug("UnitHostCache", "get host {} , {}", key, host);
		return host;
	}

	private String genKey(String namespace, String type){
		StringBuilder builder = new StringBuilder(namespace).append("|").append(ACDSBizConfiguration.getInstance().userId).append("|").append(type);
		return builder.toString();
	}

	/**
	 * An rpc-typed wrapper whose message is not an RPCRequest gets the empty key, so all such
	 * wrappers share one entry.
	 */
	private String genKeyOfRPC(ACCSRequestWrapper wrapper, String type) {
		RPCRequest ack = null;
		if (wrapper.acdsUpMsg instanceof RPCRequest) {
			ack = (RPCRequest)wrapper.acdsUpMsg;
		}
		//生成RPC的key,将group、userId、类型与action通过|进行连接
		return ack != null ? new StringBuilder(ack.body.getGroup()).append("|").append(ACDSBizConfiguration.getInstance().userId).append("|")
				.append(type).append("|").append(ack.body.getAction()).toString() : "";
	}

	public void addUnitInfo(ACCSRequestWrapper wrapper, String unitHost) {
		String key;
		if (null != wrapper.msgType && wrapper.msgType.equals("rpc")) {
			key = genKeyOfRPC(wrapper, wrapper.msgType);
		} else {
			key = genKey(wrapper.acdsUpMsg.getNamespace(), wrapper.acdsUpMsg.getMsgType().toString());
		}
		ACDSLogger.debug("UnitHostCache", "put host {} , {}", key, unitHost);
		cache.put(key, unitHost);
	}

}
