/*
 * Sends an mtop API call described by a JSON parameter object and delivers the outcome to a
 * BridgeCallback on the main thread. sendRequest parses the parameters on one static scheduled
 * thread shared by all instances. It builds an MtopRequest and a configured RemoteBusiness from
 * them and registers an RbListener. The listener races the network answer against a timer that
 * starts when a cached response arrives, so the caller gets either the fresh response or the
 * cached one. parseResponse turns an MtopResponse into an MtopResult, and postResult hands it to a
 * main-looper Handler that shapes the JSON according to the MTOP_VERSION chosen at construction.
 */
package com.taobao.windmill.api.basic.sendmtop;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import anet.channel.util.StringUtils;

import anetwork.channel.statist.StatisticData;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.taobao.tao.remotebusiness.IRemoteCacheListener;
import com.taobao.tao.remotebusiness.IRemoteListener;
import com.taobao.tao.remotebusiness.RemoteBusiness;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import mtopsdk.common.util.TBSdkLog;
import mtopsdk.mtop.common.MtopCacheEvent;
import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.JsonTypeEnum;
import mtopsdk.mtop.domain.MethodEnum;
import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.domain.MtopResponse;
import mtopsdk.mtop.domain.ProtocolEnum;
import mtopsdk.mtop.global.SDKConfig;

import org.json.JSONArray;

import unnamed.AppConfig;
import unnamed.BridgeCallback;
import unnamed.LogService;
import unnamed.MtopParams;
import unnamed.MtopResult;
import unnamed.ServiceLocator2;

public class WMLMtopRequest {
    public enum MTOP_VERSION {
        V1, V2;
    }
    /**
     * This single thread is shared by every instance, so parameter parsing, response parsing and
     * scheduled timeouts all queue behind one another.
     */
    private static ScheduledExecutorService scheduledExecutorService = Executors.newScheduledThreadPool(1);
    private MTOP_VERSION mtopVersion;
    private static final int MSG_POST_RESULT_MAIN_THREAD = 500;

    /**
     * The Handler is bound to the main looper, so callbacks run on the UI thread whichever
     * executor thread posted the result.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_POST_RESULT_MAIN_THREAD:
                    if (msg.obj instanceof MtopResult) {
                        try {
                            MtopResult mtopResult = (MtopResult) msg.obj;
                            // A result with no callback or no result data is dropped without any
                            // answer to the caller.
                            if (mtopResult.getCallback() == null || mtopResult.getResult() == null) return;

                            JSONObject resultObject = new JSONObject();
                            BridgeCallback callback = mtopResult.getCallback();

                            // The V1 shape wraps everything and always calls success, for example
                            // {"result":"WX_FAILED","data":{"ret":["HY_FAILED"],"code":"-1"}}
                            // after a timeout with no cached response.
                            if(mtopVersion == MTOP_VERSION.V1){
                                resultObject.put("result", mtopResult.isSuccess() ? "WX_SUCCESS" : "WX_FAILED");
                                resultObject.put("data", JSON.parseObject(mtopResult.toString()));
                                callback.success(resultObject);

                            }else{
                                // V2 passes the parsed payload straight to success, or to fail
                                // when the call did not succeed.
                                JSONObject result = JSON.parseObject(mtopResult.toString());

                                if(mtopResult.isSuccess()) {
                                    callback.success(result);
                                }else{
                                    // A failed payload that has no "result" key gets compatibility
                                    // fields: result from the ret code, message and errorMessage
                                    // copied from "ret", and error copied from "code".
                                    if(!result.containsKey("result")){
                                        result.put("result", mtopResult.getRetCode());
                                        result.put("message",result.get("ret"));
                                        result.put("errorMessage",result.get("ret"));
                                        result.put("error",result.get("code"));
                                    }
                                    callback.fail(result);
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
            }
        }
    };

    public WMLMtopRequest(MTOP_VERSION mtop_version) {
        this.mtopVersion = mtop_version;
    }

    public void sendRequest(String params, BridgeCallback callback) {
        // Parsing and building run off the calling thread. Any exception on the way, such as an
        // invalid JSON string, is answered with ret HY_FAILED.
        scheduledExecutorService.submit(new Runnable() {
            @Override
            public void run() {
                try {
                    org.json.JSONObject httpParams = new org.json.JSONObject(params);

                    MtopParams mtopParams = parseParams(httpParams);
                    // A null here means a required field such as "api" was missing or a field
                    // could not be read, and the caller gets ret HY_PARAM_ERR.
                    if (mtopParams == null) {

                        MtopResult mtopResult = new MtopResult(callback);
                        mtopResult.addData("ret", new JSONArray().put("HY_PARAM_ERR"));
                        postResult(mtopResult);

                        return;
                    }
                    // When the callback carries extras, its appId is sent as the mini-app id
                    // header; the value is cast to String.
                    if(callback.extras != null) {
                        mtopParams.addHeader("x-miniapp-id-taobao", (String)callback.extras.get("appId"));
                    }

                    MtopRequest mtopRequest = buildRequest(mtopParams);

                    String userAgent = httpParams.optString("userAgent");
                    // An empty or absent userAgent falls back to AppConfig.sUserAgent.
                    String ua = TextUtils.isEmpty(userAgent) ? AppConfig.sUserAgent : userAgent;


                    RemoteBusiness rb = buildRemoteBusiness(mtopRequest, mtopParams, ua);
                    // The listener is registered before startRequest so no callback can arrive
                    // unheard; it receives the timeout in milliseconds from the parsed params.
                    rb.registeListener(new RbListener(callback, rb, mtopParams.timer));
                    rb.startRequest();
                } catch (Exception e) {
                    TBSdkLog.e("WMLMtopRequest", "send Request failed" + e);

                    MtopResult mtopResult = new MtopResult(callback);
                    mtopResult.addData("ret", new JSONArray().put("HY_FAILED"));
                    postResult(mtopResult);
                }
            }
        });
    }

    /**
     * Serializes the fastjson object and takes the same background path as the string overload.
     */
    public void sendRequest(JSONObject params, BridgeCallback callback) {
        sendRequest(params.toString(), callback);
    }


    /**
     * Bridges RemoteBusiness callbacks to postResult. Its synchronized methods keep isTimeout and
     * isFinish consistent between the network callback threads and the executor thread that fires
     * the timeout.
     */
    class RbListener implements IRemoteCacheListener, IRemoteListener {
        /**
         * isTimeout is set only by onTimeOut, and isFinish only by onSuccess or onError; each one
         * blocks the other path from posting a second result.
         */
        private boolean isTimeout = false;
        private boolean isFinish = false;
        /**
         * Holds the cached response from onCached; it is posted only if the timer fires before the
         * network answers.
         */
        private MtopResponse cachedResponse;
        private BridgeCallback callback;
        private long timer;
        /**
         * The weak reference keeps the listener from holding the RemoteBusiness alive; if it has
         * been collected when the timer fires, cancelling is skipped.
         */
        private WeakReference<RemoteBusiness> rbWeakRef;

        public RbListener(BridgeCallback callback, RemoteBusiness rb, long timer) {
            this.callback = callback;
            this.timer = timer;
            this.rbWeakRef = new WeakReference<RemoteBusiness>(rb);
        }

        /**
         * Runs on the shared executor `timer` ms after a cache event. If no network answer has
         * come yet, it marks the timeout, cancels the request and posts the cached response; a
         * null cache gives code "-1".
         */
        public synchronized void onTimeOut() {
            if (!isFinish) {
                if(TBSdkLog.isLogEnable(TBSdkLog.LogEnable.DebugEnable)){
                    TBSdkLog.d("WMLMtopRequest","callback onTimeOut");
                }
                isTimeout = true;
                RemoteBusiness rb = rbWeakRef.get();
                if (rb != null) {
                    rb.cancelRequest();
                }
                MtopResult mtopResult = parseResponse(callback, cachedResponse);
                postResult(mtopResult);
            }
        }

        @Override
        public synchronized void onSuccess(int requestType, final MtopResponse response, BaseOutDo pojo, Object requestContext) {
            // A null response, or one arriving after the timeout already posted the cached data,
            // is ignored.
            if (response == null || isTimeout) {
                return;
            }
            if(TBSdkLog.isLogEnable(TBSdkLog.LogEnable.DebugEnable)){
                TBSdkLog.d("WMLMtopRequest","RemoteBusiness callback onSuccess");
            }
            // isFinish is set inside the lock before parsing is queued, so a pending timer that
            // fires later does nothing.
            isFinish = true;
            scheduledExecutorService.submit(new Runnable() {
                @Override
                public void run() {
                    MtopResult mtopResult = parseResponse(callback, response);
                    postResult(mtopResult);
                }
            });

        }

        @Override
        public synchronized void onError(int requestType, final MtopResponse response, Object requestContext) {

            if (response == null || isTimeout) {
                return;
            }

            if(TBSdkLog.isLogEnable(TBSdkLog.LogEnable.DebugEnable)) {
                TBSdkLog.d("WMLMtopRequest","RemoteBusiness callback onError");
            }
            isFinish = true;
            scheduledExecutorService.submit(new Runnable() {
                @Override
                public void run() {
                    MtopResult mtopResult = parseResponse(callback, response);
                    postResult(mtopResult);
                }
            });
        }

        @Override
        public synchronized void onCached(MtopCacheEvent event, BaseOutDo pojo, Object context) {
            if(TBSdkLog.isLogEnable(TBSdkLog.LogEnable.DebugEnable)) {
                TBSdkLog.d("WMLMtopRequest","RemoteBusiness callback onCached");
            }
            // Only a cache event starts the timer, so a call with no cached data waits on the
            // network alone. With timer 500, the cached data is posted if the network has not
            // answered 500 ms after the cache event.
            if (event != null) {
                cachedResponse = event.getMtopResponse();
                scheduledExecutorService.schedule(new Runnable() {
                    @Override
                    public void run() {
                        onTimeOut();
                    }
                }, timer, TimeUnit.MILLISECONDS);
            }
        }
    }

    private void postResult(MtopResult mtopResult) {
        // obtainMessage targets mHandler, so sendToTarget queues the result onto the main looper.
        Message message = mHandler.obtainMessage();
        message.what = MSG_POST_RESULT_MAIN_THREAD;
        message.obj = mtopResult;
        message.sendToTarget();
    }

    private MtopRequest buildRequest(MtopParams params) {
        MtopRequest mtopRequest = new MtopRequest();
        mtopRequest.setApiName(params.api);
        mtopRequest.setVersion(params.v);
        mtopRequest.setNeedEcode(params.ecode);
        //强制检查session
        mtopRequest.setNeedSession(true);
        // A blank data string leaves the body unset, while the key/value map from parseParams is
        // always attached.
        if (StringUtils.isNotBlank(params.dataString)) {
            mtopRequest.setData(params.dataString);
        }
        mtopRequest.dataParams = params.getDataMap();
        return mtopRequest;
    }

    private RemoteBusiness buildRemoteBusiness(MtopRequest request, MtopParams params, String userAgent) {
        // A blank ttid in the params falls back to the SDK's global ttid.
        RemoteBusiness rb = RemoteBusiness.build(request, StringUtils.isBlank(params.ttid)
                ? SDKConfig.getInstance().getGlobalTtid() : params.ttid);
        // The login UI is suppressed only for "AutoLoginOnly"; the default
        // "AutoLoginAndManualLogin" and any other value allow it.
        rb.showLoginUI(!params.sessionOption.equals("AutoLoginOnly"));
        rb.protocol(ProtocolEnum.HTTP);
        // Enabling the cache is what lets onCached fire and start the timeout race in RbListener.
        rb.useCache();
        // wuaFlag comes from secType or isSec; any positive value enables it.
        if (params.wuaFlag > 0) {
            rb.useWua();
        }
        rb.reqMethod(params.post ? MethodEnum.POST : MethodEnum.GET);
        if (params.getHeaders() != null) {
            rb.headers(params.getHeaders());
        }

        // The user agent goes in its own headers call as "x-ua", after any custom headers.
        if (StringUtils.isNotBlank(userAgent)) {
            Map<String, String> ua = new HashMap<>();
            ua.put("x-ua", userAgent);
            rb.headers(ua);
        }
        // The JSON type is set only for "json" or "originaljson", which are upper-cased to the
        // enum names JSON and ORIGINALJSON; any other dataType leaves the builder's default.
        if (!(StringUtils.isBlank(params.type)
                || !("json".equals(params.type) || "originaljson".equals(params.type)))) {
            rb.setJsonType(JsonTypeEnum.valueOf(params.type.toUpperCase(Locale.ROOT)));
        }
        return rb;
    }


    private MtopParams parseParams(org.json.JSONObject params) {
        MtopParams mtopParams = null;
        try {
            mtopParams = new MtopParams();
            // "api" is required: getString throws when it is missing, and the catch below turns
            // that into a null result.
            mtopParams.api = params.getString("api");
            // The version defaults to "*" when absent.
            mtopParams.v = params.optString("v", "*");
            String type = params.optString("type");
            // A "type" of GET or POST, in any case, decides the method. Otherwise "post" is read
            // as a boolean or as a number: {"type":"post"} and {"post":1} both give POST, and
            // {"post":"x"} reads as 0 and gives GET.
            if ("GET".equalsIgnoreCase(type)
                    || "POST".equalsIgnoreCase(type)) {
                mtopParams.post = "POST".equalsIgnoreCase(params.optString("type", "GET"));
            } else {
                Object postFlag = params.opt("post");
                if(postFlag instanceof Boolean) {
                    mtopParams.post = (Boolean)postFlag;
                }else {
                    mtopParams.post = params.optInt("post", 0) != 0;
                }
            }
            // The data type defaults to "originaljson".
            mtopParams.type = params.optString("dataType", "originaljson");
            // The ecode flag prefers "needLogin", then "loginRequest", then a numeric "ecode"
            // where any non-zero value means true.
            if(params.has("needLogin")){
                mtopParams.ecode = params.optBoolean("needLogin", false);
            }else if(params.has("loginRequest")){
                mtopParams.ecode = params.optBoolean("loginRequest", false);
            }else{
                mtopParams.ecode = (params.optInt("ecode", 0) != 0);
            }
            // "secType" takes precedence over "isSec", and each defaults to 0.
            if (!params.has("secType")) {
                mtopParams.wuaFlag = params.optInt("isSec", 0);
            } else {
                mtopParams.wuaFlag = params.optInt("secType", 0);
            }
            mtopParams.ttid = params.optString("ttid");
            // A present "timeout" wins, falling back to 20000 if it is not a number; otherwise
            // "timer" is used, defaulting to 500. For example, {"timeout":3000} gives 3000 and {}
            // gives 500.
            if(!params.has("timeout")){
                mtopParams.timer = params.optInt("timer", 500);
            }else{
                mtopParams.timer = params.optInt("timeout", 20000);
            }

            mtopParams.sessionOption = params.optString("sessionOption", "AutoLoginAndManualLogin");


            org.json.JSONObject json;
            // "data" is preferred over "param" when both are objects.
            if (params.optJSONObject("data") != null) {
                json = params.optJSONObject("data");
            } else {
                json = params.optJSONObject("param");
            }

            if (json != null) {
                // Every entry goes into the data map as a string. Scalar values are also rewritten
                // as strings inside json, so {"id":5} yields the data string {"id":"5"}, while
                // nested arrays and objects stay structured.
                for (Iterator<String> iterator = json.keys(); iterator.hasNext(); ) {
                    String key = iterator.next();
                    Object value = json.get(key);
                    mtopParams.addData(key, value.toString());
                    if (value instanceof JSONArray || value instanceof org.json.JSONObject) {
                    } else {
                        json.put(key, value.toString());
                    }
                }
                mtopParams.dataString = json.toString();
            }

            org.json.JSONObject extHeaders = params.optJSONObject("ext_headers");
            if (extHeaders != null) {
                for (Iterator<String> iterator = extHeaders.keys(); iterator.hasNext(); ) {
                    String key = iterator.next();
                    String value = extHeaders.getString(key);
                    // Header entries with an empty key or an empty value are skipped.
                    if (TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) continue;
                    mtopParams.addHeader(key, value);
                }
            }
        } catch (org.json.JSONException e) {
            // Any JSON read error is logged through LogService when that service is registered,
            // and the method returns null.
            LogService logService = ServiceLocator2.getService(LogService.class);
            if (null != logService) {
                logService.loge("WMLMtopRequest", "parseParams error, param=" + params.toString());
            }
            mtopParams = null;
        }

        return mtopParams;
    }

    private MtopResult parseResponse(BridgeCallback callback, MtopResponse response) {
        long parseResponseStart = System.currentTimeMillis();
        MtopResult result = new MtopResult(callback);
        // The default payload reports HY_FAILED; only a decoded body or a session error replaces
        // it.
        result.addData("ret", new JSONArray().put("HY_FAILED"));

        // A null response reaches here only from a timeout with no cached data, and it is reported
        // as code "-1".
        if (response == null) {
            result.addData("code", "-1");
            TBSdkLog.d("WMLMtopRequest","parseResult: time out");
        } else {
            result.addData("code", String.valueOf(response.getResponseCode()));
            // An invalid session is reported as ERR_SID_INVALID without decoding the body.
            if (response.isSessionInvalid()) {
                result.addData("ret", new JSONArray().put("ERR_SID_INVALID"));
            } else {
                try {
                    if (response.getBytedata() != null) {
                        // The body is decoded as UTF-8 JSON. The HTTP code and a "stat" object
                        // with oneWayTime and recDataSize are added, both 0 when no network
                        // statistics exist, and the result becomes the result data.
                        String data = new String(response.getBytedata(), "utf-8");
                        org.json.JSONObject dataJson = new org.json.JSONObject(data);
                        dataJson.put("code", String.valueOf(response.getResponseCode()));

                        org.json.JSONObject jsonObject = new org.json.JSONObject();
                        if(response.getMtopStat() != null && response.getMtopStat().getNetStat() != null){
                            StatisticData statData = response.getMtopStat().getNetStat();
                            jsonObject.put("oneWayTime", statData.oneWayTime_AEngine);
                            jsonObject.put("recDataSize", statData.totalSize);
                        }else{
                            jsonObject.put("oneWayTime", 0);
                            jsonObject.put("recDataSize", 0);
                        }
                        dataJson.put("stat", jsonObject);


                        result.setData(dataJson);

                    }
                    // The API success flag decides success; on failure the ret code is kept and
                    // shows up as "result" in the V2 failure payload.
                    if (response.isApiSuccess()) {
                        result.setSuccess(true);
                    } else {
                        result.setRetCode(response.getRetCode());
                    }
                } catch (Exception e) {
                    // A body that fails to decode keeps the HY_FAILED default, and the success
                    // check is skipped.
                    if (TBSdkLog.isPrintLog()) {
                        TBSdkLog.e("WMLMtopRequest","parseResult mtop response parse fail, content: " + response.toString());
                    }
                }
                if(TBSdkLog.isLogEnable(TBSdkLog.LogEnable.DebugEnable)) {
                    TBSdkLog.d("WMLMtopRequest","parseResult cost time(ms):"+(System.currentTimeMillis()- parseResponseStart));
                }
            }
        }
        return result;
    }

}
