/*
 * Flutter plugin under CNHybridDorado that exposes topic registration, delete and query over
 * HybridDoradoApi. Each handler reads its arguments into a model inside an Executor passed to the
 * base class's call helper, and returns a pair of a success flag and an optional data map.
 * initAndRegisterTopic also lazily creates the event plugin for cnDoradoDataChanged, through which
 * later data refreshes are pushed to Flutter. It must therefore run before any change notification
 * can arrive.
 */
package com.milavan.wireless.components.hybrid.flutter;

import android.text.TextUtils;
import android.util.Pair;

import com.alibaba.fastjson.JSONArray;
import com.milavan.wireless.cdss.DataUpdateRefreshListener;
import com.milavan.wireless.components.hybrid.HybridDoradoModule;
import com.milavan.wireless.components.hybrid.api.HybridDoradoApi;
import com.milavan.wireless.components.hybrid.flutter.base.BaseMethodPlugin;
import com.milavan.wireless.components.hybrid.flutter.base.MethodCallWrapper;
import com.milavan.wireless.components.hybrid.model.DoradoDeleteModel;
import com.milavan.wireless.components.hybrid.model.DoradoQueryModel;
import com.milavan.wireless.components.hybrid.model.DoradoTopicModel;
import com.milavan.wireless.components.hybrid.model.DoradoUploadDataModel;

import io.flutter.embedding.engine.FlutterEngine;

import java.util.HashMap;
import java.util.Map;

public class FlutterDoradoPlugin extends BaseMethodPlugin implements HybridDoradoModule {
    private HybridDoradoApi mApi = new HybridDoradoApi();
    /**
     * Shared by every registered topic. It is created on the first initAndRegisterTopic and reused
     * after that, so all topics report through the same cnDoradoDataChanged channel, with the
     * topic name in the payload.
     */
    FlutterEventPlugin mDoradoDataChanegdEventPlugin;

    @Override
    public void registerWith(FlutterEngine flutterEngine) {
        super.registerWith(flutterEngine);
    }

    @Override
    protected String moduleName() {
        return "CNHybridDorado";
    }

    /**
     * Method names are matched exactly; anything other than these three gets notImplemented.
     */
    @Override public void onMethodCall(String method, MethodCallWrapper call) {
        switch (method) {
            case "initAndRegisterTopic":
                initAndRegisterTopic(call);
                break;
            case "deleteByData":
                deleteByData(call);
                break;
            case "query":
                query(call);
                break;
            default:
                call.notImplemented();
        }
    }

    public void initAndRegisterTopic(MethodCallWrapper wrapper) {
        // Created before registration runs, so the refresh listener can dereference it when an
        // update fires.
        if (mDoradoDataChanegdEventPlugin == null) {
            mDoradoDataChanegdEventPlugin = new FlutterEventPlugin(mFlutterEngine, moduleName(),
                "cnDoradoDataChanged");
        }
        call(wrapper, new Executor() {
            @Override
            public Pair<Boolean, Map> execute() {
                String version = wrapper.getStringArgument("version");
                String topic = wrapper.getStringArgument("topic");
                DoradoTopicModel model = new DoradoTopicModel();
                model.version = version;
                model.topic = topic;
                // Registration is reported as success without waiting for data. Refreshes arrive
                // later through the listener, and each one pushes a map such as {topic: orders} to
                // Flutter.
                mApi.initAndRegisterTopic(model, new DataUpdateRefreshListener() {
                    @Override
                    public void onRefresh() {
                        // 返回一些当前更新对象的信息
                        Map<String,String> data = new HashMap<>();
                        // The listener captures the model, so the topic sent is always the one
                        // given at registration.
                        data.put("topic",model.topic);
                        // 通过event plugin来触发一个回调
                        mDoradoDataChanegdEventPlugin.success(data);
                    }

                    @Override
                    public int refreshTime() {
                        // The value is 1 * 1000, which is 1000; its unit is defined by
                        // DataUpdateRefreshListener.
                        return 1 * 1000;
                    }
                });
                return new Pair<>(true, null);
            }
        });
    }

    public void deleteByData(MethodCallWrapper wrapper) {
        call(wrapper, new Executor() {
            @Override public Pair<Boolean, Map> execute() {
                String doradoData = wrapper.getStringArgument("doradoData");
                String topic = wrapper.getStringArgument("topic");
                DoradoDeleteModel model = new DoradoDeleteModel();
                model.doradoData = doradoData;
                model.topic = topic;
                // The flag returned by deleteByData becomes the reply's success flag, with no data
                // map, so Flutter learns only whether the delete succeeded.
                boolean result = mApi.deleteByData(model);
                return new Pair<>(result, null);
            }
        });
    }

    /**
     * 这个暂时不开放
     */
    private void uploadData(MethodCallWrapper wrapper) {
        call(wrapper, new Executor() {
            @Override public Pair<Boolean, Map> execute() {
                String doradoData = wrapper.getStringArgument("doradoData");
                String topic = wrapper.getStringArgument("topic");
                DoradoUploadDataModel model = new DoradoUploadDataModel();
                model.doradoData = doradoData;
                model.topic = topic;

                // An empty or null topic fails at once, before the model reaches the API.
                if (TextUtils.isEmpty(model.topic)) {
                    return new Pair<>(false, null);
                }

                mApi.uploadData(model, new HybridDoradoApi.UploadDataListener() {
                    @Override
                    public void onSuccess(String data) {
                        Map returnData = new HashMap();
                        returnData.put("success",true);
                        returnData.put("topic", model.topic);
                        returnData.put("doradoData", model.doradoData);
                    }

                    @Override
                    public void onFailed(String errorMessage, String status) {
                        Map returnData = new HashMap();
                        returnData.put("success", false);
                        returnData.put("topic", model.topic);
                        returnData.put("doradoData", model.doradoData);
                        returnData.put("errorCode", status);
                        returnData.put("errorMessage", "");
                    }
                });
                return new Pair<>(true, null);
            }
        });

    }

    private void query(MethodCallWrapper wrapper) {
        call(wrapper, new Executor() {
            @Override public Pair<Boolean,Map> execute() {
                String where = wrapper.getStringArgument("where");
                String topic = wrapper.getStringArgument("topic");
                DoradoQueryModel model = new DoradoQueryModel();
                model.where = where;
                model.topic = topic;
                // Whenever query returns, the reply is a success, and whatever array it gives,
                // even an empty one, is placed under doradoData for Flutter to inspect.
                JSONArray data = mApi.query(model);
                Map callbackData = new HashMap();
                callbackData.put("doradoData",data);
                return new Pair<>(true,callbackData);
            }
        });
    }
}
