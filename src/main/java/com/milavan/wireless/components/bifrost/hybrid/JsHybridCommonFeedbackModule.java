/*
 * Serves feedback data to a JS caller for the scene named in a JSON argument. The fetch runs
 * through a callback-based request, and its completion handler reports success whether or not data
 * arrived. Failures thrown while the method runs, such as bad JSON, are reported as a parameter
 * exception.
 */
package com.milavan.wireless.components.bifrost.hybrid;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.milavan.bifrost.jsbridge.annotation.JSAsyncHybrid;
import unnamed.JsCallback;
import com.milavan.wireless.jsbridge.jsinterface.entity.response.JsResponseCodeType;
import com.milavan.log.MilavanLog;
import com.milavan.wireless.components.hybrid.helper.ProtocolHelper;
import com.milavan.wireless.feedback.datasource.FeedbackDataRequest;
import com.milavan.wireless.feedback.entity.FeedbackData;

import java.util.HashMap;
import java.util.Map;

public class JsHybridCommonFeedbackModule extends JsHybridBaseModule {

    @Override
    public String moduleName() {
        return "CNJSFeedbackHybrid";
    }

    @JSAsyncHybrid
    public void loadFeedbackData(String param, final JsCallback callback) {
        try {
            // Malformed JSON throws here, and an absent object fails on the next line; both land
            // in the catch below.
            JSONObject jsonObject = JSON.parseObject(param);
            // A missing "sceneId" key gives null, which is passed to the request unchanged.
            String sceneId = jsonObject.getString("sceneId");

            FeedbackDataRequest request = new FeedbackDataRequest(sceneId);
            request.requestData(new FeedbackDataRequest.DataSourceCallback() {
                @Override
                public void onCompleted(FeedbackData data) {
                    Map<String, Object> map = new HashMap<>();
                    // Null data still yields a success response, just with an empty map and no
                    // "feedbackData" entry.
                    if (null != data) {
                        // The data is stored as a JSON string, not a nested object, so the JS side
                        // must parse it again.
                        map.put("feedbackData", JSON.toJSONString(data));
                    }
                    callback.invoke(ProtocolHelper.getJsResponseData(true, map, JsResponseCodeType.CNJSResponseSuccess));
                }
            });
        } catch (Throwable throwable) {
            MilavanLog.e(moduleName(), "loadFeedbackData error", throwable);
            callback.invoke(ProtocolHelper.getJsResponseData(false, null, JsResponseCodeType.CNJSResponseParameterException));
        }

    }
}
