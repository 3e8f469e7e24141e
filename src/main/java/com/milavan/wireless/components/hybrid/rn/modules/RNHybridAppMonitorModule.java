/*
 * Exposes one React Native method, alarm, under the module name CNHybridAppMonitor. It parses the
 * passed map into an AppMonitorModel and commits a success or failure alarm through AppMonitor.
 * The JS callback gets a success payload when parsing and committing finish without throwing, even
 * when the model parses to null and nothing is committed. It gets a failure payload if anything
 * throws.
 */
package com.milavan.wireless.components.hybrid.rn.modules;

import com.alibaba.mtl.appmonitor.AppMonitor;
import com.milavan.wireless.components.hybrid.HybridAppMonitorModule;
import com.milavan.wireless.components.hybrid.helper.ProtocolHelper;
import com.milavan.wireless.components.hybrid.model.AppMonitorModel;
import com.milavan.wireless.components.hybrid.rn.RNParamParserUtils;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;

public class RNHybridAppMonitorModule extends ReactContextBaseJavaModule implements HybridAppMonitorModule {

    /**
     * Holds the callback of the latest alarm call and is overwritten on each call before any work
     * starts.
     */
    private Callback mCallback;

    public RNHybridAppMonitorModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @ReactMethod
    public void alarm(final ReadableMap param, final Callback callback) {
        mCallback = callback;
        try {
            AppMonitorModel model = RNParamParserUtils.parseObject(param.toString(), AppMonitorModel.class);
            // A null model skips the commit but still falls through to the success callback below.
            if (null != model) {
                // The success flag picks the commit kind; only the failure commit also sends the
                // model's code and message.
                if (model.success) {
                    AppMonitor.Alarm.commitSuccess(model.page, model.point, model.arg);
                } else {
                    AppMonitor.Alarm.commitFail(model.page, model.point, model.arg, model.code, model.message);
                }
            }

            mCallback.invoke(ProtocolHelper.getCallbackData(true, null, null));
        } catch (Exception e) {
            // Any exception from parsing or committing ends here, so the callback is answered
            // exactly once per call either way.
            mCallback.invoke(ProtocolHelper.getCallbackData(false, null, null));
        }
    }

    @Override
    public String getName() {
        return "CNHybridAppMonitor";
    }
}
