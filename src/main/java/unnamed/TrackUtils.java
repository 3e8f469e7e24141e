/*
 * Sends UT control-hit (click) events through UTAnalytics' default tracker. Every public send path
 * first checks that a control name and some page name exist, and then, unless a caller passes
 * false, whether statistics are allowed, which depends on an OrangeConfig switch and a stored
 * foreground flag. Control names are always prefixed through buildButtonCtrlName, and send
 * failures are swallowed. sendFieldEvent and ctrlClickWithEventId tag hits with a fixed
 * _field_event_id property and delegate to the property-based senders.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.log.MilavanLog;
import com.milavan.wireless.utils.SharedPreUtils;
import com.taobao.orange.OrangeConfig;
import com.taobao.statistic.CT;
import com.ut.mini.UTAnalytics;
import com.ut.mini.UTHitBuilders;
import com.ut.mini.UTPageHitHelper;

import java.util.HashMap;

/**
 * 埋点通用工具类
 */
public class TrackUtils {

    /**
     * When non-null, each method passes its arguments to ipc$dispatch and returns, or returns its
     * result, instead of running its own checks and sends.
     */
    public static transient volatile IpChange $ipChange;

    /**
     * Log tag for the info messages written when a hit is rejected as invalid.
     */
    private static final String TAG = "wj";

    /**
     * 页面内控件点击，控件名会拼上UT自带的CT.Button前缀
     * @param pageName 页面名
     * @param ctrlName 控件名
     */
    public static void sendControlHit(String pageName, String ctrlName) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("9f976663", new Object[]{pageName, ctrlName});
            return;
        }
        if(!isValidControl(pageName,ctrlName)){
            return;
        }
        if(!isStatisticsEnabled()){
            return;
        }
        // Any exception from building or sending the hit is caught and dropped, so tracking
        // failures never reach the caller.
        try {
            UTHitBuilders.UTControlHitBuilder builder = new UTHitBuilders.UTControlHitBuilder(pageName,
                    buildButtonCtrlName(ctrlName));
            UTAnalytics.getInstance().getDefaultTracker().send(builder.build());
        } catch (Exception e) {
        }
    }

    public static void sendFieldEvent(String pageName, String field) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("4577e766", new Object[]{pageName, field});
            return;
        }

        // ctrlClickWithProperty repeats this check; returning here only skips that call early.
        if (!isStatisticsEnabled()) {
            return;
        }
        //标识领域的id
        String field_event_id = "_field_event_id";
        // ctrlClickWithEventId uses the same key and value pair, so both methods tag their hits
        // identically.
        String field_event = "2201";
        ctrlClickWithProperty(pageName, field, field_event_id, field_event);

    }

    public static void ctrlClickWithEventId(String pageName, String ctrl, HashMap<String, String> properties) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("d52615af", new Object[]{pageName, ctrl, properties});
            return;
        }

        if (!isStatisticsEnabled()) {
            return;
        }
        //标识领域的id
        String field_event_id = "_field_event_id";
        String field_event = "2201";
        // A null map is replaced with a new one, but a non-null map belongs to the caller and
        // still holds the added _field_event_id entry after this returns.
        if (properties == null) {
            properties = new HashMap<String, String>();
        }
        properties.put(field_event_id, field_event);
        ctrlClick(pageName, ctrl, properties);

    }

    public static void ctrlClickWithProperty(String pageName, String ctrlName, String propertyKey, String propertyValue) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("1556a898", new Object[]{pageName, ctrlName, propertyKey, propertyValue});
            return;
        }
        if(!isValidControl(pageName,ctrlName)){
            return;
        }
        if (!isStatisticsEnabled()) {
            return;
        }
        try {
            UTHitBuilders.UTControlHitBuilder builder = new UTHitBuilders.UTControlHitBuilder(pageName,
                    buildButtonCtrlName(ctrlName));
            // Exactly one custom property is attached; for example, sendFieldEvent adds
            // _field_event_id=2201.
            builder.setProperty(propertyKey, propertyValue);
            UTAnalytics.getInstance().getDefaultTracker().send(builder.build());
        } catch (Exception e) {
        }
    }

    /**
     * 埋点点击-带二级属性
     */
    public static void ctrlClick(String pageName, String ctrl,
                                 HashMap<String, String> properties) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("c65c3fbb", new Object[]{pageName, ctrl, properties});
            return;
        }

        // Passing true means the statistics switch is always checked on this path.
        TrackUtils.sendControlHitWithProperties(pageName, ctrl, properties, true);
    }

    /**
     * 发送带属性的控件点击埋点，isCheckStatisticStatus为true时先检查是否允许统计
     */
    public static void sendControlHitWithProperties(String page, String ctrl, HashMap<String, String> properties, boolean isCheckStatisticStatus) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("e5c6d101", new Object[]{page, ctrl, properties, new Boolean(isCheckStatisticStatus)});
            return;
        }
        // Validity is checked even when isCheckStatisticStatus is false; only the statistics check
        // can be bypassed.
        if(!isValidControl(page,ctrl)){
            return;
        }
        if(isCheckStatisticStatus && !isStatisticsEnabled()){
            return;
        }
        try {
            UTHitBuilders.UTControlHitBuilder builder = new UTHitBuilders.UTControlHitBuilder(page,
                    buildButtonCtrlName(ctrl));
            builder.setProperties(properties);
            UTAnalytics.getInstance().getDefaultTracker().send(builder.build());
        } catch (Exception e) {
        }
    }

    private static boolean isValidControl(String pageName, String ctrlName){
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return ((Boolean) ipChange.ipc$dispatch("d218126b", new Object[]{pageName, ctrlName})).booleanValue();
        }

        // An empty control name always fails, while an empty pageName passes only when
        // UTPageHitHelper reports a non-empty current page. For example, pageName "" with current
        // page "Page_CNHome" passes, but with no current page it fails.
        if (TextUtils.isEmpty(ctrlName)) {
            MilavanLog.i(TAG, "Ctrl is empty, can't invoke ut");
            return false;
        }
        if (TextUtils.isEmpty(pageName) && TextUtils.isEmpty(UTPageHitHelper.getInstance().getCurrentPageName())) {
            MilavanLog.i(TAG, "Current page is empty, can't invoke ut");
            return false;
        }
        return true;
    }

    private static boolean isStatisticsEnabled(){
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return ((Boolean) ipChange.ipc$dispatch("c185de1a", new Object[0])).booleanValue();
        }

        // Example: when the "common" namespace holds "true", hits are sent even in the background;
        // for any other value, or the default "false", the stored isAppForground flag decides, and
        // it counts as true when it was never stored.
        String flag = OrangeConfig.getInstance().getConfig("common", "needStatisticsWhenAppBackground", "false");
        if(!"true".equals(flag)){
            return SharedPreUtils.getInstance().getBooleanStorage("isAppForground", true);
        }
        return true;
    }

    @NonNull
    public static String buildButtonCtrlName(String ctrlName) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (String) ipChange.ipc$dispatch("9f3c1d85", new Object[]{ctrlName});
        }

        // The result is CT.Button's string form, a hyphen, then ctrlName; a null ctrlName gives a
        // "-null" suffix.
        StringBuilder builder = new StringBuilder();
        builder.append(CT.Button.toString()).append("-").append(ctrlName);
        return builder.toString();
    }
}
