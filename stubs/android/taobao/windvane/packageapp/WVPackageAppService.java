/* Stand-in for WindVane's offline package service: keeps the package settings the app registers. */
package android.taobao.windvane.packageapp;

public class WVPackageAppService {

    private static volatile WVPackageAppConfig config;

    public static void registerWvPackageAppConfig(WVPackageAppConfig packageAppConfig) {
        config = packageAppConfig;
    }

    public static WVPackageAppConfig getWvPackageAppConfig() {
        return config;
    }
}
