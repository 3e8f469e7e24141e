/*
 * Starts an init pull for each key of one namespace through the shared InitDataProcessor. One
 * CallbackHandler counts the replies; after the last key reports, it sends a single ask request,
 * but only if at least one key actually downloaded data.
 */
package com.taobao.acds.core.processors;

import com.taobao.acds.ACDSContext;
import com.taobao.acds.core.processors.request.AskProcessorRequest;
import com.taobao.acds.core.processors.request.InitDataProcessorRequest;
import com.taobao.acds.core.processors.response.InitDataProcessorResponse;
import com.taobao.acds.domain.ConfigDO;
import com.taobao.acds.network.accs.sender.ACCSRequestWrapper;

/**
 * This class process the InitData process for each namespace.
 */
public class NamespaceInitProcessor {

	public void process(ConfigDO configDO) {
		if (configDO == null) {
			return ;
		}

		if (configDO.keyConfig == null) {
			return ;
		}

		// One handler is shared by all keys, so its counters span the whole namespace.
		CallbackHandler callbackHandler = new CallbackHandler(configDO);

		for (String key : configDO.keyConfig.keySet()) {
			InitDataProcessorRequest initDataProcessorRequest = buildRequest(configDO, key);
			ACDSContext.getInstance().initDataProcessor.process(initDataProcessorRequest,
					callbackHandler);
		}
	}

	private InitDataProcessorRequest buildRequest(ConfigDO configDO, String key) {
		InitDataProcessorRequest request = new InitDataProcessorRequest();
		request.namespace = configDO.namespace;
		request.key = key;
		// isInit false lets these requests bypass the initType check in InitDataProcessor.
		request.isInit = false;
		request.accsRequestWrapper = ACCSRequestWrapper.create();
		request.accsRequestWrapper.groupId = configDO.group;
		return request;
	}

	class CallbackHandler implements AbstractProcessor.ProcessCallback<InitDataProcessorResponse> {
		private ConfigDO configDO;
		private boolean realInited = false;
		private int times;

		public CallbackHandler(ConfigDO config) {
			this.configDO = config;
		}

		@Override
		public void callback(InitDataProcessorResponse response) {
			// Example: with 3 keys, only the third callback can trigger the ask, and only if some
			// response had doInited set.
			times ++;
			realInited = realInited |= response.doInited;

			// 只有当所有的initData都处理完，并且确实去accs上进行请求了，才需要发送ask
			if (times == configDO.keyConfig.size() && realInited) {
				doAsk();
			}
		}

		private void doAsk() {
			AskProcessorRequest askProcessorRequest = new AskProcessorRequest();
			askProcessorRequest.accsRequestWrapper = ACCSRequestWrapper.create();
			askProcessorRequest.accsRequestWrapper.groupId = configDO.group;
			ACDSContext.getInstance().askProcessor.process(askProcessorRequest, null);
		}
	}
}
