/*
 * Exposes a mini-app bridge action, mtop, that lets a mini-app call an internal gateway API. The
 * action checks its bound parameters, then checks the caller's app id against the inner app list
 * or, failing that, a per-app API allow list read from Orange config. It then builds a Request and
 * hands it to CnMtopLoader. Every outcome, failures included, goes back through the same
 * BridgeCallback as a JSON object built from a Response with an error code, message and ret array.
 * AppMonitor alarms under one module and point record parse failures, errors and successes.
 */
package com.milavan.commonlibrary.miniapp.alipaymini.extension;

import android.text.TextUtils;

import com.alibaba.ariver.engine.api.bridge.extension.BridgeCallback;
import com.alibaba.ariver.engine.api.bridge.extension.BridgeResponse;
import com.alibaba.ariver.engine.api.bridge.extension.annotation.BindingApiContext;
import com.alibaba.ariver.engine.api.bridge.extension.annotation.BindingCallback;
import com.alibaba.ariver.engine.api.bridge.extension.annotation.BindingParam;
import com.alibaba.ariver.engine.api.bridge.model.ApiContext;
import com.alibaba.ariver.kernel.api.annotation.ActionFilter;
import com.alibaba.ariver.kernel.api.annotation.Remote;
import com.alibaba.ariver.kernel.api.extension.bridge.BridgeExtension;
import com.alibaba.ariver.kernel.api.security.Permission;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.mtl.appmonitor.AppMonitor;
import com.milavan.commonlibrary.miniapp.alipaymini.CNInnerMiniAppList;
import com.milavan.commonlibrary.miniapp.alipaymini.extension.mtop.CnMtopLoader;
import com.milavan.commonlibrary.miniapp.alipaymini.extension.mtop.ICnRemoteListener;
import com.milavan.commonlibrary.miniapp.alipaymini.extension.mtop.Request;
import com.milavan.commonlibrary.miniapp.alipaymini.extension.mtop.Response;
import com.milavan.log.MilavanLog;
import com.taobao.orange.OrangeConfig;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * JS接口内部使用请求接口扩展
 */
public class CNMtopExtension implements BridgeExtension {

    private final String TAG = "CNMtopExtensionTAG";
    /**
     * Module and point names passed to every AppMonitor.Alarm call in this class, so all outcomes
     * of the action are counted under one monitor point.
     */
    public static String CN_MINI_MTOP_MODULE = "mini_mtop";
    public static String CN_MINI_MTOP_POINT  = "mini_mtop_point";

    /**
     *
     * @param context    框架提供的ApiContext
     * @param apiName    JSAPI中访问内部网关的Api名字
     * @param apiVerison JSAPI访问内部网关需要指定的api版本
     * @param needEcode  JSAPI是否需要ecode 传递
     * @param data       JSAPI需要传递的参数 JsonObject.toString 传入。
     * @param isNeedWua  是否需要wua
     * @param usePost    是否使用post 请求
     * @param headers    请求头数据
     * @param callback   JSAPI 请求回调。
     */
    @ActionFilter
    @Remote
    public void mtop(@BindingApiContext ApiContext context,
                     @BindingParam("apiName") String apiName,
                     @BindingParam("apiVersion") String apiVerison,
                     @BindingParam(value = "needEcodeSign",booleanDefault = false) boolean needEcode,
                     @BindingParam(value = "data") String data,
                     @BindingParam(value = "isNeedWua",booleanDefault = true) boolean isNeedWua,
                     @BindingParam(value = "usePost",booleanDefault = true) boolean usePost,
                     @BindingParam("headers") Map<String,String> headers,
                     @BindingCallback final BridgeCallback callback) {


        // A context without an app context or activity, or a blank apiName, is rejected before any
        // permission check. Only this case answers with the framework's INVALID_PARAM response
        // rather than a Response-shaped JSON object.
        if (context == null ||
            context.getAppContext() == null ||
            context.getActivity() == null ||
            TextUtils.isEmpty(apiName)) {
            // 检查参数
            callback.sendBridgeResponse(BridgeResponse.INVALID_PARAM);
            return;
        }

        // A caller without permission gets error code "3" and never reaches request building or
        // the network.
        if (!allowInvokeMtop(context, apiName)) {
            MilavanLog.i(TAG, "no auth to invoke mtop: appid " + context.getAppId());
            Response response = new Response();
            response.setErrorCode("3");
            response.setErrorMsg("没有调用内部网络接口的权限");
            response.setRet(new String[]{"ERROR::没有调用内部网络接口的权限"});
            // The Response bean is serialized to a string and parsed back, so the callback
            // receives a fastjson JSONObject carrying the bean's properties. Every error reply
            // below uses the same round trip.
            callback.sendJSONResponse(JSON.parseObject(JSON.toJSONString(response)));
            return;
        }

        // 解析请求
        Request request = new Request(apiName,apiVerison);
        request.setNeedEcode(needEcode);
        request.setNeedWua(isNeedWua);
        // usePost defaults to true, so a call that omits it is sent as a POST.
        if (usePost) {
            request.setType(Request.RequestType.POST);
        }else{
            request.setType(Request.RequestType.GET);
        }
        // Null headers leave the request's headers untouched.
        if (headers != null) {
            request.setHeaders(headers);
        }

        // 检查参数并设置
        if(!TextUtils.isEmpty(data)) {
            try {
                // The data string is parsed, turned back into text and then read as a Map. Input
                // that does not parse throws and is answered with -205. A data value of "null"
                // makes JSON.parse return null, so toString throws and the call also ends with
                // -205.
                Map<String,Serializable> parameters = JSON.parseObject(JSON.parse(data).toString(),Map.class);
                // appId is put after parsing, so it replaces any appId key the mini-app sent with
                // the id from the ApiContext.
                parameters.put("appId", context.getAppId());
                request.setParameters(parameters);
            } catch (Exception e) {
                AppMonitor.Alarm.commitFail(CN_MINI_MTOP_MODULE, CN_MINI_MTOP_POINT, "-205","parse parameters error:" + e.getMessage());
                MilavanLog.i(TAG, "parse request json exception:" + e.getMessage());
                Response errorMsg = new Response();
                errorMsg.setErrorCode("-205");
                errorMsg.setErrorMsg("请求参数解析出错");
                errorMsg.setRet(new String[]{"ERROR::请求参数解析出错"});
                callback.sendJSONResponse(JSON.parseObject(JSON.toJSONString(errorMsg)));
                return;
            }
        } else {
            // Null or empty data still sends a parameter map, one holding only appId.
            Map<String,Serializable> parameters = new HashMap<>();
            parameters.put("appId", context.getAppId());
            request.setParameters(parameters);
        }

        // 进行网络请求
        CnMtopLoader loader = new CnMtopLoader();
        // Each branch of the listener below sends exactly one reply to callback.
        loader.sendRequest(request, new ICnRemoteListener() {
            @Override
            public void onSuccess(Response response) {
                // Error codes on this path: -202 for a null response, -203 for null data, -204 for
                // data that cannot be parsed into a JSON object.
                if (response == null) {
                    Response errorMsg = new Response();
                    errorMsg.setErrorCode("-202");
                    errorMsg.setErrorMsg("网络请求结果为空");
                    errorMsg.setRet(new String[]{"ERROR::网络请求结果为空"});
                    JSONObject jsonObject = JSON.parseObject(JSON.toJSONString(errorMsg));
                    callback.sendJSONResponse(jsonObject);
                    return;
                }

                if(response.getData() == null){
                    Response errorMsg = new Response();
                    errorMsg.setErrorCode("-203");
                    errorMsg.setErrorMsg("请求数据为空");
                    errorMsg.setRet(new String[]{"ERROR::请求数据为空"});
                    JSONObject jsonObject = JSON.parseObject(JSON.toJSONString(errorMsg));
                    callback.sendJSONResponse(jsonObject);
                    return;
                }

                try {
                    // The data string is parsed, then re-serialized and parsed as an object. Data
                    // that does not end up as a JSON object throws here and falls to the -204
                    // reply.
                    JSONObject result = JSON.parseObject(JSON.parse(response.getData()).toString());
                    callback.sendJSONResponse(result);
                    // The success alarm is committed only after the reply is sent. If
                    // sendJSONResponse throws, the catch below sends a -204 reply instead.
                    AppMonitor.Alarm.commitSuccess(CN_MINI_MTOP_MODULE, CN_MINI_MTOP_POINT);
                } catch (Exception e) {
                    Response errorMsg = new Response();
                    errorMsg.setErrorCode("-204");
                    errorMsg.setErrorMsg("网络请求数据解析出错");
                    errorMsg.setRet(new String[]{"ERROR::网络请求数据解析出错"});
                    JSONObject jsonObject = JSON.parseObject(JSON.toJSONString(errorMsg));
                    callback.sendJSONResponse(jsonObject);
                }
            }

            @Override
            public void onError(Response errorInfo) {
                // Every error is logged and counted as -206 before anything is sent back.
                MilavanLog.i(TAG, "onError: " + JSON.toJSONString(errorInfo));
                AppMonitor.Alarm.commitFail(CN_MINI_MTOP_MODULE, CN_MINI_MTOP_POINT, "-206", "motp onerror:" + JSON.toJSONString(errorInfo));

                try {
                    // 已经是封装好的Mtop的网络返回数据。
                    JSONObject result = JSON.parseObject(JSON.toJSONString(errorInfo));
                    callback.sendJSONResponse(result);
                    AppMonitor.Alarm.commitFail(CN_MINI_MTOP_MODULE, CN_MINI_MTOP_POINT, "-207", "motp onerror accept:" + errorInfo.getErrorMsg());
                } catch (Exception e) {
                    AppMonitor.Alarm.commitFail(CN_MINI_MTOP_MODULE, CN_MINI_MTOP_POINT, "-201", "motp onerror unaccept:" + JSON.toJSONString(errorInfo));
                    Response errorMsg = new Response();
                    errorMsg.setErrorCode("-201");
                    errorMsg.setErrorMsg("网络返回数据解析出错");
                    errorMsg.setRet(new String[]{"ERROR::网络返回数据解析出错"});
                    JSONObject jsonObject = JSON.parseObject(JSON.toJSONString(errorMsg));
                    callback.sendJSONResponse(jsonObject);

                }
            }
        });
    }

    /**
     * An app in the inner app list may call any API. Other apps need a config entry, keyed by app
     * id in the namespace used below, holding a JSON array of allowed API names. For example, a
     * value of ["a.b.c"] permits only apiName "a.b.c". A missing, empty or malformed value denies
     * every API.
     */
    private boolean allowInvokeMtop(ApiContext context, String apiName) {
        String appId = context.getAppId();
        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(apiName)) {
            return false;
        }

        boolean isCNInnerApp = CNInnerMiniAppList.getCnInnerAppList().contains(appId);
        if (!isCNInnerApp) {
            String cfgVal = OrangeConfig.getInstance().getConfig("guoguo_mini_app", appId, "");
            if (TextUtils.isEmpty(cfgVal)) {
                return false;
            }

            List<String> apiList;
            try {
                // A parse failure or a null result both become an empty list, so the contains
                // check returns false and the call is denied.
                apiList = JSON.parseArray(cfgVal, String.class);
            } catch (Exception ignored) {
                apiList = new ArrayList<>();
            }
            if (apiList == null) {
                apiList = new ArrayList<>();
            }
            return apiList.contains(apiName);
        }
        return true;
    }

    @Override
    public void onInitialized() {

    }

    @Override
    public void onFinalized() {

    }

    @Override
    public Permission permit() {
        // No Permission object is declared for this extension.
        return null;
    }
}
