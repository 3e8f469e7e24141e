/*
 * Exposes the HybridDoradoApi data operations to React Native: registering and unregistering
 * topics, querying, saving, deleting and uploading data. Each bridge method turns the JS parameter
 * map into a model and runs the api call inside an Executor passed to the inherited call helper.
 * The Executor returns a Pair of a success flag and an optional result map. Topic changes and
 * upload results come later, so they reach JS as named events through jsCallback rather than
 * through the one-shot callback. All methods share one api instance, which is told when the React
 * host is destroyed.
 */
package com.milavan.wireless.components.hybrid.rn.modules;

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
import com.milavan.wireless.components.hybrid.rn.RNMapUtils;
import com.milavan.wireless.components.hybrid.rn.RNParamParserUtils;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.LifecycleEventListener;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.bridge.WritableNativeMap;

public class RNHybridDoradoModule extends RNHybridBaseModule implements HybridDoradoModule {

    private static final String TAG = RNHybridDoradoModule.class.getName();

    /**
     * One api instance serves every bridge method, so topics registered through it stay registered
     * until unregisterTopic or the host-destroy hook below runs.
     */
    private HybridDoradoApi mApi = new HybridDoradoApi();

    public RNHybridDoradoModule(ReactApplicationContext reactContext) {
        super(reactContext);
        // Only the destroy hook does any work; resume and pause leave the api untouched.
        reactContext.addLifecycleEventListener(new LifecycleEventListener() {
            @Override
            public void onHostResume() {

            }

            @Override
            public void onHostPause() {

            }

            @Override
            public void onHostDestroy() {
                // Lets the api release what it holds for this page once the React host goes away.
                mApi.onPageDestory();
            }
        });
    }


    @ReactMethod
    public void initAndRegisterTopic(final ReadableMap param, final Callback callback){
        call(callback, new Executor() {
            @Override
            public Pair<Boolean, WritableMap> execute() {
                // The model is final because the refresh listener below captures it and reads its
                // topic each time data changes.
                final DoradoTopicModel model = parseParamToModel(param, DoradoTopicModel.class);
                // The listener outlives this call: each onRefresh sends a "cnDoradoDataChanged"
                // event whose payload carries only the topic, so JS must query again to get the
                // new data.
                mApi.initAndRegisterTopic(model, new DataUpdateRefreshListener() {
                    @Override
                    public void onRefresh() {
                        WritableMap data = new WritableNativeMap();
                        data.putString("topic", model.topic);
                        jsCallback("cnDoradoDataChanged", model, data);
                    }

                    @Override
                    public int refreshTime() {
                        // Returns a fixed 1000 for every topic, whatever the model holds.
                        return 1000;
                    }
                });
                // Success here only means registration was requested; changes arrive later as
                // events.
                return new Pair<>(true, null);
            }
        });
    }

    @ReactMethod

    public void unregisterTopic(final ReadableMap param, final Callback callback) {
        call(callback, new Executor() {
            @Override
            public Pair<Boolean, WritableMap> execute() {
                DoradoTopicModel model = parseParamToModel(param, DoradoTopicModel.class);
                // The api gives no result for unregistering, so JS is always told it succeeded.
                mApi.unregisterTopic(model);
                return new Pair<>(true, null);
            }
        });
    }

    @ReactMethod
    public void query(final ReadableMap param, final Callback callback){
        call(callback, new Executor() {
            @Override
            public Pair<Boolean, WritableMap> execute() {
                DoradoQueryModel model = parseParamToModel(param, DoradoQueryModel.class);
                // The JSONArray is converted into a React Native array and returned under
                // "doradoData".
                JSONArray jsonArray = mApi.query(model);
                WritableMap map = new WritableNativeMap();
                map.putArray("doradoData", RNMapUtils.fromJSONArray(jsonArray));
                return new Pair<>(true, map);
            }
        });
    }

    @ReactMethod
    public void saveByData(final ReadableMap param, final Callback callback) {
        call(callback, new Executor() {
            @Override
            public Pair<Boolean, WritableMap> execute() {
                DoradoSaveModel model = parseParamToModel(param, DoradoSaveModel.class);
                // The api's boolean becomes the first element of the Pair, so a failed save
                // reaches JS with no payload.
                boolean success = mApi.saveByData(model);
                return new Pair<>(success, null);
            }
        });
    }

    @ReactMethod
    public void deleteByData(final ReadableMap param, final Callback callback) {
        call(callback, new Executor() {
            @Override
            public Pair<Boolean, WritableMap> execute() {
                // Unlike the topic and query methods, this one parses the map's string form with
                // RNParamParserUtils.
                DoradoDeleteModel model = RNParamParserUtils.parseObject(param.toString(), DoradoDeleteModel.class);
                boolean success = mApi.deleteByData(model);
                return new Pair<>(success, null);
            }
        });
    }

    @ReactMethod
    public void uploadData(final ReadableMap param, final Callback callback) {
        call(callback, new Executor() {
            @Override
            public Pair<Boolean, WritableMap> execute() {
                final DoradoUploadDataModel model = RNParamParserUtils.parseObject(param.toString(), DoradoUploadDataModel.class);
                // The upload finishes asynchronously, and both outcomes send the same
                // "cnDoradoUploadDataCallback" event; JS tells them apart by the "success" flag.
                // Both echo the topic and the doradoData taken from the request model.
                mApi.uploadData(model, new HybridDoradoApi.UploadDataListener(){
                    @Override
                    public void onSuccess(String requestId) {
                        WritableMap map = new WritableNativeMap();
                        map.putBoolean("success", true);
                        map.putString("topic", model.topic);
                        map.putString("doradoData", model.doradoData);
                        jsCallback("cnDoradoUploadDataCallback", model, map);
                    }

                    @Override
                    public void onFailed(String requestId, String errorCode) {
                        WritableMap map = new WritableNativeMap();
                        map.putBoolean("success", false);
                        map.putString("topic", model.topic);
                        map.putString("doradoData", model.doradoData);
                        map.putString("errorCode", errorCode);
                        // The failure event always carries an empty errorMessage; only errorCode
                        // comes from the api.
                        map.putString("errorMessage", "");
                        jsCallback("cnDoradoUploadDataCallback", model, map);
                    }
                });

                // True is returned as soon as the upload is handed to the api, before either
                // listener method runs.
                return new Pair<>(true, null);
            }
        });
    }

    @Override
    public String getName() {
        // The name JS uses to reach this module; it must match the JS side.
        return "CNHybridDorado";
    }
}
