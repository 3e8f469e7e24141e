/*
 * Keeps a per-user A/B flag for the home page style and a bucket string, both stored in
 * SharedPreUtils under fixed key prefixes with the current user id appended. The single instance
 * registers with the default EventBus. On each VersionChangeEvent, a logged-in user triggers an
 * ad-service request whose first result is written to both keys. A "V860ABTestNotification"
 * message is then posted. isNewStyle and getVersion load the stored values lazily and keep them in
 * fields for later calls.
 */
package com.milavan.commonlibrary.utils;

import android.support.annotation.Keep;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.velrinix.wrieless.advertisenment.api.request.model.AdRequest;
import com.velrinix.wrieless.advertisenment.api.response.model.BaseAdsBean;
import com.velrinix.wrieless.advertisenment.api.service.impl.AdServiceImpl;
import com.velrinix.wrieless.advertisenment.api.service.listener.NewGetAdInfoListener;
import com.milavan.log.MilavanLog;
import com.milavan.wireless.components.event.EventMessage;
import com.milavan.wireless.components.event.VersionChangeEvent;
import com.milavan.wireless.utils.RuntimeUtils;
import com.milavan.wireless.utils.SharedPreUtils;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class V860HomePageABMgr {
    /**
     * When this field is non-null, every method in the class passes its arguments to ipc$dispatch
     * and returns that result instead of running its own body.
     */
    public static transient volatile IpChange $ipChange;
    /**
     * Created eagerly at class load, so loading the class also subscribes the instance to EventBus
     * through the constructor.
     */
    private static V860HomePageABMgr sInstance = new V860HomePageABMgr();
    private static final String TAG = "V860HomePageABMgr";

    public static String getAbStatusKey() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (String) ipChange.ipc$dispatch("7022ea09", new Object[0]);
        }
        // These getters return only key prefixes; every read and write appends the current user
        // id, so each account has separate entries.
        return sAbStatusKey;
    }

    public static String getAbBuckKey() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (String) ipChange.ipc$dispatch("6c2478e8", new Object[0]);
        }
        return sAbBuckKey;
    }

    public static V860HomePageABMgr getInstance() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (V860HomePageABMgr) ipChange.ipc$dispatch("4a586e86", new Object[0]);
        }
        return sInstance;
    }

    /**
     * In textual order these initialize after sInstance, so the constructor must not read them or
     * it would see null.
     */
    private static String sAbStatusKey = "v860_abStatus_key";
    private static String sAbBuckKey = "v860_abBuck_key";

    private V860HomePageABMgr() {
        EventBus.getDefault().register(this);
    }
    
    
    private static final String ORIGINAL_VERSION = "ORIGINAL";
    private static final String OLD_VERSION = "OLD";
    private static final String NEW_VERSION = "NEW";
    /**
     * An empty string means "not loaded yet"; after the first load it holds "true", "false" or
     * whatever was stored.
     */
    private String mNewStyleValue = "";
    
    public String mVersion = "";
    /**
     * Evaluates to "OLD_C" and is the bucket getVersion falls back to when nothing is stored for
     * the user.
     */
    public String mDefaultVersion = OLD_VERSION + "_C";

    public synchronized boolean isNewStyle() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return ((Boolean) ipChange.ipc$dispatch("7709ec7c", new Object[]{this})).booleanValue();
        }
        // Storage is read only once: the missing-key default "false" is non-empty, so later calls
        // skip this block even for users with no stored flag.
        if (TextUtils.isEmpty(mNewStyleValue)) {
            mNewStyleValue = SharedPreUtils.getInstance().getStringStorage(sAbStatusKey + RuntimeUtils.getInstance().getUserId(), "false");

            MilavanLog.e(TAG, "isNewStyle = " + "true".equalsIgnoreCase(mNewStyleValue));
        }
        // Only the exact string "true" gives true; the listener below only ever stores "true" or
        // "false".
        return TextUtils.equals(mNewStyleValue, "true");
    }

    private void fetchAbStatusIfLogin(String version) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("a1d6afb1", new Object[]{this, version});
            return;
        }
        // Logged-out users send no request, so their stored values stay unchanged.
        if (RuntimeUtils.isLogin()) {
            asyncGetABStatus(version);
        }
    }

    private void asyncGetABStatus(String version) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("ec0848f2", new Object[]{this, version});
            return;
        }
        AdRequest adRequest = new AdRequest();
        adRequest.pit = 1226L;
        adRequest.appName = "GUOGUO";
        JSONObject conditionMap = new JSONObject();
        JSONObject conditionInnerJSONObject = new JSONObject();
        // An empty or null version falls back to the current edition, e.g. "8.6.0" yields the
        // condition {"option":{"channel":"8.6.0"}}.
        conditionMap.put("channel", TextUtils.isEmpty(version) ? SharedPreUtils.getInstance().getCurrentEditionVersion() : version);
        conditionInnerJSONObject.put("option", conditionMap);
        adRequest.condition = conditionInnerJSONObject.toString();
        AdServiceImpl.getInstance().getAdInfo(adRequest, new NewGetAdInfoListener<V860ABStatusEntity>() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void notifyAdUpdate(List<V860ABStatusEntity> advertiseResults, boolean isUpdate) {
                IpChange ipChange = $ipChange;
                if (ipChange != null && (ipChange instanceof IpChange)) {
                    ipChange.ipc$dispatch("9165d447", new Object[]{this, advertiseResults, new Boolean(isUpdate)});
                    return;
                }
                // An empty or missing result leaves both stored values as they were.
                if (advertiseResults == null || advertiseResults.isEmpty()) {
                    return;
                }
                V860ABStatusEntity entity = advertiseResults.get(0);
                MilavanLog.e(TAG,"asyncGetABStatus = " + entity.APP_PAGE_VERSION);
                // Only the exact value "NEW" maps to "true"; "OLD_C", any other string or null
                // maps to "false".
                String isNewStyle = TextUtils.equals(entity.APP_PAGE_VERSION, NEW_VERSION) ? "true" : "false";
                // mVersion is updated in memory so getVersion sees it at once. mNewStyleValue is
                // not touched here, so isNewStyle keeps returning a value it already loaded.
                mVersion = entity.APP_PAGE_VERSION;

                // The user id is read when the response arrives, not when the request was made.
                SharedPreUtils.getInstance().saveStorage(getAbStatusKey() + RuntimeUtils.getInstance().getUserId(), isNewStyle);
                SharedPreUtils.getInstance().saveStorage(getAbBuckKey() + RuntimeUtils.getInstance().getUserId(), mVersion);

            }

            @Override
            public void onFail(int code, int subCode, String message) {
                IpChange ipChange = $ipChange;
                if (ipChange != null && (ipChange instanceof IpChange)) {
                    ipChange.ipc$dispatch("a94ab7ce", new Object[]{this, new Integer(code), new Integer(subCode), message});
                    return;
                }
                // Failures are only logged; neither the stored values nor the fields change.
                MilavanLog.e(TAG,"asyncGetABStatus i=" + code + " i1=" + subCode + " s=" + message);
            }
        });
    }
    
    @Keep
    public static class V860ABStatusEntity extends BaseAdsBean implements IMTOPDataObject {
        public static transient volatile IpChange $ipChange;
        public String APP_PAGE_VERSION;//AB状态
        public String page_switch;//总开关

        // Patch-time super dispatch; no super method is handled, so every lookup fails.
        public static Object ipc$super(V860ABStatusEntity entity, String methodName, Object... args) throws InstantReloadException {
            methodName.hashCode();
            throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                    methodName, Integer.valueOf(methodName.hashCode()),
                    "com/milavan/commonlibrary/utils/V860HomePageABMgr$V860ABStatusEntity"));
        }
    }
    
    public String getVersion() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (String) ipChange.ipc$dispatch("e6c42c43", new Object[]{this});
        }
        if (TextUtils.isEmpty(mVersion)) {
            // Falls back to mDefaultVersion ("OLD_C") when no bucket is stored for this user.
            // Unlike isNewStyle, this method is not synchronized.
            mVersion = SharedPreUtils.getInstance().getStringStorage(sAbBuckKey + RuntimeUtils.getInstance().getUserId(), mDefaultVersion);
        }
        return mVersion;
    }
    
    /**
     * EventBus delivers this on the main thread because of its method name; a null event is
     * ignored.
     */
    public void onEventMainThread(VersionChangeEvent event) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("997ad1a", new Object[]{this, event});
            return;
        }
        if (event == null) {
            return;
        }
        fetchAbStatusIfLogin(event.version);
        HashMap<String, String> params = new HashMap<>();
        // The flag comes from the cached field or from storage as it is at this moment, which can
        // predate the response to the request just sent.
        params.put("isNewStyle", String.valueOf(isNewStyle()));
        params.put("version", event.version);
        EventBus.getDefault().post(new EventMessage("V860ABTestNotification", params));
    }

    private String mPendingValue = "";
}
