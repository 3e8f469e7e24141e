/*
 * Sends ACDS upstream messages through the ACCS client and routes the asynchronous replies back to
 * the caller. asyncSendData validates the wrapper, stamps a data id and start time once, and
 * applies flow control. It then registers a wrapping callback under the data id before doSend
 * builds and hands off the request. The wrapping callback handles reply codes: it records tracks,
 * feeds 4001 windows into the shared FlowController, stores 5001 redirect hosts in the shared
 * UnitHostCache, and re-enters asyncSendData for retries and redirects.
 */
package com.taobao.acds.network.accs.sender;

import android.text.TextUtils;

import com.taobao.acds.adapter.LoggerAdapter;
import com.taobao.acds.constants.MessageType;
import com.taobao.acds.monitor.ACDSMonitor;
import com.taobao.acds.monitor.AlarmType;
import com.taobao.acds.network.ACDSNetworkCallback;
import com.taobao.acds.network.ACDSNetworkError;
import com.taobao.acds.network.FlowController;
import com.taobao.acds.network.FlushController;
import com.taobao.acds.network.accs.receiver.ACCSMessageConsumer;
import com.taobao.acds.network.protocol.down.ACDSAck;
import com.taobao.acds.network.protocol.up.ACDSUpMsg;
import com.taobao.acds.network.protocol.up.ErrorAck;
import com.taobao.acds.network.protocol.up.RPCRequest;
import com.taobao.acds.utils.ACDSLogger;
import com.taobao.acds.utils.ACDSSwitcher;
import com.taobao.acds.utils.BeanFactory;
import com.taobao.acds.utils.IdGenerator;

import java.net.MalformedURLException;
import java.net.URL;

import unnamed.AccsClient;

public class ACCSMessageSender {

	/**
	 * Eagerly created singleton, so the host cache and flow controller below are shared by every
	 * send made through getInstance().
	 */
	private static ACCSMessageSender mACCSMessageSender =  new ACCSMessageSender();
	UnitHostCache unitHostCache = new UnitHostCache();
	FlowController flowController = new FlowController();

	protected ACCSMessageSender() {
	}
	
	public static ACCSMessageSender getInstance(){
		return mACCSMessageSender;
	}
	
	/**
	 * <strong>发送数据</strong><br/>
	 *
	 * @param wrapper     请求内容
	 * @param callback    回调
	 * @param isFromRetry 是否是重试
	 */
	public void asyncSendData(final ACCSRequestWrapper wrapper, final ACDSNetworkCallback callback, Boolean isFromRetry) {
		// A null wrapper or one without a message is rejected with code 2008 before anything is
		// registered or sent; with a null callback the request is silently dropped.
		if (wrapper == null || !wrapper.validate()) {
			if (callback != null) {
				callback.onError(new ACDSNetworkError(2008, String.valueOf(2008), "参数错误"));
			}
			return;
		}
		// The data id and start time are set only on the first attempt, so retries and redirects
		// reuse the same id for callback lookup and report network time measured from the original
		// send.
		if (TextUtils.isEmpty(wrapper.getDataId())) {
			wrapper.setDataId(IdGenerator.getDataId());
		}
		if (0L == wrapper.startTime) {
			wrapper.startTime = System.currentTimeMillis();
		}

		//判断是否需要限流
		if (null != wrapper.msgType && wrapper.msgType.equals("rpc")) {
			//rpc进行单独处理, key为group与action进行组合
			if (wrapper.acdsUpMsg instanceof RPCRequest) {
				// RPC messages are throttled per unit key; an rpc-typed wrapper whose message is
				// not an RPCRequest skips flow control entirely.
				String key = ((RPCRequest) wrapper.acdsUpMsg).getUnitKey();
				boolean isControlled = flowController.isFlowControl(wrapper.acdsUpMsg.getMsgType().name(), key);
				if (isControlled) {
					ACDSLogger.debug("ACCSMessageSender","flow control for rpc group_action : ",key);
					if (callback != null) {
						callback.onError(new ACDSNetworkError(4001,String.valueOf(4001),"限流"));
					}
					return;
				}
			}
		} else {
			//获取op中的namespace
			String namespace = wrapper.acdsUpMsg.getNamespace();
			// Other messages are throttled per message type and namespace, using windows
			// registered from earlier 4001 replies.
			boolean isControlled = flowController.isFlowControl(wrapper.acdsUpMsg.getMsgType().name(),namespace);
			
			if (isControlled) {
				ACDSLogger.debug("ACCSMessageSender","flow control for namespace ", namespace);
				if (callback != null) {
					callback.onError(new ACDSNetworkError(4001,String.valueOf(4001),"限流"));
				}
				return;
			}
		}

		// Null counts as a first attempt, which makes a 2099 reply fail at once instead of
		// retrying.
		if (isFromRetry == null) {
			isFromRetry = false;
		}
		// Registration must come before sending so that a fast reply finds its callback under the
		// data id.
		registerCallback(wrapper, callback, isFromRetry);
		doSend(wrapper);
	}

	public void registerCallback(final ACCSRequestWrapper wrapper, final ACDSNetworkCallback callback, final boolean isFromRetry) {

		// Nothing is registered without a callback or when needCallback is false, so replies to
		// such sends are not handled here.
		if (callback != null && wrapper.needCallback) {
			ACCSMessageConsumer.ACCS_CALLBACK_MANAGER.registerCallback(wrapper.getDataId(), new ACDSNetworkCallback() {

				@Override
				public void onSuccess(ACDSAck ack) {

					ACDSSwitcher.logAccsWork();
					long comsume = System.currentTimeMillis() - wrapper.startTime;

					ACDSLogger.debug("sdk_perf", " invoke accs on dataId {} , comsume {} ", wrapper.getDataId(), comsume);

					ack.networkTime = comsume;
					ACDSMonitor.addSuccessTrack(AlarmType.accs, wrapper.acdsUpMsg.getNamespace(), wrapper.acdsUpMsg.getKey());
					callback.onSuccess(ack);
				}

				@Override
				public void onError(ACDSNetworkError error) {
					long comsume = System.currentTimeMillis() - wrapper.startTime;
					ACDSLogger.debug("sdk_perf_error", " invoke accs on dataId {} , comsume {} ", wrapper.getDataId(), comsume);
					error.networkTime = comsume;
					// Most codes are only tracked and forwarded; 2001, 2099, 4001, 4004 and 5001
					// get extra handling, and 5001 forwards nothing, re-sending instead.
					switch (error.statusCode) {
						case 2001:
							// The wrapper's message is replaced by an ErrorAck and sent without a
							// callback before the original error is reported.
							sendUserIdErrorAck(wrapper);
							callbackError(error);
							break;
						case 2004:
							callbackError(error);
							break;
						case 2010:
							callbackError(error);
							break;
						case 2013:
							callbackError(error);
							break;
						case 2099:
							// Only these message types mark ACCS as not working; the retry
							// decision below applies to every type.
							if (wrapper.acdsUpMsg.getMsgType() == MessageType.write 
								|| wrapper.acdsUpMsg.getMsgType() == MessageType.pull
								|| wrapper.acdsUpMsg.getMsgType() == MessageType.diff
								|| wrapper.acdsUpMsg.getMsgType() == MessageType.initData
								|| wrapper.acdsUpMsg.getMsgType() == MessageType.rpc) {
								ACDSSwitcher.logAccsNotwork();
							}
							if (isFromRetry) {
								doRetry(error);
							} else {
								callbackError(error);
							}
							break;
						case 4001:
							// Records the throttling window from the reply so later sends for the
							// same type and keys fail locally with 4001 without reaching ACCS.
							flowController.register(wrapper.acdsUpMsg.getMsgType().name(), error.flowTime, error.flowKeys);
							callbackError(error);
							break;
						case 4004:
						    ACDSLogger.debug("acdemessage", "出现了防刷DataId:" + wrapper.getDataId());
						    // The request and callback are handed to FlushController, and the
						    // caller still receives this error now.
						    FlushController.addFlushRequest(wrapper, callback, isFromRetry);
                            callbackError(error);
                            break;
						case 5001: {
							ACDSLogger.debug("unit_AcdsMessageSender", "(1)need change unit");
							ACDSUpMsg ack = wrapper.acdsUpMsg;
							// Without an unitRedirect entry the message is re-sent unchanged,
							// still using any redirect already on it or in the cache; this path
							// does not decrement retryTimes.
							if (ack != null && error.extraInfo != null && error.extraInfo.containsKey("unitRedirect")) {
								ack.unitRedirect = error.extraInfo.get("unitRedirect");
								ACDSLogger.debug("unit_AcdsMessageSender", "(2)need change unit addr {}", ack.unitRedirect);
								unitHostCache.addUnitInfo(wrapper, ack.unitRedirect);
							}
							asyncSendData(wrapper, callback, true);
							break;
						}
						case 6001:
							error.errorMsg = "RPC错误";
							callbackError(error);
							break;
						case 6071:
							callbackError(error);
							break;
						case 6072:
							callbackError(error);
							break;
						default:
							callbackError(error);
							break;
					}
				}

				private void callbackError(ACDSNetworkError error) {
					ACDSMonitor.addFailTrack(AlarmType.accs, error.getErrorCode(), error.errorMsg);
					callback.onError(error);
				}

				private void doRetry(ACDSNetworkError error) {
					// retryTimes counts remaining sends: starting at 3, a 2099 leaves 2 and
					// re-sends, another leaves 1 and re-sends, and the next 2099 reports the
					// error, so at most three sends.
					if (wrapper.retryTimes == 1) {
						callbackError(error);
						return;
					}
					wrapper.retryTimes--;
					asyncSendData(wrapper, callback, true);
				}
			});
		}
	}

	/**
	 * 调用ACCS方法发送消息
	 */
	private String doSend(final ACCSRequestWrapper wrapper) {
		ACDSLogger.debug("AcdsMessageSender", "resultForJson  is {}", wrapper.getData());
		String target = wrapper.getRemoteServerAddress();
		// A redirect already on the message wins; otherwise the cached host for this key is used
		// and written back onto the message so later attempts keep it.
		String url = wrapper.acdsUpMsg.unitRedirect;
		if (TextUtils.isEmpty(url)) {
			url = unitHostCache.getUnitInfo(wrapper);
			wrapper.acdsUpMsg.unitRedirect = url;
		}
		ACDSLogger.debug("unit_AcdsMessageSender", "(3)do accs on url {}", url);
		URL u = null;
		if (!TextUtils.isEmpty(url)) {
			try {
				if (!url.startsWith("http")) {
					url = "https://" + url;
				}
				u = new URL(url);
			} catch (MalformedURLException e) {
				// When the URL cannot be parsed, u stays null and the request below is still sent
				// without a URL.
				BeanFactory.getInstance(LoggerAdapter.class).loge("ACCS", " get url " + (u == null ? "null" : u.toString()), e);
			}
		}
		ACDSLogger.debug("AcdsMessageSender", "target is {} , url is {} , dataId is {}", target, url, wrapper.getDataId());

		AccsClient.Request request = new AccsClient.Request(wrapper.userId, wrapper.serviceId, wrapper.getData(), wrapper.getDataId(), target, u, wrapper.acdsUpMsg.getNamespace());
		//将传输超时设置为15s
		request.setTimeout(15000);
		// resMode picks sendForResult or send; asyncSendData ignores the returned string.
		return (wrapper.resMode ? AccsClient.sendForResult(wrapper.context, request) : AccsClient.send(wrapper.context, request));
	}

	/**
	 * Turns the caller's wrapper into an acknowledgement carrying 3001 and sends it
	 * fire-and-forget, reusing the existing data id.
	 */
	final void sendUserIdErrorAck(ACCSRequestWrapper wrapper) {
		wrapper.acdsUpMsg = new ErrorAck(3001);
		wrapper.resMode = false;
		getInstance().asyncSendData(wrapper, null, true);
	}
}
