/*
 * Sends mtop calls off the caller's thread and reports the outcome through a CNMtopListener. Each
 * sendRequest submits a task to a static single-thread executor. That task builds an MtopRequest
 * from the params, wraps it in an MtopBusiness configured from the same params, registers a fresh
 * RbListener and starts the request. RbListener turns the SDK callbacks into listener calls: a
 * body is parsed as JSON into the requested response class, while errors, system errors and cache
 * hits all go to onFail. Every method first checks the static $ipChange field and, when it is set,
 * hands its arguments to it instead of running its own body.
 */
package com.milavan.wireless.mini.mtop;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.tao.remotebusiness.IRemoteBaseListener;
import com.taobao.tao.remotebusiness.IRemoteCacheListener;
import com.taobao.tao.remotebusiness.MtopBusiness;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

import mtopsdk.common.util.StringUtils;
import mtopsdk.common.util.TBSdkLog;
import mtopsdk.mtop.common.MtopCacheEvent;
import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.JsonTypeEnum;
import mtopsdk.mtop.domain.MethodEnum;
import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.domain.MtopResponse;
import mtopsdk.mtop.domain.ProtocolEnum;
import mtopsdk.mtop.global.SDKConfig;
import mtopsdk.mtop.util.ReflectUtil;

/**
 * 小程序mtop调用异步封装
 */
public class CNMiniMtopRequest {
    public static transient volatile IpChange $ipChange;
    /**
     * Shared by all instances and backed by one thread, so building and starting requests happen
     * one at a time, in submission order.
     */
    private static ScheduledExecutorService scheduledExecutorService = Executors.newScheduledThreadPool(1);


    /** The request under the name some callers use: as sendRequest. */
    public <T extends CNMiniMtopResponse> void send(CNMiniMtopParams params, Class<? extends T> responseClass, CNMtopListener<T> listener) {
        // The cast to Class<T> is unchecked; the class object passed in is still the one JSON
        // parsing uses.
        sendRequest(params, (Class<T>) responseClass, listener);
    }

    /** The request under the name some callers use: as sendRequest. */
    public <T extends CNMiniMtopResponse> void request(CNMiniMtopParams params, Class<? extends T> responseClass, CNMtopListener<T> listener) {
        sendRequest(params, (Class<T>) responseClass, listener);
    }

    /**
     * Returns at once and the result comes later through listener. A null params is dropped, so
     * listener never hears back; an exception while building is printed and reported to onFail.
     */
    public <T extends CNMiniMtopResponse> void sendRequest(final CNMiniMtopParams params, final Class<T> responseClass, final CNMtopListener<T> listener) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Lcom/milavan/wireless/mini/mtop/CNMiniMtopParams;Ljava/lang/Class;Lcom/milavan/wireless/mini/mtop/CNMtopListener;)V", new Object[]{this, params, responseClass, listener});
        } else {
            scheduledExecutorService.submit(new Runnable() {
                public static transient volatile IpChange $ipChange;

                public void run() {
                    IpChange ipChange = $ipChange;
                    if (ipChange instanceof IpChange) {
                        ipChange.ipc$dispatch("run.()V", new Object[]{this});
                        return;
                    }
                    try {
                        // The null check runs inside the task rather than before submitting, so a
                        // null params still takes a turn on the executor.
                        if (params == null) {
                            return;
                        }
                        MtopRequest mtopRequest = CNMiniMtopRequest.toMtopRequest(CNMiniMtopRequest.this, params);
                        // A null user agent means buildBusiness adds no User-Agent header.
                        MtopBusiness mtopBusiness = CNMiniMtopRequest.createBusiness(CNMiniMtopRequest.this, mtopRequest, params, (String) null);
                        // Each request gets its own RbListener, so its state and the response
                        // class are never shared between calls.
                        mtopBusiness.registerListener(new RbListener(responseClass, listener, params.timer));
                        mtopBusiness.startRequest();
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (listener != null) {
                            listener.onFail("-1", e.getMessage(), (Map<String, List<String>>) null);
                        }
                    }
                }
            });
        }
    }

    /**
     * Adapts the SDK's base and cache callbacks to CNMtopListener. onSuccess, onError and onCached
     * are synchronized on this instance, so those three never overlap for one request;
     * onSystemError is not synchronized.
     */
    public class RbListener<T extends CNMiniMtopResponse> implements IRemoteBaseListener, IRemoteCacheListener {
        public static transient volatile IpChange $ipChange;
        /**
         * When true, onSuccess drops the response and onError skips only its debug log, still
         * reporting the failure.
         */
        private boolean isTimeout = false;
        private Class<T> responseClass;
        private CNMtopListener<T> listener;
        private long timer;

        public RbListener(Class<T> responseClass, CNMtopListener<T> listener, long timer) {
            this.responseClass = responseClass;
            this.listener = listener;
            this.timer = timer;
        }

        public synchronized void onSuccess(int i, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object obj) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("onSuccess.(ILmtopsdk/mtop/domain/MtopResponse;Lmtopsdk/mtop/domain/BaseOutDo;Ljava/lang/Object;)V", new Object[]{this, new Integer(i), mtopResponse, baseOutDo, obj});
            } else if (mtopResponse != null && !this.isTimeout) {
                if (TBSdkLog.isLogEnable(TBSdkLog.LogEnable.DebugEnable)) {
                    TBSdkLog.d("WXMtopRequest", "RemoteBusiness callback onSuccess");
                }
                // With no listener or no body bytes, nothing is reported. For example, a body of
                // {"data":{"authUrl":"x"}} parsed with CNMiniAuthUrlResponse.class yields an
                // object whose data.authUrl is "x".
                if (this.listener != null && mtopResponse.getBytedata() != null) {
                    try {
                        // The body is decoded as UTF-8 and parsed into responseClass. If parsing
                        // fails, the error is printed and the listener gets onFail.
                        T object = JSON.parseObject(new String(mtopResponse.getBytedata(), "utf-8"), this.responseClass);
                        Map headerFields = mtopResponse.getHeaderFields();
                        CNMtopListener<T> minMtopListener = this.listener;
                        minMtopListener.onSuccess(object, headerFields);
                    } catch (Exception e) {
                        e.printStackTrace();
                        this.listener.onFail("-1", e.getMessage(), mtopResponse.getHeaderFields());
                    }
                }
            }
        }

        public synchronized void onError(int i, MtopResponse mtopResponse, Object obj) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("onError.(ILmtopsdk/mtop/domain/MtopResponse;Ljava/lang/Object;)V", new Object[]{this, new Integer(i), mtopResponse, obj});
            } else {
                if (mtopResponse != null && !this.isTimeout && TBSdkLog.isLogEnable(TBSdkLog.LogEnable.DebugEnable)) {
                    TBSdkLog.d("WXMtopRequest", "RemoteBusiness callback onError");
                }
                // The SDK's retCode and retMsg are passed through unchanged, together with the
                // response headers.
                if (this.listener != null) {
                    Map headerFields = mtopResponse.getHeaderFields();
                    CNMtopListener<T> minMtopListener = this.listener;
                    String retCode = mtopResponse.getRetCode();
                    String retMsg = mtopResponse.getRetMsg();
                    minMtopListener.onFail(retCode, retMsg, headerFields);
                }
            }
        }

        public synchronized void onCached(MtopCacheEvent mtopCacheEvent, BaseOutDo baseOutDo, Object obj) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("onCached.(Lmtopsdk/mtop/common/MtopCacheEvent;Lmtopsdk/mtop/domain/BaseOutDo;Ljava/lang/Object;)V", new Object[]{this, mtopCacheEvent, baseOutDo, obj});
            } else {
                if (TBSdkLog.isLogEnable(TBSdkLog.LogEnable.DebugEnable)) {
                    TBSdkLog.d("WXMtopRequest", "RemoteBusiness callback onCached");
                }
                CNMtopListener<T> minMtopListener = this.listener;
                if (minMtopListener != null) {
                    // Because buildBusiness always calls useCache, cache hits can arrive here;
                    // they are reported as a failure with code "-1" and a fixed message, never as
                    // data.
                    minMtopListener.onFail("-1", "缓存数据", (Map<String, List<String>>) null);
                }
            }
        }

        /**
         * Reports exactly as onError does, but has no isTimeout check, no logging and no lock.
         */
        public void onSystemError(int i, MtopResponse mtopResponse, Object obj) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("onSystemError.(ILmtopsdk/mtop/domain/MtopResponse;Ljava/lang/Object;)V", new Object[]{this, new Integer(i), mtopResponse, obj});
                return;
            }
            CNMtopListener<T> minMtopListener = this.listener;
            if (minMtopListener != null) {
                Map headerFields = mtopResponse.getHeaderFields();
                CNMtopListener<T> minMtopListener2 = this.listener;
                String retCode = mtopResponse.getRetCode();
                String retMsg = mtopResponse.getRetMsg();
                minMtopListener2.onFail(retCode, retMsg, headerFields);
            }
        }
    }

    /*
     * 构建Mtop请求
     */
    private MtopRequest buildMtopRequest(CNMiniMtopParams params) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (MtopRequest) ipChange.ipc$dispatch("a.(Lcom/milavan/wireless/mini/mtop/CNMiniMtopParams;)Lmtopsdk/mtop/domain/MtopRequest;", new Object[]{this, params});
        }
        MtopRequest mtopRequest = new MtopRequest();
        mtopRequest.setApiName(params.api);
        mtopRequest.setVersion(params.v);
        mtopRequest.setNeedEcode(params.ecode);
        // Every request is marked as needing a session, whatever the params say.
        mtopRequest.setNeedSession(true);
        // A non-blank dataString takes priority over the data map for the request body. dataParams
        // below is still always set from the map, so with dataString {"a":1} and map {b=2}, the
        // data is {"a":1} while dataParams holds {b=2}.
        if (StringUtils.isNotBlank(params.dataString)) {
            mtopRequest.setData(params.dataString);
        } else {
            mtopRequest.setData(ReflectUtil.convertMapToDataStr(params.getDataMap()));
        }
        mtopRequest.dataParams = params.getDataMap();
        return mtopRequest;
    }

    /*
     * 构建业务请求参数
     */
    private MtopBusiness buildBusiness(MtopRequest mtopRequest, CNMiniMtopParams params, String ua) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (MtopBusiness) ipChange.ipc$dispatch("a.(Lmtopsdk/mtop/domain/MtopRequest;Lcom/milavan/wireless/mini/mtop/CNMiniMtopParams;Ljava/lang/String;)Lcom/taobao/tao/remotebusiness/MtopBusiness;", new Object[]{this, mtopRequest, params, ua});
        }
        // A blank ttid in the params falls back to the SDK's global ttid.
        MtopBusiness build = MtopBusiness.build(mtopRequest, StringUtils.isBlank(params.ttid) ? SDKConfig.getInstance().getGlobalTtid() : params.ttid);
        // The login UI is turned off only when sessionOption is exactly "AutoLoginOnly".
        // sessionOption must not be null, since equals is called on it; a null fails the build and
        // reaches onFail through sendRequest's catch.
        build.showLoginUI(!params.sessionOption.equals("AutoLoginOnly"));
        build.protocol(ProtocolEnum.HTTP);
        build.useCache();
        // Any positive wuaFlag turns on wua; zero or a negative value leaves it off.
        if (params.wuaFlag > 0) {
            build.useWua();
        }
        // The match is case-insensitive, so "post" or "Post" give POST; null, empty or any other
        // method gives GET.
        if (TextUtils.isEmpty(params.method) || !params.method.toUpperCase().equals("POST")) {
            build.reqMethod(MethodEnum.GET);
        } else {
            build.reqMethod(MethodEnum.POST);
        }

        // Headers from the params are applied first, then the User-Agent map in a second headers
        // call.
        if (params.getHeaders() != null) {
            build.headers(params.getHeaders());
        }

        if (StringUtils.isNotBlank(ua)) {
            Map<String, String> header = new HashMap<>();
            header.put("User-Agent", ua);
            build.headers(header);
        }

        // Only the exact lowercase values "json" and "originaljson" are accepted; they map by
        // upper-casing to the enum constants JSON and ORIGINALJSON. A value like "Json" is skipped
        // and the SDK default stays in effect.
        if (!StringUtils.isBlank(params.type) && ("json".equals(params.type) || "originaljson".equals(params.type))) {
            build.setJsonType(JsonTypeEnum.valueOf(params.type.toUpperCase(Locale.ROOT)));
        }

        // Prints the whole params object as JSON to standard output on every request.
        System.out.println("======================paramObj:" + JSONObject.toJSONString(params));

        return build;
    }

    /**
     * Static bridge that takes the instance explicitly, so the submitted task can reach the
     * private builder; it adds no logic of its own.
     */
    public static MtopBusiness createBusiness(CNMiniMtopRequest milavanMiniMtopRequest, MtopRequest mtopRequest, CNMiniMtopParams params, String ua) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (MtopBusiness) ipChange.ipc$dispatch("a.(Lcom/milavan/wireless/mini/mtop/CNMiniMtopRequest;Lmtopsdk/mtop/domain/MtopRequest;Lcom/milavan/wireless/mini/mtop/CNMiniMtopParams;Ljava/lang/String;)Lcom/taobao/tao/remotebusiness/MtopBusiness;", new Object[]{milavanMiniMtopRequest, mtopRequest, params, ua});
        }
        return milavanMiniMtopRequest.buildBusiness(mtopRequest, params, ua);
    }

    /**
     * Static bridge to the private buildMtopRequest, used by the task in sendRequest before
     * createBusiness.
     */
    public static MtopRequest toMtopRequest(CNMiniMtopRequest milavanMiniMtopRequest, CNMiniMtopParams params) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (MtopRequest) ipChange.ipc$dispatch("a.(Lcom/milavan/wireless/mini/mtop/CNMiniMtopRequest;Lcom/milavan/wireless/mini/mtop/CNMiniMtopParams;)Lmtopsdk/mtop/domain/MtopRequest;", new Object[]{milavanMiniMtopRequest, params});
        }
        return milavanMiniMtopRequest.buildMtopRequest(params);
    }
}
