/*
 * Receives decoded ACCS messages and delivers them to waiting request callbacks or to the
 * update-log consumer. addMessage hands pull, diff and write acks straight to the executor, one
 * task each. Every other pack is queued and drained by a single worker; the running flag keeps at
 * most one drain task scheduled at a time. consumeMessage turns transport failures into errors,
 * routes update logs to updateLogConsumer and resolves plain acks. Callbacks are fetched and
 * removed from ACCS_CALLBACK_MANAGER by dataId, so each one fires once, through an ack, an error
 * or its timeout.
 */
package com.taobao.acds.network.accs.receiver;

import android.text.TextUtils;

import com.taobao.acds.ACDSContext;
import com.taobao.acds.constants.MessageType;
import com.taobao.acds.core.updatelog.UpdateLogConsumer;
import com.taobao.acds.network.ACDSNetworkCallback;
import com.taobao.acds.network.ACDSNetworkError;
import com.taobao.acds.network.protocol.down.ACDSAck;
import com.taobao.acds.network.protocol.down.UpdateLog;
import com.taobao.acds.utils.ACDSLogger;
import com.taobao.acds.utils.BeanFactory;

import java.util.HashMap;
import java.util.concurrent.ConcurrentLinkedQueue;

public class ACCSMessageConsumer {
	/**
	 * Must be set before update logs arrive; while it is null they are only logged and dropped.
	 */
	public static UpdateLogConsumer updateLogConsumer;
	/******应用层回调管理************/
	public static final ACDSTaskManager ACCS_CALLBACK_MANAGER = new ACDSTaskManager(20000);

	static ConcurrentLinkedQueue<MessagePack> messagePackList = new ConcurrentLinkedQueue<MessagePack>();

	static boolean running = false;

	public static void addMessage(final MessagePack pack) {
		// These acks run in parallel and skip the queue, so their order relative to queued
		// messages is not kept.
		if (pack.isPullAck() || pack.isWriteAck()) {
			BeanFactory.getExecutor().execute(new Runnable() {
				@Override
				public void run() {
					handleAckMsg(pack.acdsAck);
				}
			});
		} else {
			messagePackList.offer(pack);
			consumeList();
		}
	}

	/**
	 * Synchronized with the flag reset at the end of the drain, so a second caller returns instead
	 * of scheduling another worker.
	 */
	private static synchronized void consumeList() {
		if (!running) {
			running = true;
		} else {
			return;
		}
		BeanFactory.getExecutor().execute(new Runnable() {

			@Override
			public void run() {
				ACDSLogger.debug("ACDSMESSAGE", "started to consume message pack ");
				while (messagePackList.size() > 0) {
					try {
						MessagePack pack = messagePackList.poll();
						consumeMessage(pack);
					} catch (Throwable e) {
						ACDSLogger.error("ACDSMESSAGE", "started to consume message pack ", e);
					}
				}
				synchronized (ACCSMessageConsumer.class) {
					running = false;
				}
				// Rechecks after the flag is cleared. A pack offered after the loop ended but
				// before the reset saw running as true and returned, so it would otherwise stay
				// queued.
				if (!messagePackList.isEmpty()) {
					consumeList();
				}
			}
		});
	}

	public static void consumeMessage(MessagePack pack) {
		ACDSAck ack;
		if (!pack.isAccsSuccess()) {
			handleErrorMsg(pack.dataId, pack.accsCode);
		} else {
			ack = pack.acdsAck;
			// An update log needs both the msgType and the UpdateLog subtype; a pack matching
			// neither branch is ignored.
			if (ack != null && MessageType.updateLog == ack.msgType && ack instanceof UpdateLog) {
				handleUpdateLogMsg((UpdateLog) ack);
			} else if (ack != null && MessageType.ack == ack.msgType) {
				handleAckMsg(ack);
			}
		}
	}

	/**
	 * 处理推送消息
	 **/
	private static void handleUpdateLogMsg(UpdateLog ack) {
		if (updateLogConsumer != null) {
			updateLogConsumer.consume(ack);
		} else {
			ACDSLogger.warn("ACDSResponseHandler", "updateLogConsumer is null!!!");
		}
	}

	/**
	 * 处理ACK消息 回调onSuccess或者onError
	 **/
	static void handleAckMsg(ACDSAck ack) {
		// Removing the callback also cancels its timeout task.
		ACDSNetworkCallback callback = ACCS_CALLBACK_MANAGER.getCallback(ack.dataId, true);
		if (callback == null) {
			ACDSLogger.warn("ACDSResponseHandler", "callback is null!!! on dataId {}", ack.dataId);
		} else {
			String acdsUserId = ACDSContext.getInstance().acdsBizConfiguration.userId;
			// An ack for a user other than the current one fails with 2001; the callback is
			// already removed, so no later ack can reach it.
			if (!acdsUserId.equals(ack.userId)) { // 判断用户id是否一致
				callback.onError(
						new ACDSNetworkError(2001,
								String.valueOf(2001), "用户消息不匹配"));
				return;
			}
			if (ack.isSuccess()) {
				callback.onSuccess(ack);
			} else {
				ACDSAck.ErrorInfo errorInfo = ack.getErrorInfo();
				ACDSAck.BaseBody result = ack.getBaseBody();
				ACDSNetworkError error;
				// Without a body the error carries only the status, which getErrorCode then
				// returns as the code.
				if (result == null) {
					error = new ACDSNetworkError(ack.statusCode);
				} else {
					error = new ACDSNetworkError(ack.statusCode, result.errorCode, result.errorMsg);
				}

				if (errorInfo != null) {
					error.flowTime = errorInfo.flowTime;
					error.flowKeys = errorInfo.flowKeys;
				}

				// 添加unitRedirect字段
				if (!TextUtils.isEmpty(ack.unitRedirect)) {
					if (error.extraInfo == null) {
						error.extraInfo = new HashMap<String, String>();
					}
					error.extraInfo.put("unitRedirect", ack.unitRedirect);
				}
				// For rpc acks the ack's timestamp is also passed on under the key timeDiff.
				if (ack.type.equals("rpc")) {
					if (error.extraInfo == null) {
						error.extraInfo = new HashMap<String, String>();
					}
					error.extraInfo.put("timeDiff", ack.timestamp);
				}
				error.statusCode = ack.statusCode;
				callback.onError(error);
			}
		}
	}

	private static void handleErrorMsg(String dataId, int accsCode) {
		ACDSNetworkCallback callback = ACCS_CALLBACK_MANAGER.getCallback(dataId, true);
		// No callback means the request already completed or timed out, so nothing is reported.
		if (callback != null) {
			ACDSNetworkError error = new ACDSNetworkError();
			error.statusCode = accsCode;
			// -1 is mapped to -304 (network connection failed) and 70022 to 4004 (anti-abuse); any
			// other code serves as both status and errorCode.
			if (-1 == accsCode) {
				error.statusCode = -304;
				error.errorCode = String.valueOf(-304);
				error.errorMsg = "网络连接失败";
			} else if (70022 == accsCode) {
				error.statusCode = 4004;
				error.errorCode = String.valueOf(4004);
				error.errorMsg = "防刷";
			} else {
				error.errorCode = String.valueOf(accsCode);
			}
			callback.onError(error);
		}
	}
}
