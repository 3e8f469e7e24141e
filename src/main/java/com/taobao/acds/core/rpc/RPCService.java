/*
 * Serves RPC requests from a cached copy, from the network, or from both, according to each
 * request's dataStrategy, and reports the outcome to an ACDSRPCCallback. sendRPCRequest picks the
 * path. readRemote chooses JSON or msgpack encoding from serializeTypeMgr and the ACCS degrade
 * switch, sends through ACDSNetworkProxy, and hands the reply to the matching network callback.
 * Those callbacks decode the result and store its JSON text in rpcCacheManager under a key built
 * by getCacheKey. On certain status codes they re-enter sendRPCRequest or start auto login before
 * giving up. Every remote outcome passes through ACDSRPCCallbackWrapper, which records timing and
 * errors on the request's RpcMonitor and reports them to AppMonitor before forwarding.
 */
package com.taobao.acds.core.rpc;

import android.os.IBinder;
import android.os.RemoteException;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.mtl.appmonitor.AppMonitor;
import com.alibaba.mtl.appmonitor.model.DimensionSet;
import com.alibaba.mtl.appmonitor.model.DimensionValueSet;
import com.alibaba.mtl.appmonitor.model.MeasureSet;
import com.alibaba.mtl.appmonitor.model.MeasureValueSet;
import com.laiwang.idl.Converter;
import com.laiwang.idl.MessageReader;
import com.laiwang.idl.MessageWriter;
import com.laiwang.idl.msgpacklite.unpacker.StreamInput;
import com.taobao.acds.ACDSContext;
import com.taobao.acds.core.cache.RpcCacheManager;
import com.taobao.acds.network.ACDSNetworkCallback;
import com.taobao.acds.network.ACDSNetworkError;
import com.taobao.acds.network.ACDSNetworkProxy;
import com.taobao.acds.network.accs.sender.ACCSRequestWrapper;
import com.taobao.acds.network.protocol.down.RPCAckForJson;
import com.taobao.acds.network.protocol.down.RPCAckForMsgPack;
import com.taobao.acds.network.protocol.up.RPCRequest;
import com.taobao.acds.network.protocol.up.RPCRequestBodyForJson;
import com.taobao.acds.network.protocol.up.RPCRequestBodyForMsgPack;
import com.taobao.acds.provider.aidl.ACDSError;
import com.taobao.acds.provider.aidl.rpc.ACDSRPCCallback;
import com.taobao.acds.provider.aidl.rpc.ACDSRPCRequest;
import com.taobao.acds.provider.aidl.rpc.ACDSRPCResponse;
import com.taobao.acds.provider.aidl.rpc.RpcMonitor;
import com.taobao.acds.utils.ACDSLogger;
import com.taobao.acds.utils.ACDSSwitcher;
import com.taobao.acds.utils.BeanFactory;
import com.taobao.acds.utils.LoginHelper;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.LinkedList;

/**
 * One instance owns the cache manager reference and the serialize-type table, which every request
 * it sends and every network callback it creates share.
 */
public class RPCService {

	/**
	 * Read once from the ACDSContext singleton in the constructor. When null, cache reads return
	 * null and cache writes report false.
	 */
	public RpcCacheManager rpcCacheManager;

	public static final String MTOP_API_FOR_RPC = "mtop.taobao.acds.rpc.onReceived";

	/**
	 * Maps "group_action" to a serialize type learned from 6072 errors. A key with no entry is
	 * sent as msgpack unless the request is delegated to Mtop.
	 */
	SerializeTypeMgr serializeTypeMgr = new SerializeTypeMgr();

	static {
		// The dimension names g_a and sType and the five measure names registered here for
		// ACDS/rpc must match the ones addMonitor fills in.
		DimensionSet dimensionSet = DimensionSet.a().a("g_a").a("sType");
		AppMonitor.a("ACDS", "rpc", MeasureSet.a()
						.a("tTime")
						.a("tSendTime")
						.a("tReceTime")
						.a("sTime")
						.a("dsTime"),
				dimensionSet);
	}

	/**
	 * Captures the context's cache manager at construction, so a manager assigned to the context
	 * later is not picked up by this instance.
	 */
	public RPCService() {
		rpcCacheManager = ACDSContext.getInstance().rpcCacheManager;
	}

	/**
	 * With a null callback the method returns at once, so not even a background refresh starts.
	 */
	public void sendRPCRequest(final ACDSRPCRequest request,
			final ACDSRPCCallback callback) {
		if (callback == null) {
			return;
		}

		// A missing group or action is reported to the caller, and the request goes no further.
		if (request == null || request.action == null || request.group == null) {
			// 提示消息
			try {
				callback.onError(new ACDSError(0, "0", "请求参数缺失"));
			} catch (RemoteException e) {
				ACDSLogger.debug("send rpc", "请求参数缺失", request == null ? "request is null"
						: "group:" + request.group + ",action:"
								+ request.action);
			}
			return;
		}

		// Strategies: 1 reads cache only; 2 reads remote without storing; 3 reads remote and
		// stores; 4 reads cache and refreshes remote in the background; 5 reads cache and
		// refreshes on a hit, or reads remote on a miss.
		int dataStrategy = request.dataStrategy;

		if (dataStrategy == 1) {
			readCache(request, callback, true, true);
		} else if (dataStrategy == 2) {
			readRemote(request, callback, false, true);
		} else if (dataStrategy == 3) {
			readRemote(request, callback, true, true);
		} else if (dataStrategy == 4) {
			// The refresh is queued before the cache read, so the caller only ever gets the cached
			// copy; the fresh result lands in the cache for later calls.
			asyncReadRemote(request, true);
			readCache(request, callback, true, true);
		} else if (dataStrategy == 5) {
			// The error callback is off here, so a miss stays silent and the remote read below
			// becomes the only reply.
			Object rpcResult = readCache(request, callback, true, false);
			if (rpcResult != null) {
				asyncReadRemote(request, true);
			} else {
				readRemote(request, callback, true, true);
			}
		} else {
			try {
                callback.onError(new ACDSError(0, "0",
                        "数据读取策略错误, dataStrategy:" + dataStrategy));
            } catch (RemoteException e) {
                ACDSLogger.debug("send rpc", "数据读取策略错误, dataStrategy:" + dataStrategy);
            }
		}
	}

	/**
	 * Runs readRemote on the shared executor with no callback and callbacks disabled, so its
	 * result only updates the cache and the monitors. Exceptions raised while building the request
	 * are logged and dropped.
	 */
	public void asyncReadRemote(final ACDSRPCRequest request, final boolean needCache) {
		// 异步网络调用
		BeanFactory.getExecutor().execute(new Runnable() {
			@Override
			public void run() {
				try {
					ACDSLogger.debug("rpc asyncReadRemote", "start");
					readRemote(request, null, needCache, false);
					ACDSLogger.debug("rpc asyncReadRemote", "end");
				} catch (Exception e) {
					ACDSLogger.debug("rpc asyncReadRemote", "exception", e.toString());
				}
			}
		});
	}

	/**
	 * Returns the cached object, or null on a miss or failure. needSuccessCallback and
	 * needErrorCallback decide whether a hit or a miss is also reported to the callback.
	 */
	private Object readCache(ACDSRPCRequest request,
			ACDSRPCCallback callback, boolean needSuccessCallback,
			boolean needErrorCallback) {
		Object resultForJson = null;
		try {
			// With error callbacks off (strategy 5), a null bizCacheKey is not rejected; the
			// lookup runs with a key that ends in "_null".
			if (request.bizCacheKey == null && needErrorCallback) {
				callback.onError(new ACDSError(0, "0", "has no cache key"));
				return null;
			}
			Object cacheResult = readCache(request);
			if (cacheResult != null) {
				ACDSRPCResponse response = new ACDSRPCResponse();
				response.resultForJson = cacheResult;
				// Hits and misses are both reported to AppMonitor; a miss also carries its
				// group_action_bizCacheKey.
				AppMonitor.a.a("ACDS", "r_c", "");
				if (needSuccessCallback && callback != null) {
					callback.onSuccess(response);
				}
			} else {
				// log monitor
				AppMonitor.a.a("ACDS", "r_c",
						request.group + "_" + request.action + "_" + request.bizCacheKey, "");

				if (needErrorCallback && callback != null) {
					callback.onError(new ACDSError(0, "0", "local cache is null"));
				}
			}
			resultForJson = cacheResult;
		} catch (Exception e) {
			ACDSLogger.debug("rpc readcache", "exception", e.toString());
			if (needErrorCallback && callback != null) {
				try {
					callback.onError(new ACDSError(0, "0", "local cache is null"));
				} catch (Exception e1) {
				}
			}
		}
		return resultForJson;
	}

	/**
	 * Builds one network send. needCache controls whether a good reply is stored, and needCallBack
	 * whether the caller's callback is invoked.
	 */
	final void readRemote(ACDSRPCRequest request, ACDSRPCCallback callback,
			boolean needCache, boolean needCallBack) {
		ACDSRPCCallbackWrapper callbackWrapper = new ACDSRPCCallbackWrapper(callback, request.rpcMonitor, needCallBack);
		// The send is counted before the network callbacks are created, because each callback
		// derives its retry budget from this count.
		request.rpcMonitor.addRetryTimes();
		Integer serializeType = serializeTypeMgr.get(request.group + "_"
				+ request.action);

		RPCRequest rpcRequest = null;
		ACCSRequestWrapper request__ = ACCSRequestWrapper.create();
		// A degraded group/action goes over Mtop, and the test below then forces JSON encoding
		// whatever the table says.
		if (ACDSSwitcher.isACCSDegrade(request.group, request.action)) {
			request__.delegate2Mtop = true;
			request.rpcMonitor.delegate2Mtop = "true";
		} else {
			request__.delegate2Mtop = false;
			request.rpcMonitor.delegate2Mtop = "false";
		}
		// 根据序列化类型获取请求参数类型
		if (serializeType != null && serializeType.equals(RPCRequest.JSON_TYPE) || request__.delegate2Mtop == true) {
			// json格式请求
			rpcRequest = getRequestForJSON(request);
		} else {
			// A stored type that is neither JSON nor msgpack fails the request through the
			// wrapper, and nothing is sent.
			if (serializeType != null && !serializeType.equals(RPCRequest.MSGPACK_TYPE)) {
				try {
					try {
						ACDSLogger.debug("rpc readRemote", "SerialType error", "SerializeType:" + serializeType);
						callbackWrapper.onError(new ACDSError(0, "0", "SerialType配置错误"));
					} catch (RemoteException e) {
						ACDSLogger.debug("rpc readRemote", "SerialType error", "callback exception", e.toString());
					}
				} catch (Throwable e) {
				}
				return;
			}
			rpcRequest = getRequestForMsgPack(request);
			if (rpcRequest == null) {
				try {
					callbackWrapper.onError(new ACDSError(0, "0", "rpc args serialize error"));
				} catch (RemoteException e) {
					ACDSLogger.debug("rpc readRemote", "args serialize error", "callback exception", e.toString());
				}
				return;
			}
		}
        // The send time is marked only after encoding succeeded, so failed encodings never record
        // one.
        request.rpcMonitor.monitorSendTime();

		request__.acdsUpMsg = rpcRequest;
		request__.groupId = rpcRequest.body.getGroup();
		// 不要删除msgType字段
		request__.msgType = "rpc";

		// Same test as above with serializeType unchanged, so the reply handler always matches the
		// encoding of the request just built.
		if (serializeType != null && serializeType.equals(RPCRequest.JSON_TYPE) || request__.delegate2Mtop == true) {
			ACDSNetworkProxy.getInstance().asyncSendData(request__,
					new RPCNetWorkCallbackForJson(callbackWrapper, request, needCache), true);
		} else {
			ACDSNetworkProxy.getInstance().asyncSendData(request__,
					new RPCNetWorkCallbackForMsgPack(callbackWrapper, request, needCache), true);
		}
	}

	/**
	 * Wraps each argument as a JSONObject {"v": value}, cast to the Class at the same index in
	 * types. A type mismatch throws ClassCastException out of readRemote. With args or types null,
	 * params is an empty list.
	 */
	private RPCRequest getRequestForJSON(ACDSRPCRequest request) {
		RPCRequest rpcRequest = null;
		if (request != null) {
			ACDSLogger.debug("rpc getRequestForJSON", "start");
			// 组装rpc请求
			RPCRequestBodyForJson body = new RPCRequestBodyForJson();

			body.action = request.action;
			body.group = request.group;

			long start = System.currentTimeMillis();

			// The list is stored on the request itself and replaced on every send, so a retry
			// re-encodes from args.
			request.paramsForJson = new ArrayList<>();
			if (request.args != null && request.types != null) {
				for (int i = 0; i < request.args.length - 1; i++) {
					JSONObject obj = new JSONObject();
					obj.put("v", ((Class) request.types[i])
							.cast(request.args[i]));
					request.paramsForJson.add(obj);
				}
			}
			request.rpcMonitor.monitorSendSerializeTime(start,System.currentTimeMillis());
            request.rpcMonitor.sType = RPCRequest.JSON_TYPE;
			body.params = request.paramsForJson;
			rpcRequest = new RPCRequest(body, RPCRequest.JSON_TYPE);
			ACDSLogger.debug("rpc getRequestForJSON", "end");
		}
		return rpcRequest;
	}

	/**
	 * Encodes each argument separately into its own byte array. Any encoding exception returns
	 * null, so a partly encoded request is never sent.
	 */
	private RPCRequest getRequestForMsgPack(ACDSRPCRequest request) {
		RPCRequest rpcRequest = null;
		if (request != null) {
			ACDSLogger.debug("rpc getRequestForMsgPack", "start");
			// 组装rpc请求
			RPCRequestBodyForMsgPack body = new RPCRequestBodyForMsgPack();
			body.action = request.action;
			body.group = request.group;
			body.mParam = new LinkedList<>();

			long start = System.currentTimeMillis();

			if (request.args != null) {
				for (int i = 0; i < request.args.length - 1; i++) {
					try {
						MessageWriter writer = new MessageWriter();

						writer.write(request.args[i]);
						byte[] data = writer.toByteArray();

						body.mParam.add(data);
					} catch (Exception e) {
						ACDSLogger.debug("rpc getRequestForMsgPack", "exception", e.toString());
						return null;
					}

				}
			}
			request.rpcMonitor.monitorSendSerializeTime(start,System.currentTimeMillis());
            request.rpcMonitor.sType = RPCRequest.MSGPACK_TYPE;
			rpcRequest = new RPCRequest(body, RPCRequest.MSGPACK_TYPE);
			ACDSLogger.debug("rpc getRequestForMsgPack", "end");
		}
		return rpcRequest;
	}

	/**
	 * Both network callbacks call this first, so the monitor's callback timing begins before any
	 * parsing.
	 */
	private void setCallBackStart(ACDSRPCRequest request){
		request.rpcMonitor.setCallBackStart();
	}

	/**
	 * Handles replies to msgpack-encoded requests. It also listens for auto-login results so that
	 * a login error can lead to a resend.
	 */
	class RPCNetWorkCallbackForMsgPack implements
			ACDSNetworkCallback<RPCAckForMsgPack>, LoginHelper.LoginCallback {
		private ACDSRPCCallback callback;
		private ACDSRPCRequest request;
		private boolean needCache;

		/**
		 * Counts the retries left for this request from 6071, 6072 or a login result; a retry goes
		 * through sendRPCRequest and gets new callbacks, and readRemote counts every send on the
		 * request's monitor, so each callback starts from the retries not yet used.
		 */
		private int retryTimes = 2;

		public RPCNetWorkCallbackForMsgPack(ACDSRPCCallback callback,
				ACDSRPCRequest request, boolean needCache) {
			// For example, if the monitor reads 1 after the first send, retryTimes stays 2; after
			// one resend it reads 2, giving 1; after two resends it gives 0.
			this.retryTimes -= request.rpcMonitor.retryTime - 1;
			this.callback = callback;
			this.request = request;
			this.needCache = needCache;
		}

		@Override
		public void onSuccess(RPCAckForMsgPack response) {
			setCallBackStart(request);

			String cacheKey = request.group + "_" + request.action + "_"
					+ request.bizCacheKey;
			ACDSLogger.debug("rpc network msgpack callback", "onsuccess", cacheKey, "start");

			ACDSRPCResponse rpcResponse = new ACDSRPCResponse();
            rpcResponse.rpcMonitor = request.rpcMonitor;

			boolean isSuccess = false;
			String resultStr = "";
			String errorMsg = "";
			// Decoding needs both non-empty bytes and a declared return type; otherwise the reply
			// becomes "response body is null".
			if ((response.binaryValue != null
					&& response.binaryValue.length > 0 && request.returnTypeForMsgPack != null)) {
				InputStream inputStream = new ByteArrayInputStream(
						response.binaryValue);
				MessageReader reader = new MessageReader(new StreamInput(inputStream,response.binaryValue.length));		
				try {
					long start = System.currentTimeMillis();
					rpcResponse.resultForMsgPack = Converter.cast(
							request.returnTypeForMsgPack, reader.getNextValue());
                    rpcResponse.rpcMonitor.monitorReceSerializeTime(start,System.currentTimeMillis());

					// Success needs a non-null decoded value whose JSON form is not empty. A null
					// cast result leaves errorMsg as "", so the caller gets an error with an empty
					// message.
					if (rpcResponse.resultForMsgPack != null) {
						if (!JSON.toJSONString(rpcResponse.resultForMsgPack).equals("")) {
							isSuccess = true;
							// The cache stores this JSON text, not the msgpack bytes, which is why
							// readCache can parse entries with JSON for either encoding.
							resultStr = JSON.toJSONString(rpcResponse.resultForMsgPack);
						} else {
							errorMsg = "rpc result is empty";
						}
					}
				} catch (Exception e) {
					errorMsg = "rpc result parse exception";
					ACDSLogger.debug("onsuccess msgPack exception", e.toString());
				} finally {
					try {
						inputStream.close();
					} catch (Exception e) {
						ACDSLogger.debug("onsuccess msgPack exception", e.toString());
					}
				}

			} else {
				errorMsg = "response body is null";
			}

			if (isSuccess) {
				ACDSLogger.debug("rpc network msgPack callback","onsuccess", cacheKey, resultStr);
				if (needCache) {
					// pub cache
					ACDSLogger.debug("rpc network msgPack callback", "onsuccess", "writeCache",
							resultStr);
					// A failed cache write is only reported to AppMonitor; the caller is still
					// told of success.
					boolean writeSuccess = writeCache(request, resultStr.getBytes(),
							RPCRequest.MSGPACK_TYPE);
					if (writeSuccess) {
						AppMonitor.a.a("ACDS", "net_c", request.group + "_" + request.action);
					} else {
						// log monitor
						AppMonitor.a.a("ACDS", "net_c", cacheKey, "", "write cache error");
					}
				}
				// Exceptions thrown by the caller's callback are logged, so they never reach the
				// network layer.
				try {
					if (callback != null) {
						callback.onSuccess(rpcResponse);
					}
				} catch (Exception e) {
					ACDSLogger.debug("rpc network msgPack callback", "onsuccess",
							"callback onsuccess exception", cacheKey,
							resultStr,e.toString());
				}

			} else {
				ACDSLogger.debug("rpc network msgPack callback", "onsuccess", "parse error", errorMsg, cacheKey, resultStr);
				if (needCache) {
					// log monitor
					AppMonitor.a.a("ACDS", "net_c", cacheKey, "", errorMsg);
				}
				try {
					if (callback != null) {
						callback.onError(new ACDSError(0, "0", errorMsg));
					}
				} catch (Exception e) {
					ACDSLogger.debug("rpc network msgPack callback", "onsuccess",
							"callback onerror exception",errorMsg, cacheKey,e.toString());
				}

			}
			ACDSLogger.debug("rpc network msgpack callback", "onsuccess", cacheKey, "end");
		}

		@Override
		public void onError(ACDSNetworkError error) {
			setCallBackStart(request);

			ACDSLogger.debug("rpc network msgpack callback", "onError",
					request.group + "_" + request.action + "_"
							+ request.bizCacheKey, error.statusCode,
					error.errorCode == null ? "" : error.errorCode,
					error.errorMsg == null ? "" : error.errorMsg);
			if (needCache) {
				// log monitor
				AppMonitor.a.a("ACDS", "net_c", request.bizCacheKey,
						request.group + "_" + request.action,
						error.errorCode + "_" + error.errorMsg + "_" + error.statusCode);
			}

			// Cleared whenever a resend or login is started, so the caller sees one final outcome
			// instead of an intermediate error.
			boolean shouldCallback = true;

			// 处理错误码自动重新请求
			if (error.statusCode == 6071) {
				// timeDiff is static and shared by every callback; += on a volatile is not atomic,
				// hence the class lock.
				synchronized (RPCService.class) {
					timeDiff += Long.parseLong(error.extraInfo.get("timeDiff"));
				}
				// Post-decrement: a budget of 2 allows two resends (2→1, 1→0), and the third 6071
				// reaches the caller.
				if (retryTimes-- > 0) {
					// Here callback is readRemote's wrapper, so the resend re-enters
					// sendRPCRequest with the request's original dataStrategy and the wrapper as
					// its callback.
					sendRPCRequest(request, callback);
					shouldCallback = false;
				} else {
					shouldCallback = true;
				}
			} else if (error.statusCode == 6072) {		//服务序列化类型切换
				// The stored type is parsed with Integer.valueOf, and the next readRemote for this
				// group_action picks its encoding from it. Text that is not a number throws out of
				// this handler.
				String st = error.extraInfo.get("timeDiff");
				serializeTypeMgr.put(
						request.group + "_" + request.action,
						Integer.valueOf(st));

				if (retryTimes-- > 0) {
					sendRPCRequest(request, callback);
					shouldCallback = false;
				} else {
					shouldCallback = true;
				}
			} else if (doLoginRetry(error, request.needPopLogin())) {
				shouldCallback = false;
			}

			try {
				if (shouldCallback && callback != null) {
					callback.onError(new ACDSError(error.statusCode, error.errorCode + "", error.errorMsg));
				}
			} catch (RemoteException e) {
				ACDSLogger.debug("onError msgPack exception", e.toString());
			}
		}

		/**
		 * Only 2010 and 2001 start auto login; this callback receives the result, and needView
		 * passes request.needPopLogin() through.
		 */
		private boolean doLoginRetry(final ACDSNetworkError error, final boolean needView) {
			boolean isRetry = false;
			ACDSLogger.debug("rpc","doLoginRetry :" + error.statusCode);
			if ((error.statusCode == 2010 || error.statusCode == 2001)) {
				LoginHelper.doAutoLogin(this, needView);
				isRetry = true;
			}
			return isRetry;
		}
		@Override
		public void onLoginResult(boolean isSuccess) {

			// A failed login short-circuits before the decrement and keeps the budget. Either way
			// the fallback is a -303 error, which matches no retry code, so onError delivers it to
			// the caller.
			if (isSuccess && retryTimes-- > 0) {
				sendRPCRequest(request, callback);
			} else {
				ACDSError error = new ACDSError(-303,
						String.valueOf(-303), "需要登录");
				onError(new ACDSNetworkError(error.statusCode));
			}
		}
	}

	/**
	 * Handles replies to JSON or Mtop-delegated requests. It uses early returns where the msgpack
	 * handler uses a flag.
	 */
	class RPCNetWorkCallbackForJson implements
			ACDSNetworkCallback<RPCAckForJson>, LoginHelper.LoginCallback {

		private ACDSRPCCallback callback;
		private ACDSRPCRequest request;
		private boolean needCache;

		/**
		 * Same budget as the msgpack handler: two minus the sends already counted beyond the
		 * first.
		 */
		private int retryTimes = 2;

		public RPCNetWorkCallbackForJson(ACDSRPCCallback callback,
				ACDSRPCRequest request, boolean needCache) {
			this.retryTimes -= request.rpcMonitor.retryTime - 1;
			this.callback = callback;
			this.request = request;
			this.needCache = needCache;
		}

		@Override
		public void onSuccess(RPCAckForJson response) {
			setCallBackStart(request);
			String cacheKey = request.group + "_" + request.action + "_"
					+ request.bizCacheKey;
			ACDSLogger.debug("rpc network json callback", "onsuccess", cacheKey, "start");

			ACDSRPCResponse rpcResponse = new ACDSRPCResponse();
            rpcResponse.rpcMonitor = request.rpcMonitor;
			// The declared return type is copied onto the response so the receiver knows what
			// resultForJson holds.
			rpcResponse.returnTypeForMsgPack = request.returnTypeForMsgPack;
			boolean isSuccess = false;
			String resultStr = "";

			String errorMsg = "";
			// Only an RPCAckBody is decoded; any other body type becomes "response body not ack".
			if (response.getBody() != null
					&& response.getBody() instanceof RPCAckForJson.RPCAckBody) {
				RPCAckForJson.RPCAckBody respBody = (RPCAckForJson.RPCAckBody) response.getBody();
				long start = System.currentTimeMillis();
				if (respBody.actionValue != null) {
					Object resultObject = null;
					try {

						// fastjson parses actionValue into the declared return type. After an
						// exception resultObject stays null, so the message finally set is "rpc
						// parse result is null".
						resultObject = JSON.parseObject(respBody.actionValue,
								request.returnTypeForMsgPack);
					}catch (Exception e) {
						errorMsg = "rpc result parse error";
						ACDSLogger.debug("rpc network json parse exception",respBody.actionValue,request.returnTypeForMsgPack, e.toString());
					}

					if (resultObject != null) {
						if (!respBody.actionValue.equals("")) {
							isSuccess = true;
							// The raw actionValue string is what gets cached, and readCache parses
							// it with the same return type.
							resultStr = respBody.actionValue;
						} else {
							errorMsg = "rpc result is empty";
						}
					} else {
						errorMsg = "rpc parse result is null";
					}
					// Assigned even on the failure path, where it may be null.
					rpcResponse.resultForJson = resultObject;
                    rpcResponse.rpcMonitor.monitorReceSerializeTime(start,System.currentTimeMillis());
					ACDSLogger.debug("rpc network json callback", "onsuccess",cacheKey, resultObject != null ? resultObject.toString() : "null");
				} else {
					errorMsg = "response body null";
				}
			} else {
				errorMsg = "response body not ack";
			}

			if (isSuccess) {
				ACDSLogger.debug("rpc network json callback","onsuccess", cacheKey, resultStr);
				if (needCache) {
					// pub cache
					ACDSLogger.debug("rpc network json callback", "onsuccess", "writeCache",
							resultStr);
					boolean writeSuccess = writeCache(request, resultStr.getBytes(),
							RPCRequest.JSON_TYPE);
					if (writeSuccess) {
						AppMonitor.a.a("ACDS", "net_c", request.group + "_" + request.action);
					} else {
						// log monitor
						AppMonitor.a.a("ACDS", "net_c", cacheKey, "", "write cache error");
					}
				}
				try {
					if (callback != null) {
						callback.onSuccess(rpcResponse);
					}
				} catch (Exception e) {
					ACDSLogger.debug("rpc network json callback", "callback success exception",cacheKey, resultStr,e.toString());
				}


			} else {
				ACDSLogger.debug("rpc network json callback", "onsuccess", "parse error", errorMsg, cacheKey, resultStr);
				if (needCache) {
					// log monitor
					AppMonitor.a.a("ACDS", "net_c", cacheKey, "", errorMsg);
				}
				try {
					if (callback != null) {
						callback.onError(new ACDSError(0, "0", errorMsg));
					}
				} catch (Exception e) {
					ACDSLogger.debug("rpc network json callback", "onsuccess","callback error exception",errorMsg, cacheKey,e.toString());
				}


			}
		}

		@Override
		public void onError(ACDSNetworkError error) {
			setCallBackStart(request);

			ACDSLogger.debug("rpc network json callback", "onError",
					request.group + "_" + request.action + "_"
							+ request.bizCacheKey, error.statusCode,
					error.errorCode, error.errorMsg);
			// Unlike the msgpack handler, this report leaves out bizCacheKey and uses group_action
			// as its first value.
			if (needCache) {
				// log monitor
				AppMonitor.a.a("ACDS", "net_c", request.group + "_" + request.action,
						error.errorCode + "_" + error.errorMsg + "_" + error.statusCode);
			}

			// 处理错误码自动重新请求
			if (error.statusCode == 6071) {
				synchronized (RPCService.class) {
					timeDiff += Long.parseLong(error.extraInfo.get("timeDiff"));
				}
				if (retryTimes-- > 0) {
					sendRPCRequest(request, callback);
					return;
				}
			} else if (error.statusCode == 6072) {
				String st = error.extraInfo.get("timeDiff");
				serializeTypeMgr.put(
						request.group + "_" + request.action,
						Integer.valueOf(st));

				if (retryTimes-- > 0) {
					sendRPCRequest(request, callback);
					return;
				}
			} else if(doLoginRetry(error, request.needPopLogin())){
				return;
			}
			try {
				if (callback != null)
					callback.onError(new ACDSError(error.statusCode, error.errorCode + "", error.errorMsg));
			} catch (RemoteException e) {
			}
		}

		/**
		 * Same login rule as the msgpack handler: 2010 and 2001 start auto login with this object
		 * as the listener.
		 */
		private boolean doLoginRetry(final ACDSNetworkError error, final boolean needView) {
			boolean isRetry = false;
			ACDSLogger.debug("rpc","doLoginRetry :" + error.statusCode);
			if ((error.statusCode == 2010 || error.statusCode == 2001)) {
				LoginHelper.doAutoLogin(this, needView);
				isRetry = true;
			}
			return isRetry;
		}
		@Override
		public void onLoginResult(boolean isSuccess) {
			// A successful or failed login retries while retries remain, using up one retry.
			if (retryTimes-- <= 0) {
				ACDSError error = new ACDSError(-303,
						String.valueOf(-303), "需要登录");
				onError(new ACDSNetworkError(error.statusCode));
			} else {
				sendRPCRequest(request, callback);
			}
		}
	}

	/**
	 * For example, group "g", action "a" and bizKey "k" give "ACDS_RPC_CACHE_PREFIX_g_a_k". A null
	 * bizKey is appended as "null".
	 */
	private String getCacheKey(String group, String action, String bizKey) {
		StringBuilder keyBuffer = new StringBuilder();
		keyBuffer.append("ACDS_RPC_CACHE_PREFIX_").append(group).append("_")
				.append(action).append("_").append(bizKey);
		return keyBuffer.toString();
	}

	/**
	 * Returns null when the manager is absent, the entry is missing or empty, or parsing yields
	 * null.
	 */
	private Object readCache(ACDSRPCRequest request) {
		Object cacheData = null;
		String cacheKey = getCacheKey(request.group, request.action,request.bizCacheKey);
		if (rpcCacheManager != null) {
			byte[] cache = rpcCacheManager.readCache(cacheKey);
			if (cache != null && cache.length > 0) {
				// Cached bytes are always JSON text and are parsed into the declared return type.
				// Parse exceptions propagate to the four-argument readCache, which handles them.
				Object cacheObj = JSON.parseObject(cache,request.returnTypeForMsgPack);
				if (cacheObj != null) {
					cacheData = cacheObj;
				}
			}
			ACDSLogger.debug("readCache", cacheKey, cacheData == null ? "null" : cacheData.toString());
		}
		return cacheData;
	}

	/**
	 * Writes only when bizCacheKey is set and the bytes are non-empty. Exceptions are logged and
	 * reported as false.
	 */
	private boolean writeCache(ACDSRPCRequest request, final byte[] cache, int serialType) {
		boolean writeCacheStatus = false;
		try {
			if (request.bizCacheKey != null && cache.length > 0) {
				final String cacheKey = getCacheKey(request.group,request.action, request.bizCacheKey);
				if (rpcCacheManager != null) {
					writeCacheStatus = rpcCacheManager.writeCache(cacheKey, cache);
				}
			}
		} catch (Exception e) {
			ACDSLogger.debug("writeCache error", e.toString());
		}
		return writeCacheStatus;
	}

	/**
	 * Sits between the network callbacks and the caller's callback, so every remote outcome is
	 * timed and reported once per wrapper, even when forwarding is off.
	 */
	static class ACDSRPCCallbackWrapper implements ACDSRPCCallback{
		public ACDSRPCCallback callback;
		public RpcMonitor rpcMonitor;
		/**
		 * False for background refreshes, so monitoring still happens while the caller is not
		 * called.
		 */
		public boolean needCallback = true;

		public ACDSRPCCallbackWrapper(ACDSRPCCallback callback, RpcMonitor rpcMonitor){
			this.callback = callback;
			this.rpcMonitor = rpcMonitor;
			this.needCallback = true;
		}

		public ACDSRPCCallbackWrapper(ACDSRPCCallback callback, RpcMonitor rpcMonitor, boolean needCallback){
			this.callback = callback;
			this.rpcMonitor = rpcMonitor;
			this.needCallback = needCallback;
		}

		/**
		 * Total and receive times are closed on the monitor before the success event and the
		 * measures are sent.
		 */
		@Override
		public void onSuccess(ACDSRPCResponse response) throws RemoteException {
			rpcMonitor.monitorAllTime();
			rpcMonitor.monitorReceTime();
			addSuccessMonitor(rpcMonitor);
			addMonitor(rpcMonitor);

			if (needCallback && callback != null){
				callback.onSuccess(response);
			}
		}

		@Override
		public void onError(ACDSError error) throws RemoteException {
			rpcMonitor.error(String.valueOf(error.statusCode), error.bizErrorCode + "_" + error.errorMsg);
			addErrorMonitor(rpcMonitor);

			AppMonitor.a.a("ACDS", "rpc", rpcMonitor.getArgs(), error.bizErrorCode, error.bizErrorCode + "_" + error.errorMsg);

			if (needCallback && callback != null){
				callback.onError(error);
			}
		}
		@Override
		public IBinder asBinder() {
			return null;
		}

		private void addSuccessMonitor(RpcMonitor rpcMonitor) {
			AppMonitor.a.a("ACDS", "rpc", rpcMonitor.getArgs());
		}

		private void addErrorMonitor(RpcMonitor rpcMonitor) {
			AppMonitor.a.a("ACDS", "rpc", rpcMonitor.getArgs(), rpcMonitor.errCode,rpcMonitor.errMsg);
		}

		/**
		 * Sends the five timing measures keyed by group/action and serialize type, using the names
		 * registered in the static block.
		 */
		private void addMonitor(RpcMonitor rpcMonitor) {
			DimensionValueSet dimensionValuesSet = DimensionValueSet.a()
					.a("g_a", rpcMonitor.groupAndAction())
					.a("sType", rpcMonitor.getSerializeType());
			AppMonitor.d.a("ACDS", "rpc", dimensionValuesSet, MeasureValueSet.a()
					.a("tTime", rpcMonitor.tTime)
					.a("tSendTime", rpcMonitor.tSendTime)
					.a("tReceTime", rpcMonitor.tReceTime)
					.a("sTime", rpcMonitor.sTime)
					.a("dsTime", rpcMonitor.dsTime));
		}
	}

	/**
	 * Sum of the timeDiff values carried by 6071 errors, updated under the RPCService.class lock.
	 * It is volatile, so other threads read the latest total.
	 */
	public static volatile long timeDiff = 0;
}
