// Stand-in for the maker's backend gateway SDK (mtopsdk): the settings given before the gateway
// instances start, kept per instance id.
package mtopsdk.mtop.intf;

import java.util.HashMap;
import java.util.Map;

import mtopsdk.mtop.global.MtopConfig;
import mtopsdk.mtop.global.SDKConfig;

public class MtopSetting {

    private static final Map<String, MtopConfig> CONFIGS = new HashMap<String, MtopConfig>();
    private static volatile IWVRequestInterceptor wvRequestInterceptor;
    private static volatile int onlineAppKeyIndex;
    private static volatile int dailyAppKeyIndex;

    public static MtopConfig getMtopConfigByID(String instanceId) {
        if (instanceId == null) {
            instanceId = Mtop.DEFAULT_INSTANCE_ID;
        }
        synchronized (CONFIGS) {
            MtopConfig config = CONFIGS.get(instanceId);
            if (config == null) {
                config = new MtopConfig(instanceId);
                CONFIGS.put(instanceId, config);
            }
            return config;
        }
    }

    public static void setAppKey(String instanceId, String appKey) {
        getMtopConfigByID(instanceId).appKey = appKey;
    }

    public static void setAppVersion(String appVersion) {
        SDKConfig.getInstance().setGlobalAppVersion(appVersion);
        synchronized (CONFIGS) {
            for (MtopConfig config : CONFIGS.values()) {
                config.appVersion = appVersion;
            }
        }
    }

    public static void setAppKeyIndex(int onlineIndex, int dailyIndex) {
        onlineAppKeyIndex = onlineIndex;
        dailyAppKeyIndex = dailyIndex;
    }

    public static void registerWVRequestInterceptor(IWVRequestInterceptor interceptor) {
        wvRequestInterceptor = interceptor;
    }

    public static IWVRequestInterceptor getWVRequestInterceptor() {
        return wvRequestInterceptor;
    }
}
