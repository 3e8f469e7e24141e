/*
 * Routes outgoing requests to one of two transports and adds a retry-after-login path.
 * asyncSendData picks the MTOP sender when the request's delegate2Mtop flag is set, otherwise the
 * ACCS sender. asyncSendDataWithAutologin wraps the caller's callback so that status 2010 triggers
 * doAutoLogin. doAutoLogin resends with a refreshed sid only when login succeeded for the same
 * userId, and otherwise reports the original error.
 */
package com.taobao.acds.network;

import com.taobao.acds.adapter.LoggerAdapter;
import com.taobao.acds.domain.ACDSBizConfiguration;
import com.taobao.acds.monitor.ACDSMonitor;
import com.taobao.acds.network.accs.sender.ACCSMessageSender;
import com.taobao.acds.network.accs.sender.ACCSRequestWrapper;
import com.taobao.acds.network.mtop.MTOPSender;
import com.taobao.acds.network.protocol.down.ACDSAck;
import com.taobao.acds.utils.ACDSLogger;
import com.taobao.acds.utils.BeanFactory;
import com.taobao.acds.utils.LoginHelper;

public class ACDSNetworkProxy {

	private static ACCSMessageSender mACCSMessageSender = ACCSMessageSender.getInstance();
	private static MTOPSender mtopSender = new MTOPSender();
	/**
	 * Shared instance returned by getInstance; the sending methods are static and do not use it.
	 */
	private static ACDSNetworkProxy mACDSSenderProxy = new ACDSNetworkProxy();

	protected ACDSNetworkProxy() {
	}

	public static ACDSNetworkProxy getInstance() {
		return mACDSSenderProxy;
	}

	public static void asyncSendData(final ACCSRequestWrapper request, final ACDSNetworkCallback callback,
	                                 final Boolean retry) {
		try {
			if (request.delegate2Mtop) {
				mtopSender.asyncSendData(request, callback);
			} else {
				mACCSMessageSender.asyncSendData(request, callback, retry);
			}
		} catch (Exception e) {
			ACDSLogger.warn("ACDSmessage", "send exception {}", e.getMessage());
			BeanFactory.getInstance(LoggerAdapter.class).loge("ACCS", " asyncSendData ", e);
		}
	}

	public static void asyncSendDataWithAutologin(final ACCSRequestWrapper request, final ACDSNetworkCallback callback, final Boolean retry) {
		asyncSendData(request, new ACDSNetworkCallback() {
			@Override
			public void onSuccess(ACDSAck ack) {
				callback.onSuccess(ack);
			}

			@Override
			public void onError(final ACDSNetworkError error) {
				// Any other status is passed to the caller unchanged.
				if (error.statusCode == 2010) { // 登录失效
					doAutoLogin(error, request, callback, retry);
				} else {
					callback.onError(error);
				}
			}
		}, retry);
	}

	static void doAutoLogin(final ACDSNetworkError error, final ACCSRequestWrapper request, final ACDSNetworkCallback callback,
	                        final Boolean retry) {
		LoginHelper.doAutoLogin(new LoginHelper.LoginCallback() {
			@Override
			public void onLoginResult(boolean success) {
				// Compares the user recorded on the request with the user now configured, so a
				// request made for a different account is not resent.
				boolean flag = request.userId.equals(ACDSBizConfiguration.getInstance().userId); // 判断登陆成功后，userId是否一致
				if (success && flag) { // 如果自动登录成功，且userId一致
					// Refreshes the session id, then resends with the caller's own callback rather
					// than this wrapper, so a second 2010 goes straight to the caller.
					request.sid = ACDSBizConfiguration.getInstance().sid;
					asyncSendData(request, callback, retry);
				} else { // 如果自动登录失败，回调错误
					String msg = "autologin failed |";
					msg += success + "|";
					msg += flag;
					// Reports both flags; e.g. "autologin failed |true|false" means login
					// succeeded but the user changed.
					ACDSMonitor.monitorUndegree("dDbo", msg);
					callback.onError(error);
				}
			}
		});
	}
}
