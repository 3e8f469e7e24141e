/*
 * Exposes topic registration, query, save, delete and upload to Weex JavaScript by delegating to
 * one HybridDoradoApi. Each method parses its JSON inside an Executor given to call, so parse or
 * API exceptions become error replies on callbackId. query returns the API's JSONArray. saveByData
 * and deleteByData use the API's boolean directly as the success flag. initAndRegisterTopic and
 * uploadData answer callbackId at once with success, then push later results through the
 * kept-alive jsCallback from their listeners.
 */
package com.milavan.wireless.components.hybrid.weex.modules;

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
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModuleAnno;

import java.util.HashMap;
import java.util.Map;

public class WXHybridDoradoModule extends WXHybridBaseModule implements HybridDoradoModule {

    private static final String TAG = WXHybridDoradoModule.class.getName();

    /**
     * One API object per module instance, shared by every method.
     */
    private HybridDoradoApi mApi = new HybridDoradoApi();

    @WXModuleAnno
    @Override
    public void initAndRegisterTopic(final String param, final String callbackId, final JSCallback jsCallback) {
        call(callbackId, new WXHybridBaseModule.Executor() {

            @Override
            public Pair<Boolean, Map<String, Object>> execute() {
                final DoradoTopicModel model = parseParamToModel(param, DoradoTopicModel.class);

                // The API invokes this listener. Each onRefresh sends {"topic": model.topic}
                // through jsCallback, so JavaScript learns which topic changed and not the data
                // itself.
                mApi.initAndRegisterTopic(model, new DataUpdateRefreshListener() {
                    @Override
                    public void onRefresh() {
                        Map<String, Object> data = new HashMap<>();
                        data.put("topic", model.topic);
                        jsCallback(jsCallback, data);
                    }

                    @Override
                    public int refreshTime() {
                        // Returns 1000 as the refresh time value handed to the API.
                        return 1000;
                    }
                });
                // The immediate reply only confirms the call returned without throwing. Refreshes
                // arrive later through jsCallback.
                return new Pair<>(true, null);
            }
        });
    }

    @WXModuleAnno
    @Override
    public void unregisterTopic(final String param, final String callbackId) {
        call(callbackId, new WXHybridBaseModule.Executor() {

            @Override
            public Pair<Boolean, Map<String, Object>> execute() {
                DoradoTopicModel model = parseParamToModel(param, DoradoTopicModel.class);
                mApi.unregisterTopic(model);
                return new Pair<>(true, null);
            }
        });
    }

    @WXModuleAnno
    @Override
    public void query(final String param, final String callbackId) {
        call(callbackId, new WXHybridBaseModule.Executor() {

            @Override
            public Pair<Boolean, Map<String, Object>> execute() {
                DoradoQueryModel model = parseParamToModel(param, DoradoQueryModel.class);
                // The array is passed through unchanged under "doradoData". A null array is still
                // a success with a null value.
                JSONArray data = mApi.query(model);
                Map<String, Object> map = new HashMap<>();
                map.put("doradoData", data);
                return new Pair<>(true, map);
            }
        });
    }

    @WXModuleAnno
    @Override
    public void saveByData(final String param, final String callbackId) {
        call(callbackId, new WXHybridBaseModule.Executor() {
            @Override
            public Pair<Boolean, Map<String, Object>> execute() {
                DoradoSaveModel model = parseParamToModel(param, DoradoSaveModel.class);
                // A false result makes call send the generic internal-error reply. No payload goes
                // back on success.
                boolean result = mApi.saveByData(model);
                return new Pair<>(result, null);
            }
        });
    }

    @WXModuleAnno
    @Override
    public void deleteByData(final String param, final String callbackId) {
        call(callbackId, new WXHybridBaseModule.Executor() {

            @Override
            public Pair<Boolean, Map<String, Object>> execute() {
                DoradoDeleteModel model = parseParamToModel(param, DoradoDeleteModel.class);
                boolean result = mApi.deleteByData(model);
                return new Pair<>(result, null);
            }
        });
    }

    @WXModuleAnno
    @Override
    public void uploadData(final String param, final String callbackId, final JSCallback jsCallback) {
        call(callbackId, new WXHybridBaseModule.Executor() {

            @Override
            public Pair<Boolean, Map<String, Object>> execute() {
                // Parses with RNParamParserUtils instead of parseParamToModel. Any exception it
                // throws reaches call with its own message, not the wrapped parse message.
                final DoradoUploadDataModel model = RNParamParserUtils.parseObject(param.toString(), DoradoUploadDataModel.class);
                // Both outcomes echo the request's topic and doradoData so JavaScript can match
                // replies to uploads. The outer envelope is always success, so the inner "success"
                // key tells the results apart. On failure, errorCode carries the response
                // argument, and resultCode is not forwarded.
                mApi.uploadData(model, new HybridDoradoApi.UploadDataListener() {
                    @Override
                    public void onSuccess(String url) {
                        Map<String, Object> data = new HashMap<>();
                        data.put("success", true);
                        data.put("topic", model.topic);
                        data.put("doradoData", model.doradoData);
                        jsCallback(jsCallback, data);
                    }

                    @Override
                    public void onFailed(String resultCode, String response) {
                        Map<String, Object> data = new HashMap<>();
                        data.put("success", false);
                        data.put("topic", model.topic);
                        data.put("doradoData", model.doradoData);
                        data.put("errorCode", response);
                        data.put("errorMessage", "");
                        jsCallback(jsCallback, data);
                    }
                });
                // Success here means the upload was started. The real outcome comes through the
                // listener above.
                return new Pair<>(true, null);
            }
        });
    }
}
