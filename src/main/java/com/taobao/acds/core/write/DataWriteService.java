/*
 * Sends a client write (append, update or delete) to the server and reports the outcome to the
 * caller's callback. handleWriteRequest starts a timeout keyed by the caller's callback, then
 * passes a wrapper to writeRequest; the wrapper removes that timeout as it forwards replies, and
 * turns login-required errors into an automatic login followed by a resend or a -303 error.
 * writeRequest builds a context, an ACCS request wrapper and a local write-log record, marks
 * degradation from the switches, and sends the request. On a successful ack it may insert the log
 * record, depending on operation type, the local data version and degradation, before answering
 * the caller.
 */
package com.taobao.acds.core.write;

import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.taobao.acds.ACDSContext;
import com.taobao.acds.constants.MessageType;
import com.taobao.acds.database.DbProcessResult;
import com.taobao.acds.domain.ACDSBizConfiguration;
import com.taobao.acds.domain.ConfigDO;
import com.taobao.acds.domain.DataDO;
import com.taobao.acds.domain.LocalWriteLogDO;
import com.taobao.acds.monitor.ACDSMonitor;
import com.taobao.acds.monitor.AlarmType;
import com.taobao.acds.monitor.Args;
import com.taobao.acds.monitor.Param;
import com.taobao.acds.network.ACDSNetworkCallback;
import com.taobao.acds.network.ACDSNetworkError;
import com.taobao.acds.network.ACDSNetworkProxy;
import com.taobao.acds.network.accs.sender.ACCSRequestWrapper;
import com.taobao.acds.network.protocol.down.WriteAck;
import com.taobao.acds.network.protocol.up.WriteRequest;
import com.taobao.acds.network.protocol.up.WriteRequestBody;
import com.taobao.acds.provider.aidl.ACDSError;
import com.taobao.acds.provider.aidl.ACDSWriterCallback;
import com.taobao.acds.provider.aidl.ACDSWriterRequest;
import com.taobao.acds.provider.aidl.ACDSWriterResponse;
import com.taobao.acds.utils.ACDSLogger;
import com.taobao.acds.utils.ACDSSwitcher;
import com.taobao.acds.utils.LoginHelper;
import com.taobao.acds.utils.constants.TimeOutHandlerUtils;

public class DataWriteService {

	/**
	 * The timeout is posted before sending because the wrapper's onSuccess forwards a reply only
	 * while that timeout task is still registered.
	 */
	public void handleWriteRequest(final ACDSWriterRequest request,
			final ACDSWriterCallback callback) {

		// 15 * 1000 = 15000 ms; the key is the caller's own callback, not the wrapper, so a resend
		// through a new wrapper shares this one timeout instead of posting another.
		TimeOutHandlerUtils.postTask(callback, 15 * 1000);

		writeRequest(request, wrapCallback(request, callback));

	}

	/**
	 * writeRequest only ever sees this wrapper; each reply it forwards first removes the timeout
	 * task registered for the caller's callback.
	 */
	private ACDSWriterCallback wrapCallback(final ACDSWriterRequest request,
			final ACDSWriterCallback callback) {
		return new ACDSWriterCallback.Stub() {

			@Override
			public void onSuccess(ACDSWriterResponse writerResponse)
					throws RemoteException {
				ACDSLogger.debug("acds_user_callback", "success", writerResponse);
				// If the task has already been removed, the success is logged but not passed to
				// the caller.
				if (!TimeOutHandlerUtils.isRemoved(callback)) {
					TimeOutHandlerUtils.removeTask(callback);
					try {
						callback.onSuccess(writerResponse);
					} catch (RemoteException e) {
						Log.e("remote error", "", e);
					}
				}
			}

			@Override
			public void onError(final ACDSError e) throws RemoteException {
				// Status 4004 only removes the timeout; this wrapper sends the caller no callback
				// for it.
				if (e.statusCode == 4004) {
					TimeOutHandlerUtils.removeTask(callback);
                } else if (e.statusCode == 2010 || e.statusCode == 2001) { // 需要登录
					// A login-required error is never forwarded as it came: a successful login may
					// resend the write, and every other outcome becomes error -303 with a
					// login-required message.
					LoginHelper.doAutoLogin(new LoginHelper.LoginCallback() {
						@Override
						public void onLoginResult(boolean success) {
							if (success) {
								// Only a request with retry == 1 is resent, and the decrement
								// makes that happen once. The resend reports through a new wrapper
								// of the caller's callback, so its reply also cancels the timeout.
								if (request.retry == 1) {
									request.retry--;
									writeRequest(request, wrapCallback(request, callback));
								} else {
									// retry is not 1, so instead of resending, -303 is reported,
									// and only if the timeout task is still pending.
									ACDSLogger.debug("acds_user_callback", "login alreay false,don't request again", e);
									try {
										if (!TimeOutHandlerUtils.isRemoved(callback)) {
											TimeOutHandlerUtils.removeTask(callback);
											callback.onError(new ACDSError(-303,String.valueOf(-303),"需要登录"));
										}
									} catch (RemoteException e) {
										Log.e("remote error", "", e);
									}
								}
							} else {
								ACDSLogger.debug("acds_user_callback", "false", e);
								try {
									// Login failed: the timeout is removed and -303 sent without
									// the isRemoved check used in the branch above.
									TimeOutHandlerUtils.removeTask(callback);
									callback.onError(new ACDSError(-303,String.valueOf(-303),"需要登录"));
								} catch (RemoteException e) {
									Log.e("remote error", "", e);
								}
							}
						}
					});
				} else {
					ACDSLogger.debug("acds_user_callback", "false", e);
					try {
						// Any other error is forwarded unchanged once its timeout task is removed.
						TimeOutHandlerUtils.removeTask(callback);
						callback.onError(e);
					} catch (RemoteException e1) {
						Log.e("remote error", "", e1);
					}
				}
			}
		};
	}

	/**
	 * Builds the context, wrapper and log record from the request and sends it; callback is
	 * normally the wrapper from wrapCallback. The network callback below turns a WriteAck into the
	 * caller's reply and, for successful acks, decides whether the write goes into the local write
	 * log.
	 */
	public void writeRequest(final ACDSWriterRequest request,
			final ACDSWriterCallback callback) {

		final ACDSContext instance = ACDSContext.getInstance();

		final DataWriteContext context = buildWriteContext(request);

		final ACCSRequestWrapper accsRequestWrapper = context.accsRequestWrapper;

		// The network callback captures lwldo; doAddOperation and doUpdateOperation fill in its
		// subVersion and subKey from the ack before inserting it.
		final LocalWriteLogDO lwldo = buildLocalWriteLogDO(context);

		context.getGroupId();

		// 判断降级
		if (ACDSSwitcher.isACDSDegrade(request.namespace, request.key)) {
			accsRequestWrapper.degrade = true;
			// Example: with both switches on, degrade becomes 1 | 2 = 3 and is returned to the
			// caller in ACDSWriterResponse; the wrapper flags set here also stop add and update
			// from inserting log records.
			context.degrade = context.degrade | 1;
		}
		
		if (ACDSSwitcher.isACCSDegrade(request.namespace, request.key)) {
			accsRequestWrapper.delegate2Mtop = true;
			context.degrade = context.degrade | 2;
		}

		ACDSNetworkCallback<WriteAck> networkCallback = new ACDSNetworkCallback<WriteAck>() {

			@Override
			public void onSuccess(WriteAck ack) {
				if (ack.isSuccess()) {
					WriteAck.WriteAckBody body = ack.body;
					Object result = null;
					// lwldo.type comes from getType; a delete leaves result null, so the response
					// carries the JSON form of null.
					if (lwldo.type == 1) {
						result = doAddOperation(accsRequestWrapper, request,
								lwldo, ack);
					} else if (lwldo.type == 2) {

						// 本地有数据时才向wlm中写operate
						DataDO ddo = instance.bizDataDAO.query(request.namespace, request.key, request.subKey, ack.userId);

						// The delete is logged only when the local store holds the entry and the
						// ACDS switch is off; this branch reads the switch again rather than the
						// wrapper flags, so ACCS degradation alone does not block the insert.
						if (ddo != null) {
							if (!ACDSSwitcher.isACDSDegrade(request.namespace, request.key)){
								instance.localWriteLogManager.insert(lwldo);
							}
						} else {
							ACDSLogger.debug("LocalWriteLogDAO.insert", "data is not found, not need query");
						}
					} else if (lwldo.type == 3
							|| lwldo.type == 4) {
						result = doUpdateOperation(accsRequestWrapper,
								request, lwldo, ack);
					}
					ACDSWriterResponse response = new ACDSWriterResponse(JSON.toJSONString(result), context.degrade);
					ACDSLogger.debug("acds_callback", "writeRequest success", response);
					try {
						callback.onSuccess(response);
					} catch (RemoteException e) {
						Log.e("remote error", "", e);
					}
					ACDSMonitor.addSuccessTrack(AlarmType.write,
							request.namespace, request.key);
				} else {
					String errorMsg = "";
					String errorCode = "";
					// Error code and message stay empty unless the ack body carries a non-null
					// errorMsg; the status code always comes from the ack.
					if (ack.body != null && ack.body.data.errorMsg != null) {
						errorMsg = ack.body.data.errorMsg;
						errorCode = ack.body.data.errorCode;
					}
					ACDSError e = new ACDSError(ack.statusCode,errorCode,errorMsg);
					ACDSLogger.debug("acds_callback", "writeRequest error", e);
					try {
						callback.onError(e);
					} catch (RemoteException e1) {
						Log.e("remote error", "", e1);
					}
					// Failures are tracked under the write alarm with source tag "net", both here
					// for a negative ack and below for a network error.
					Args args = new Args(request.namespace, request.key, "net");
					ACDSMonitor.addFailTrack(AlarmType.write, errorCode,
							errorMsg, args);
				}
			}

			@Override
			public void onError(ACDSNetworkError e) {
				ACDSLogger.debug("acds_callback", "writeRequest fail", e);
				try {
					// Copies the network error's status, code and message into an ACDSError for
					// the caller; the status code is also attached to the monitor track as a
					// Param.
					ACDSError e1 = new ACDSError();
					e1.statusCode = e.statusCode;
					e1.bizErrorCode = e.getErrorCode();
					e1.errorMsg = e.errorMsg;
					callback.onError(e1);
				} catch (RemoteException e1) {
					Log.e("remote error", "", e1);
				}
				Args args = new Args(request.namespace, request.key, "net");
				args.param = new Param(null, String.valueOf(e.statusCode));
				ACDSMonitor.addFailTrack(AlarmType.write, e.getErrorCode(),
						e.errorMsg, args);
			}
		};

		write(accsRequestWrapper, buildWriteRequest(request), networkCallback);

	}

	/**
	 * Handles a successful append: unless either degrade flag is set, the write is logged when the
	 * local entry is missing, has no subVersion, or is older than the first listValue in the ack.
	 * Example: local subVersion 5 with ack "7" logs the record with subVersion "7" and that item's
	 * subKey; ack "5" logs nothing. In every case the server's first value is returned for the
	 * caller's response.
	 */
	final Object doAddOperation(final ACCSRequestWrapper accsRequestWrapper,
			final ACDSWriterRequest request, final LocalWriteLogDO lwldo,
			final WriteAck ack) {
		ACDSContext instance = ACDSContext.getInstance();
		WriteAck.WriteAckBody body = ack.body;
		// 本地无数据或本地版本较旧时，添加operate
		DataDO ddo = instance.bizDataDAO.query(
				request.namespace,
				request.key,
				request.subKey,
				ack.userId);
		if (ddo != null && ddo.subVersion != null) {
			if (ddo.subVersion < Long.parseLong(body.data.listValue.get(0).subVersion)) {
				lwldo.subVersion = body.data.listValue.get(0).subVersion;
				lwldo.subKey = body.data.listValue.get(0).subKey;
				// 降级不插入operation
				if (!accsRequestWrapper.degrade && !accsRequestWrapper.delegate2Mtop) {
					instance.localWriteLogManager.insert(lwldo);
				}
			}
		} else {
			lwldo.subVersion = body.data.listValue.get(0).subVersion;
			lwldo.subKey = body.data.listValue.get(0).subKey;
			// 降级不插入operation
			if (!accsRequestWrapper.degrade && !accsRequestWrapper.delegate2Mtop) {
				instance.localWriteLogManager.insert(lwldo);
			}
		}
		
		return body.data.listValue.get(0).value;
	}

	/**
	 * Same version rule as doAddOperation, but the caller's own value is returned and subKey is
	 * left as built. Partial updates (sourceType not 0) query by subKey and compare with the first
	 * listValue's subVersion; whole updates (sourceType 0) query the whole key and compare with
	 * the body's subVersion.
	 */
	final Object doUpdateOperation(final ACCSRequestWrapper accsRequestWrapper,
			final ACDSWriterRequest request, final LocalWriteLogDO lwldo,
			final WriteAck ack) {
		ACDSContext instance = ACDSContext.getInstance();
		WriteAck.WriteAckBody body = ack.body;

		if (request.sourceType != 0) {
			DataDO ddo = instance.bizDataDAO.query(request.namespace,
					request.key, request.subKey, ack.userId);
			if (ddo != null && ddo.subVersion != null) {
				if (ddo.subVersion < Long.parseLong(body.data.listValue.get(0).subVersion)) {
					lwldo.subVersion = body.data.listValue.get(0).subVersion;
					// 降级不插入operation
					if (!accsRequestWrapper.degrade && !accsRequestWrapper.delegate2Mtop) {
						instance.localWriteLogManager.insert(lwldo);
					}
				}
			} else {
				lwldo.subVersion = body.data.listValue.get(0).subVersion;
				// 降级不插入operation
				if (!accsRequestWrapper.degrade && !accsRequestWrapper.delegate2Mtop) {
					instance.localWriteLogManager.insert(lwldo);
				}
			}
		} else {
			DataDO ddo = instance.bizDataDAO.query(request.namespace,
					request.key, ack.userId);
			if (ddo != null && ddo.subVersion != null) {
				if (ddo.subVersion < Long.parseLong(body.subVersion)) {
					lwldo.subVersion = body.subVersion;
					// 降级不插入operation
					if (!accsRequestWrapper.degrade && !accsRequestWrapper.delegate2Mtop) {
						instance.localWriteLogManager.insert(lwldo);
					}
				}
			} else {
				lwldo.subVersion = body.subVersion;
				// 降级不插入operation
				if (!accsRequestWrapper.degrade && !accsRequestWrapper.delegate2Mtop) {
					instance.localWriteLogManager.insert(lwldo);
				}
			}
		}
		
		return request.value;
	}

	/**
	 * True only when namespace and key are non-empty, operate is 0, 1 or 2, and an update (1) or
	 * delete (2) carries a subVersion.
	 */
	private boolean validate(ACDSWriterRequest request) {
		return !(TextUtils.isEmpty(request.namespace)
				|| TextUtils.isEmpty(request.key)
				|| !(request.operate == 0 || request.operate == 2
						|| request.operate == 1)
				|| ((request.operate == 2 || request.operate == 1) && request.subVersion == null));

	}

	/**
	 * Only namespace selects the config; key is not used. Returns null when the select gives no
	 * result wrapper.
	 */
	private ConfigDO getConfigDO(String namespace, String key) {
		DbProcessResult ResultWrapper = ACDSContext.getInstance().configManager.select(namespace);
		return ResultWrapper != null ? (ConfigDO) ResultWrapper.result : null;
	}

	private DataWriteContext buildWriteContext(ACDSWriterRequest request) {
		DataWriteContext context = new DataWriteContext();
		context.request = request;
		context.configDO = getConfigDO(request.namespace, request.key);
		context.accsRequestWrapper = this.buildACCSRequest(context);
		return context;
	}

	/**
	 * Maps operate 0, 2 and 1 to append, delete and update bodies; any other operate yields null.
	 */
	private WriteRequestBody buildWriteRequest(ACDSWriterRequest request) {
		WriteRequestBody body = null;
		if (request.operate == 0) {
			body = WriteRequestBody.buildAppendRequest(request.namespace,
					request.key, request.value);
		} else if (request.operate == 2) {
			body = WriteRequestBody.buildDeleteRequest(request.namespace,
					request.key, request.subKey, request.subVersion);
		} else if (request.operate == 1) {
			body = WriteRequestBody.buildUpdateRequest(request.namespace,
					request.key, request.subKey, request.subVersion,
					request.value);
		}
		return body;
	}

	private ACCSRequestWrapper buildACCSRequest(DataWriteContext context) {
		ACDSContext.getInstance();
		ACCSRequestWrapper accsRequestWrapper = new ACCSRequestWrapper();
		accsRequestWrapper.context = ACDSContext.context;
		accsRequestWrapper.serviceId = ACDSContext.ACDS_SERVICE_ID;
		accsRequestWrapper.groupId = context.getGroupId();
		accsRequestWrapper.userId = ACDSBizConfiguration.getInstance().userId;
		accsRequestWrapper.msgType = MessageType.write.toString();
		return accsRequestWrapper;
	}

	private LocalWriteLogDO buildLocalWriteLogDO(DataWriteContext context) {
		ACDSContext instance = ACDSContext.getInstance();
		ACDSWriterRequest request = context.request;
		LocalWriteLogDO lwldo = new LocalWriteLogDO();
		lwldo.userId = instance.acdsBizConfiguration.userId;
		lwldo.namespace = request.namespace;
		lwldo.key = request.key;
		// Both branches copy subVersion and the JSON of value; only a non-zero sourceType also
		// copies subKey.
		if (request.sourceType == 0) {
			lwldo.subVersion = request.subVersion;
			lwldo.data = JSON.toJSONString(request.value);
		} else {
			lwldo.subKey = request.subKey;
			lwldo.subVersion = request.subVersion;
			lwldo.data = JSON.toJSONString(request.value);
		}
		lwldo.type = getType(request.operate, request.sourceType);
		return lwldo;
	}

	// 1 追加  2 删除  3 整体更新  4 部分更新，未知操作返回null
	private Integer getType(int operate, int sourceType) {
		return operate == 0 ? Integer.valueOf(1)
				: operate == 2 ? Integer.valueOf(2)
						: operate == 1 ? (sourceType == 0 ? Integer.valueOf(3)
								: Integer.valueOf(4))
								: null;

	}

	private void write(ACCSRequestWrapper wrapper, WriteRequestBody body,
			ACDSNetworkCallback callback) {
		// A body with a dataId is sent with that id; replies are parsed as WriteAck. Appends
		// ("add") pass false as the last asyncSendData argument, all other operations pass true.
		wrapper.acdsUpMsg = body.dataId != null ? new WriteRequest(body,
				body.dataId) : new WriteRequest(body);
		wrapper.responseClazz = WriteAck.class;
		if (body.operate.equals("add")) {
			ACDSNetworkProxy.getInstance().asyncSendData(wrapper, callback,
					false);
		} else {
			ACDSNetworkProxy.getInstance().asyncSendData(wrapper, callback,
					true);
		}

	}

}
