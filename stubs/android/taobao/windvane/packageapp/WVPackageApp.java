/* Stand-in for WindVane's offline packages: the monitor of package downloads; none is installed here. */
package android.taobao.windvane.packageapp;

import android.taobao.windvane.connect.HttpRequest;

public class WVPackageApp {

    public interface WVPackageAppMonitor {
        void onStartDownLoadApp(String appName, HttpRequest request);

        void onDownLoadingApp(String appName, float progress);
    }

    public static WVPackageAppMonitor getWvPackageAppMonitor() {
        return null;
    }
}
