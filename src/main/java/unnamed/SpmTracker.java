package unnamed;

import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.Log;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.statistic.CT;
import com.ut.mini.UTAnalytics;
import com.ut.mini.UTHitBuilders;
import com.ut.mini.UTPageHitHelper;

import java.util.HashMap;
import java.util.Map;

public final class SpmTracker {
    /**
     * Patch slot shared by every static method that checks it; while it is null, the bodies below
     * run as written.
     */
    public static transient volatile IpChange $ipChange;

    public static final String SPM_PAGE_ID = "a312p.14990437";

    /**
     * Property key written by updateSpmUrl, updateSpmUrlNoPage and sendControlHit.
     */
    private static final String PARAM_SPM_URL = "spm-url";

    /**
     * Property key written by updateSpmPage and sendControlHit.
     */
    private static final String PARAM_SPM_CNT = "spm-cnt";

    public static final String DEFAULT_PARAM_KEY = "args";

    /**
     * Log tag for canSendUt's rejection messages; it is assigned in the static initializer.
     */
    private static final String TAG;

    static {
        TAG = "azx";
    }

	public static void pageAppear(Object fragment){
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("52025aa7", new Object[]{fragment});
		    return;
        }

		// There is no try/catch here, unlike the two-argument overload, so exceptions from the
		// tracker reach the caller.
		UTAnalytics.getInstance().getDefaultTracker().pageAppear(fragment);
	}

    public static void pageDisAppear(Object fragment){
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("26f29b97", new Object[]{fragment});
            return;
        }

        UTAnalytics.getInstance().getDefaultTracker().pageDisAppear(fragment);
    }

    public static void pageAppear(Object fragment, String pageName){
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("28cac8b1", new Object[]{fragment, pageName});
            return;
        }
        try {
            // Reports the page twice, first with pageAppear and then with pageAppearDonotSkip. If
            // the first call throws, the second is skipped and the exception is only printed.
            UTAnalytics.getInstance().getDefaultTracker().pageAppear(fragment, pageName);
            UTAnalytics.getInstance().getDefaultTracker().pageAppearDonotSkip(fragment, pageName);
        } catch(Exception exception) {
            exception.printStackTrace();
        }
    }

    public static void skipPage(FragmentActivity activity){
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("77178a8e", new Object[]{activity});
            return;
        }

        UTAnalytics.getInstance().getDefaultTracker().skipPage(activity);
    }

	public static void fragmentDisAppear(FragmentActivity fragmentActivity) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("73758409", new Object[]{fragmentActivity});
            return;
        }

        // First pageDisAppear closes the activity's page, then pageAppearDonotSkip reopens it on
        // the same activity; keep this order.
        UTAnalytics.getInstance().getDefaultTracker().pageDisAppear(fragmentActivity);
        UTAnalytics.getInstance().getDefaultTracker().pageAppearDonotSkip(fragmentActivity);
	}

    public static void fragmentDisAppear(FragmentActivity fragmentActivity, String pageName) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("f85f1d93", new Object[]{fragmentActivity, pageName});
            return;
        }

        // Same sequence as the one-argument overload, but the reopened page is given pageName.
        UTAnalytics.getInstance().getDefaultTracker().pageDisAppear(fragmentActivity);
        UTAnalytics.getInstance().getDefaultTracker().pageAppearDonotSkip(fragmentActivity, pageName);
    }

    public static void updateSpmPage(Object fragment, String spmCnt) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("908db103", new Object[]{fragment, spmCnt});
            return;
        }
        // A null fragment or an empty spmCnt makes this a silent no-op, so an empty spm-cnt is
        // never written.
        if (fragment == null || TextUtils.isEmpty(spmCnt)) {
            return;
        }

        Map<String, String> mapProperties = new HashMap<String, String>();
        mapProperties.put(PARAM_SPM_CNT, spmCnt);
        // A failed update is printed and swallowed.
        try {
            UTAnalytics.getInstance().getDefaultTracker().updatePageProperties(fragment, mapProperties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void updateSpmUrl(String url) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("e8fed059", new Object[]{url});
            return;
        }

        // Sets only spm-url; the null key and value are dropped by the check in the three-argument
        // overload.
        updateSpmUrl(url, null, null);
    }

    public static void updateSpmUrl(String url, String params, String paramsValue) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("43928ced", new Object[]{url, params, paramsValue});
            return;
        }

        if (TextUtils.isEmpty(url)) {
            return;
        }

        if (!isUtEnabled()) {
            return;
        }

        Map<String, String> mapProperties = new HashMap<String, String>();
        mapProperties.put(PARAM_SPM_URL, url);

        // The extra pair is added only when both key and value are non-null. For example, ("x",
        // "from", null) sends just {spm-url=x}.
        if (params != null && paramsValue != null) {
            mapProperties.put(params, paramsValue);
        }

        // Handed to updateNextPageProperties, whereas updateSpmPage uses updatePageProperties on a
        // given fragment.
        UTAnalytics.getInstance().getDefaultTracker().updateNextPageProperties(mapProperties);
    }

    public static void updateSpmUrlNoPage(String controlName, String spmUrl) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("56eeb7f3", new Object[]{controlName, spmUrl});
            return;
        }

        if (!isUtEnabled()) {
            return;
        }
        // With a null page, canSendUt in the callee passes only when the tracker reports a current
        // page name; isUtEnabled is checked a second time there.
        updateSpmUrlNoPage(null, controlName, spmUrl);
    }

    public static void updateSpmUrlNoPage(String pageName, String controlName, String spmUrl) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("3eceeafd", new Object[]{pageName, controlName, spmUrl});
            return;
        }
        if (!canSendUt(pageName, controlName)) {
            return;
        }
        if (!isUtEnabled()) {
            return;
        }
        UTHitBuilders.UTControlHitBuilder builder;
        // A null pageName selects the one-argument builder. An empty but non-null name still takes
        // the two-argument one, because canSendUt only required a current page in that case.
        if (pageName == null) {
            builder = new UTHitBuilders.UTControlHitBuilder(controlName);
        } else {
            builder = new UTHitBuilders.UTControlHitBuilder(pageName, controlName);
        }
        // The control name is used as given, without the buildControlName prefix that the
        // ctrlClick family adds.
        builder.setProperty(PARAM_SPM_URL, spmUrl);
        UTAnalytics.getInstance().getDefaultTracker().send(builder.build());
    }


    public static void sendControlHit(String pageName, String controlName, String spmUrl, String spmCnt,
        HashMap<String, String> properties) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("41c9f323", new Object[]{pageName, controlName, spmUrl, spmCnt, properties});
            return;
        }

        if (!canSendUt(pageName, controlName)) {
            return;
        }

        if (!isUtEnabled()) {
            return;
        }

        UTHitBuilders.UTControlHitBuilder builder;
        if (pageName == null) {
            builder = new UTHitBuilders.UTControlHitBuilder(controlName);
        } else {
            builder = new UTHitBuilders.UTControlHitBuilder(pageName, controlName);
        }
        // The order matters: spm-cnt and spm-url are set after the caller's properties and
        // overwrite any matching keys. For example, properties {spm-cnt=old} with spmCnt "new"
        // sends spm-cnt=new.
        builder.setProperties(properties);
        builder.setProperty(PARAM_SPM_CNT, spmCnt);
        builder.setProperty(PARAM_SPM_URL, spmUrl);
        UTAnalytics.getInstance().getDefaultTracker().send(builder.build());
    }

    public static void updatePageName(Object fragment, String pageName){
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("be12fe50", new Object[]{fragment, pageName});
            return;
        }
        if (!isUtEnabled()) {
            return;
        }

        // Only isUtEnabled is checked; a null fragment or pageName goes to the tracker as is.
        UTAnalytics.getInstance().getDefaultTracker().updatePageName(fragment, pageName);
    }

    public static void ctrlClick(String ctrl) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("afeca4ae", new Object[]{ctrl});
            return;
        }

        // Passing a null page means the hit depends on the tracker having a current page name.
        if (!canSendUt(null, ctrl)) {
            return;
        }

        if (!isUtEnabled()) {
            return;
        }

        // The control name gets the buildControlName prefix; no page name is given to the builder.
        UTHitBuilders.UTControlHitBuilder builder = new UTHitBuilders.UTControlHitBuilder(buildControlName(ctrl));
        UTAnalytics.getInstance().getDefaultTracker().send(builder.build());
    }

    /**
     * A control's exposure: sent as its click with "_field_event_id" 2201, the id every exposure
     * carries.
     */
    public static void ctrlDisplay(String ctrl) {
        // This method has no $ipChange check, so a patch reaches this path only through the
        // three-argument ctrlClick.
        ctrlClick(ctrl, "_field_event_id", "2201");
    }

    public static void sendPageControlClick(String pageName, String ctrl) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("9f976663", new Object[]{pageName, ctrl});
            return;
        }

        if (!canSendUt(pageName, ctrl)) {
            return;
        }

        if (!isUtEnabled()) {
            return;
        }

        // Same gates as ctrlClick, but the hit names pageName explicitly, so canSendUt does not
        // need a current page when pageName is non-empty.
        UTHitBuilders.UTControlHitBuilder builder = new UTHitBuilders.UTControlHitBuilder(pageName, buildControlName(ctrl));
        UTAnalytics.getInstance().getDefaultTracker().send(builder.build());
    }


    public static void ctrlClick(String ctrl, String paramName, String param) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("59df9ac2", new Object[]{ctrl, paramName, param});
            return;
        }

        if (!canSendUt(null, ctrl)) {
            return;
        }

        if (!isUtEnabled()) {
            return;
        }

        UTHitBuilders.UTControlHitBuilder builder = new UTHitBuilders.UTControlHitBuilder(buildControlName(ctrl));
        // paramName and param are added as a single property, with no null or empty check at this
        // level.
        builder.setProperty(paramName, param);
        UTAnalytics.getInstance().getDefaultTracker().send(builder.build());
    }

    public static void sendPageControlProperty(String pageName, String ctrl, String paramName, String param) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("1556a898", new Object[]{pageName, ctrl, paramName, param});
            return;
        }

        if (!canSendUt(pageName, ctrl)) {
            return;
        }

        if (!isUtEnabled()) {
            return;
        }

        UTHitBuilders.UTControlHitBuilder builder = new UTHitBuilders.UTControlHitBuilder(pageName, buildControlName(ctrl));
        builder.setProperty(paramName, param);
        UTAnalytics.getInstance().getDefaultTracker().send(builder.build());
    }

    public static void sendControlClickWithProps(String ctrl, Map<String, String> props){
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("24808c08", new Object[]{ctrl, props});
            return;
        }

        if (!canSendUt(null, ctrl)) {
            return;
        }

        if (!isUtEnabled()) {
            return;
        }

        UTHitBuilders.UTControlHitBuilder builder = new UTHitBuilders.UTControlHitBuilder(buildControlName(ctrl));
        // The caller's props are attached as given; no event id is added.
        builder.setProperties(props);
        UTAnalytics.getInstance().getDefaultTracker().send(builder.build());
    }

    public static void sendPageControlProps(String pageName, String ctrl, Map<String, String> props){
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("9645019a", new Object[]{pageName, ctrl, props});
            return;
        }

        if (!canSendUt(pageName, ctrl)) {
            return;
        }

        if (!isUtEnabled()) {
            return;
        }

        UTHitBuilders.UTControlHitBuilder builder = new UTHitBuilders.UTControlHitBuilder(pageName, buildControlName(ctrl));
        // Same as sendControlClickWithProps, but with an explicit page name.
        builder.setProperties(props);
        UTAnalytics.getInstance().getDefaultTracker().send(builder.build());
    }

    /** A control's click on the given page. */
    public static void ctrlClick(String pageName, String ctrl) {
        sendPageControlClick(pageName, ctrl);
    }

    /** A control's click with its properties. */
    public static void ctrlClick(String ctrl, Map<String, String> props) {
        sendControlClickWithProps(ctrl, props);
    }

    /** A control's click on the given page, with its properties. */
    public static void ctrlClick(String pageName, String ctrl, Map<String, String> props) {
        sendPageControlProps(pageName, ctrl, props);
    }

    /** A control's click on the given page, with one property. */
    public static void ctrlClick(String pageName, String ctrl, String paramName, String param) {
        sendPageControlProperty(pageName, ctrl, paramName, param);
    }

    /** A control's exposure (see ctrlDisplay). */
    public static void trackExposure(String ctrl) {
        ctrlDisplay(ctrl);
    }

    /** A control's exposure on the given page: its click with "_field_event_id" 2201. */
    public static void trackExposure(String pageName, String ctrl) {
        sendPageControlProperty(pageName, ctrl, "_field_event_id", "2201");
    }

    /** A control's exposure on the given page, with its properties. */
    public static void trackExposure(String pageName, String ctrl, Map<String, String> props) {
        // props is copied before the event id is added. The caller's map stays unchanged, any
        // "_field_event_id" it holds is replaced by 2201, and null props sends only the id.
        Map<String, String> exposure = new HashMap<>();
        if (props != null) {
            exposure.putAll(props);
        }
        exposure.put("_field_event_id", "2201");
        sendPageControlProps(pageName, ctrl, exposure);
    }

    /** A control shown on the given page: its exposure. */
    public static void trackShow(String pageName, String ctrl) {
        trackExposure(pageName, ctrl);
    }

    // The same exposures under the names the pickup and shop pages use.
    public static void trackExpose(String ctrl) {
        trackExposure(ctrl);
    }

    public static void trackPageExposure(String pageName, String ctrl) {
        trackExposure(pageName, ctrl);
    }

    public static void trackPage(String pageName, String ctrl) {
        trackExposure(pageName, ctrl);
    }

    public static void trackShowWithParams(String pageName, String ctrl, Map<String, String> props) {
        trackExposure(pageName, ctrl, props);
    }

    public static void trackPageWithParams(String pageName, String ctrl, Map<String, String> props) {
        trackExposure(pageName, ctrl, props);
    }

    @NonNull
    private static String buildControlName(String ctrl) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("9f3c1d85", new Object[]{ctrl});
        }
        // For example, ctrl "share" yields CT.Button's string, a dash, then "share".
        return CT.Button.toString() + "-" + ctrl;
    }


    public static void sendFieldClick(String fieldName) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("9b5178a4", new Object[]{fieldName});
            return;
        }

        // Sends the same hit as ctrlDisplay; isUtEnabled is checked here and again inside
        // ctrlClick.
        if (!isUtEnabled()) {
            return;
        }
        ctrlClick(fieldName, "_field_event_id", "2201");
    }

    public static void sendPageFieldClick(String pageName, String fieldName) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("4577e766", new Object[]{pageName, fieldName});
            return;
        }

        if (!isUtEnabled()) {
            return;
        }
        sendPageControlProperty(pageName, fieldName, "_field_event_id", "2201");
    }

    public static void sendPageFieldClickWithProps(String pageName, String fieldName, Map<String, String> props) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("977b5479", new Object[]{pageName, fieldName, props});
            return;
        }

        if (!isUtEnabled()){
            return;
        }

        // Unlike trackExposure, a non-null props map is modified in place, so the caller's map
        // still holds "_field_event_id"=2201 afterwards. Null props is replaced by a fresh map.
        if (props == null) {
            props = new HashMap<>();
        }
        props.put("_field_event_id", "2201");
        sendPageControlProps(pageName, fieldName, props);
    }

    private static boolean canSendUt(String pageName, String ctrl) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("d218126b", new Object[]{pageName, ctrl})).booleanValue();
        }
        // An empty control name is rejected first, whatever the page.
        if (TextUtils.isEmpty(ctrl)) {
            Log.i(TAG, "Ctrl is empty, can't invoke ut");
            return false;
        }
        // Either pageName or the tracker's current page name must be non-empty. For example,
        // (null, "share") with no current page logs and returns false.
        if (TextUtils.isEmpty(pageName) && TextUtils.isEmpty(UTPageHitHelper.getInstance().getCurrentPageName())) {
            Log.i(TAG, "Current page is empty, can't invoke ut");
            return false;
        }
        return true;
    }


    private static boolean isUtEnabled() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("c185de1a", new Object[0])).booleanValue();
        }
        // Returns true whenever no patch is installed, so this gate can only close through a
        // patched result.
        return true;
    }
    /** Records an event of a page (a click of the control). */
    public static void track(String pageName, String ctrl) {
        ctrlClick(pageName, ctrl);
    }

    // The same control hits under the names the logistic detail, package list and cabinet pages use.
    public static void trackClick(String pageName, String ctrl) {
        ctrlClick(pageName, ctrl);
    }

    public static void trackClick(String pageName, String ctrl, Map<String, String> props) {
        ctrlClick(pageName, ctrl, props);
    }

    public static void trackEvent(String ctrl) {
        ctrlClick(ctrl);
    }

    public static void trackEvent(String ctrl, Map<String, String> props) {
        ctrlClick(ctrl, props);
    }

    public static void trackEvent(String pageName, String ctrl) {
        ctrlClick(pageName, ctrl);
    }

    /** A custom event on the given page: the control's hit with "_field_event_id" 19999. */
    public static void customEvent(String pageName, String ctrl) {
        sendPageControlProperty(pageName, ctrl, "_field_event_id", "19999");
    }

    /** A custom event on the given page, with its properties. */
    public static void customEventWithArgs(String pageName, String ctrl, Map<String, String> props) {
        // Uses the same copy-then-tag steps as trackExposure with props, but tags the event with
        // id 19999; the caller's map is left unchanged.
        Map<String, String> custom = new HashMap<>();
        if (props != null) {
            custom.putAll(props);
        }
        custom.put("_field_event_id", "19999");
        sendPageControlProps(pageName, ctrl, custom);
    }
}
