/*
 * Exposes the local topic data store to JavaScript pages through bridge methods that each parse a
 * JSON parameter into a model, reject empty required fields with a parameter-exception response,
 * and then delegate to one HybridDoradoApi instance shared by every call on this module.
 * Synchronous methods return a response map built by ProtocolHelper. Asynchronous methods do their
 * parsing and work inside an Executor handed to call together with the JS callback, returning a
 * success flag and a data map as a Pair. Data changes and upload results reach the page later as
 * events sent through sendEventToJs, and destroy passes page teardown on to the API.
 */
package com.milavan.wireless.components.bifrost.hybrid;

import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.milavan.bifrost.jsbridge.annotation.JSAsyncHybrid;
import com.milavan.bifrost.jsbridge.annotation.JSSyncHybrid;
import unnamed.JsCallback;
import com.milavan.wireless.jsbridge.jsinterface.entity.response.JsResponseCodeType;
import com.milavan.commonlibrary.dorado.DoradoGrayManager;
import com.milavan.commonlibrary.dorado.DoradoQueryTopicInfoParam;
import com.milavan.wireless.cdss.CDSS;
import com.milavan.wireless.cdss.DataUpdateRefreshListener;
import com.milavan.wireless.cdss.core.TopicManager;
import com.milavan.wireless.cdss.core.TopicModel;
import com.milavan.wireless.cdss.utils.CDSSLogger;
import com.milavan.wireless.components.bifrost.util.JsParamParserUtils;
import com.milavan.wireless.components.crash.ExceptionReporter;
import com.milavan.wireless.components.hybrid.HybridDoradoModule;
import com.milavan.wireless.components.hybrid.api.HybridDoradoApi;
import com.milavan.wireless.components.hybrid.helper.ProtocolHelper;
import com.milavan.wireless.components.hybrid.model.DoradoDeleteModel;
import com.milavan.wireless.components.hybrid.model.DoradoQueryModel;
import com.milavan.wireless.components.hybrid.model.DoradoSaveModel;
import com.milavan.wireless.components.hybrid.model.DoradoTopicModel;
import com.milavan.wireless.components.hybrid.model.DoradoUploadDataModel;
import com.milavan.wireless.components.init.DoradoTopicInitializer;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * 本地数据模块
 */
public class JsHybridDoradoModule extends JsHybridBaseModule implements HybridDoradoModule {

    private final static String TAG=JsHybridDoradoModule.class.getName();

    /**
     * Single API instance for this module, so topic registrations, queries and uploads started by
     * the page all go through the same object that destroy later notifies.
     */
    private HybridDoradoApi mApi=new HybridDoradoApi();

    /**
     * 初始化topic，并注册数据更新监听;
     * 数据更新时，js会收到cnDoradoDataChanged事件。
     */
    @JSSyncHybrid(supportEventNames={"cnDoradoDataChanged"})
    public Map registerTopic(String param){

        DoradoTopicModel model = JsParamParserUtils.parseObject(param, DoradoTopicModel.class);

        // A null model and an empty topic fail the same way, with ErrorMsg "topic为空" and the
        // parameter-exception code.
        if(model==null||TextUtils.isEmpty(model.topic))
        {
            Map result=new HashMap();
            result.put("ErrorMsg","topic为空");
            return ProtocolHelper.getJsResponseData(false, result, JsResponseCodeType.CNJSResponseParameterException);
        }

        // version is required only when the page asks for the topic to be initialised; with
        // needInitTopic false an empty version is accepted.
        if(model.needInitTopic){
            if(TextUtils.isEmpty(model.version)){
                Map result=new HashMap();
                result.put("ErrorMsg","version为空");
                return ProtocolHelper.getJsResponseData(false, result, JsResponseCodeType.CNJSResponseParameterException);
            }
        }

        // The listener captures model, so every cnDoradoDataChanged event names the topic it was
        // registered for, wrapped as a success response so the page parses it like a normal reply.
        mApi.initAndRegisterTopic(model, new DataUpdateRefreshListener() {
            @Override
            public void onRefresh() {
                Map map=new HashMap();
                map.put("topic",model.topic);
                sendEventToJs("cnDoradoDataChanged", ProtocolHelper.getJsResponseData(true,map, JsResponseCodeType.CNJSResponseSuccess));
            }

            @Override
            public int refreshTime() {
                // Fixed value of 3000 handed to the store for every topic registered through this
                // method.
                return 3000;
            }
        });
        // Success is returned as soon as registration is handed to the API, with null data; it
        // does not wait for any data change.
        return ProtocolHelper.getJsResponseData(true,null, JsResponseCodeType.CNJSResponseSuccess);
    }

    /**
     * 查询topic数据
     */
    @JSSyncHybrid
    public Map query(String param) {
        CDSSLogger.d("JS_ACTION","js 调用query");
        DoradoQueryModel model=JsParamParserUtils.parseObject(param,DoradoQueryModel.class);
        if(model==null||TextUtils.isEmpty(model.topic))
        {
            Map result=new HashMap();
            result.put("ErrorMsg","topic为空");
            return ProtocolHelper.getJsResponseData(false, result, JsResponseCodeType.CNJSResponseParameterException);
        }
        // The array is placed under doradoData whatever the query returns, and the response is
        // still marked success.
        JSONArray array=mApi.query(model);
        Map dataMap=new HashMap();
        dataMap.put("doradoData",array);
        return ProtocolHelper.getJsResponseData(true,dataMap, JsResponseCodeType.CNJSResponseSuccess);
    }

    /**
     * 获取 topic相关的信息
     */
    @JSSyncHybrid
    public Map getTopicInfo(String param){
        CDSSLogger.d("JS_ACTION","js 调用getTopicInfo");
        DoradoQueryTopicInfoParam model =JsParamParserUtils.parseObject(param, DoradoQueryTopicInfoParam.class);
        if(model==null||TextUtils.isEmpty(model.topic))
        {
            // Unlike the other methods, a missing topic here yields an empty data map with no
            // ErrorMsg.
            return ProtocolHelper.getJsResponseData(false, new HashMap(), JsResponseCodeType.CNJSResponseParameterException);
        }
        Map dataMap=new HashMap();
        TopicModel topicModel = TopicManager.getInstance().findTopicModel(model.topic);
        // A topic that TopicManager does not know, or one without topicDO, leaves version,
        // sequence and remoteSequence out of the result instead of failing the call.
        if(topicModel!=null&&topicModel.topicDO!=null){
            dataMap.put("version",topicModel.topicDO.version);
            dataMap.put("sequence",topicModel.topicDO.localSequence);
            dataMap.put("remoteSequence",topicModel.topicDO.remoteSequence);
        }
        //一直都在灰度范围内
        dataMap.put("isInGrayscale",true);
        // syncState is "finished" only when the gray manager reports the topic ready, otherwise
        // "unfinished".
        dataMap.put("syncState", DoradoGrayManager.getInstance().isTopicReady(model.topic)?"finished":"unfinished");
        return ProtocolHelper.getJsResponseData(true,dataMap, JsResponseCodeType.CNJSResponseSuccess);
    }

    @JSAsyncHybrid
    public void queryAsync(final String param,JsCallback callback) {
        CDSSLogger.d("JS_ACTION","js 调用queryAsync");
        // Parsing happens inside execute, so a bad param reaches the page through callback as a
        // false Pair carrying ErrorMsg rather than as a return value.
        call(callback,new Executor() {
            @Override
            public Pair<Boolean, Map> execute() {
                DoradoQueryModel model=JsParamParserUtils.parseObject(param,DoradoQueryModel.class);
                if(model==null||TextUtils.isEmpty(model.topic))
                {
                    Map result=new HashMap();
                    result.put("ErrorMsg","topic为空");
                    return new Pair<>(false,result);
                }
                // The two InitMonitor lines bracket the query, so its duration can be read from
                // the log timestamps.
                Log.d("InitMonitor","before 完整的query :: ");
                JSONArray array=mApi.query(model);
                Log.d("InitMonitor","after 完整的query :: ");
                Map dataMap=new HashMap();
                dataMap.put("doradoData",array);
                return new Pair<>(true,dataMap);
            }
        });
    }

    @JSAsyncHybrid
    public void queryWithTableNameAsync(final String param,JsCallback callback) {
        CDSSLogger.d("JS_ACTION","js 调用query");
        call(callback,new Executor() {
            @Override
            public Pair<Boolean, Map> execute() {
                DoradoQueryModel model=JsParamParserUtils.parseObject(param,DoradoQueryModel.class);
                // Here tableName, not topic, is the required field, and the lookup goes through
                // queryByTableName instead of query.
                if(model==null||TextUtils.isEmpty(model.tableName))
                {
                    Map result=new HashMap();
                    result.put("ErrorMsg","tableName为空");
                    return new Pair<>(false,result);
                }
                JSONArray array=mApi.queryByTableName(model);
                Map dataMap=new HashMap();
                dataMap.put("doradoData",array);
                return new Pair<>(true,dataMap);
            }
        });
    }

    //检测从本地dorado中取出的包裹数据字段是否缺失，如果缺失则上报异常
    private void checkRightfulPkgData(JSONArray array){
        // A null or empty array needs no check.
        if(array==null||array.size()<=0){
            return;
        }
        try {
            for(int i=0;i<array.size();i++){
                JSONObject jsonObject = array.getJSONObject(i);
                // Entries that are null or lack either status key are skipped, so only entries
                // carrying both keys are examined.
                if(jsonObject == null || (!jsonObject.containsKey("logisticsStatus") ||
                        !jsonObject.containsKey("logisticsStatus") ||
                        !jsonObject.containsKey("logisticsStatusDesc"))){
                    continue;
                }
                String logisticsStatus = jsonObject.getString("logisticsStatus");
                String logisticsStatusDesc = jsonObject.getString("logisticsStatusDesc");
                // A report is sent only when the status is empty while its description is not; for
                // example, an empty logisticsStatus with a non-empty logisticsStatusDesc triggers
                // one, while both empty does not. Each such entry produces its own report
                // containing its JSON.
                if(TextUtils.isEmpty(logisticsStatus) && !TextUtils.isEmpty(logisticsStatusDesc)){
                    ExceptionReporter.reportException(mContainerContext,"CN_EXCEPTION_ERROR",new IOException("从dorado中取出的包裹数据字段缺失："+jsonObject.toJSONString()));
                }else{
                    continue;
                }
            }
        }catch (Exception e){
        }
    }

    /**
     * 保存数据到 dorado,这里为同步方法会耗时
     */
    @JSSyncHybrid
    public Map saveByData(String param){

        DoradoSaveModel model=JsParamParserUtils.parseObject(param,DoradoSaveModel.class);
        CDSSLogger.d("JS_ACTION","js 调用saveByData");
        // topic and doradoData must both be non-empty; doradoData is checked as a string before it
        // reaches the API.
        if(model==null||TextUtils.isEmpty(model.topic)||TextUtils.isEmpty(model.doradoData))
        {
            Map result=new HashMap();
            result.put("ErrorMsg","请检查入参");
            return ProtocolHelper.getJsResponseData(false, result, JsResponseCodeType.CNJSResponseParameterException);
        }
        boolean saved=mApi.saveByData(model);
        // A false result from the API is answered with the parameter-exception code as well, so
        // the page gets the same code for a failed save as for bad input.
        return ProtocolHelper.getJsResponseData(saved,null, saved?JsResponseCodeType.CNJSResponseSuccess:JsResponseCodeType.CNJSResponseParameterException);
    }

    @JSSyncHybrid
    public Map deleteByData(String param){

        DoradoDeleteModel model=JsParamParserUtils.parseObject(param, DoradoDeleteModel.class);

        // Same input rule as saveByData: topic and doradoData must both be non-empty.
        if(model==null||TextUtils.isEmpty(model.topic)||TextUtils.isEmpty(model.doradoData))
        {
            Map result=new HashMap();
            result.put("ErrorMsg","请检查入参");
            return ProtocolHelper.getJsResponseData(false, result, JsResponseCodeType.CNJSResponseParameterException);
        }

        boolean deleted=mApi.deleteByData(model);
        // A false result from the API is answered with the parameter-exception code; true maps to
        // success.
        return ProtocolHelper.getJsResponseData(deleted,null, deleted?JsResponseCodeType.CNJSResponseSuccess:JsResponseCodeType.CNJSResponseParameterException);
    }


    /**
     * 重新初始化所有Topic
     */
    @JSSyncHybrid
    public void reInitDoradoTopic(String param){
        // reset runs before registerTopics, so every topic is registered again into a freshly
        // reset store; no response is returned to JS.
        CDSS.reset();
        DoradoTopicInitializer.registerTopics();
    }

    @JSAsyncHybrid(supportEventNames={"cnDoradoUploadDataCallback"})
    public void uploadData(final String param,JsCallback jsCallback){
        // The callback only learns that the upload was started: execute returns true right after
        // handing the model to the API, and the real outcome arrives later as a
        // cnDoradoUploadDataCallback event.
        call(jsCallback,new Executor() {
            @Override
            public Pair<Boolean, Map> execute() {
                final DoradoUploadDataModel model=JsParamParserUtils.parseObject(param, DoradoUploadDataModel.class);
                if(model==null||TextUtils.isEmpty(model.topic))
                {
                    // A missing topic returns false with null data, so no ErrorMsg is given.
                    return new Pair<Boolean, Map>(false, null);
                }
                mApi.uploadData(model, new HybridDoradoApi.UploadDataListener() {
                    @Override
                    public void onSuccess(String message) {
                        // Result events are plain maps, not wrapped by ProtocolHelper, and echo
                        // the request's topic and doradoData so the page can match each result to
                        // its upload.
                        Map data=new HashMap();
                        data.put("success",true);
                        data.put("topic",model.topic);
                        data.put("doradoData",model.doradoData);
                        sendEventToJs("cnDoradoUploadDataCallback",data);
                    }

                    @Override
                    public void onFailed(String message, String errorCode) {
                        Map data=new HashMap();
                        data.put("success",false);
                        data.put("topic",model.topic);
                        data.put("doradoData",model.doradoData);
                        // On failure the page receives the API's errorCode.
                        data.put("errorCode",errorCode);
                        data.put("errorMessage","");
                        sendEventToJs("cnDoradoUploadDataCallback",data);
                    }
                });
                return new Pair<>(true,null);
            }
        });
    }



    @Override
    public String moduleName() {
        return "CNDoradoHybrid";
    }

    @Override
    public void destroy() {
        super.destroy();
        // The parent cleanup runs first, then the API is told the page is going away through
        // onPageDestory.
        if(mApi!=null)
          mApi.onPageDestory();
    }
}
