/* Stand-in for the mini-app kernel (a host program): its set-up: keeps the channel, device id, logger and preset provider, puts the app's
 * providers where the kernel looks them up, loads the kernel manifest the app names in its application meta-data (key: the
 * RVManifest interface's name): its proxies, bridge extensions and extensions join the kernel; and tells the app it is done. */
package com.alipay.mobile.nebulax.inside;

import android.app.Application;

import com.alipay.mobile.common.logging.api.trace.TraceLogger;
import com.alipay.mobile.nebula.util.H5Utils;
import com.alipay.mobile.nebulax.inside.provider.InsidePresetProviderImpl;
import com.alipay.mobile.quinox.utils.ContextHolder;

import com.alibaba.ariver.integration.RVManifest;
import com.alibaba.ariver.kernel.api.extension.Extension;
import com.alibaba.ariver.kernel.api.extension.ExtensionManager;
import com.alibaba.ariver.kernel.api.extension.bridge.BridgeExtension;
import com.alibaba.ariver.kernel.api.extension.registry.ExtensionMetaInfo;
import com.alibaba.ariver.kernel.common.RVProxy;

import java.util.List;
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

    /** Loads the app's manifest class; an entry that fails to load is skipped, as is a missing manifest. */
    private void loadManifest() {
        RVManifest manifest;
        if (application == null) return;
        try {
            android.os.Bundle metaData = application.getPackageManager().getApplicationInfo(application.getPackageName(),
                    android.content.pm.PackageManager.GET_META_DATA).metaData;
            String name = metaData == null ? null : metaData.getString(RVManifest.class.getName());
            if (name == null) return;
            manifest = (RVManifest) Class.forName(name).newInstance();
        } catch (Exception e) {
            return;
        }
        List<RVManifest.IProxyManifest> proxies = manifest.getProxies();
        if (proxies != null) {
            for (final RVManifest.IProxyManifest proxy : proxies) {
                RVProxy.setLazy(proxy.getProxyType(), new RVProxy.LazyGetter<Object>() {
                    @Override
                    public Object get() {
                        return proxy.getProxy();
                    }
                });
            }
        }
        List<RVManifest.BridgeExtensionManifest> bridges = manifest.getBridgeExtensions();
        if (bridges != null) {
            for (RVManifest.BridgeExtensionManifest bridge : bridges) {
                try {
                    ExtensionManager.getInstance().register(Class.forName(bridge.className).asSubclass(BridgeExtension.class));
                } catch (Exception e) {
                    android.util.Log.w("TinyInit", "bridge extension not loaded: " + bridge.className, e);
                }
            }
        }
        List<ExtensionMetaInfo> extensions = manifest.getExtensions();
        if (extensions != null) {
            for (ExtensionMetaInfo info : extensions) {
                try {
                    ExtensionManager.getInstance().getExtensionRegistry().register(
                            Class.forName(info.extensionClass).asSubclass(Extension.class), info.scope);
                } catch (Exception e) {
                    android.util.Log.w("TinyInit", "extension not loaded: " + info.extensionClass, e);
                }
            }
        }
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
        loadManifest();
        current = this;
        if (onInitListener != null) {
            onInitListener.postInit();
        }
    }
}
