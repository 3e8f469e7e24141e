/*
 * Sends a first-login request only when the shared biz configuration flags a first run or an
 * update, and otherwise reports success at once. FirstLoginHandler turns the FirstLoginAck or
 * network error into the response passed to the caller's callback.
 */
package com.taobao.acds.core.processors;

import com.taobao.acds.core.processors.request.FirstLoginProcessorRequest;
import com.taobao.acds.core.processors.response.FirstLoginProcessorResponse;
import com.taobao.acds.domain.ACDSBizConfiguration;
import com.taobao.acds.monitor.AlarmType;
import com.taobao.acds.network.ACDSNetworkCallback;
import com.taobao.acds.network.ACDSNetworkError;
import com.taobao.acds.network.ACDSNetworkProxy;
import com.taobao.acds.network.accs.sender.ACCSRequestWrapper;
import com.taobao.acds.network.protocol.down.FirstLoginAck;
import com.taobao.acds.network.protocol.up.FirstLoginRequest;
import com.taobao.acds.utils.ACDSLogger;

/**
 * 第一次登录
 */
public class FirstLoginProcessor extends
		AbstractProcessor<FirstLoginProcessorRequest, FirstLoginProcessorResponse> {

    /**
     * Both flags are read from this singleton on each doProcess call, not copied at construction.
     */
    ACDSBizConfiguration acdsBizConfiguration = ACDSBizConfiguration.getInstance();


    @Override
	public void doProcess(final FirstLoginProcessorRequest request,
                          final ProcessCallback<FirstLoginProcessorResponse> callback) {
		final ACCSRequestWrapper accsRequestWrapper = request.accsRequestWrapper;
		// For example, isFirst false and isUpdate true still sends the request; it is skipped only
		// when both are false.
		boolean isNeedFirstLogin = acdsBizConfiguration.isFirst || acdsBizConfiguration.isUpdate;
		FirstLoginProcessorResponse response = new FirstLoginProcessorResponse();
		if (isNeedFirstLogin) {
			ACDSLogger.debug("FIRSTLOGINPROCESSOR", ">>>  to do first login");
			FirstLoginHandler firstLoginHandler = new FirstLoginHandler(callback);
			firstLogin(accsRequestWrapper,firstLoginHandler);
		} else {
			ACDSLogger.debug("FIRSTLOGINPROCESSOR", ">>> no need to do first login");
			response.success = true;
			callback.callback(response);
		}
	}

	@Override
	public AlarmType getUTLogType() {
		return AlarmType.firstLogin;
	}

	public class FirstLoginHandler implements
			ACDSNetworkCallback<FirstLoginAck> {
		private FirstLoginProcessorResponse response = new FirstLoginProcessorResponse();
		private ProcessCallback<FirstLoginProcessorResponse> processCallback;

		/**
		 * Takes a raw ProcessCallback and stores it in the typed field without a check.
		 */
		public FirstLoginHandler(ProcessCallback callback) {
			this.processCallback = callback;
		}

		@Override
		public void onSuccess(FirstLoginAck resultForJson) {
			if (resultForJson.isSuccess()) {
				response.success = true;
			}else{
				// Only errorCode is set here, and success keeps its default.
				response.errorCode = String.valueOf(resultForJson.statusCode);
			}
			this.processCallback.callback(response);
		}

		@Override
		public void onError(ACDSNetworkError err) {
			// Copies the network error's code and message into the response.
			response.errorCode = err.getErrorCode();
			response.errorMsg = err.errorMsg;
			this.processCallback.callback(response);
		}
	}

	private void firstLogin(ACCSRequestWrapper accsRequestWrapper, ACDSNetworkCallback firstLoginHandler){

		// Both flags travel in the request, so it records which condition triggered the login.
		accsRequestWrapper.acdsUpMsg = new FirstLoginRequest(acdsBizConfiguration.isFirst,acdsBizConfiguration.isUpdate);
		accsRequestWrapper.responseClazz = FirstLoginAck.class;
		accsRequestWrapper.resMode = false;
		ACDSNetworkProxy.getInstance().asyncSendData(accsRequestWrapper,firstLoginHandler,true);

	}
}
