/*
 * Bridges JavaScript calls in the module named CNDoradoHybrid to one shared HybridDoradoApi, for
 * registering, querying, saving, deleting and uploading Dorado topic data. Each entry point parses
 * its JSON param into a model, rejects a null model or a missing required field, then delegates to
 * mApi. Synchronous methods return a ProtocolHelper response map directly, and asynchronous ones
 * run a CallExecutor through call with the JS callback. Topic refreshes and upload outcomes reach
 * JS later as events through sendEventToJs, not as return values.
 */
package com.milavan.wireless.components.bifrost;

import android.text.TextUtils;
import android.util.Pair;

import com.alibaba.fastjson.JSONArray;
import com.milavan.wireless.components.hybrid.HybridDoradoModule;
import com.milavan.wireless.components.hybrid.api.HybridDoradoApi;
import com.milavan.wireless.components.hybrid.helper.ProtocolHelper;
import com.milavan.wireless.components.hybrid.model.DoradoDeleteModel;
import com.milavan.wireless.components.hybrid.model.DoradoQueryModel;
import com.milavan.wireless.components.hybrid.model.DoradoSaveModel;
import com.milavan.wireless.components.hybrid.model.DoradoTopicModel;
import com.milavan.wireless.components.hybrid.model.DoradoUploadDataModel;
import com.milavan.wireless.jsbridge.annotation.JSAsyncHybrid;
import com.milavan.wireless.jsbridge.annotation.JSSyncHybrid;
import com.milavan.wireless.jsbridge.jsinterface.entity.response.JsResponseCodeType;

import java.util.HashMap;
import java.util.Map;

import unnamed.DoradoCommandSender;
import unnamed.DoradoRefreshListener;
import unnamed.JsCallback;
import unnamed.JsonUtils;
import unnamed.Logger;

public class JsHybridDoradoModule extends JsHybridBaseModule implements HybridDoradoModule {

    private static final String TAG = JsHybridDoradoModule.class.getName();
    /**
     * One API instance per module object, shared by every bridge method below, so topics
     * registered through it are the ones later queried, saved, deleted or uploaded.
     */
    private HybridDoradoApi mApi = new HybridDoradoApi();

    @Override
    public String moduleName() {
        return "CNDoradoHybrid";
    }

    /**
     * Needs both topic and version; if either is empty, or the param gives no model, the answer is
     * a parameter exception carrying an ErrorMsg, and nothing is registered.
     */
    @JSSyncHybrid(supportEventNames = "cnDoradoDataChanged")
    @Override
    public Map registerTopic(final String param) {
        final DoradoTopicModel model = JsonUtils.parseObject(param, DoradoTopicModel.class);
        if (model == null || TextUtils.isEmpty(model.topic) || TextUtils.isEmpty(model.version)) {
            Map<String, String> paramsMap = new HashMap<String, String>();
            paramsMap.put("ErrorMsg", "topic或version为空");
            return ProtocolHelper.getJsResponseData(false, paramsMap, JsResponseCodeType.CNJSResponseParameterException);
        }
        // Each onRefresh pushes a cnDoradoDataChanged event whose payload names the registered
        // topic, so JS learns of changes by event rather than by polling query; refreshTime always
        // reports the fixed value 3000.
        mApi.initAndRegisterTopic(model, new DoradoRefreshListener() {
            @Override
            public void onRefresh() {
                Map<String, String> paramsMap = new HashMap<String, String>();
                paramsMap.put("topic", model.topic);
                sendEventToJs("cnDoradoDataChanged", ProtocolHelper.getJsResponseData(true, paramsMap, JsResponseCodeType.CNJSResponseSuccess));
            }

            @Override
            public int refreshTime() {
                return 3000;
            }
        });

        // Success here means only that the topic and its listener were handed to mApi; later data
        // changes arrive through the event above.
        return ProtocolHelper.getJsResponseData(true, null, JsResponseCodeType.CNJSResponseSuccess);
    }

    @JSSyncHybrid
    @Override
    public Map query(String param) {
        DoradoQueryModel model = JsonUtils.parseObject(param, DoradoQueryModel.class);
        if (model == null || TextUtils.isEmpty(model.topic)) {
            Map<String, String> paramsMap = new HashMap<String, String>();
            paramsMap.put("ErrorMsg", "topic为空");
            return ProtocolHelper.getJsResponseData(false, paramsMap, JsResponseCodeType.CNJSResponseParameterException);
        }
        // The array from mApi goes into the response under doradoData as is, with no filtering or
        // paging.
        JSONArray dataArray = mApi.query(model);
        Map<String, Object> paramsMap = new HashMap<String, Object>();;
        paramsMap.put("doradoData", dataArray);
        return ProtocolHelper.getJsResponseData(true, paramsMap, JsResponseCodeType.CNJSResponseSuccess);
    }

    @JSAsyncHybrid
    @Override
    public void queryAsync(final String param, JsCallback callback) {
        // Applies the same topic check as query, but a failed check yields a bare false pair with
        // no ErrorMsg.
        call(callback, new CallExecutor() {
            @Override
            public Pair<Boolean, Map> execute() {
                DoradoQueryModel model = JsonUtils.parseObject(param, DoradoQueryModel.class);
                if (model == null || TextUtils.isEmpty(model.topic)) {
                    return new Pair<>(false, null);
                }
                JSONArray dataArray = mApi.query(model);
                // Logs the number of rows returned before they are wrapped.
                Logger.i(TAG, "查询的长度为: " + dataArray.size());
                Map<String, Object> res = new HashMap<String, Object>();
                res.put("doradoData", dataArray);
                return new Pair<>(true, res);
            }
        });
    }

    @JSSyncHybrid
    @Override
    public Map saveByData(String param) {
        DoradoSaveModel model = JsonUtils.parseObject(param, DoradoSaveModel.class);
        // Saving needs a topic and a non-empty doradoData string.
        if (model == null || TextUtils.isEmpty(model.topic) || TextUtils.isEmpty(model.doradoData)) {
            Map<String, String> paramsMap = new HashMap<String, String>();
            paramsMap.put("ErrorMsg", "请检查入参");
            return ProtocolHelper.getJsResponseData(false, paramsMap, JsResponseCodeType.CNJSResponseParameterException);
        }
        boolean saved = mApi.saveByData(model);
        // A false result from mApi is reported with the same parameter exception code as bad
        // input, so JS can only tell the two cases apart by the presence of ErrorMsg.
        return ProtocolHelper.getJsResponseData(saved, null, saved ? JsResponseCodeType.CNJSResponseSuccess : JsResponseCodeType.CNJSResponseParameterException);
    }

    @JSSyncHybrid
    @Override
    public Map deleteByData(String param) {
        DoradoDeleteModel model = JsonUtils.parseObject(param, DoradoDeleteModel.class);
        // Same validation and result mapping as saveByData, but delegating to the delete call.
        if (model == null || TextUtils.isEmpty(model.topic) || TextUtils.isEmpty(model.doradoData)) {
            Map<String, String> paramsMap = new HashMap<String, String>();
            paramsMap.put("ErrorMsg", "请检查入参");
            return ProtocolHelper.getJsResponseData(false, paramsMap, JsResponseCodeType.CNJSResponseParameterException);
        }
        boolean deleted = mApi.deleteByData(model);
        return ProtocolHelper.getJsResponseData(deleted, null, deleted ? JsResponseCodeType.CNJSResponseSuccess : JsResponseCodeType.CNJSResponseParameterException);
    }

    @JSSyncHybrid
    @Override
    public void reInitDoradoTopic(String param) {
        DoradoTopicModel model = JsonUtils.parseObject(param, DoradoTopicModel.class);
        // The command text is constant, so every call sends the same request listing a single
        // fixed topic, whatever the param contains.
        DoradoCommandSender.send("{\"content\":{\"command_type\":2,\"command_content\":{\"topics\":[\"package_list_v2\"]}},\"protocol\":\"csp\",\"version\":\"\",\"source\":1}");
    }

    @JSAsyncHybrid(supportEventNames = "cnDoradoUploadDataCallback")
    @Override
    public void uploadData(final String param, JsCallback callback) {
        call(callback, new CallExecutor() {
            @Override
            public Pair<Boolean, Map> execute() {
                final DoradoUploadDataModel model = JsonUtils.parseObject(param, DoradoUploadDataModel.class);
                // Only the topic is required here, so doradoData may be null and is then echoed as
                // null in the event.
                if (model == null || TextUtils.isEmpty(model.topic)) {
                    return new Pair<>(false, null);
                }
                mApi.uploadData(model, new HybridDoradoApi.UploadDataListener() {
                    @Override
                    public void onSuccess(String topic) {
                        Map<String, Object> paramsMap = new HashMap<String, Object>();
                        paramsMap.put("success", true);
                        paramsMap.put("topic", model.topic);
                        paramsMap.put("doradoData", model.doradoData);
                        // The event echoes model.topic and model.doradoData from the request
                        // rather than the topic passed to the listener.
                        sendEventToJs("cnDoradoUploadDataCallback", paramsMap);
                    }

                    @Override
                    public void onFailed(String topic, String errorCode) {
                        Map<String, Object> paramsMap = new HashMap<String, Object>();
                        paramsMap.put("success", false);
                        paramsMap.put("topic", model.topic);
                        paramsMap.put("doradoData", model.doradoData);
                        paramsMap.put("errorCode", errorCode);
                        // Only errorCode describes the failure; errorMessage is always sent empty.
                        paramsMap.put("errorMessage", "");
                        sendEventToJs("cnDoradoUploadDataCallback", paramsMap);
                    }
                });
                // The true pair reports only that the upload was handed to mApi; its outcome
                // reaches JS solely through the cnDoradoUploadDataCallback event.
                return new Pair<>(true, null);
            }
        });
    }
}
