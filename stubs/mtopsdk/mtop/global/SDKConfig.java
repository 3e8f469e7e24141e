// Stand-in for the maker's backend gateway SDK (mtopsdk): the process-wide settings, kept as given.
package mtopsdk.mtop.global;

import android.content.Context;

import mtopsdk.mtop.domain.EnvModeEnum;

public class SDKConfig {

    private static final SDKConfig INSTANCE = new SDKConfig();

    private volatile Context globalContext;
    private volatile String globalTtid;
    private volatile String globalAppKey;
    private volatile String globalAppVersion;
    private volatile String globalUtdid;
    private volatile EnvModeEnum globalEnvMode = EnvModeEnum.ONLINE;
    private volatile mtopsdk.security.ISign globalSign;

    public static SDKConfig getInstance() {
        return INSTANCE;
    }

    /** The signer of gateway requests the app installs; none until it does. */
    public mtopsdk.security.ISign getGlobalSign() {
        return globalSign;
    }

    public SDKConfig setGlobalSign(mtopsdk.security.ISign sign) {
        this.globalSign = sign;
        return this;
    }

    public Context getGlobalContext() {
        return globalContext;
    }

    public SDKConfig setGlobalContext(Context context) {
        this.globalContext = context;
        return this;
    }

    public String getGlobalTtid() {
        return globalTtid;
    }

    public SDKConfig setGlobalTtid(String ttid) {
        this.globalTtid = ttid;
        return this;
    }

    public String getGlobalAppKey() {
        return globalAppKey;
    }

    public SDKConfig setGlobalAppKey(String appKey) {
        this.globalAppKey = appKey;
        return this;
    }

    public String getGlobalAppVersion() {
        return globalAppVersion;
    }

    public SDKConfig setGlobalAppVersion(String appVersion) {
        this.globalAppVersion = appVersion;
        return this;
    }

    public String getGlobalUtdid() {
        return globalUtdid;
    }

    public SDKConfig setGlobalUtdid(String utdid) {
        this.globalUtdid = utdid;
        return this;
    }

    public EnvModeEnum getGlobalEnvMode() {
        return globalEnvMode;
    }

    public SDKConfig setGlobalEnvMode(EnvModeEnum envMode) {
        if (envMode != null) {
            this.globalEnvMode = envMode;
        }
        return this;
    }
}
