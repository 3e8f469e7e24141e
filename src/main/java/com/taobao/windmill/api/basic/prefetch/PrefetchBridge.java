/*
 * Exposes two JS bridge methods over PrefetchManager: getData reads data already prefetched for a
 * page, and requestData starts a prefetch. getData keys the lookup by the host and path of the
 * given url, plus an optional external key. It answers the JS caller through the callback, and
 * each of its three outcome paths then calls commitPrefetch. commitPrefetch turns a response's
 * PerformanceData into a result record and timing measures, and sends them to MonitorService when
 * one is registered.
 */
package com.taobao.windmill.api.basic.prefetch;

import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.taobao.weaver.prefetch.PerformanceData;
import com.taobao.windmill.module.base.JSBridge;
import com.taobao.windmill.module.base.JSBridgeMethod;
import com.taobao.windmill.module.base.Status;

import java.util.HashMap;
import java.util.Map;

import unnamed.PrefetchDataCallback;
import unnamed.PrefetchDataResponse;
import unnamed.PrefetchManager;
import unnamed.ServiceLocator2;
import unnamed.BridgeCallback;
import unnamed.MonitorService;

public class PrefetchBridge extends JSBridge {

    @JSBridgeMethod
    public void getData(Map<String, Object> options, final BridgeCallback context) {
        // Keeps its initial value if parsing fails before the key is built, and the exception
        // record then reports that value.
        String url = "";
        try {
            JSONObject jsonObject = new JSONObject(options);

            String externalKey = jsonObject.getString("externalKey");
            url = getMatchingUrl(jsonObject.getString("url"));
            // With external key k, the key h/p becomes h/p#k, so separate entries for one page are
            // stored apart.
            if (!TextUtils.isEmpty(externalKey)) {
                url = url + "#" + externalKey;
            }

            PrefetchManager.getInstance().getData(url, new PrefetchDataCallback() {
                @Override
                public void onComplete(PrefetchDataResponse response) {
                    context.success(response.data);
                    commitPrefetch(response);
                }

                @Override
                public void onError(PrefetchDataResponse response) {
                    // Errors pass the PerformanceData result code to JS and are still recorded.
                    context.error(response.performanceData.getResult());
                    commitPrefetch(response);
                }
            });
        } catch (Throwable e) {
            // Any throwable is reported as EXCEPTION, and a response is built by hand so the
            // failure is recorded the same way as the other outcomes.
            context.fail(Status.EXCEPTION);
            PrefetchDataResponse response = new PrefetchDataResponse();
            response.performanceData = new PerformanceData();
            response.performanceData.setUrl(url);
            response.performanceData.setResult(PerformanceData.PFResult.EXCEPT);

            commitPrefetch(response);
        }
    }

    @JSBridgeMethod
    public void requestData(Map<String, Object> options, final BridgeCallback context) {
        try {
            JSONObject jsonObject = new JSONObject(options);
            String url = jsonObject.getString("url");
            // params may be absent; a missing map is replaced by an empty one.
            Map params = (Map) options.get("params");
            if (TextUtils.isEmpty(url)) {
                context.fail(Status.FAILED);
            } else {
                if (null == params) {
                    params = new HashMap<>();
                }
                PrefetchManager.getInstance().requestData(url, params);
                // Success means only that the request was handed to PrefetchManager; it does not
                // wait for the data.
                context.success(new JSONObject());
            }
        } catch (Throwable t) {
            context.fail(Status.FAILED);
        }
    }

    /**
     * Drops the scheme, port, query and fragment: host h with path /p gives h/p.
     */
    private String getMatchingUrl(String url) {
        Uri uri = Uri.parse(url);
        String tag = uri.getHost() + uri.getPath();
        return tag;
    }

    /**
     * commit prefetch data
     */
    public static void commitPrefetch(PrefetchDataResponse response) {
        JSONObject resultJSON = new JSONObject();
        JSONObject measuresJSON = new JSONObject();
        resultJSON.put("url", response.performanceData.getUrl());
        resultJSON.put("status", response.performanceData.getResult().getCode());
        resultJSON.put("message", response.performanceData.getResult().getMsg());
        resultJSON.put("handler", response.performanceData.getHandler());

        measuresJSON.put("requestTime", response.performanceData.getRequestTime());
        measuresJSON.put("readTime", response.performanceData.getReadTime());

        // Recording is skipped when no MonitorService is registered.
        MonitorService impl = ServiceLocator2.getService(MonitorService.class);
        if (null != impl) {
            ServiceLocator2.getService(MonitorService.class).commitStat("Windmill", "PrefetchDataTiming", resultJSON, measuresJSON);
        }
    }
}
