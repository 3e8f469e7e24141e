/*
 * Bridges a web page's JavaScript to the ad engine: each annotated method parses a JSON string
 * from the page, reads a pit id or report arguments, and answers through a JsCallback or a
 * returned map built by ProtocolHelper.getJsResponseData. registerOperationObserver subscribes to
 * ad updates for a pit, pushes each update to the page as an operationObserverEvent, and remembers
 * the pit id in pitIdList. The query methods return parsed ad JSON either synchronously or from
 * the engine's listener. The UT methods forward exposure, click and close reports. On destroy, the
 * remembered pit ids are handed to the engine's prefetchPitIds.
 */
package com.milavan.wireless.packagelist.jspackage.hybrid;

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
import com.milavan.wireless.components.bifrost.hybrid.JsHybridBaseModule;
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

public class JsHybridOperationModule extends JsHybridBaseModule implements HybridOperationModule {
    private final String TAG = "JsHybridOperationModule";

    /**
     * JSON key holding the pit id for registerOperationObserver, queryData and
     * queryPitDataWithCache, and echoed back as a string in every observer event.
     */
    private final String OPERATION_CODE_KEY = "operationCode";
    /**
     * Event name declared in registerOperationObserver's annotation and passed to sendEventToJs
     * for each ad update.
     */
    private final String OPERATION_OBSERVER_EVENT = "operationObserverEvent";

    /**
     * Pit ids from every registerOperationObserver call, in call order and with duplicates kept;
     * the synchronized wrapper makes each add, size and get take one lock, since the list is
     * filled by bridge calls and read in destroy.
     */
    private List<Long> pitIdList = Collections.synchronizedList(new ArrayList<Long>());

    @Override
    public String moduleName() {
        return "CNOperationHybrid";
    }

    /**
     * Subscribes to ad updates for the pit in operationCode and replies success at once, before
     * any ad data arrives; the data reaches the page later only as operationObserverEvent events.
     * A missing operationCode reads as 0 through fastjson's getLongValue and is still registered.
     * Malformed JSON or an exception from the engine call yields a parameter-exception reply
     * instead.
     */
    @JSAsyncHybrid(supportEventNames = {OPERATION_OBSERVER_EVENT})
    public void registerOperationObserver(String jsonParams, JsCallback jsCallback) {
        if (TextUtils.isEmpty(jsonParams)) {
            jsCallback.invoke(ProtocolHelper.getJsResponseData(false, null, JsResponseCodeType.CNJSResponseParameterException));
            return;
        }
        try {
            JSONObject jsonObject = JSON.parseObject(jsonParams);
            final long operationCode = jsonObject.getLongValue(OPERATION_CODE_KEY);
            // Recorded before the engine call, so the id stays in the list even if the
            // subscription then throws.
            pitIdList.add(operationCode);

            AdEngine.getInstance().queryNewAdsInfoJsonByPitId(operationCode, new GetAdInfoJsonListener() {
                @Override
                public void notifyAdUpdate(String adInfo) {
                    // The event is built and sent on a task posted to TaskManager, not inside the
                    // listener callback itself.
                    TaskManager.getInstance().postTask(new Runnable() {
                        @Override
                        public void run() {
                            Map<String, Object> returnData = new HashMap<String, Object>();
                            // adInfo is parsed so the page receives structured JSON rather than a
                            // string; for operationCode 1024 the payload is {list: <parsed ads>,
                            // operationCode: "1024"}.
                            returnData.put("list", JSON.parse(adInfo));
                            returnData.put(OPERATION_CODE_KEY, String.valueOf(operationCode));
                            sendEventToJs(OPERATION_OBSERVER_EVENT, ProtocolHelper.getJsResponseData(true, returnData, JsResponseCodeType.CNJSResponseSuccess));
                        }
                    });
                }

                @Override
                public void onFail(int code, int subCode, String message) {
                    // Failures are only logged: the page already received its success reply and
                    // gets no event for this pit.
                    Log.i(TAG, "queryAdsInfoByPitIdWithJson error: " + message);
                }
            });

        } catch (Exception ex) {
            jsCallback.invoke(ProtocolHelper.getJsResponseData(false, null, JsResponseCodeType.CNJSResponseParameterException));
            return;
        }

        //  直接回调JS成功
        jsCallback.invoke(ProtocolHelper.getJsResponseData(true, null, JsResponseCodeType.CNJSResponseSuccess));
    }

    /**
     * Synchronous lookup that returns the engine's ad JSON for the pit in operationCode, parsed
     * under "list". Every exception, whether from bad input, the engine or unparsable ad JSON, is
     * swallowed and answered as a parameter exception, so the page cannot tell these cases apart.
     */
    @JSSyncHybrid
    public Map queryData(String jsonParams) {
        if (TextUtils.isEmpty(jsonParams)) {
            return ProtocolHelper.getJsResponseData(false, null, JsResponseCodeType.CNJSResponseParameterException);
        }
        try {
            JSONObject jsonObject = JSON.parseObject(jsonParams);
            long operationCode = jsonObject.getLongValue(OPERATION_CODE_KEY);

            //  这里直接同步调用，因为结果可以直接返回给JS页面
            String adsInfo = AdEngine.getInstance().queryAdsInfoByPitIdWithJson(operationCode);

            Map<String, Object> returnData = new HashMap<String, Object>();
            returnData.put("list", JSON.parse(adsInfo));

            return ProtocolHelper.getJsResponseData(true, returnData, JsResponseCodeType.CNJSResponseSuccess);
        } catch (Exception ex) {
        }
        return ProtocolHelper.getJsResponseData(false, null, JsResponseCodeType.CNJSResponseParameterException);
    }

    /**
     * Runs on a background thread and expects utArgsList to hold a JSON array of strings, e.g.
     * {"utArgsList":["a","b"]}; the field is read with getString and then parsed as a String list
     * before reportAdsExpose. Success is replied only after the report call returns.
     */
    @JSAsyncHybrid(executeThread = HybridExecuteThreadType.BACKGROUND_THREAD)
    public void exposeUT(String jsonParams, JsCallback jsCallback) {
        if (TextUtils.isEmpty(jsonParams)) {
            jsCallback.invoke(ProtocolHelper.getJsResponseData(false, null, JsResponseCodeType.CNJSResponseParameterException));
            return;
        }
        try {
            JSONObject jsonObject = JSON.parseObject(jsonParams);
            String utArgsListStr = jsonObject.getString("utArgsList");
            List<String> list = JSON.parseArray(utArgsListStr, String.class);
            AdEngine.getInstance().reportAdsExpose(list);
            jsCallback.invoke(ProtocolHelper.getJsResponseData(true, null, JsResponseCodeType.CNJSResponseSuccess));
            return;
        } catch (Exception e) {
            e.printStackTrace();
        }
        jsCallback.invoke(ProtocolHelper.getJsResponseData(false, null, JsResponseCodeType.CNJSResponseParameterException));
    }

    /**
     * Reports a click with the utArgs string and the optional extraJson field; an empty or missing
     * utArgs falls through to the parameter-exception reply.
     */
    @JSAsyncHybrid(executeThread = HybridExecuteThreadType.BACKGROUND_THREAD)
    public void clickUT(String jsonParams, JsCallback jsCallback) {
        if (TextUtils.isEmpty(jsonParams)) {
            jsCallback.invoke(ProtocolHelper.getJsResponseData(false, null, JsResponseCodeType.CNJSResponseParameterException));
            return;
        }
        try {
            JSONObject jsonObject = JSON.parseObject(jsonParams);
            String utArgs = jsonObject.getString("utArgs");
            if (!TextUtils.isEmpty(utArgs)) {
                String extraJson = null;
                // Reading extraJson has its own catch, so a failure there still reports the click,
                // with extraJson left null.
                try {
                    extraJson = jsonObject.getString("extraJson");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                AdEngine.getInstance().reportAdsClickWithExtra(utArgs, extraJson);
                jsCallback.invoke(ProtocolHelper.getJsResponseData(true, null, JsResponseCodeType.CNJSResponseSuccess));
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        jsCallback.invoke(ProtocolHelper.getJsResponseData(false, null, JsResponseCodeType.CNJSResponseParameterException));
    }

    /**
     * Same validation as clickUT, but reports a close with utArgs alone.
     */
    @JSAsyncHybrid(executeThread = HybridExecuteThreadType.BACKGROUND_THREAD)
    public void closeUT(String jsonParams, JsCallback jsCallback) {
        if (TextUtils.isEmpty(jsonParams)) {
            jsCallback.invoke(ProtocolHelper.getJsResponseData(false, null, JsResponseCodeType.CNJSResponseParameterException));
            return;
        }
        try {
            JSONObject jsonObject = JSON.parseObject(jsonParams);
            String utArgs = jsonObject.getString("utArgs");
            if (!TextUtils.isEmpty(utArgs)) {
                AdEngine.getInstance().reportAdsClose(utArgs);
                jsCallback.invoke(ProtocolHelper.getJsResponseData(true, null, JsResponseCodeType.CNJSResponseSuccess));
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        jsCallback.invoke(ProtocolHelper.getJsResponseData(false, null, JsResponseCodeType.CNJSResponseParameterException));
    }

    /**
     * 从服务端接口获取广告数据
     *
     * @param jsonParams
     * @param jsCallback
     */
    @JSAsyncHybrid(executeThread = HybridExecuteThreadType.BACKGROUND_THREAD)
    public void queryPitDataFromServer(String jsonParams, JsCallback jsCallback) {
        if (TextUtils.isEmpty(jsonParams)) {
            jsCallback.invoke(ProtocolHelper.getJsResponseData(false, null, JsResponseCodeType.CNJSResponseParameterException));
            return;
        }
        try {
            final JSONObject jsonObject = JSON.parseObject(jsonParams);
            // Unlike the other queries, the pit id comes from "pitId" here; a missing pitId reads
            // as 0 and, like an empty bizName, is rejected before any request is made.
            final long operationCode = jsonObject.getLongValue("pitId");
            final String bizName = jsonObject.getString("bizName");
            if (operationCode == 0 || TextUtils.isEmpty(bizName)) {
                //  直接返回
                jsCallback.invoke(ProtocolHelper.getJsResponseData(false, null, JsResponseCodeType.CNJSResponseParameterException));
                return;
            }
            AdRequest adRequest = new AdRequest();
            adRequest.pit = operationCode;
            adRequest.appName = bizName;
            // condition is copied as the page sent it and is null when absent.
            adRequest.condition = jsonObject.getString("condition");

            // The page's callback is answered from this listener: success with the parsed ad JSON
            // on notifyAdUpdate, parameter exception on onFail; an exception thrown before the
            // listener fires is answered by the catch below.
            AdEngine.getInstance().getAdInfoJsonByPitId(adRequest, new GetAdInfoJsonListener() {
                @Override
                public void notifyAdUpdate(String adInfo) {
                    TaskManager.getInstance().postTask(new Runnable() {
                        @Override
                        public void run() {
                            Map<String, Object> returnData = new HashMap<String, Object>();
                            returnData.put("list", JSON.parse(adInfo));
                            jsCallback.invoke(ProtocolHelper.getJsResponseData(true, returnData, JsResponseCodeType.CNJSResponseSuccess));
                        }
                    });
                }

                @Override
                public void onFail(int code, int subCode, String message) {
                    Log.i(TAG, message);
                    jsCallback.invoke(ProtocolHelper.getJsResponseData(false, null, JsResponseCodeType.CNJSResponseParameterException));
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
            jsCallback.invoke(ProtocolHelper.getJsResponseData(false, null, JsResponseCodeType.CNJSResponseParameterException));
        }
    }

    /**
     * Synchronous variant that returns whatever getAdInfoJsonByPitIdCached yields immediately; its
     * listener bodies are empty, so any later update or failure from that call never reaches the
     * page. The pit id is read from operationCode, and 0 or an empty bizName is rejected.
     */
    @JSSyncHybrid
    public Map queryPitDataWithCache(String jsonParams) {
        if (TextUtils.isEmpty(jsonParams)) {
            return ProtocolHelper.getJsResponseData(false, null, JsResponseCodeType.CNJSResponseParameterException);
        }
        try {
            JSONObject jsonObject = JSON.parseObject(jsonParams);
            long operationCode = jsonObject.getLongValue(OPERATION_CODE_KEY);
            String bizName = jsonObject.getString("bizName");
            if (operationCode == 0 || TextUtils.isEmpty(bizName)) {
                return ProtocolHelper.getJsResponseData(false, null, JsResponseCodeType.CNJSResponseParameterException);
            }
            AdRequest adRequest = new AdRequest();
            adRequest.pit = operationCode;
            adRequest.appName = bizName;
            adRequest.condition = jsonObject.getString("condition");
            String adsInfo = AdEngine.getInstance().getAdInfoJsonByPitIdCached(adRequest, new GetAdInfoJsonListener() {
                @Override
                public void notifyAdUpdate(String adInfo) {
                }

                @Override
                public void onFail(int code, int subCode, String message) {
                }
            });

            Map<String, Object> returnData = new HashMap<String, Object>();
            // A cached string that fails to parse throws, and the catch below turns it into a
            // parameter-exception reply.
            returnData.put("list", JSON.parse(adsInfo));

            return ProtocolHelper.getJsResponseData(true, returnData, JsResponseCodeType.CNJSResponseSuccess);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ProtocolHelper.getJsResponseData(false, null, JsResponseCodeType.CNJSResponseParameterException);
    }

    /**
     * 首页刷新全佳广告数据
     *
     * @param jsonParams
     * @param jsCallback
     */
    @JSAsyncHybrid
    public void refreshAdData(String jsonParams, JsCallback jsCallback) {
        // jsonParams is ignored; the refresh is only an EventBus post, so success means the post
        // returned, not that any ad data was reloaded.
        try {
            EventBus.getDefault().post(new HomepageRefreshEvent());
            jsCallback.invoke(ProtocolHelper.getJsResponseData(true, null, JsResponseCodeType.CNJSResponseSuccess));
        } catch (Exception e) {
            e.printStackTrace();
            jsCallback.invoke(ProtocolHelper.getJsResponseData(false, null, JsResponseCodeType.CNJSResponseParameterException));
        }
    }

    /**
     * 注销
     */
    @Override
    public void destroy() {
        // Base cleanup runs first; the pit ids are then copied out and passed to the engine, with
        // any exception only logged so destroy itself never throws.
        super.destroy();
        try {
            if (pitIdList != null && !pitIdList.isEmpty()) {
                long[] pitIdArrays = new long[pitIdList.size()];
                // Each boxed Long is unboxed into the primitive array the engine takes; two
                // registrations of 1024 and 2048 give [1024, 2048].
                for (int k = 0; k < pitIdList.size(); k++) {
                    pitIdArrays[k] = pitIdList.get(k);
                }
                AdEngine.getInstance().prefetchPitIds(pitIdArrays);
            }
        } catch (Exception e) {
            MilavanLog.e(TAG, "destroy error" + e.getMessage());
        }
    }

    /**
     * 查询寄件包裹打点 读秒缩短 开关列表
     *
     * @param params：请求json串，定义由js侧定
     * @return
     */
    @JSSyncHybrid
    public Map queryReduceCostSwitchList(String params) {
        // params is ignored; the switch list comes from getHomeSwitch and is returned parsed under
        // "switchList". Any exception is logged with its message and answered as a parameter
        // exception.
        try {
            Map<String, Object> returnData = new HashMap<String, Object>();
            String data = AdEngine.getInstance().getHomeSwitch();
            MilavanLog.i(TAG, "queryReduceCostSwitchList data=" + data);
            returnData.put("switchList", JSON.parse(data));
            return ProtocolHelper.getJsResponseData(true, returnData, JsResponseCodeType.CNJSResponseSuccess);
        } catch (Exception e) {
            MilavanLog.i(TAG, "queryReduceCostSwitchList exception=" + e.getMessage());
            return ProtocolHelper.getJsResponseData(false, null, JsResponseCodeType.CNJSResponseParameterException);
        }
    }
}
