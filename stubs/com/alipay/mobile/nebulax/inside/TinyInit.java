/* Stand-in for the mini-app kernel (a host program): its set-up: keeps the channel, device id, logger and preset provider, puts the app's
 * providers where the kernel looks them up, and tells the app it is done. */
package com.alipay.mobile.nebulax.inside;

import android.app.Application;

import com.alipay.mobile.common.logging.api.trace.TraceLogger;
import com.alipay.mobile.nebula.util.H5Utils;
import com.alipay.mobile.nebulax.inside.provider.InsidePresetProviderImpl;
import com.alipay.mobile.quinox.utils.ContextHolder;

import java.util.Map;

public class TinyInit {

    public interface OnInitListener {
        void postInit();
    }

    private static volatile TinyInit current;

    private final Application application;
    private String channelId;
    private String extDeviceId;
    private TraceLogger traceLogger;
    private Map<String, Object> customProviders;
    private InsidePresetProviderImpl presetProvider;
    private OnInitListener onInitListener;

    public TinyInit(Application application) {
        this.application = application;
    }

    public static TinyInit getCurrent() {
        return current;
    }

    public TinyInit setChannelId(String channelId) {
        this.channelId = channelId;
        return this;
    }

    public String getChannelId() {
        return channelId;
    }

    public TinyInit setExtDeviceId(String extDeviceId) {
        this.extDeviceId = extDeviceId;
        return this;
    }

    public String getExtDeviceId() {
        return extDeviceId;
    }

    public TinyInit setTraceLogger(TraceLogger traceLogger) {
        this.traceLogger = traceLogger;
        return this;
    }

    public TraceLogger getTraceLogger() {
        return traceLogger;
    }

    public TinyInit setCustomProviders(Map<String, Object> customProviders) {
        this.customProviders = customProviders;
        return this;
    }

    public TinyInit setAppCenterPresetProvider(InsidePresetProviderImpl presetProvider) {
        this.presetProvider = presetProvider;
        return this;
    }

    public InsidePresetProviderImpl getAppCenterPresetProvider() {
        return presetProvider;
    }

    public TinyInit setOnInitListener(OnInitListener onInitListener) {
        this.onInitListener = onInitListener;
        return this;
    }

    public void setup() {
        if (application != null) {
            ContextHolder.setContext(application);
        }
        if (customProviders != null) {
            for (Map.Entry<String, Object> entry : customProviders.entrySet()) {
                H5Utils.setProvider(entry.getKey(), entry.getValue());
            }
        }
        current = this;
        if (onInitListener != null) {
            onInitListener.postInit();
        }
    }
}
