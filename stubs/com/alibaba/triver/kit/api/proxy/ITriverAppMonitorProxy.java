/* Stand-in for the mini-app kit's launch and API monitor, served through RVProxy: no monitor server
 * here, so the default keeps what it is given (the last records) and writes it to the log. */
package com.alibaba.triver.kit.api.proxy;

import android.util.Log;

import com.alibaba.ariver.app.api.App;
import com.alibaba.ariver.kernel.api.annotation.DefaultImpl;
import com.alibaba.ariver.kernel.common.Proxiable;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.triver.kit.api.appmonitor.TriverLaunchPointer;

import java.util.ArrayList;
import java.util.List;

@DefaultImpl("com.alibaba.triver.kit.api.proxy.ITriverAppMonitorProxy$Kept")
public interface ITriverAppMonitorProxy extends Proxiable {

    void commitTriverLaunch(TriverLaunchPointer pointer);

    void commitTriverJSAPI(TriverLaunchPointer pointer, String apiName, double rate, String message);

    void commitTRiverPreloadPerf(TriverLaunchPointer pointer, String type, boolean success, long cost, int errorCode);

    void commitMajorAPIAlarm(boolean success, App app, String apiName, String code, String message, JSONObject params);

    void trackCounter(String module, String point, int value, String arg);

    void trackAlarm(boolean success, String module, String point, String code, String message, String arg);

    class Kept implements ITriverAppMonitorProxy {
        private static final String TAG = "TriverAppMonitor";
        public final List<String> records = new ArrayList<String>();

        private void keep(String record) {
            synchronized (records) {
                records.add(record);
            }
            Log.d(TAG, record);
        }

        @Override
        public void commitTriverLaunch(TriverLaunchPointer pointer) {
            keep("launch " + (pointer != null ? pointer.appId + " " + pointer.point + " " + pointer.value
                    + (pointer.errorCode != null ? " " + pointer.errorCode + " " + pointer.errorMsg : "") : null));
        }

        @Override
        public void commitTriverJSAPI(TriverLaunchPointer pointer, String apiName, double rate, String message) {
            keep("jsapi " + (pointer != null ? pointer.appId : null) + " " + apiName + " " + rate + " " + message);
        }

        @Override
        public void commitTRiverPreloadPerf(TriverLaunchPointer pointer, String type, boolean success, long cost, int errorCode) {
            keep("preload " + type + " " + success + " " + cost + " " + errorCode);
        }

        @Override
        public void commitMajorAPIAlarm(boolean success, App app, String apiName, String code, String message, JSONObject params) {
            keep("api " + (app != null ? app.getAppId() : null) + " " + apiName + " " + success + " " + code + " " + message);
        }

        @Override
        public void trackCounter(String module, String point, int value, String arg) {
            keep("counter " + module + " " + point + " " + value + " " + arg);
        }

        @Override
        public void trackAlarm(boolean success, String module, String point, String code, String message, String arg) {
            keep("alarm " + module + " " + point + " " + success + " " + code + " " + message);
        }
    }
}
