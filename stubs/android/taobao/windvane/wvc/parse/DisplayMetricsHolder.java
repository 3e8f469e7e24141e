/* Stand-in for WindVane's native-render (wvc) display metrics: the metrics the render engine was given, else the system's. */
package android.taobao.windvane.wvc.parse;

import android.app.Activity;
import android.content.res.Resources;
import android.util.DisplayMetrics;

public class DisplayMetricsHolder {

    private static DisplayMetrics sDisplayMetrics;

    public static void setDisplayMetrics(DisplayMetrics displayMetrics) {
        sDisplayMetrics = displayMetrics;
    }

    public static void initViewport(Activity activity) {
        DisplayMetrics dm = new DisplayMetrics();
        dm.setTo(activity.getResources().getDisplayMetrics());
        sDisplayMetrics = dm;
    }

    public static DisplayMetrics getDisplayMetrics() {
        return sDisplayMetrics != null ? sDisplayMetrics : Resources.getSystem().getDisplayMetrics();
    }
}
