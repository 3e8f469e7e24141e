/*
 * Shows a dialog asking the user to turn on push notifications, driven by a per-channel config
 * that is reloaded from OrangeConfigManager on every request. A single shared instance keeps the
 * version dialog, the scene dialog and the channel that dialog was built for, while shared
 * preferences hold the last time any guide was shown and per-version and per-channel flags. With
 * scene set to true, a dialog is shown only if notifications are disabled, the channel has an
 * entry, DateUtils.isTimeInterVal reports false for the stored time and the channel's interval,
 * and the activity is not finishing. The NEW_VERSION channel is shown once per version code. Each
 * other channel keeps showing until its close button is pressed.
 */
package unnamed;

import com.milavan.wireless.components.init.Initscheduler.initjob.orange.OrangeConfigManager;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;

import com.alibaba.fastjson.JSONObject;
import com.milavan.wireless.ggcompat.R;
import com.milavan.wireless.homepage.data.orange.NotificationGuideChannelEntity;
import com.milavan.wireless.homepage.data.orange.NotificationGuideConfig;
import com.milavan.wireless.homepage.data.orange.NotificationGuideSceneType;
import com.milavan.wireless.utils.AppUtils;
import com.milavan.wireless.utils.DateUtils;
import com.milavan.wireless.utils.NotificationUtil;
import com.milavan.wireless.utils.SharedPreUtils;

public class NotificationGuideManager {

    /**
     * Holds one timestamp for all channels, so showing any channel's guide also resets the
     * interval check for every other channel.
     */
    private static final String SHOW_PUSH_GUIDE_TIME_KEY = "last_show_push_guide_time";
    /**
     * The app version code is appended, so the version guide is recorded separately for each
     * version.
     */
    private static final String SHOWED_HOME_VERSION_PUSH_GUIDE_CARD_KEY_PREIX = "showed_homepage_version_push_guide_";
    /**
     * The channel name is appended, and the flag is set only by a scene dialog's close button.
     */
    private static final String SCENE_CLOSED_PRIFIX_KEY = "scene_closed_push_guide_";

    private final String TAG = this.getClass().getSimpleName();

    /**
     * Records the channel the current sceneDialog was built for. A request for a different channel
     * rebuilds the dialog.
     */
    private String lastChannel;
    /**
     * Built on the first NEW_VERSION request and kept afterwards, so later requests reuse its
     * message, activity and listeners.
     */
    private Dialog versionDialog;
    private Dialog sceneDialog;
    private NotificationGuideConfig guideConfig;
    private SharedPreUtils mSharedPreUtils = SharedPreUtils.getInstance();

    private NotificationGuideManager() {
    }

    private static NotificationGuideManager instance;

    /**
     * The first call creates the instance. Synchronization makes concurrent first calls share one
     * object.
     */
    public static synchronized NotificationGuideManager getInstance() {
        if (instance == null) {
            instance = new NotificationGuideManager();
        }
        return instance;
    }

    /**
     * The third argument is a default JSON with a channelMap keyed by channel name, where each
     * entry carries title, content, utName and, for most entries, interval and sometimes
     * delayTime.
     */
    private void loadGuideConfig() {
        String jsonString = OrangeConfigManager.getInstance().getConfig("home", "notification_guide_config",
                "{\"channelMap\":{\"newVersion\":{\"title\":\"push权限没开启\",\"content\":\"- 重要物流通知，即时掌握包裹动态\\n- 简化消息提醒，避免频繁打扰\\n- 未开启将错过惊喜礼物\",\"utName\":\"newopenpush\"},\"packageList\":{\"title\":\"push权限没开启\",\"content\":\"您未开启消息通知，可能错过包裹重要物流信息\",\"interval\":\"86400000\",\"delayTime\":3000,\"utName\":\"homeopenpush\"},\"takeExpress\":{\"title\":\"push权限没开启\",\"content\":\"您未开启消息通知，无法第一时间获取包裹物流信息及“取件码”哦\",\"interval\":\"86400000\",\"utName\":\"teopenpush\"},\"messageBox\":{\"title\":\"push权限没开启\",\"content\":\"您未开启消息通知，可能错过包裹重要物流信息\",\"interval\":\"86400000\",\"utName\":\"pcopenpush\"},\"sign\":{\"title\":\"push权限没开启\",\"content\":\"您未开启消息通知，可能错过包裹重要物流信息、签到提醒\",\"interval\":\"86400000\",\"utName\":\"signopenpush\"},\"logisticDetail\":{\"title\":\"push权限没开启\",\"content\":\"您未开启消息通知，可能错过包裹重要物流信息\",\"interval\":\"86400000\",\"utName\":\"detailopenpush\"},\"sendMail\":{\"title\":\"push权限没开启\",\"content\":\"您未开启消息通知，可能会错过快递员的重要消息哦\",\"interval\":\"86400000\",\"utName\":\"smopenpush\"}}}");
        // Reset first so that an empty string or a parse failure leaves null and the caller
        // returns, instead of keeping a config from an earlier call.
        guideConfig = null;
        try {
            if (!TextUtils.isEmpty(jsonString)) {
                guideConfig = JSONObject.parseObject(jsonString, NotificationGuideConfig.class);
            }
        } catch (Exception e) {
            Log.i(TAG, "parse notification guide error", e);
        }
    }

    /**
     * Always goes through the scene path, so all the checks in showGuideForChannel apply.
     */
    public void showPushGuide(Activity homeActivity, String channel) {
        showGuideForChannel(homeActivity, channel, true);
    }

    /**
     * Synchronized on the shared instance, so concurrent callers cannot interleave the config
     * reload with the dialog fields.
     */
    public synchronized void showGuideForChannel(final Activity activity, String channel, boolean scene) {
        // With scene false, the settings page opens directly, even when notifications are already
        // on, and no preference is written.
        if (!scene) {
            NotificationUtil.getInstance().jumpToSetPushPermissin(activity);
        } else {
            if (!NotificationUtil.getInstance().isNotificationEnabled(activity)) {
                //加载配置
                loadGuideConfig();
                // A missing config, an empty map or an unknown channel ends the request without
                // showing anything.
                if (guideConfig == null || guideConfig.channelMap == null || guideConfig.channelMap.size() == 0) {
                    return;
                }
                if (!guideConfig.channelMap.containsKey(channel)) {
                    return;
                }
                final NotificationGuideChannelEntity channelEntity = guideConfig.channelMap.get(channel);

                long last_time_show_hometab = mSharedPreUtils.getLongStorage(SHOW_PUSH_GUIDE_TIME_KEY);

                // The entity can still be null if the map holds null for the key.
                if (channelEntity != null && !DateUtils.isTimeInterVal(last_time_show_hometab, channelEntity.interval)) {
                    if (activity != null && !activity.isFinishing()) {
                        if (NotificationGuideSceneType.NEW_VERSION.getType().equals(channel)) {
                            // With version code 120, the key becomes
                            // showed_homepage_version_push_guide_120.
                            String key = SHOWED_HOME_VERSION_PUSH_GUIDE_CARD_KEY_PREIX + AppUtils.getVerCode(activity);
                            if (!mSharedPreUtils.getBooleanStorage(key, false)) {
                                if (versionDialog == null) {
                                    versionDialog = new CustomDialog.Builder(activity).
                                            setHeaderImageResId(R.drawable.notification_guide_dialog_header_icon).
                                            setMessage(channelEntity.content).
                                            setPositiveButton(R.string.push_guide_open_now, new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    PageTracker.ctrlClick("Page_CNpopup", channelEntity.utName + "_open");
                                                    NotificationUtil.getInstance().jumpToSetPushPermissin(activity);
                                                }
                                            }).
                                            setMessageGravity(Gravity.LEFT).
                                            setNegativeButton(activity.getResources().getString(R.string.push_guide_close), new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    PageTracker.ctrlClick("Page_CNpopup", channelEntity.utName + "_cancel");
                                                }
                                            }).setCancelable(false).create();
                                }


                                // Skips show and the tracking event if the reused dialog is
                                // already on screen.
                                if (!versionDialog.isShowing()) {
                                    versionDialog.show();
                                    PageTracker.ctrlClickWithPageAndEventId("Page_CNpopup", channelEntity.utName);
                                }
                                // Both values are saved even when the dialog was already showing,
                                // so this version never prompts again.
                                mSharedPreUtils.saveStorage(SHOW_PUSH_GUIDE_TIME_KEY, System.currentTimeMillis());
                                mSharedPreUtils.saveStorage(key, true);
                            }

                        } else {
                            // Only the close button sets this flag; the open button leaves the
                            // channel eligible on later calls.
                            if (!mSharedPreUtils.getBooleanStorage(SCENE_CLOSED_PRIFIX_KEY + channel, false)) {
                                Log.i(TAG, "show push guide dialog channel:" + channel);
                                // The message, utName and close-flag key are bound into the
                                // listeners, so a dialog built for another channel cannot be
                                // reused.
                                if (sceneDialog == null || !channel.equals(lastChannel)) {
                                    sceneDialog = new CustomDialog.Builder(activity).
                                            setHeaderImageResId(R.drawable.notification_guide_dialog_header_icon).
                                            setMessage(channelEntity.content).
                                            setPositiveButton(activity.getResources().getString(R.string.push_guide_open_now), new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    NotificationUtil.getInstance().jumpToSetPushPermissin(activity);
                                                    PageTracker.ctrlClick("Page_CNpopup", channelEntity.utName + "_open");
                                                }
                                            }).
                                            setNegativeButton(activity.getResources().getString(R.string.push_guide_close), new DialogInterface.OnClickListener() {

                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    mSharedPreUtils.saveStorage(SCENE_CLOSED_PRIFIX_KEY + channel, true);
                                                    PageTracker.ctrlClick("Page_CNpopup", channelEntity.utName + "_cancel");
                                                }
                                            }).setCancelable(false).create();
                                    lastChannel = channel;
                                }
                                // With a positive delayTime, such as 3000 in the default
                                // packageList entry, the Handler posts the show 3000 ms later on
                                // the calling thread's Looper. The activity is checked again at
                                // that point because it may finish during the delay.
                                if (channelEntity.delayTime > 0) {
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (!activity.isFinishing() && !sceneDialog.isShowing()) {
                                                sceneDialog.show();
                                                PageTracker.ctrlClickWithPageAndEventId("Page_CNpopup", channelEntity.utName);
                                            }
                                        }
                                    }, channelEntity.delayTime);

                                } else {
                                    // A delayTime of zero or less shows the dialog at once.
                                    if (!sceneDialog.isShowing()) {
                                        sceneDialog.show();
                                        PageTracker.ctrlClickWithPageAndEventId("Page_CNpopup", channelEntity.utName);
                                    }
                                }
                                // The timestamp is written when the show is scheduled, so a
                                // delayed show that is skipped still counts as shown for the
                                // interval check.
                                mSharedPreUtils.saveStorage(SHOW_PUSH_GUIDE_TIME_KEY, System.currentTimeMillis());
                            }
                        }
                    }
                }
            }
        }
    }
}
