/*
 * Bridges the page to the Dorado data store, which is wrapped by a HybridDoradoApi created per
 * module instance. The page can register for change notifications on a topic, query synchronously
 * or on a worker thread, and save, delete and upload records. Every entry parses its JSON content
 * into a model and rejects it when required fields are empty, before touching the store.
 * Synchronous entries return the response envelope directly, while asynchronous ones go through
 * call() from the base class. Change and upload outcomes arrive later as bridge events named
 * cnDoradoDataChanged and cnDoradoUploadDataCallback.
 */
package com.milavan.wireless.newpackagelist.hybrid.js;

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

import unnamed.AppLogger;
import unnamed.DoradoRefreshListener;
import unnamed.JsCallback;
import unnamed.JsonUtils;

public class JsHybridDoradoModule extends JsHybridBaseModule implements HybridDoradoModule {
    private static final String TAG = JsHybridDoradoModule.class.getName();
    /**
     * Shared by all entries of this module, so topics registered here and later queries go through
     * the same api object.
     */
    private HybridDoradoApi mApi;

    public JsHybridDoradoModule() {
        mApi = new HybridDoradoApi();
    }

    @Override
    public String moduleName() {
        return "CNDoradoHybrid";
    }

    // 监听dorado里数据的变化
    @JSSyncHybrid(aliases = "cnDoradoDataChanged")
    public Map registerTopic(String content) {
        DoradoTopicModel model = JsonUtils.parseObject(content, DoradoTopicModel.class);
        Map jsResponse;
        // Both topic and version are required; e.g. {"topic":"t"} without version is answered with
        // a ParameterException plus an ErrorMsg, and nothing is registered.
        if (model == null || TextUtils.isEmpty(model.topic) || TextUtils.isEmpty(model.version)) {
            Map extraData = new HashMap();
            extraData.put("ErrorMsg", "topic或version为空");
            jsResponse = ProtocolHelper.getJsResponseData(false, extraData, JsResponseCodeType.CNJSResponseParameterException);
        } else {
            // Registration is answered success right away; the refresh listener fires later, and
            // each time it sends a cnDoradoDataChanged event carrying only the topic name, not the
            // data.
            mApi.initAndRegisterTopic(model, new DoradoRefreshListener() {
                @Override
                public void onRefresh() {
                    Map extraData = new HashMap();
                    extraData.put("topic", model.topic);
                    sendEventToJs("cnDoradoDataChanged", ProtocolHelper.getJsResponseData(true, extraData, JsResponseCodeType.CNJSResponseSuccess));
                }

                @Override
                public int refreshTime() {
                    // The interval handed to the api, 3000, which the trailing comment gives as 3
                    // seconds.
                    return 3000;//3s
                }
            });
            jsResponse = ProtocolHelper.getJsResponseData(true, null, JsResponseCodeType.CNJSResponseSuccess);
        }
        return jsResponse;
    }


    // 查询的方法 无回调
    @JSSyncHybrid
    public Map query(String content) {
        DoradoQueryModel model = JsonUtils.parseObject(content, DoradoQueryModel.class);
        Map jsResponseData = null;
        // Only topic is validated here; the query result is passed back under doradoData exactly
        // as the api returns it.
        if (model == null || TextUtils.isEmpty(model.topic)) {
            Map extraData = new HashMap();
            extraData.put("ErrorMsg", "topic为空");
            jsResponseData = ProtocolHelper.getJsResponseData(false, extraData, JsResponseCodeType.CNJSResponseParameterException);
        } else {
            // Runs on the bridge's calling thread, unlike queryAsync, which runs the same query
            // inside call()'s background task.
            JSONArray result = mApi.query(model);
            //返回值
            Map extraData = new HashMap();
            extraData.put("doradoData", result);
            jsResponseData = ProtocolHelper.getJsResponseData(true, extraData, JsResponseCodeType.CNJSResponseSuccess);
        }
        return jsResponseData;
    }

    // 查询的方法 异步
    @JSAsyncHybrid
    public void queryAsync(final String content, final JsCallback callback) {
        call(callback, new PairExecutor() {
            @Override
            public Pair<Boolean, Map> execute() {
                // A null model or no topic is answered as a failure; a null result throws inside
                // the executor, and call() turns that into CNJSResponseError plus a crash report.
                DoradoQueryModel model = JsonUtils.parseObject(content, DoradoQueryModel.class);
                if (model == null || TextUtils.isEmpty(model.topic)) {
                    return new Pair<>(false, null);
                }
                JSONArray result = mApi.query(model);
                AppLogger.i(TAG, "查询的长度为: " + result.size());
                Map extraData = new HashMap<>();
                extraData.put("doradoData", result);
                return new Pair<>(true, extraData);
            }
        });
    }


    // 存储 无回调
    @JSSyncHybrid
    public Map saveByData(String content) {
        DoradoSaveModel model = JsonUtils.parseObject(content, DoradoSaveModel.class);
        Map jsResponse = null;
        // Both topic and doradoData must be non-empty before anything is written.
        if (model == null || TextUtils.isEmpty(model.topic) || TextUtils.isEmpty(model.doradoData)) {
            //模型不对
            Map extraData = new HashMap();
            extraData.put("ErrorMsg", "请检查入参");
            jsResponse = ProtocolHelper.getJsResponseData(false, extraData, JsResponseCodeType.CNJSResponseParameterException);
        } else {
            boolean saved = mApi.saveByData(model);
            // A false result from the api is reported with CNJSResponseParameterException rather
            // than CNJSResponseError, and with no extra data.
            jsResponse = ProtocolHelper.getJsResponseData(saved, null, saved ? JsResponseCodeType.CNJSResponseSuccess : JsResponseCodeType.CNJSResponseParameterException);
        }
        return jsResponse;
    }

    // 删除 无回调
    @JSSyncHybrid
    public Map deleteByData(String content) {
        DoradoDeleteModel model = JsonUtils.parseObject(content, DoradoDeleteModel.class);
        Map jsResponse = null;
        if (model == null || TextUtils.isEmpty(model.topic) || TextUtils.isEmpty(model.doradoData)) {
            //模型不对
            Map extraData = new HashMap();
            extraData.put("ErrorMsg", "请检查入参");
            jsResponse = ProtocolHelper.getJsResponseData(false, extraData, JsResponseCodeType.CNJSResponseParameterException);
        } else {
            boolean deleted = mApi.deleteByData(model);
            // Same mapping as saving: a false deleted result becomes a ParameterException answer.
            jsResponse = ProtocolHelper.getJsResponseData(deleted, null, deleted ? JsResponseCodeType.CNJSResponseSuccess : JsResponseCodeType.CNJSResponseParameterException);
        }
        return jsResponse;
    }

    // 上传数据
    @JSAsyncHybrid(aliases = "cnDoradoUploadDataCallback")
    public void uploadData(final String content, final JsCallback jsCallback) {
        call(jsCallback, new PairExecutor() {
            @Override
            public Pair<Boolean, Map> execute() {
                DoradoUploadDataModel model = JsonUtils.parseObject(content, DoradoUploadDataModel.class);
                // Unlike save and delete, only topic is required here; doradoData may be empty.
                if (model == null || TextUtils.isEmpty(model.topic)) {
                    return new Pair<>(false, null);
                } else {
                    // The callback answer only confirms the upload was started, since the Pair
                    // returned below does not wait for either listener method; the outcome reaches
                    // JS separately as a cnDoradoUploadDataCallback event.
                    mApi.uploadData(model, new HybridDoradoApi.UploadDataListener() {
                        @Override
                        public void onSuccess(String topic) {
                            Map extraData = new HashMap();
                            extraData.put("success", true);
                            // Both outcome events echo the model's topic and doradoData rather
                            // than the topic argument, so each event identifies the upload it
                            // belongs to.
                            extraData.put("topic", model.topic);
                            extraData.put("doradoData", model.doradoData);
                            sendEventToJs("cnDoradoUploadDataCallback", extraData);
                        }

                        @Override
                        public void onFailed(String topic, String errorCode) {
                            Map extraData = new HashMap();
                            extraData.put("success", false);
                            extraData.put("topic", model.topic);
                            extraData.put("doradoData", model.doradoData);
                            extraData.put("errorCode", errorCode);
                            // errorMessage is always empty; only the errorCode from the api
                            // describes the failure.
                            extraData.put("errorMessage", "");
                            sendEventToJs("cnDoradoUploadDataCallback", extraData);
                        }
                    });

                    return new Pair<>(true, null);
                }
            }
        });
    }
}
