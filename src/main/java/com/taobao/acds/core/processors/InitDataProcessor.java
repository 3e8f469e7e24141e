/*
 * Runs the first full download of one namespace/key's data from the server over the ACCS channel
 * and stores it locally. doProcess reads the namespace config and the stored sync status, and
 * returns early with a ready response in several cases: config or status is missing, login is
 * required but absent, the key has no initData flow, or the data is already synced and fresh.
 * Otherwise it persists status 2 and calls processInit, which picks an object or paged-list
 * network callback. That callback saves the result, acknowledges each downstream message with an
 * InitDataAck4Ack, and finishes through handleSuccess (status 4) or handleError (status 3). Both
 * of those invoke the caller's ProcessCallback. Time spent on DB writes and on the network is
 * summed into response.availabilityInfo.
 */
package com.taobao.acds.core.processors;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.taobao.acds.broadcast.ACDSConnBroadcaster;
import com.taobao.acds.constants.MessageType;
import com.taobao.acds.core.processors.request.InitDataProcessorRequest;
import com.taobao.acds.core.processors.response.InitDataProcessorResponse;
import com.taobao.acds.core.processors.response.ProcessorResponse;
import com.taobao.acds.database.DbProcessResult;
import com.taobao.acds.database.ISqliteDataManager;
import com.taobao.acds.database.cache.ConfigManager;
import com.taobao.acds.database.cache.StatusManager;
import com.taobao.acds.database.cache.UserInfoManager;
import com.taobao.acds.database.dao.data.BizDataDAO;
import com.taobao.acds.database.manager.BizDataManager;
import com.taobao.acds.database.manager.InitDataResult;
import com.taobao.acds.database.manager.InitDataSaveManager;
import com.taobao.acds.domain.ACDSBizConfiguration;
import com.taobao.acds.domain.ConfigDO;
import com.taobao.acds.domain.DataDO;
import com.taobao.acds.domain.DataSyncStatusDO;
import com.taobao.acds.domain.utils.ConfigDOHelper;
import com.taobao.acds.monitor.ACDSMonitor;
import com.taobao.acds.monitor.AlarmType;
import com.taobao.acds.network.ACDSNetworkCallback;
import com.taobao.acds.network.ACDSNetworkError;
import com.taobao.acds.network.ACDSNetworkProxy;
import com.taobao.acds.network.accs.sender.ACCSRequestWrapper;
import com.taobao.acds.network.protocol.GenericData;
import com.taobao.acds.network.protocol.down.InitDataAck;
import com.taobao.acds.network.protocol.up.InitDataAck4Ack;
import com.taobao.acds.network.protocol.up.InitDataRequest;
import com.taobao.acds.utils.ACDSLogger;
import com.taobao.acds.utils.BeanFactory;

import java.util.ArrayList;
import java.util.List;

public class InitDataProcessor extends AbstractProcessor<InitDataProcessorRequest, InitDataProcessorResponse> {
	private static final String TAG = "InitDataProcessor";

	/**
	 * Holds the per namespace/key sync status. This class writes status 2 before a pull, 3 on
	 * error, and 4 on success or when the key has no initData flow.
	 */
	private StatusManager syncStatusManager;

	private ConfigManager configManager;

	private UserInfoManager userInfoManager;

	/**
	 * Persists downloaded data and updates TQL schema/relations on the config. It is built from
	 * the BizDataManager argument and the ISqliteDataManager bean.
	 */
	private InitDataSaveManager commDataManager;

	public InitDataProcessor(StatusManager syncStatusManager, ConfigManager configManager,
			BizDataDAO bizDataDAO, BizDataManager bizDataManager, UserInfoManager userInfoManager) {
		this.syncStatusManager = syncStatusManager;
		this.configManager = configManager;
		this.userInfoManager = userInfoManager;
		this.commDataManager = new InitDataSaveManager(bizDataManager, BeanFactory.getInstance(ISqliteDataManager.class));
	}

	/**
	 * Early exits invoke the callback directly. Otherwise the result is reported later, from the
	 * network handler chosen in processInit.
	 */
	@Override
	protected void doProcess(InitDataProcessorRequest request,
			ProcessCallback<InitDataProcessorResponse> callback) {
		ACDSLogger.debug(TAG, " (1) start init do for  {}");

		// The response starts with success false. Exits that never set it, such as missing config,
		// missing status or a failed status write, therefore report failure.
		InitDataProcessorResponse response = new InitDataProcessorResponse(false);
		response.availabilityInfo.namespace = request.namespace;
		response.availabilityInfo.key = request.key;
		response.availabilityInfo.monitorPoint = "initdata";

		ACCSRequestWrapper accsRequestWrapper = request.accsRequestWrapper;

		boolean isInit = request.isInit;
		String namespace = request.namespace;
		String key = request.key;

		DbProcessResult dbProcessResult = configManager.select(namespace);
		ConfigDO configDO = (ConfigDO) dbProcessResult.result;
		// configDO 可能为空?
		if (configDO == null) {
			response.needMonitor = false;
			callback.callback(response);
			ACDSLogger.debug(TAG, "config do is null");
			return;
		}
		// The wrapper carries the namespace's group. Later acks and next-page requests clone this
		// wrapper, so they keep the group.
		accsRequestWrapper.groupId = configDO.group;

		// The initType check applies only when isInit is true. NamespaceInitProcessor sends isInit
		// false, so its requests skip this gate.
		if (1 != configDO.initType && isInit){

			response.success = true;
			response.realInited = false;
			response.needMonitor = false;
			callback.callback(response);
			ACDSLogger.debug(TAG, "init type is not 1");
			return;
		}

		DataSyncStatusDO syncStatusDO = getStatus(namespace, key);

		ACDSLogger.debug(TAG, " (2) start init do for  {}",
				JSON.toJSONString(syncStatusDO));

		if (!ACDSBizConfiguration.getInstance().isLogined() && configDO.needLoginBeforeInit) {
			response.success = true;
			response.realInited = false;
			response.needMonitor = false;
			callback.callback(response);
			ACDSLogger.debug(TAG, "user is not logined , skip ~~ ");
			return;
		}

		// 如果syncStatusDO为空，那之后的逻辑大部分都是走不通的。
		if (null == syncStatusDO) {
			response.needMonitor = false;
			callback.callback(response);
			ACDSLogger.debug(TAG, "update status failed");
			return;
		}

		//当前key的type不需要主推信道
		if (!configDO.needFlow(MessageType.initData)) {
			syncStatusManager.update(syncStatusDO.namespace,syncStatusDO.key,4, 0L);
			response.success = true;
			response.realInited = false;
			response.needMonitor = false;
			callback.callback(response);
			return;
		}

		// 未过期、tql 的 schema 和 relation 都是最新、且状态不在 0~3 时，已经同步过了，无需重新同步
		if (!isDataExpired(configDO, syncStatusDO)
				&& (!ConfigDOHelper.isTqlDataSource(configDO, syncStatusDO.key)
						|| ConfigDOHelper.isSchemaLatest(configDO, syncStatusDO.key)
						&& ConfigDOHelper.isRelationLatest(configDO, syncStatusDO.key))
				&& syncStatusDO.status != 0 && syncStatusDO.status != 1
				&& syncStatusDO.status != 2 && syncStatusDO.status != 3) {
			ACDSLogger.debug(TAG, "data status is synced, not need init data",
					JSON.toJSONString(syncStatusDO));
			response.success = true;
			response.needMonitor = false;
			callback.callback(response);
			return;
		}

		// Status 2 is persisted before any request is sent. If that write fails, the caller gets a
		// failed response and nothing goes to the network.
		syncStatusDO.status = 2;

		long start =  System.currentTimeMillis();
		boolean success = syncStatusManager.saveOrUpdate(syncStatusDO).success;
		response.availabilityInfo.wdbTime += System.currentTimeMillis() - start;
		if (!success) {
			callback.callback(response);
			ACDSLogger.debug(TAG, "update status failed");
			return;
		}

		start = System.currentTimeMillis();
		ACDSLogger.warn(TAG, "clean local data");
		response.availabilityInfo.wdbTime += System.currentTimeMillis() - start;
		// A null startId marks the first page. List requests then get expiredClear, and TQL
		// requests carry their schema and relation versions.
		processInit(accsRequestWrapper, configDO, null,callback, syncStatusDO, response);
	}
	
	/**
	 * expireTime is compared in seconds against lstCmdTime in milliseconds. Example: expireTime 60
	 * and lstCmdTime 61,000 ms ago gives 61000 > 60000, so the data is expired. A null or zero
	 * expireTime never expires.
	 */
	private boolean isDataExpired(ConfigDO configDO, DataSyncStatusDO statusDO) {
		if (statusDO == null ||configDO == null || configDO.expireTime == null
				|| 0 == configDO.expireTime){
			return false;
		}
		if (System.currentTimeMillis() - statusDO.lstCmdTime > configDO.expireTime * 1000L) {
			return true;
		}
		return false;
	}

	@Override
	public AlarmType getUTLogType() {
		return AlarmType.initData;
	}

	/**
	 * Returns null when the manager yields no result or a null result. doProcess treats that as a
	 * failed lookup.
	 */
	private DataSyncStatusDO getStatus(String namespace, String key) {
		ACDSLogger.debug(TAG, " (1.1) start to get status ");
        DbProcessResult dbProcessResult = syncStatusManager.get(namespace, key);
		ACDSLogger.debug(TAG, " (1.2) get result finish");
		if (dbProcessResult == null || dbProcessResult.result == null) {
			return null;
		}
		return (DataSyncStatusDO) dbProcessResult.result;
	}

	/*
	 * 根据配置信息查询，再做处理
	 */
	private void processInit(ACCSRequestWrapper accsRequestWrapper,
							 ConfigDO configDO, String startId,
							 ProcessCallback<InitDataProcessorResponse> processCallback, DataSyncStatusDO statusDO, InitDataProcessorResponse response) {
		ACDSLogger.warn(TAG, "processInit " +
				statusDO.namespace + ",key:" + statusDO.key);

		ACDSNetworkCallback<InitDataAck> callback;
		// isList on the key decides between one-shot object handling and multi-page list handling.
		// Both handlers share the same response and status objects.
		if (configDO.isList(statusDO.key)) {
			callback = new ListDataInitHandler(accsRequestWrapper, statusDO, configDO,
					processCallback, response);
		} else {
			callback = new ObjDataInitHander(accsRequestWrapper, statusDO, configDO,
					processCallback, response);
		}

		initPageData(accsRequestWrapper, statusDO, configDO, startId,
				callback);
	}

	/**
	 * Builds and sends one page request; the same method is reused for every later list page with
	 * a non-empty startId. The wrapper passed in is modified in place.
	 */
	private void initPageData(ACCSRequestWrapper accsRequestWrapper,
							  DataSyncStatusDO statusDO, ConfigDO configDO,
							  String startId, ACDSNetworkCallback<InitDataAck> callback) {
		int pageSize = configDO.getPageSize();
		boolean isList = configDO.isList(statusDO.key);
		//初始化并没有指定pagesize的情况下，如果是list类型，则取默认值
		if (isList && pageSize == 0) {
			pageSize = 100;
		}
		InitDataRequest request = createInitDataRequest(statusDO, configDO, startId, pageSize);

		// expiredClear is set only on the first list page, when startId is empty.
		if (isList && TextUtils.isEmpty(startId)) {
			request.body.expiredClear = 1;
		}
		request.userId = accsRequestWrapper.userId;

		accsRequestWrapper.acdsUpMsg = request;

		accsRequestWrapper.responseClazz = InitDataAck.class;
		// resMode true expects an InitDataAck reply, which is routed to the given callback. Acks
		// sent by ack4InitData set it false instead.
		accsRequestWrapper.resMode = true;
		ACDSNetworkProxy.getInstance().asyncSendDataWithAutologin(accsRequestWrapper,
				callback, true);
	}

	/**
	 * For a TQL source on the first page, builds the long request form carrying the schema etag
	 * and the relation etag (as JSON). Compression is requested unless the status already has data
	 * and the schema is latest. Other cases use the short form.
	 */
	private InitDataRequest createInitDataRequest(DataSyncStatusDO statusDO, ConfigDO configDO,
												  String startId, int pageSize) {
		InitDataRequest request;
		boolean needCompress = true;//标志需要compress，仅在新协议中使用
		boolean hadInist = TextUtils.isEmpty(startId);

		if (ConfigDOHelper.isTqlDataSource(configDO, statusDO.key) && hadInist) {

			long schemaVersion = ConfigDOHelper.getSchemaEtag(configDO, statusDO.key);
			String relationsVersion = JSON.toJSONString(ConfigDOHelper.getRelationEtag(configDO, statusDO.key));

			boolean schemaLatest = ConfigDOHelper.isSchemaLatest(configDO, statusDO.key);
			boolean hasDataInited = statusDO.hasDataInited();
			if (hasDataInited && schemaLatest) {
				needCompress = false;
			}
			request = new InitDataRequest(statusDO.namespace, statusDO.key, startId,
					pageSize, true, needCompress, schemaVersion, relationsVersion);
		} else {
			request = new InitDataRequest(statusDO.namespace, statusDO.key, startId,
					pageSize);

		}
		return request;
	}

	/*
	 * 处理错误
	 */
	private void handleError(DataSyncStatusDO statusDO, ProcessCallback<InitDataProcessorResponse> processCallback, InitDataProcessorResponse response) {
		statusDO.status = 3;
		long start = System.currentTimeMillis();
		syncStatusManager.saveOrUpdate(statusDO);
		response.availabilityInfo.wdbTime += System.currentTimeMillis() - start;
		response.availabilityInfo.success = false;
		processCallback.callback(response);
	}

	/**
	 * Persists status 4 with the isFull flag, marks both success flags, and updates the
	 * namespace's last touch time before calling back.
	 */
	private void handleSuccess(DataSyncStatusDO statusDO, ConfigDO configDO, boolean isDataFull,
						ProcessCallback<InitDataProcessorResponse> processCallback, InitDataProcessorResponse response) {
		statusDO.status = 4;
		statusDO.isFull = isDataFull;
		long start = System.currentTimeMillis();
		syncStatusManager.saveOrUpdate(statusDO);
		response.availabilityInfo.wdbTime += System.currentTimeMillis() - start;
		response.availabilityInfo.success = true;
		response.success = true;
		userInfoManager.updateLastTouchTime(statusDO.namespace);
		processCallback.callback(response);
	}

	/**
	 * Delegates to InitDataSaveManager, passing the processor response along. The returned boolean
	 * decides between handleSuccess and handleError.
	 */
	private boolean saveInitResult(InitDataResult result, ProcessorResponse response) {
		boolean success = commDataManager.saveInitData(result, response);
		ACDSLogger.debug(TAG, "bizDataDAO.save({}), return {} ", result, success);
		return success;
	}

	/**
	 * Sends the ack without a callback and without expecting a reply.
	 */
	private void ack4InitData(ACCSRequestWrapper accsRequestWrapper,
							  InitDataAck4Ack ack4) {
		accsRequestWrapper.acdsUpMsg = ack4;
		accsRequestWrapper.resMode = false;
		ACDSNetworkProxy.getInstance().asyncSendData(accsRequestWrapper, null, true);
	}


	/**
	 * Handles the single reply for a non-list key. There is no paging, so one onSuccess or onError
	 * call ends the pull.
	 */
	public class ObjDataInitHander implements ACDSNetworkCallback<InitDataAck> {
		private ACCSRequestWrapper accsRequestWrapper;
		private DataSyncStatusDO statusDO;
		private ConfigDO configDO;
		private ProcessCallback processCallback;
		private InitDataProcessorResponse response;

		public ObjDataInitHander(ACCSRequestWrapper wrapper, DataSyncStatusDO statusDO,
								 ConfigDO configDO,
								 ProcessCallback processCallback, InitDataProcessorResponse response) {
			this.accsRequestWrapper = wrapper;
			this.statusDO = statusDO;
			this.configDO = configDO;
			this.processCallback = processCallback;
			this.response = response;
			this.response.availabilityInfo.type = "obj";
		}

		@Override
		public void onSuccess(InitDataAck response) {
			this.response.availabilityInfo.networkTime += response.networkTime;
			this.response.availabilityInfo.dataLength = TextUtils.isEmpty(response.jsonBody) ? 0 : response.jsonBody.length();
			// A reply with only schema or relations updates the config and reports success. It
			// does not change the status, send an ack or set doInited.
			if (response != null && response.isSuccess() && response.body.data == null &&
					(response.body.getSchema() != null || response.body.relations != null)) {
				//根据新协议拉下来的data为空，但是却有其他表的数据，向这个数据源的configdo中保存schema和relations，
				// 如果下次请求要用其中之一的话，会从configdo中读取
				InitDataResult updateResult = new InitDataResult(ConfigDOHelper.isTqlDataSource(configDO, statusDO.key),
						response.body.dsName,
						statusDO.key,
						response.body.getSchema(),
						response.body.relations);

				commDataManager.tqlConfigUpdata(configDO, updateResult);
				this.response.success = true;
				processCallback.callback(this.response);
				ACDSMonitor.monitorUndegree("dDbo", "dadcode1");
				return;
			}

			if (response != null && response.isSuccess() && response.body.data != null) {
				// The ack goes out before saving and always uses 1 as its second argument. The
				// list handler passes 0 there for pages that are not the last. It uses a clone, so
				// the shared wrapper keeps its own dataId and trackId.
				InitDataAck4Ack body = new InitDataAck4Ack(1000, 1,
						response.body.namespace, response.body.key);
				body.dataId = response.dataId;
				ACCSRequestWrapper ack4 = this.accsRequestWrapper.clone();
				ack4.setDataId(response.dataId);
				ack4.trackId = response.trackId;

				ack4InitData(ack4, body);

				DataDO dataDO = convert(response.body, response.userId);

				long start = System.currentTimeMillis();

				InitDataResult initDataResult = new InitDataResult(ConfigDOHelper.isTqlDataSource(configDO, statusDO.key),
						response.body.dsName,
						statusDO.key, response.body.getSchema(), response.body.relations);
				initDataResult.value = dataDO;
				initDataResult.namespace = statusDO.namespace;

				boolean success = saveInitResult(initDataResult, this.response);

				this.response.availabilityInfo.wdbTime += System.currentTimeMillis() - start;

				// Error code 2 with "db_error" marks a local save failure, as distinct from 500
				// for a bad reply.
				if (!success) {
					this.response.errorCode = String.valueOf(2);
					this.response.errorMsg = "db_error";
					handleError(statusDO, processCallback, this.response);
					return;
				}

				// put the data into the response for future process
				this.response.dataDO = dataDO;
				this.response.doInited = true;

				handleSuccess(statusDO,configDO,true, processCallback, this.response);
			} else {
				this.response.errorCode = String.valueOf(500);
				this.response.errorMsg = "数据异常";
				handleError(statusDO, processCallback, this.response);
			}


		}

		@Override
		public void onError(ACDSNetworkError error) {
			this.response.availabilityInfo.networkTime += error.networkTime;
			this.response.errorCode = error.getErrorCode();
			this.response.errorMsg = error.errorMsg;
			handleError(statusDO, processCallback, this.response);
		}

		/**
		 * A null subVersion becomes 0, and the payload is parsed with fastjson. gmtCreate is the
		 * local time of conversion.
		 */
		private DataDO convert(InitDataAck.InitDataAckBody body,
							   String userId) {
			DataDO dataDO = new DataDO();
			dataDO.namespace = body.namespace;
			dataDO.key = body.key;
			dataDO.userId = userId;
			dataDO.subVersion = body.subVersion == null ? 0 : Long
					.valueOf(body.subVersion);
			dataDO.data = JSON.parse(body.data.value);
			dataDO.gmtCreate = System.currentTimeMillis();
			return dataDO;
		}
	}

	/**
	 * Pages accumulate in dataList across onSuccess calls. The same handler instance is passed as
	 * the callback for each next page, so this state spans the whole pull, and the data is saved
	 * once, when finished becomes true.
	 */
	public class ListDataInitHandler implements ACDSNetworkCallback<InitDataAck> {
		private int pageCountLeft;
		private List<GenericData.GenericSubData> dataList = new ArrayList<GenericData.GenericSubData>();
		private ACCSRequestWrapper accsRequestWrapper;
		private DataSyncStatusDO statusDO;
		private ProcessCallback processCallback;
		private ConfigDO configDO;
		private InitDataProcessorResponse response;
		private boolean finished;//是否数据拉取结束了，成功拿到了所有数据
		private boolean isDataFull;//是否拉了完整的全量数据，没有通过客户端的pagemax进行截断
		private InitDataResult initDataResult;
		public ListDataInitHandler(ACCSRequestWrapper wrapper, DataSyncStatusDO statusDO,
								   ConfigDO configDO,
								   ProcessCallback processCallback, InitDataProcessorResponse response) {
			this.accsRequestWrapper = wrapper;
			this.statusDO = statusDO;
			this.processCallback = processCallback;
			this.configDO = configDO;
			this.response = response;
			this.response.availabilityInfo.type = "list";
			// pageMax limits how many pages are pulled, defaulting to 10 when 0. Example: pageMax
			// 3 stops after three full pages.
			pageCountLeft = configDO.pageMax == 0 ? 10 : configDO.pageMax;

			initDataResult = new InitDataResult(ConfigDOHelper.isTqlDataSource(configDO, statusDO.key),
					statusDO.namespace,
					statusDO.key);
		}

		@Override
		public void onSuccess(InitDataAck response) {
			this.response.availabilityInfo.networkTime += response.networkTime;
			this.response.availabilityInfo.dataLength += TextUtils.isEmpty(response.jsonBody) ? 0 : response.jsonBody.length();
			if (response != null && response.isSuccess() && (response.body.data != null
					|| response.body.getSchema() != null || response.body.relations != null)) {

				// Until a reply supplies a schema, each page overwrites dsName, schema and
				// relations.
				if (initDataResult.schema == null) {
					// schema只需要设置一次就好
					initDataResult.dataSourceName = response.body.dsName;
					initDataResult.schema = response.body.getSchema();
					initDataResult.relations = response.body.relations;
				}

				// This uses the accumulated result, so a schema taken from an earlier page also
				// counts. The branch updates the config and reports success without saving any
				// list data.
				if (response.body.data == null &&  (initDataResult.schema != null || initDataResult.relations != null)) {
					//根据新协议拉下来的data为空，但是却有其他表的数据，向这个数据源的configdo中保存schema和relations，
					// 如果下次请求要用其中之一的话，会从configdo中读取
					ACDSMonitor.monitorUndegree("dDbo", "dadcode2");

					commDataManager.tqlConfigUpdata(configDO, initDataResult);
					this.response.success = true;
					processCallback.callback(this.response);
					return;
				}

				parseDataAndUpdateStatus(response);

				// The second argument is 1 only on the last page and 0 on intermediate pages.
				InitDataAck4Ack body = new InitDataAck4Ack(1000, finished ? 1
						: 0, response.body.namespace, response.body.key);
				body.dataId = response.dataId;
				ACCSRequestWrapper ack4 = this.accsRequestWrapper.clone();
				ack4.setDataId(response.dataId);
				ack4.trackId = response.trackId;

				ack4InitData(ack4, body);

				if (!finished) {
					List<GenericData.GenericSubData> dataList = response.body.data.listValue;
					ACCSRequestWrapper getNextPageReq = this.accsRequestWrapper
							.clone();
					// The next-page request is a clone with an empty dataId. trackId is cleared on
					// the shared wrapper so later clones start without it.
					getNextPageReq.setDataId("");
					this.accsRequestWrapper.trackId = null;
					ACDSLogger.debug(TAG, " get next page data , from index {}",
							dataList.size());
					// 如果是 tql 方式，nextstartId 为 null 不能触发翻页请求
					if (configDO.dbType == 3 && response.body.nextStartId != null) {
						initPageData(getNextPageReq, statusDO, configDO,
								response.body.nextStartId, this);
					} else if (configDO.dbType != 3) {
						initPageData(getNextPageReq, statusDO, configDO,
								dataList.get(dataList.size() - 1).subKey, this);
					}
				} else {
					ACDSLogger.debug(TAG, " get full data finished!!!");
					// The accumulated pages from every call are converted, not just this reply.
					List<DataDO> dataDOs = convert(response.body.namespace,
							response.body.key, response.userId, this.dataList);
					initDataResult.listValue = dataDOs;//保存数据

					long start = System.currentTimeMillis();

					//保存数据
					boolean saveSuccess = saveInitResult(initDataResult, this.response);

					this.response.availabilityInfo.wdbTime += System.currentTimeMillis() - start;

					//保存失败
					if (!saveSuccess) {
						this.response.errorCode = String.valueOf(2);
						this.response.errorMsg = "db_error";
						handleError(statusDO, processCallback, this.response);
						return;
					}

					this.response.dateDOList = dataDOs;
					this.response.doInited = true;

					handleSuccess(statusDO,configDO,this.isDataFull, processCallback, this.response);

					//另外通知通知当前更新的namespace的数据初始化完毕
					ACDSConnBroadcaster.sendCustomEventBroadcast(1);
				}
			} else {
				this.response.errorCode = String.valueOf(500);
				this.response.errorMsg = "数据异常";
				handleError(statusDO, processCallback, this.response);
			}

		}

		/**
		 * 根据配置的pageMax来对翻页的全量拉取进行截断，并设置isDataFull字段
		 */
		private void parseDataAndUpdateStatus(InitDataAck response) {
			// Example with pageSize 100 and pageMax 10: a page of 100 items leaves finished false
			// and pageCountLeft 9. A page of 40 items finishes as full. Ten full pages bring
			// pageCountLeft to 0 and finish as truncated (isDataFull false). pageSize comes from
			// the reply body, not from the request.
			pageCountLeft--;
			List<GenericData.GenericSubData> dataList = response.body.data.listValue;
			int pageSize = response.body.pageSize;
			if (dataList != null) {
				this.dataList.addAll(dataList);
			}

			// A pull is complete when a TQL source (dsName set) has no next id, or the page is
			// null, empty, or smaller than the requested page size. Otherwise, reaching the page
			// budget ends it as truncated.
			if ((response.body.dsName != null && response.body.nextStartId == null)
					|| dataList == null || dataList.size() < pageSize || dataList.size() == 0) {
				this.finished = true;
				this.isDataFull = true;
			} else if (pageCountLeft == 0) {
				this.finished = true;
				this.isDataFull = false;
			}
		}

		/**
		 * Returns the items in reverse of the order received, and null for null input. Each item
		 * gets its own subKey and subVersion, with a null subVersion becoming 0.
		 */
		private List<DataDO> convert(String namespace, String key, String userId, List<GenericData.GenericSubData> subDatas) {
			if (subDatas == null) {
				return null;
			}
			List<DataDO> result = new ArrayList<DataDO>();
			for (int i = subDatas.size() - 1; i >= 0; i--) {
				GenericData.GenericSubData subData = subDatas.get(i);
				DataDO dataDO = new DataDO();
				dataDO.namespace = namespace;
				dataDO.key = key;
				dataDO.subKey = subData.subKey;
				dataDO.userId = userId;
				dataDO.subVersion = subData.subVersion == null ? 0 : Long
					.valueOf(subData.subVersion);
				dataDO.data = JSON.parse(subData.value);//TODO 二进制的如何处理？
				dataDO.gmtCreate = System.currentTimeMillis();
				result.add(dataDO);
			}
			return result;
		}

		/**
		 * A network error on any page discards the pages collected so far and persists status 3.
		 */
		@Override
		public void onError(ACDSNetworkError error) {
			this.response.availabilityInfo.networkTime += error.networkTime;
			this.response.errorCode = error.getErrorCode();
			this.response.errorMsg = error.errorMsg;
			handleError(statusDO, processCallback, this.response);
		}
	}
}
