/*
 * Lets JavaScript trigger reward fetching and red-packet sending through one CNRewardManager per
 * Activity. Each manager is created on first use. Every call also records the page name it
 * carries, so the manager's display and click tracking events are reported under that page. Two
 * maps keyed by Activity hold this shared state. Both React methods post their work to the UI
 * thread, where they read and write the maps. Entries are pruned when the host is destroyed.
 */
package com.milavan.wireless.components.hybrid.rn.modules;

import android.app.Activity;
import android.text.TextUtils;

import com.milavan.wireless.components.hybrid.helper.ProtocolHelper;
import com.milavan.wireless.components.statistics.MilavanStatistics;
import com.milavan.wireless.recommend.reward.CNRewardManager;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.LifecycleEventListener;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.UiThreadUtil;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class RNHybirdRecommendRewardModule extends ReactContextBaseJavaModule {
    /**
     * One manager per Activity, created by getOrInitRewardManager and reused by later calls from
     * the same Activity.
     */
    private Map<Activity, CNRewardManager> rewardManagerMap = new HashMap<>();
    /**
     * Latest non-empty page name per Activity, written by refreshPageName and read by the tracking
     * listener at event time.
     */
    private Map<Activity, String> pageNameMap = new HashMap<>();

    public RNHybirdRecommendRewardModule(ReactApplicationContext reactContext) {
        super(reactContext);

        // Only host destroy does any work; resume and pause are left empty.
        reactContext.addLifecycleEventListener(new LifecycleEventListener() {
            @Override
            public void onHostResume() {

            }

            @Override
            public void onHostPause() {

            }

            @Override
            public void onHostDestroy() {
                // The activity current at destroy time and any finished activities are removed.
                // The maps hold their Activity keys until removed.
                Activity activity = getCurrentActivity();
                if (activity != null) {
                    rewardManagerMap.remove(activity);
                    pageNameMap.remove(activity);
                }
                removeFinishedActivities(rewardManagerMap);
                removeFinishedActivities(pageNameMap);
            }
        });
    }

    /**
     * Goes through the iterator so entries can be removed while iterating without a
     * ConcurrentModificationException.
     */
    private static void removeFinishedActivities(Map<Activity, ?> map) {
        Iterator<Activity> iterator = map.keySet().iterator();
        while (iterator.hasNext()) {
            Activity activity = iterator.next();
            // Catches Activities that are closing but were not current when the host was
            // destroyed.
            if (activity.isFinishing() || activity.isDestroyed()) {
                iterator.remove();
            }
        }
    }

    @Override
    public String getName() {
        return "CNRecommendRewardHybrid";
    }

    /**
     * Optional key in the JS parameters that names the page used for tracking.
     */
    private static final String PAGE_NAME_KEY = "pageName";

    @ReactMethod
    public void fetchCurrentReward(final ReadableMap params, final Callback callback) {
        UiThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // With no current Activity no manager exists and no request is made, yet the
                    // callback below still reports success.
                    CNRewardManager rewardManager = getOrInitRewardManager(getCurrentActivity());
                    if (rewardManager != null) {
                        // The page name is stored before the request so that tracking events
                        // triggered by it are reported under the new name.
                        refreshPageName(params);
                        rewardManager.requestRewardData();
                    }
                    callback.invoke(ProtocolHelper.getCallbackData(true, null, null));
                } catch (Exception e) {
                    callback.invoke(ProtocolHelper.getCallbackData(false, null, null));
                }
            }
        });
    }

    @ReactMethod
    public void receiveReward(final ReadableMap params, final Callback callback) {
        UiThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    CNRewardManager rewardManager = getOrInitRewardManager(getCurrentActivity());
                    if (rewardManager != null) {
                        refreshPageName(params);
                        rewardManager.requestSendRedPacket();
                    }
                    callback.invoke(ProtocolHelper.getCallbackData(true, null, null));
                } catch (Exception e) {
                    callback.invoke(ProtocolHelper.getCallbackData(false, null, null));
                }
            }
        });
    }


    /**
     * Returns the cached manager for the Activity, or creates one, attaches a tracking listener
     * and caches it. Returns null only when the Activity is null. The listener captures the
     * Activity and looks up its page name each time an event fires. As a result, later
     * refreshPageName calls change the page that events are reported under without rebuilding the
     * manager.
     */
    private CNRewardManager getOrInitRewardManager(final Activity activity) {
        if (activity != null) {
            CNRewardManager rewardManager = rewardManagerMap.get(activity);
            if (rewardManager == null) {
                rewardManager = new CNRewardManager(activity);
                rewardManager.setTrackListener(new CNRewardManager.OnRewardTrackEventListener() {

                    @Override
                    public void onShowFloating() {
                        String pageName = getPageName();
                        // Events are not reported while the Activity has no page name.
                        if (!TextUtils.isEmpty(pageName)) {
                            MilavanStatistics.ctrlShow(pageName, "reward_floating_display");
                        }
                    }

                    @Override
                    public void onShowReceiveDialog() {
                        String pageName = getPageName();
                        if (!TextUtils.isEmpty(pageName)) {
                            MilavanStatistics.ctrlShow(pageName, "reward_dialog_display");
                        }
                    }

                    @Override
                    public void onDialogClick() {
                        String pageName = getPageName();
                        if (!TextUtils.isEmpty(pageName)) {
                            MilavanStatistics.ctrlClick(pageName, "reward_dialog_click");
                        }
                    }

                    public String getPageName() {
                        return pageNameMap.get(activity);
                    }
                });
                rewardManagerMap.put(activity, rewardManager);
            }
            return rewardManager;
        }
        return null;
    }

    /**
     * Sets or clears the page name of the current Activity. {"pageName":"Home"} stores "Home". {}
     * or an empty string removes the entry, which silences tracking for that Activity until a name
     * is sent again. Null params or no Activity leave the map unchanged.
     */
    private void refreshPageName(ReadableMap params) {
        Activity activity = getCurrentActivity();
        if (params != null && activity != null) {
            // The hasKey check keeps a missing key from reaching getString.
            String pageName = params.hasKey(PAGE_NAME_KEY) ? params.getString(PAGE_NAME_KEY) : null;
            if (!TextUtils.isEmpty(pageName)) {
                pageNameMap.put(activity, pageName);
            } else {
                pageNameMap.remove(activity);
            }
        }
    }
}
