package com.milavan.wireless.components.hybrid.windvane;

import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.util.Pair;

import com.alibaba.fastjson.JSONArray;
import com.milavan.wireless.cdss.DataUpdateRefreshListener;
import com.milavan.wireless.components.hybrid.HybridDoradoModule;
import com.milavan.wireless.components.hybrid.api.HybridDoradoApi;
import com.milavan.wireless.components.hybrid.model.DoradoDeleteModel;
import com.milavan.wireless.components.hybrid.model.DoradoQueryModel;
import com.milavan.wireless.components.hybrid.model.DoradoSaveModel;
import com.milavan.wireless.components.hybrid.model.DoradoTopicModel;
import com.milavan.wireless.components.hybrid.model.DoradoUploadDataModel;
import com.milavan.wireless.components.hybrid.rn.RNParamParserUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Exposes Dorado topic, query, save, delete and upload actions. Each runs through call(), so parse
 * errors and exceptions reach the page as callback errors.
 */
public class WVHybridDoradoPlugin extends WVHybridBasePlugin implements HybridDoradoModule {

    private final static String TAG = WVHybridDoradoPlugin.class.getName();

    private HybridDoradoApi mApi = new HybridDoradoApi();

    @Override
    public boolean execute(final String action, final String paramStr, final WVCallBackContext callback) {
        // Stays false for unrecognised actions, so the bridge treats them as unhandled.
        boolean runFlag = false;

        if ("initAndRegisterTopic".equals(action)) {
            initAndRegisterTopic(paramStr, callback);
            runFlag = true;
        }

        if ("unregisterTopic".equals(action)) {
            unregisterTopic(paramStr, callback);
            runFlag = true;
        }

        if ("query".equals(action)) {
            query(paramStr, callback);
            runFlag = true;
        }

        if ("saveByData".equals(action)) {
            saveByData(paramStr, callback);
            runFlag = true;
        }

        if ("deleteByData".equals(action)) {
            deleteByData(paramStr, callback);
            runFlag = true;
        }

        if ("uploadData".equals(action)) {
            uploadData(paramStr, callback);
            runFlag = true;
        }

        return runFlag;
    }


    private void initAndRegisterTopic(final String paramStr, WVCallBackContext callback) {
        // Success is reported once the listener is registered, not on the first refresh.
        call(callback, new Executor() {
            @Override
            public Pair<Boolean, Map<String, Object>> execute() {
                final DoradoTopicModel model = parseParamToModel(paramStr, DoradoTopicModel.class);
                mApi.initAndRegisterTopic(model, new DataUpdateRefreshListener() {
                    @Override
                    public void onRefresh() {
                        Map<String, Object> params = new HashMap<>();
                        // model is final so the listener can still read topic when a refresh comes
                        // later.
                        params.put("topic", model.topic);
                        // Each refresh pushes cnDoradoDataChanged carrying only the topic. The
                        // page has to query again to get the data.
                        jsCallback("cnDoradoDataChanged", params);
                    }

                    @Override
                    public int refreshTime() {
                        return 1000;
                    }
                });
                return new Pair<>(true, null);
            }
        });
    }

    private void unregisterTopic(final String paramStr, WVCallBackContext callback) {
        call(callback, new Executor() {
            @Override
            public Pair<Boolean, Map<String, Object>> execute() {
                DoradoTopicModel model = parseParamToModel(paramStr, DoradoTopicModel.class);
                mApi.unregisterTopic(model);
                return new Pair<>(true, null);
            }
        });
    }

    private void query(final String paramStr, WVCallBackContext callback) {
        call(callback, new Executor() {
            @Override
            public Pair<Boolean, Map<String, Object>> execute() {
                DoradoQueryModel model = parseParamToModel(paramStr, DoradoQueryModel.class);
                JSONArray doradoData = mApi.query(model);

                Map<String, Object> params = new HashMap<>();
                // The queried array goes back to the page under the doradoData key.
                params.put("doradoData", doradoData);

                return new Pair<>(true, params);
            }
        });
    }

    private void saveByData(final String paramStr, WVCallBackContext callback) {
        call(callback, new Executor() {
            @Override
            public Pair<Boolean, Map<String, Object>> execute() {
                DoradoSaveModel model = parseParamToModel(paramStr, DoradoSaveModel.class);
                boolean result = mApi.saveByData(model);
                // The API's boolean becomes first, so a false save answers with the generic
                // internal-error message.
                return new Pair<>(result, null);
            }
        });
    }

    private void deleteByData(final String paramStr, WVCallBackContext callback) {
        call(callback, new Executor() {
            @Override
            public Pair<Boolean, Map<String, Object>> execute() {
                DoradoDeleteModel model = parseParamToModel(paramStr, DoradoDeleteModel.class);
                boolean result = mApi.deleteByData(model);
                // As with save, false from the API turns into the generic internal-error callback.
                return new Pair<>(result, null);
            }
        });
    }

    private void uploadData(final String paramStr, WVCallBackContext callback) {
        call(callback, new Executor() {
            @Override
            public Pair<Boolean, Map<String, Object>> execute() {
                // Parsed with RNParamParserUtils, so a failure here is not reported with
                // parseParamToModel's parameter-format message.
                final DoradoUploadDataModel model = RNParamParserUtils.parseObject(paramStr.toString(), DoradoUploadDataModel.class);
                mApi.uploadData(model, new HybridDoradoApi.UploadDataListener() {
                    @Override
                    public void onSuccess(String response) {
                        Map<String, Object> params = new HashMap<>();
                        params.put("success", true);
                        params.put("topic", model.topic);
                        params.put("doradoData", model.doradoData);
                        // The upload result arrives later as cnDoradoUploadDataCallback. It echoes
                        // topic and doradoData so the page can match it to its request.
                        jsCallback("cnDoradoUploadDataCallback", params);
                    }

                    @Override
                    public void onFailed(String status, String errorCode) {
                        Map<String, Object> params = new HashMap<>();
                        params.put("success", false);
                        params.put("topic", model.topic);
                        params.put("doradoData", model.doradoData);
                        // Only errorCode carries the failure detail. status is not forwarded and
                        // errorMessage is always empty.
                        params.put("errorCode", errorCode);
                        params.put("errorMessage", "");
                        jsCallback("cnDoradoUploadDataCallback", params);
                    }
                });

                // Success means the upload was started. The real outcome comes only through the
                // event above.
                return new Pair<>(true, null);
            }
        });
    }
}
