/*
 * Fetches per-namespace configuration from the server on connect, and reuses the stored configs
 * instead when a connect already ran within the last hour. doProcess reads every stored ConfigDO.
 * If that list is non-empty and the last connect was under an hour ago, it answers at once with
 * that list and needMonitor false. Otherwise it sends a ConnectRequest carrying the saved eTag and
 * the namespaces whose data is initialised. ConnectHandler turns the ConnectAck into the new
 * stored config list and saves the returned eTag, or falls back to the stored list on a network
 * error. lastConnectTime is instance state shared across calls.
 */
package com.taobao.acds.core.processors;

import android.text.TextUtils;

import com.taobao.acds.ACDSContext;
import com.taobao.acds.adapter.ConfigAdapter;
import com.taobao.acds.core.processors.request.ConnectProcessorRequest;
import com.taobao.acds.core.processors.response.ConnectProcessorResponse;
import com.taobao.acds.database.DbProcessResult;
import com.taobao.acds.database.cache.ConfigManager;
import com.taobao.acds.domain.ConfigDO;
import com.taobao.acds.domain.DataSyncStatusDO;
import com.taobao.acds.monitor.AlarmType;
import com.taobao.acds.network.ACDSNetworkCallback;
import com.taobao.acds.network.ACDSNetworkError;
import com.taobao.acds.network.ACDSNetworkProxy;
import com.taobao.acds.network.accs.sender.ACCSRequestWrapper;
import com.taobao.acds.network.protocol.down.ConnectAck;
import com.taobao.acds.network.protocol.up.ConnectRequest;
import com.taobao.acds.utils.ACDSLogger;
import com.taobao.acds.utils.BeanFactory;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 链接管道
 */
public class ConnectProcessor extends
		AbstractProcessor<ConnectProcessorRequest, ConnectProcessorResponse> {

	private ConfigManager configManager;

	public static final String CONNECT_ETAG= "connect_etag";

	private static final String TAG = "ConnectProcessor";
	/**
	 * 3,600,000 milliseconds.
	 */
	private static long ONE_HOUR=3600*1000;
	/**
	 * Starts at 0, so the first call that finds stored configs always connects. It is set before
	 * the request is sent, so a failed connect still suppresses reconnects for an hour.
	 */
	private long lastConnectTime;
	public ConnectProcessor(
			ConfigManager configManager) {
		this.configManager = configManager;
	}

	@Override
	public void doProcess(
			final ConnectProcessorRequest request,
			final ProcessCallback<ConnectProcessorResponse> callback) {
		final ACCSRequestWrapper accsRequestWrapper = request.accsRequestWrapper;

		ACDSLogger.debug(TAG,"send connect");
		DbProcessResult<List<ConfigDO>> listResult = configManager.findAll();
		// The one-hour shortcut applies only when the store holds configs. An empty or failed read
		// always connects and leaves lastConnectTime unchanged.
		if (listResult.success && listResult.result != null && listResult.result.size() > 0){
			//近一个小时内连接过，不用在建立连接
			if ( System.currentTimeMillis() - lastConnectTime < ONE_HOUR){
				ConnectProcessorResponse processResult = new ConnectProcessorResponse();
				processResult.configDOs = listResult.result;
				processResult.success = true;
				processResult.needMonitor = false;
				callback.callback(processResult);
				return;
			}
			lastConnectTime = System.currentTimeMillis();
		}
		// The stored list reaches the handler only when the read succeeded, for use on a 304
		// answer or a network error; otherwise the handler gets null.
		ConnectHandler connectHandler = new ConnectHandler(accsRequestWrapper,
				callback, listResult.success ? listResult.result
						: null);
		connect(accsRequestWrapper, connectHandler, listResult);
	}

	public class ConnectHandler implements
			ACDSNetworkCallback<ConnectAck> {
		/**
		 * A new handler is built per doProcess call, so each response object serves exactly one
		 * request.
		 */
		private ConnectProcessorResponse processResult = new ConnectProcessorResponse();
		private ACCSRequestWrapper accsRequestWrapper;
		private ProcessCallback<ConnectProcessorResponse> processCallback;
		private List<ConfigDO> configDOList;

		public ConnectHandler(
				ACCSRequestWrapper accsRequestWrapper,
				ProcessCallback<ConnectProcessorResponse> callback,
				List<ConfigDO> configDOList) {
			this.accsRequestWrapper = accsRequestWrapper;
			this.processCallback = callback;
			this.configDOList = configDOList;
		}

		@Override
		public void onSuccess(ConnectAck resultForJson) {
			ACDSLogger.debug(TAG,"connection resultForJson is >>> ",resultForJson);
			String errorMessage = "";
			int errorCode = 0;
			boolean success = true;
			if (resultForJson.isSuccess()) {
				List<ConfigDO> dos;
				// A "304" dataCode keeps the stored list as the result instead of building one
				// from connectConfig.
				if ("304".equals(resultForJson.body.dataCode)) {
					ACDSLogger.debug(TAG,"connection dataCode is {}, success {}",
							"304");
					dos = this.configDOList;
				} else {
					ACDSLogger.debug(TAG,"connection is success {}",
							accsRequestWrapper.groupId);
					dos = new ArrayList<ConfigDO>();
					if (resultForJson!=null && resultForJson.body!=null && resultForJson.body.connectConfig!=null && resultForJson.body.connectConfig.entrySet() != null) {
						for (Map.Entry<String, ConfigDO> entry : resultForJson.body.connectConfig
								.entrySet()) {
							ConfigDO configDO = entry.getValue();
							// The map key overwrites whatever namespace the ConfigDO value
							// carried.
							configDO.namespace = entry.getKey();
							dos.add(configDO);
						}
					}
				}
				// This runs for both the 304 list and the freshly built one. A config whose
				// namespace has no dataSourceConfig entry keeps its current value.
				if (resultForJson!=null && resultForJson.body!=null && resultForJson.body.dataSourceConfig != null){
					for (ConfigDO configDO : dos){
						String namespace = configDO.namespace;
						if (resultForJson.body.dataSourceConfig.get(namespace)!=null){
							configDO.dataSourceConfig = resultForJson.body.dataSourceConfig.get(namespace).get("keyConfig");
						}
					}
				}
				// On a failed write the result gets errorCode 2, success stays unset and the eTag
				// is not saved, so the next connect sends the previous eTag.
				if (configManager.resetConfigList(dos) == false) {
					errorMessage = "resetConfigList error";
					errorCode = 2;
					success = false;
					ACDSLogger.debug("DB","insert configdo error，" +
							" message is {}");
				}
				if (success) {
					processResult.configDOs = dos;
					processResult.success = true;
					ACDSLogger.debug(TAG,"connection configDo is {}, success {}",dos);

					String eTag = resultForJson.body.eTag;

					// An empty eTag leaves the previously saved one in place.
					if (!TextUtils.isEmpty(eTag)){
						BeanFactory.getInstance(ConfigAdapter.class).updateLocalFileConfig(CONNECT_ETAG,eTag);
					}
				} else {

					ACDSLogger.debug(TAG,"connection is  ERROR!!!, " +
							"errorcode " + " is {}, msg is {} ",errorCode, errorMessage);
					processResult.errorCode = String.valueOf(errorCode);
					processResult.errorMsg = errorMessage;
				}
			} else {
				// For a non-success ack, success keeps its default and the ack's statusCode
				// becomes the errorCode.
				processResult.errorCode = String
						.valueOf(resultForJson.statusCode);
				processResult.errorMsg = "acds data error";
			}
			this.processCallback.callback(processResult);
		}

		@Override
		public void onError(ACDSNetworkError err) {
			// With stored configs present, a network error is still reported as success with those
			// configs.
			if (configDOList!=null && configDOList.size()>0){
				processResult.configDOs = configDOList;
				processResult.success = true;
				this.processCallback.callback(processResult);
			}else {
				processResult.errorCode = err.getErrorCode();
				processResult.errorMsg = err.errorMsg;
				this.processCallback.callback(processResult);
			}
		}
	}

	@Override
	public AlarmType getUTLogType() {
		return AlarmType.connect;
	}


	/**
	 * Fills the wrapper with a ConnectRequest and sends it asynchronously, with the given handler
	 * receiving the ConnectAck.
	 */
	private void connect(ACCSRequestWrapper accsRequestWrapper, ACDSNetworkCallback callbackHandler, DbProcessResult<List<ConfigDO>> listDbProcessResult){

		String localFileConfig="";

		// The saved eTag is sent only when stored configs exist, and a null from the adapter
		// becomes "". With an empty store, the request always carries "".
		if (listDbProcessResult!=null && listDbProcessResult.success && listDbProcessResult.result!=null && listDbProcessResult.result.size()>0) {
			localFileConfig = BeanFactory.getInstance(ConfigAdapter.class).getLocalFileConfig(ConnectProcessor.CONNECT_ETAG);
			if (localFileConfig == null) {
				localFileConfig = "";
			}
		}

		Set<String> namespaceSet = getSyncedNamespace();
		accsRequestWrapper.acdsUpMsg = new ConnectRequest(localFileConfig,namespaceSet);
		accsRequestWrapper.responseClazz = ConnectAck.class;
		accsRequestWrapper.resMode = false;
		ACDSNetworkProxy.getInstance().asyncSendData(accsRequestWrapper,callbackHandler,true);
	}


	/**
	 * Collects the namespaces whose sync status reports initialised data. Any Throwable, including
	 * a null result, is logged, and the set gathered so far is returned, so connect still goes
	 * ahead.
	 */
	private Set<String> getSyncedNamespace(){
		Set<String> result = new HashSet<String>();
		try {
			Collection<DataSyncStatusDO> statusDOList = (Collection<DataSyncStatusDO>) (Collection) ACDSContext.getInstance()
					.statusManager.getAll().result;
			for (DataSyncStatusDO dssdo : statusDOList) {
				if (dssdo.hasDataInited()) {
					result.add(dssdo.namespace);
				}
			}
		}catch (Throwable e){
			ACDSLogger.error(TAG,"get sync namespace excption ",e);
		}
		return result;
	}
}
