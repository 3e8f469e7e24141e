/*
 * Receives one request's outcome: a typed ack, or an error.
 */
package com.taobao.acds.network;

import com.taobao.acds.network.protocol.down.ACDSAck;

public interface ACDSNetworkCallback<T extends ACDSAck> {
	void onSuccess(T ack);

	void onError(ACDSNetworkError error);
}
