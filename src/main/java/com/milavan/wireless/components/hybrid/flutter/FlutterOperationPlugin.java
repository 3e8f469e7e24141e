/*
 * Dispatches Flutter method calls by name to the advertising engine. queryPitDataFromServer
 * fetches ad data for a pit id and business name, while exposeUT and clickUT forward tracking
 * arguments for exposure and click reports. Each branch checks its arguments first and answers
 * through the wrapper with a ProtocolHelper response whose first flag marks success. Parameter
 * errors therefore come back as an ordinary reply carrying error data, not as a channel error.
 * Unknown names get notImplemented, and only the query path replies later from an AdEngine
 * listener.
 */
package com.milavan.wireless.components.hybrid.flutter;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.velrinix.wrieless.advertisenment.api.request.model.AdRequest;
import com.velrinix.wrieless.advertisenment.api.service.impl.AdEngine;
import com.velrinix.wrieless.advertisenment.api.service.listener.GetAdInfoJsonListener;
import com.milavan.wireless.components.hybrid.HybridOperationModule;
import com.milavan.wireless.components.hybrid.flutter.base.BaseMethodPlugin;
import com.milavan.wireless.components.hybrid.flutter.base.MethodCallWrapper;
import com.milavan.wireless.components.hybrid.helper.ProtocolHelper;
import com.milavan.wireless.concurrent.Coordinator;

import io.flutter.embedding.engine.FlutterEngine;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FlutterOperationPlugin extends BaseMethodPlugin implements HybridOperationModule  {

    @Override
    public void registerWith(FlutterEngine flutterEngine) {
        super.registerWith(flutterEngine);
    }

    @Override
    public void onMethodCall(String methodName, final MethodCallWrapper wrapper) {
        switch (methodName) {
            case "queryPitDataFromServer"://查询动态数据

                queryPitDataFromServer(wrapper);
                break;
            case "exposeUT":

                List list = wrapper.getListAgrument("utArgsList");
                // A null or empty list is answered with a failure response and an early return, so
                // reportAdsExpose is never reached without entries.
                if (list == null || list.size() == 0) {
                    wrapper.success(ProtocolHelper.getResponseData(false, null, ProtocolHelper.getErrorData("", "must utArgsList param null")));
                    return;
                }

                AdEngine.getInstance().reportAdsExpose(list);
                wrapper.success(ProtocolHelper.getResponseData(true, null, null));

                break;
            case "clickUT":
                String utArgs = wrapper.getStringArgument("utArgs");
                // TextUtils.isEmpty treats both null and "" as missing.
                if (TextUtils.isEmpty(utArgs)) {
                    wrapper.success(ProtocolHelper.getResponseData(false, null, ProtocolHelper.getErrorData("", "must utArgs param null")));
                    return;
                }
                // extraJson is optional: it is read only after utArgs passes and is forwarded even
                // when absent.
                String extraJson = wrapper.getStringArgument("extraJson");
                AdEngine.getInstance().reportAdsClickWithExtra(utArgs, extraJson);
                wrapper.success(ProtocolHelper.getResponseData(true, null, null));

                break;
            default:
                wrapper.notImplemented();
                break;
        }
    }

    /**
     * Builds an AdRequest from pitId, bizName and the optional condition, then asks AdEngine for
     * its JSON. The wrapper is answered at once on bad input or an exception, otherwise later from
     * the listener.
     */
    private void queryPitDataFromServer(final MethodCallWrapper wrapper) {
        try {
            // The int argument is held as a long before it is stored in AdRequest.pit.
            long pit = wrapper.getIntArgument("pitId");
            String bizName = wrapper.getStringArgument("bizName");
            // A pitId of 0 counts as missing; for example pitId 0 with bizName "news" gives the
            // error text "must param null,pitId:0bizName:news".
            if (pit == 0 || TextUtils.isEmpty(bizName)) {
                wrapper.success(ProtocolHelper.getResponseData(false, null, ProtocolHelper.getErrorData("", "must param null," + "pitId:" + pit + "bizName:" + bizName)));
                return;
            }
            AdRequest adRequest = new AdRequest();
            adRequest.pit = pit;
            adRequest.appName = bizName;
            adRequest.condition = wrapper.getStringArgument("condition");
            //从pit接口获取数据
            AdEngine.getInstance().getAdInfoJsonByPitId(adRequest, new GetAdInfoJsonListener() {
                @Override
                public void notifyAdUpdate(final String jsonstr) {
                    // The success reply is wrapped in a Runnable and handed to
                    // Coordinator.postTask rather than sent straight from the callback; onFail
                    // below replies without this hop.
                    Runnable runnable = new Runnable() {
                        @Override
                        public void run() {
                            Map<String,Object> map = new HashMap<>();
                            // fastjson's JSON.parse turns the string into a parsed JSON value
                            // placed under "list", so Flutter receives structured data rather than
                            // the raw string.
                            map.put("list", JSON.parse(jsonstr));
                            wrapper.success(ProtocolHelper.getResponseData(true, map, null));
                        }
                    };

                    Coordinator.getInstance().postTask(runnable);
                }

                @Override
                public void onFail(int errorCode, int resultCode, String errorDesc) {
                    Log.i("JsHybridOperationModule", errorDesc);
                    // resultCode, not errorCode, becomes the error code in the response; errorDesc
                    // is both logged and returned.
                    wrapper.success(ProtocolHelper.getResponseData(false, null, ProtocolHelper.getErrorData(String.valueOf(resultCode), errorDesc)));
                }
            });
        } catch (Exception e) {
            // Only exceptions thrown while reading arguments or issuing the request land here,
            // since the listener callbacks run outside this try; they are reported as a channel
            // error, unlike validation failures.
            e.printStackTrace();
            wrapper.error("channel exception",e.getMessage(),e.getStackTrace());
        }
    }

    @Override
    protected String moduleName() {
        return "CNOperationHybrid";
    }
}
