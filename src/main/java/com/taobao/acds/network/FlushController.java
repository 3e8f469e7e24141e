/*
 * Holds ACCS requests in a static list so they can be sent later as one batch. addFlushRequest
 * queues a request with its callback and retry flag. reSend dispatches every queued entry through
 * the ACCS sender in insertion order and then empties the list. clearAll drops the entries without
 * sending them.
 */
package com.taobao.acds.network;

import com.taobao.acds.network.accs.sender.ACCSMessageSender;
import com.taobao.acds.network.accs.sender.ACCSRequestWrapper;
import com.taobao.acds.utils.ACDSLogger;

import java.util.ArrayList;
import java.util.List;

public class FlushController {

	private static List<FlushRequestWrapper> list = new ArrayList<FlushRequestWrapper>();

	public static void addFlushRequest(ACCSRequestWrapper accsRequestWrapper, ACDSNetworkCallback callback,
	                                   boolean retry) {
		FlushRequestWrapper flushRequestWrapper = new FlushRequestWrapper();
		flushRequestWrapper.retry = retry;
		flushRequestWrapper.callback = callback;
		flushRequestWrapper.accsRequestWrapper = accsRequestWrapper;
		list.add(flushRequestWrapper);
	}

	public static void clearAll() {
		list.clear();
	}

	public static void reSend() {
		for (FlushRequestWrapper flushRequestWrapper : list) {
			ACDSLogger.debug("acdsmessage", "解封重发DataId:" + flushRequestWrapper.accsRequestWrapper.getDataId());
			ACCSMessageSender.getInstance().asyncSendData(flushRequestWrapper.accsRequestWrapper,
					flushRequestWrapper.callback, flushRequestWrapper.retry);
		}
		// Emptied after the loop, so each queued request is sent once per reSend call.
		list.clear();
	}

	/**
	 * Holds the three arguments of one deferred asyncSendData call.
	 */
	public static class FlushRequestWrapper {
		boolean retry;
		ACCSRequestWrapper accsRequestWrapper;
		ACDSNetworkCallback callback;
	}
}
