/* Stand-in for WindVane's entry point: keeps the environment and app parameters given at init. */
package android.taobao.windvane;

import android.content.Context;
import android.taobao.windvane.config.EnvEnum;
import android.taobao.windvane.config.WVAppParams;

public class WindVaneSDK {

    private static EnvEnum envMode = EnvEnum.ONLINE;
    private static WVAppParams appParams;
    private static Context context;

    public static void setEnvMode(EnvEnum env) {
        envMode = env;
    }

    public static EnvEnum getEnvMode() {
        return envMode;
    }

    public static synchronized void init(Context ctx, WVAppParams params) {
        context = ctx == null ? null : ctx.getApplicationContext();
        appParams = params;
    }

    public static synchronized boolean isInitialized() {
        return appParams != null;
    }

    public static WVAppParams getAppParams() {
        return appParams;
    }

    public static Context getContext() {
        return context;
    }
}
