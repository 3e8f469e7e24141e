package unnamed;

import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.util.Log;

import com.taobao.statistic.CT;

import java.util.HashMap;

/**
 * Util for tracking.
 */
public final class TrackingUtil {

    private static final String TAG = TrackingUtil.class.getName();

    /**
     * ctrl点击
     *
     * @param pageName   页面名
     * @param controlKey 控件id
     */
    public static void ctrlClick(String pageName, String controlKey) {
        try {
            String controlId = buildControlId(controlKey);
            UtEventBuilder.UtEventBuilderFactory eventBuilder = new UtEventBuilder.UtEventBuilderFactory(pageName, controlId);
            UtTracker.getInstance().getTracker().send(eventBuilder.build());
        } catch (Exception e) {
        }
    }

    /**
     * 页面跟踪
     *
     * @param domain        域，可空
     * @param pageName      页面名称
     * @param spmUrl        页面spm
     * @param spmCnt        页面spm
     * @param extProperties 其他参数
     */
    public static void trackSpmPage(String domain, String pageName, String spmUrl, String spmCnt, HashMap<String, String> extProperties) {
        UtEventBuilder.UtEventBuilderFactory eventBuilder;
        if (domain == null) {
            eventBuilder = new UtEventBuilder.UtEventBuilderFactory(pageName);
        } else {
            eventBuilder = new UtEventBuilder.UtEventBuilderFactory(domain, pageName);
        }
        eventBuilder.addProperties(extProperties);
        eventBuilder.addProperty("spm-cnt", spmCnt);
        eventBuilder.addProperty("spm-url", spmUrl);
        UtTracker.getInstance().getTracker().send(eventBuilder.build());
    }

    /**
     * build controlId which contains ctrl click type and control key
     *
     * @param controlKey controlKey
     * @return controlId
     */
    @NonNull
    public static String buildControlId(String controlKey) {
        return CT.Button.toString() + "-" + controlKey;
    }

    /**
     * 离开页面的调用
     *
     * @param activity 当前页面
     */
    public static void skipPage(FragmentActivity activity) {
        try {
            UtTracker.getInstance().getTracker().skipPage(activity);
        } catch (Exception e) {
            Log.w(TAG, e.getMessage());
        }
    }

}
