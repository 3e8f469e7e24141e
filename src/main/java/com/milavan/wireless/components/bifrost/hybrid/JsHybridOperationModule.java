/*
 * Connects JavaScript calls to the ad engine. Each @JSSyncHybrid method returns a response map
 * directly, and each @JSAsyncHybrid method answers through its JsCallback. Both kinds build
 * answers with ProtocolHelper, using either the success code or the parameter-exception code.
 * Requests arrive as JSON strings parsed with fastjson, and empty input or a parse failure yields
 * the parameter-exception response. registerOperationObserver records pit ids in pitIdList and
 * pushes later ad updates to JS as operationObserverEvent events; destroy reads that same list to
 * ask the engine to prefetch those pits. The remaining methods query ad data, forward ut args for
 * exposure, click and close reports, or post a homepage refresh event.
 */
package com.milavan.wireless.components.bifrost.hybrid;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.velrinix.wrieless.advertisenment.api.request.model.AdRequest;
import com.velrinix.wrieless.advertisenment.api.service.impl.AdEngine;
import com.velrinix.wrieless.advertisenment.api.service.listener.GetAdInfoJsonListener;
import com.milavan.bifrost.jsbridge.annotation.JSAsyncHybrid;
import com.milavan.bifrost.jsbridge.annotation.JSSyncHybrid;
import unnamed.JsCallback;
import com.milavan.wireless.jsbridge.jsinterface.entity.response.JsResponseCodeType;
import com.milavan.bifrost.jsbridge.thread.HybridExecuteThreadType;
import com.milavan.log.MilavanLog;
import com.milavan.wireless.components.hybrid.HybridOperationModule;
import com.milavan.wireless.components.hybrid.event.HomepageRefreshEvent;
import com.milavan.wireless.components.hybrid.helper.ProtocolHelper;
import com.milavan.wireless.concurrent.TaskManager;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class JsHybridOperationModule extends JsHybridBaseModule implements HybridOperationModule{

    private final String TAG = JsHybridOperationModule.class.getSimpleName();
    /**
     * JSON key that carries the pit id in requests and is echoed back inside observer events.
     */
    private final String OPERATION_CODE_KEY = "operationCode";
    /**
     * Event name declared in registerOperationObserver's annotation and used for every ad update
     * it pushes to JS.
     */
    private final String OPERATION_OBSERVER_EVENT = "operationObserverEvent";

    /**
     * 广告中需要支持js调用运营位的pitId队列
     */
    private List<Long> pitIdList = Collections.synchronizedList(new ArrayList<Long>());

    /**
     *
     * 注册运营位观察者
     * 广告数据会发送到operationObserverEvent事件中，需要通过提取operationCode字段来判断广告数据对应的业务方
     * demo:
     * {operationCode:xxxx, list:[]}
     * @param jsParamJson
     * @param jsCallback
     */
    @JSAsyncHybrid(supportEventNames = {OPERATION_OBSERVER_EVENT})
    public void registerOperationObserver(String jsParamJson, final JsCallback jsCallback) {
        // An empty request is rejected at once and no pit id is recorded.
        if(TextUtils.isEmpty(jsParamJson)) {
            jsCallback.invoke(ProtocolHelper.getJsResponseData(false, null, JsResponseCodeType.CNJSResponseParameterException));
            return;
        }
        try {
            JSONObject reqJsonObj = JSON.parseObject(jsParamJson);
            // getLongValue yields 0 when the key is absent, and 0 is not rejected here, unlike in
            // queryPitDataFromServer and queryPitDataWithCache.
            final long operationCode = reqJsonObj.getLongValue(OPERATION_CODE_KEY);
            // The id is recorded before the query starts, so destroy prefetches it even if the
            // query later fails. Each call appends, so registering the same code twice stores it
            // twice.
            pitIdList.add(operationCode);
            // The listener may fire after this method has returned. Its results go to JS as
            // events, not through jsCallback.
            AdEngine.getInstance().queryNewAdsInfoJsonByPitId(operationCode, new GetAdInfoJsonListener() {

                @Override
                public void notifyAdUpdate(String ad) {
                    // The event is built and sent inside a task posted to TaskManager, not
                    // directly in the listener call.
                    TaskManager.getInstance().postTask(new Runnable() {
                        @Override
                        public void run() {
                            Map<String, Object> data = new HashMap<String, Object>();
                            data.put("list", JSON.parse(ad));
                            // The code is sent as a string so JS can tell which subscriber the
                            // list belongs to; for example, 1001 is sent as "1001".
                            data.put(OPERATION_CODE_KEY, String.valueOf(operationCode));
                            sendEventToJs(OPERATION_OBSERVER_EVENT, ProtocolHelper.getJsResponseData(true, data, JsResponseCodeType.CNJSResponseSuccess));
                        }
                    });
                }

                @Override
                public void onFail(int errorCode, int extraCode, String errorMsg) {
                    // A failed query is only logged, so JS gets neither an event nor an error for
                    // it.
                    Log.i(TAG, "queryAdsInfoByPitIdWithJson error: " + errorMsg);
                }

            });
        } catch (Exception e) {
            jsCallback.invoke(ProtocolHelper.getJsResponseData(false, null, JsResponseCodeType.CNJSResponseParameterException));
            return;
        }
        // Success is acknowledged as soon as the query is started, before any ad data exists. The
        // data arrives later through operationObserverEvent.
        jsCallback.invoke(ProtocolHelper.getJsResponseData(true, null, JsResponseCodeType.CNJSResponseSuccess));
    }

    @JSSyncHybrid
    public Map queryData(String jsParamJson) {
        if(TextUtils.isEmpty(jsParamJson)) {
            return ProtocolHelper.getJsResponseData(false, null, JsResponseCodeType.CNJSResponseParameterException);
        }
        try{
            JSONObject reqJsonObj = JSON.parseObject(jsParamJson);
            long operationCode = reqJsonObj.getLongValue(OPERATION_CODE_KEY);
            // The engine returns the ads as a JSON string, which is parsed back into a structure
            // under "list". A parse failure falls into the catch and gives the parameter-exception
            // response.
            String advertisements = AdEngine.getInstance().queryAdsInfoByPitIdWithJson(operationCode);
            Map<String, Object> data = new HashMap<String, Object>();
            data.put("list",JSON.parse(advertisements));
            return ProtocolHelper.getJsResponseData(true, data, JsResponseCodeType.CNJSResponseSuccess);
        } catch (Exception e) {
            return ProtocolHelper.getJsResponseData(false, null, JsResponseCodeType.CNJSResponseParameterException);
        }
    }

    /**
     *
     * 支持外链传入曝光的ut参数进行曝光上报
     *
     * @param jsonStr 格式：{utArgsList : ['xxxx','xxxx'] , utArgs: 'xxxx'}，utArgsList为空时使用utArgs
     * @param callback
     */
    @JSAsyncHybrid(executeThread = HybridExecuteThreadType.BACKGROUND_THREAD)
    public void exposeUT(String jsonStr, JsCallback callback) {
        if(TextUtils.isEmpty(jsonStr)) {
            callback.invoke(ProtocolHelper.getJsResponseData(false, null, JsResponseCodeType.CNJSResponseParameterException));
            return;
        }
        try {
            JSONObject reqJsonObj = JSON.parseObject(jsonStr);
            // utArgsList is read as a string and then parsed as an array of strings, so a missing
            // key leaves reportList null.
            List<String> reportList = JSON.parseArray(reqJsonObj.getString("utArgsList"), String.class);
            // Fallback example: {utArgs:'a'} becomes the list ['a']. If utArgs is also absent, the
            // list holds a single null element.
            if(reportList==null || reportList.size() ==0) {
                String singleUtArgs = reqJsonObj.getString("utArgs");
                reportList = new ArrayList<String>();
                reportList.add(singleUtArgs);
            }
            AdEngine.getInstance().reportAdsExpose(reportList);
            // The success callback sits inside the try, so an exception from reportAdsExpose
            // reports failure instead.
            callback.invoke(ProtocolHelper.getJsResponseData(true, null, JsResponseCodeType.CNJSResponseSuccess));
        }  catch (Exception e){
            e.printStackTrace();
            callback.invoke(ProtocolHelper.getJsResponseData(false, null, JsResponseCodeType.CNJSResponseParameterException));
            return;
        }
    }

    /**
     *
     * 支持外链传入ut点击参数进行广告点击上报
     *
     * @param jsonStr 格式：{utArgs:xxxx, extraJson:xxxx}
     * @param callback
     */
    @JSAsyncHybrid(executeThread = HybridExecuteThreadType.BACKGROUND_THREAD)
    public void clickUT(String jsonStr, JsCallback callback) {
        if(TextUtils.isEmpty(jsonStr)) {
            callback.invoke(ProtocolHelper.getJsResponseData(false, null, JsResponseCodeType.CNJSResponseParameterException));
            return;
        }
        try {
            JSONObject reqJsonObj = JSON.parseObject(jsonStr);
            String utArgs = reqJsonObj.getString("utArgs");
            // Without a non-empty utArgs, nothing is reported and control falls through to the
            // failure response.
            if(!TextUtils.isEmpty(utArgs)) {
                String extraJson = null;
                try{
                    // This nested try keeps a problem reading extraJson from aborting the click
                    // report; extraJson then stays null and is passed on as null.
                    extraJson = reqJsonObj.getString("extraJson");
                }catch (Exception e) {
                    e.printStackTrace();
                }
                AdEngine.getInstance().reportAdsClickWithExtra(utArgs, extraJson);
                callback.invoke(ProtocolHelper.getJsResponseData(true, null, JsResponseCodeType.CNJSResponseSuccess));
                return;
            }
        } catch (Exception e){
            e.printStackTrace();
        }

        // Reached when utArgs is empty or when parsing threw; every success path returns before
        // this line.
        callback.invoke(ProtocolHelper.getJsResponseData(false, null, JsResponseCodeType.CNJSResponseParameterException));
        return;
    }

    /**
     *支持外链传入ut参数进行关闭事件上报
     * @param jsonStr  格式：{utArgs:xxxx}
     * @param callback
     */
    @JSAsyncHybrid(executeThread = HybridExecuteThreadType.BACKGROUND_THREAD)
    public void closeUT(String jsonStr, JsCallback callback) {
        if(TextUtils.isEmpty(jsonStr)) {
            callback.invoke(ProtocolHelper.getJsResponseData(false, null, JsResponseCodeType.CNJSResponseParameterException));
            return;
        }
        try {
            JSONObject reqJsonObj = JSON.parseObject(jsonStr);
            String utArgs = reqJsonObj.getString("utArgs");
            // As in clickUT, an empty utArgs skips the report and falls through to the failure
            // response.
            if(!TextUtils.isEmpty(utArgs)) {
                AdEngine.getInstance().reportAdsClose(utArgs);
                callback.invoke(ProtocolHelper.getJsResponseData(true, null, JsResponseCodeType.CNJSResponseSuccess));
                return;
            }
        } catch (Exception e){
            e.printStackTrace();
        }
        callback.invoke(ProtocolHelper.getJsResponseData(false, null, JsResponseCodeType.CNJSResponseParameterException));
        return;
    }

    @JSAsyncHybrid(executeThread = HybridExecuteThreadType.BACKGROUND_THREAD)
    public void queryPitDataFromServer(String jsonStr, final JsCallback callback) {
        if(TextUtils.isEmpty(jsonStr)){
            callback.invoke(ProtocolHelper.getJsResponseData(false, null, JsResponseCodeType.CNJSResponseParameterException));
            return;
        }
        try {
            JSONObject jsonObject = JSON.parseObject(jsonStr);

            long pitId = jsonObject.getLongValue("pitId");
            String bizName = jsonObject.getString("bizName");

            // A pitId of 0 also covers a missing key, since getLongValue defaults to 0. Both pitId
            // and bizName are required before any request is built.
            if(pitId == 0 || TextUtils.isEmpty(bizName)) {
                callback.invoke(ProtocolHelper.getJsResponseData(false, null, JsResponseCodeType.CNJSResponseParameterException));
                return;
            }
            AdRequest adRequest = new AdRequest();
            adRequest.pit = pitId;
            adRequest.appName = bizName;
            // The condition is optional and is null when absent.
            adRequest.condition = jsonObject.getString("condition");
            // The callback is answered later from the listener: success is sent from a TaskManager
            // task, and failure is sent directly in onFail.
            AdEngine.getInstance().getAdInfoJsonByPitId(adRequest, new GetAdInfoJsonListener() {

                @Override
                public void notifyAdUpdate(final String ad) {
                    TaskManager.getInstance().postTask(new Runnable() {
                        @Override
                        public void run() {
                            Map<String, Object> data = new HashMap<String, Object>();
                            data.put("list", JSON.parse(ad));
                            callback.invoke(ProtocolHelper.getJsResponseData(true, data, JsResponseCodeType.CNJSResponseSuccess));
                        }
                    });
                }

                @Override
                public void onFail(int errorCode, int extraCode, String errorMsg) {
                    Log.i(TAG, errorMsg);
                    // Engine failures reach JS with the same parameter-exception code used for bad
                    // input.
                    callback.invoke(ProtocolHelper.getJsResponseData(false, null, JsResponseCodeType.CNJSResponseParameterException));
                }
            });

        }catch (Exception e){
            e.printStackTrace();
            callback.invoke(ProtocolHelper.getJsResponseData(false, null, JsResponseCodeType.CNJSResponseParameterException));
        }
    }

    @JSSyncHybrid
    public Map queryPitDataWithCache(String jsParamJson) {
        if(TextUtils.isEmpty(jsParamJson)) {
            return ProtocolHelper.getJsResponseData(false, null, JsResponseCodeType.CNJSResponseParameterException);
        }
        try {
            JSONObject jsonObject = JSON.parseObject(jsParamJson);
            // Same validation as queryPitDataFromServer, except the pit id comes from
            // operationCode instead of pitId.
            long operationCode = jsonObject.getLongValue(OPERATION_CODE_KEY);
            String bizName = jsonObject.getString("bizName");
            if(operationCode == 0 || TextUtils.isEmpty(bizName)) {
                return ProtocolHelper.getJsResponseData(false, null, JsResponseCodeType.CNJSResponseParameterException);
            }
            AdRequest adRequest = new AdRequest();
            adRequest.pit = operationCode;
            adRequest.appName = bizName;
            adRequest.condition = jsonObject.getString("condition");

            // The result is the string this call returns; the listener bodies are empty, so any
            // later update or failure it reports is dropped.
            String ads = AdEngine.getInstance().getAdInfoJsonByPitIdCached(adRequest, new GetAdInfoJsonListener() {

                @Override
                public void notifyAdUpdate(String ad) {
                }

                @Override
                public void onFail(int errorCode, int extraCode, String errorMsg) {}
            });
            Map<String, Object> data = new HashMap<String, Object>();
            data.put("list", JSON.parse(ads));
            return ProtocolHelper.getJsResponseData(true, data, JsResponseCodeType.CNJSResponseSuccess);
        }catch (Exception e){
            e.printStackTrace();
        }
        // Reached only when an exception was caught, because validation failures return earlier.
        return ProtocolHelper.getJsResponseData(false, null, JsResponseCodeType.CNJSResponseParameterException);
    }

    @JSAsyncHybrid
    public void refreshAdData(String jsParamJson, JsCallback jsCallback){
        try {
            // jsParamJson is not read; any caller input triggers the same refresh.
            HomepageRefreshEvent event = new HomepageRefreshEvent();
            // The event goes to the default EventBus, and its subscribers decide what refreshing
            // means.
            EventBus.getDefault().post(event);
            jsCallback.invoke(ProtocolHelper.getJsResponseData(true, null, JsResponseCodeType.CNJSResponseSuccess));
        } catch (Exception e) {
            e.printStackTrace();
            jsCallback.invoke(ProtocolHelper.getJsResponseData(false, null, JsResponseCodeType.CNJSResponseParameterException));
        }
    }

    @Override
    public String moduleName() {
        // Name under which this module's methods are exposed to JavaScript.
        return "CNOperationHybrid";
    }

    @Override
    public void destroy() {
        // Base cleanup runs first, and the prefetch below runs after it.
        super.destroy();
        try {
            if(pitIdList != null && !pitIdList.isEmpty()) {
                // The boxed ids are copied into a primitive long[] for prefetchPitIds, keeping
                // registration order and any duplicates.
                long[] pitArrays = new long[pitIdList.size()];
                for(int i = 0;i< pitIdList.size();i++) {
                    pitArrays[i] = pitIdList.get(i);
                }
                AdEngine.getInstance().prefetchPitIds(pitArrays);
            }
        }catch (Exception e) {
            // Errors are caught and logged, so a failed prefetch does not stop destroy.
            MilavanLog.e(TAG, "destroy error" + e.getMessage());
        }
    }

    @JSSyncHybrid
    public Map queryReduceCostSwitchList(String jsParamJson){
        try {
            Map<String, Object> data = new HashMap<String, Object>();
            String switchList = AdEngine.getInstance().getHomeSwitch();
            MilavanLog.i(TAG, "queryReduceCostSwitchList data=" + switchList);
            // A switch string that is not valid JSON throws, and the catch turns that into the
            // parameter-exception response.
            data.put("switchList", JSON.parse(switchList));
            return ProtocolHelper.getJsResponseData(true, data, JsResponseCodeType.CNJSResponseSuccess);
        } catch (Exception e){
            MilavanLog.i(TAG, "queryReduceCostSwitchList exception=" + e.getMessage());
            return ProtocolHelper.getJsResponseData(false, null, JsResponseCodeType.CNJSResponseParameterException);
        }
    }
}
