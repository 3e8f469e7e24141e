/*
 * Bridges JS to HybridDoradoApi under the module name "CNDoradoHybrid" for registering topics and
 * for querying, saving, deleting and uploading data. Sync methods parse the JSON argument into a
 * model, check required fields and return a ProtocolHelper map. queryAsync and uploadData go
 * through call(), so their work runs on a background thread. Change notifications and upload
 * results reach JS later as events through sendEventToJs, named "cnDoradoDataChanged" and
 * "cnDoradoUploadDataCallback", which match the aliases on the methods that set them up. All calls
 * share one HybridDoradoApi instance.
 */
package com.milavan.wireless.crawler.js;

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
import unnamed.JsCallback;
import unnamed.JsonUtils;
import unnamed.TopicRefreshListener;

public class JsHybridDoradoModule extends JsHybridBaseModule implements HybridDoradoModule {

    private static final String TAG = JsHybridDoradoModule.class.getName();

    private HybridDoradoApi mApi = new HybridDoradoApi();

    @Override
    public String moduleName() {
        return "CNDoradoHybrid";
    }

    /**
     * Both topic and version must be non-empty, otherwise it returns a parameter exception with an
     * ErrorMsg and registers nothing; on success the response only confirms registration, and
     * later data changes arrive as events.
     */
    @JSSyncHybrid(aliases = "cnDoradoDataChanged")
    public Map registerTopic(String jsonStr) {
        final DoradoTopicModel model = JsonUtils.parseObject(jsonStr, DoradoTopicModel.class);
        if (model != null && !TextUtils.isEmpty(model.topic)
                && !TextUtils.isEmpty(model.version)) {
            mApi.initAndRegisterTopic(model, new TopicRefreshListener() {
                @Override
                public void onRefresh() {
                    // Each refresh sends a success-shaped event carrying only the topic, so JS
                    // learns which topic changed but not the new data.
                    Map map = new HashMap();
                    map.put("topic", model.topic);
                    sendEventToJs("cnDoradoDataChanged", ProtocolHelper.getJsResponseData(true, map, JsResponseCodeType.CNJSResponseSuccess));
                }

                @Override
                public int refreshTime() {
                    // Returns the fixed value 2000 as this listener's refresh time, for every
                    // topic.
                    return 2000;
                }
            });
            return ProtocolHelper.getJsResponseData(true, null, JsResponseCodeType.CNJSResponseSuccess);
        } else {
            Map map = new HashMap<>();
            map.put("ErrorMsg", "topic或version为空");
            return ProtocolHelper.getJsResponseData(false, map, JsResponseCodeType.CNJSResponseParameterException);
        }
    }

    @JSSyncHybrid
    public Map query(String jsonStr) {
        // Only topic is checked here; the query runs on the calling thread, and its result array
        // goes back under doradoData.
        DoradoQueryModel queryModel = JsonUtils.parseObject(jsonStr, DoradoQueryModel.class);
        if (queryModel != null && !TextUtils.isEmpty(queryModel.topic)) {
            JSONArray doradoData = mApi.query(queryModel);
            Map map = new HashMap<>();
            map.put("doradoData", doradoData);
            return ProtocolHelper.getJsResponseData(true, map, JsResponseCodeType.CNJSResponseSuccess);
        } else {
            Map map = new HashMap<>();
            map.put("ErrorMsg", "topic为空");
            return ProtocolHelper.getJsResponseData(false, map, JsResponseCodeType.CNJSResponseParameterException);
        }
    }

    @JSAsyncHybrid
    public void queryAsync(final String jsonStr, final JsCallback callback) {
        call(callback, new ResultExecutor() {
            @Override
            public Pair<Boolean, Map> execute() {
                // Parsing happens inside the executor, so a parse exception is reported and
                // answered as an error by call(); a missing topic returns false, which call() also
                // turns into an error.
                DoradoQueryModel queryModel = JsonUtils.parseObject(jsonStr, DoradoQueryModel.class);
                if (queryModel == null || TextUtils.isEmpty(queryModel.topic)) {
                    return new Pair<>(false, null);
                }
                JSONArray doradoData = mApi.query(queryModel);
                // If query returns null, size() throws, and call() reports the exception and
                // answers with an error.
                AppLogger.i(TAG, "查询的长度为: " + doradoData.size());
                Map map = new HashMap<>();
                map.put("doradoData", doradoData);
                return new Pair<>(true, map);
            }
        });
    }

    @JSSyncHybrid
    public Map saveByData(String jsonStr) {
        DoradoSaveModel saveModel = JsonUtils.parseObject(jsonStr, DoradoSaveModel.class);
        // topic and doradoData must both be non-empty; a false result from saveByData is reported
        // with the parameter-exception code, the same code used for bad input but without an
        // ErrorMsg.
        if (saveModel != null && !TextUtils.isEmpty(saveModel.topic) && !TextUtils.isEmpty(saveModel.doradoData)) {
            boolean saved = mApi.saveByData(saveModel);
            return ProtocolHelper.getJsResponseData(saved, null, saved ? JsResponseCodeType.CNJSResponseSuccess : JsResponseCodeType.CNJSResponseParameterException);
        } else {
            Map map = new HashMap<>();
            map.put("ErrorMsg", "请检查入参");
            return ProtocolHelper.getJsResponseData(false, map, JsResponseCodeType.CNJSResponseParameterException);
        }
    }

    @JSSyncHybrid
    public Map deleteByData(String jsonStr) {
        DoradoDeleteModel deleteModel = JsonUtils.parseObject(jsonStr, DoradoDeleteModel.class);
        if (deleteModel != null && !TextUtils.isEmpty(deleteModel.topic) && !TextUtils.isEmpty(deleteModel.doradoData)) {
            boolean deleted = mApi.deleteByData(deleteModel);
            // Mirrors saveByData: a failed delete also yields the parameter-exception code, with
            // null data.
            return ProtocolHelper.getJsResponseData(deleted, null, deleted ? JsResponseCodeType.CNJSResponseSuccess : JsResponseCodeType.CNJSResponseParameterException);
        } else {
            Map map = new HashMap<>();
            map.put("ErrorMsg", "请检查入参");
            return ProtocolHelper.getJsResponseData(false, map, JsResponseCodeType.CNJSResponseParameterException);
        }
    }

    @JSAsyncHybrid(aliases = "cnDoradoUploadDataCallback")
    public void uploadData(final String jsonStr, final JsCallback callback) {
        call(callback, new ResultExecutor() {
            @Override
            public Pair<Boolean, Map> execute() {
                final DoradoUploadDataModel model = JsonUtils.parseObject(jsonStr, DoradoUploadDataModel.class);
                if (model != null && !TextUtils.isEmpty(model.topic)) {
                    // The upload result arrives later through this listener, not through the
                    // callback, because call() answers JS as soon as uploadData returns.
                    mApi.uploadData(model, new HybridDoradoApi.UploadDataListener() {
                        @Override
                        public void onSuccess(String topic) {
                            Map map = new HashMap();
                            map.put("success", true);
                            // Both listener methods echo topic and doradoData from the parsed
                            // model rather than the topic argument they receive.
                            map.put("topic", model.topic);
                            map.put("doradoData", model.doradoData);
                            sendEventToJs("cnDoradoUploadDataCallback", map);
                        }

                        @Override
                        public void onFailed(String topic, String code) {
                            Map map = new HashMap();
                            map.put("success", false);
                            map.put("topic", model.topic);
                            map.put("doradoData", model.doradoData);
                            map.put("errorCode", code);
                            // errorMessage is always an empty string; only errorCode carries the
                            // failure detail.
                            map.put("errorMessage", "");
                            sendEventToJs("cnDoradoUploadDataCallback", map);
                        }
                    });
                    // true here means the upload was started, so JS receives a success response
                    // with null data before the upload finishes.
                    return new Pair<>(true, null);
                }

                // A null model or an empty topic starts nothing and becomes an error response
                // through call().
                return new Pair<>(false, null);
            }
        });
    }
}
