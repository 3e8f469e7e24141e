/*
 * Builds and posts the app's system notifications through one lazily created instance, which
 * registers its notification channels when it is constructed. The public notify methods narrow
 * through the notifyCustom overloads to the nine-argument version. That version drops empty,
 * chat-page or preference-disabled messages, classifies the payload with getNotifyType, picks a
 * channel and group, posts a group summary and then posts the item through notifySystem.
 * Classification and grouping read OrangeConfig on each post, while template id lists are cached
 * in static arrays on first use. Untagged ids come from a counter starting at 10 that
 * clearNotification walks back down. Most methods first check the static $ipChange hook and, when
 * it is set, hand their arguments to it instead of running their own body.
 */
package com.milavan.wireless.utils;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;

import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.log.MilavanLog;
import com.milavan.wireless.R;
import com.milavan.wireless.adapter.img.ILoadCallback;
import com.milavan.wireless.components.agoo.AgooDismissIntents;
import com.milavan.wireless.components.imageloader.ImageLoaderFacade;
import com.milavan.wireless.ServiceLocator;
import com.milavan.wireless.CurrentActivityTracker;
import com.milavan.wireless.homepage.manager.PushGuideManager;
import com.taobao.orange.OrangeConfig;

import java.io.IOException;
import java.util.Calendar;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.ErrorReporter;

public class NotificationUtil {

    /**
     * When this hook is non-null, each method that checks it passes its receiver and arguments to
     * ipc$dispatch and returns that result, skipping its own body. The anonymous callbacks below
     * have their own separate copy.
     */
    public static transient volatile IpChange $ipChange;
    private static final String CHANNEL_ID_DELIVERY = "channel_id_delivery";
    private static final String CHANNEL_ID_IM = "channel_im";
    public static final String CHANNEL_ID_NORMAL = "channel_normal";
    private static final String CHANNEL_ID_SIGNED = "channel_id_signed";
    private static final String CHANNEL_ID_SUBSCRIPTION = "channel_subscription";
    private static final String CHANNEL_NAME_DELIVERY = "派送通知";
    private static final String CHANNEL_NAME_IM = "即时聊天";
    public static final String CHANNEL_NAME_NORMAL = "菜鸟通知";
    private static final String CHANNEL_NAME_SIGNED = "签收通知";
    private static final String CHANNEL_NAME_SUBSCRIPTION = "订阅信息";
    private static final String CONTENT_TITLE_DELIVERY = "你有多个包裹已送达";
    private static final String CONTENT_TITLE_IM = "你有多个条未读消息";
    private static final String CONTENT_TITLE_SIGNED = "你有多个包裹已签收";
    private static final String GROUP_NAME_DELIVERY = "com.milavan.wireless.DELIVERY";
    private static final String GROUP_NAME_IM = "com.milavan.wireless.IM";
    private static final String GROUP_NAME_SIGNED = "com.milavan.wireless.SIGNED";
    private static final String GROUP_NAME_SUBSCRIPTION = "com.milavan.wireless.SUBSCRIPTION";
    /**
     * Summary ids 1 to 4 lie below the counter's start of 10, so a per-message counter id never
     * replaces a summary. notifyCustom passes these numbers as literals rather than through the
     * constants.
     */
    private static final int SUMMARY_DELIVERY_NOTIFY_ID = 2;
    private static final int SUMMARY_IM_NOTIFY_ID = 3;
    private static final int SUMMARY_SIGNED_NOTIFY_ID = 1;
    private static final int SUMMARY_SUBSCRIPTION_NOTIFY_ID = 4;
    private static final String TAG = NotificationUtil.class.getSimpleName();
    /**
     * 派送模板id列表
     */
    private static String[] delivery_notify_group_template_id = null;
    private static NotificationUtil mInstance;
    /**
     * Overwritten from the OrangeConfig key notify_group_type on each getNotifyType call that has
     * a payload. It keeps its last parsed value when the config is not a number. A payload whose
     * type equals it is classified by template id instead of by templateType.
     */
    private static int notify_group_type = 100;
    /**
     * 派送类型
     */
    private static final int TYPE_DELIVERY = 1;
    /**
     * IM 消息类型
     */
    private static final int TYPE_IM = 3;
    /**
     * 其他类型
     */
    private static final int TYPE_OTHER = 0;
    /**
     * 订阅消息类型
     */
    private static final int TYPE_SUBSCRIPTION = 4;
    /**
     * 签收消息类型
     */
    private static final int TYPE_SIGNED = 2;
    /**
     * 签收模板id列表
     */
    private static String[] signed_notify_group_template_id = null;
    /**
     * Step added to mNotificationId for each counter post and subtracted for each cancel in
     * clearNotification. It is fixed at 1.
     */
    private final int mNotificationIdRepeat;
    /**
     * Fallback timer of the most recent notify call that had an image URL. Each new such call
     * cancels and replaces it.
     */
    private Timer mTimer;
    /**
     * Next id for posts that have neither a pair nor override. It starts at 10 and grows by one
     * per post, so the ids already used are 10 up to mNotificationId - 1.
     */
    private int mNotificationId;
    private SharedPreUtils mSharedPreUtils;
    private NotificationManager mNotificationManager;

    private NotificationUtil() {
        this.mNotificationIdRepeat = 1;
        this.mSharedPreUtils = SharedPreUtils.getInstance();
        this.mNotificationId = 10;
        // "notification" is the NOTIFICATION_SERVICE key. The manager is taken from the
        // application object, not from any caller's context.
        this.mNotificationManager = (NotificationManager) ServiceLocator.INSTANCE.getEnv2().getApplication().getSystemService("notification");
        // Channels are registered here, at construction, before the first post can name them.
        initChannelList();
    }

    /** The same instance: it takes the application from the environment, not from the caller. */
    public static NotificationUtil getInstance(android.content.Context context) {
        return getInstance();
    }

    /**
     * Lazily creates the single instance. The null check runs under the class lock, so concurrent
     * first calls build only one instance.
     */
    public static synchronized NotificationUtil getInstance() {
        synchronized (NotificationUtil.class) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && (ipChange instanceof IpChange)) {
                return (NotificationUtil) ipChange.ipc$dispatch("5c70a3f0", new Object[0]);
            } else if (mInstance == null) {
                mInstance = new NotificationUtil();
            }

            return mInstance;
        }
    }

    /**
     * Registers the delivery and signed channels on every device. The IM and subscription channels
     * are registered only when isMiOrVIVO() is false, and notifyCustom applies the same test
     * before routing to those two channels.
     */
    private void initChannelList() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // Importance 3 is NotificationManager.IMPORTANCE_DEFAULT for all four channels.
            createNotificationChannel(CHANNEL_ID_DELIVERY, CHANNEL_NAME_DELIVERY, 3);
            createNotificationChannel(CHANNEL_ID_SIGNED, CHANNEL_NAME_SIGNED, 3);
            if (!isMiOrVIVO()) {
                createNotificationChannel(CHANNEL_ID_IM, CHANNEL_NAME_IM, 3);
                createNotificationChannel(CHANNEL_ID_SUBSCRIPTION, CHANNEL_NAME_SUBSCRIPTION, 3);
            }
        } else {
            ipChange.ipc$dispatch("4df17518", new Object[]{this});
        }
    }

    /**
     * Does nothing below API 26, which has no channels. On 26 and up, registering an id that
     * already exists does not add a second channel.
     */
    @TargetApi(26)
    private void createNotificationChannel(String channelId, String channelName, int importance) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("6aa314cc", new Object[]{this, channelId, channelName, Integer.valueOf(importance)});
        } else if (Build.VERSION.SDK_INT >= 26) {
            this.mNotificationManager.createNotificationChannel(new NotificationChannel(channelId, channelName, importance));
        }
    }

    /**
     * The icon argument is used as the content title; an empty one gets a fixed default title. The
     * post takes the next counter id and carries no payload, so it is never grouped.
     */
    public void notify(String icon, String content, PendingIntent pendingIntent) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            notifyCustom(null, icon, content, pendingIntent, R.drawable.ic_launcher);
        } else {
            ipChange.ipc$dispatch("7abbc998", new Object[]{this, icon, content, pendingIntent});
        }
    }

    /**
     * Posts with pair.first as the tag and pair.second as the id. A later post with the same pair
     * replaces this one, and clearNotification, which cancels untagged ids only, does not remove
     * it.
     */
    public void notify(Pair<String, Integer> pair, String icon, String content, PendingIntent pendingIntent) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            notifyCustom(pair, icon, content, pendingIntent, R.drawable.ic_launcher);
        } else {
            ipChange.ipc$dispatch("a82fa1e", new Object[]{this, pair, icon, content, pendingIntent});
        }
    }

    /**
     * The bang style push for one parcel: posted under the parcel's id like {@link #notify(Pair, String, String, PendingIntent)}.
     */
    public void notifyBang(Pair<String, Integer> pair, String title, String content, PendingIntent pendingIntent, String mailNo, String cpCode) {
        notifyCustom(pair, title, content, pendingIntent, R.drawable.ic_launcher);
    }

    /**
     * Without an image URL this posts at once. With one, the image load and a 5 second timer race,
     * and a per-call flag lets only the first of the two post.
     */
    public void notify(String title, String body, String imageUrl, PendingIntent pendingIntent, String msgId, JSONObject original) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // A null or empty imageUrl skips both the loader and the timer and posts at once with
            // no large icon.
            if (!TextUtils.isEmpty(imageUrl)) {
                // Each call keeps its own flag and timer, so an earlier call's callbacks cannot
                // post for or suppress this one.
                final AtomicBoolean finished = new AtomicBoolean(false);
                final Timer timer = new Timer();
                // Whichever of onCompleted, onFailed and the timer task first flips finished from
                // false to true cancels the timer and posts. The other two then find the flag
                // already set and do nothing.
                ImageLoaderFacade.getInstance().loadImage(imageUrl, new ILoadCallback() {
                    public static transient volatile IpChange $ipChange;

                    @Override
                    public void onCompleted(Bitmap bitmap, String url) {
                        IpChange innerChange = $ipChange;
                        if (innerChange != null && (innerChange instanceof IpChange)) {
                            innerChange.ipc$dispatch("31620e5", new Object[]{this, bitmap, url});
                        } else if (finished.compareAndSet(false, true)) {
                            timer.cancel();
                            // Only this path attaches the loaded bitmap as the large icon; the
                            // payload still goes along for grouping.
                            NotificationUtil.this.notifyCustom((Pair<String, Integer>) null, title, body, pendingIntent, R.drawable.ic_launcher, false, bitmap, msgId, original);
                        }
                    }

                    @Override
                    public void onFailed(Throwable error) {
                        IpChange innerChange = $ipChange;
                        if (innerChange != null && (innerChange instanceof IpChange)) {
                            innerChange.ipc$dispatch("36700252", new Object[]{this, error});
                        } else if (finished.compareAndSet(false, true)) {
                            timer.cancel();
                            // A failed load posts the same text and payload without a large icon.
                            NotificationUtil.this.notifyCustom((Pair<String, Integer>) null, title, body, pendingIntent, R.drawable.ic_launcher, msgId, original);
                        }
                    }
                });
                // mTimer is shared by all calls on the singleton. The earlier timer
                // is cancelled so only one fallback is pending at a time.
                if (this.mTimer != null) {
                    this.mTimer.cancel();
                    this.mTimer.purge();
                    this.mTimer = null;
                }
                this.mTimer = timer;
                // Falls back to a notification without picture if the image is not loaded within 5 seconds
                scheduleQuietly(this.mTimer, new TimerTask() {
                    public static transient volatile IpChange $ipChange;

                    public static Object ipc$super(Object self, String methodName, Object... args) throws InstantReloadException {
                        // Matches no method name. It always throws InstantReloadException,
                        // reporting the name and its hash code.
                        methodName.hashCode();
                        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", new Object[]{methodName, Integer.valueOf(methodName.hashCode()), "com/milavan/wireless/utils/NotificationUtil$2"}));
                    }

                    @Override
                    public void run() {
                        IpChange innerChange = $ipChange;
                        if (innerChange != null && (innerChange instanceof IpChange)) {
                            innerChange.ipc$dispatch("5c510192", new Object[]{this});
                        } else if (finished.compareAndSet(false, true)) {
                            timer.cancel();
                            NotificationUtil.this.notifyCustom((Pair<String, Integer>) null, title, body, pendingIntent, R.drawable.ic_launcher, msgId, original);
                        }
                    }
                }, 5000);
                return;
            }
            // No image: posts immediately under the next counter id, with msgId used for the
            // dismiss intent.
            notifyCustom((Pair<String, Integer>) null, title, body, pendingIntent, R.drawable.ic_launcher, msgId, original);
            return;
        }
        ipChange.ipc$dispatch("80451118", new Object[]{this, title, body, imageUrl, pendingIntent, msgId, original});
    }

    /** Schedules the task unless the image callback already posted and cancelled the timer. */
    private static void scheduleQuietly(Timer timer, TimerTask task, long delay) {
        try {
            // Timer.schedule throws IllegalStateException on a cancelled timer. Any other
            // exception still propagates to the caller.
            timer.schedule(task, delay);
        } catch (IllegalStateException e) {
            // The timer was cancelled because the image callback posted first.
        }
    }

    /**
     * Always posts under untagged id 1, so each call replaces the previous override notification
     * instead of stacking. clearNotification also cancels id 1.
     */
    public void notifyOverride(String icon, String content, PendingIntent pendingIntent) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            notifyCustom(null, icon, content, pendingIntent, R.drawable.ic_launcher, true, null, null, null);
        } else {
            ipChange.ipc$dispatch("3688b2c", new Object[]{this, icon, content, pendingIntent});
        }
    }

    /**
     * Plain overload with no override, bitmap, msgId or payload. With a null payload getNotifyType
     * returns 0, so no typed channel, group or summary is used.
     */
    private void notifyCustom(Pair<String, Integer> pair, String icon, String content, PendingIntent pendingIntent, int i) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            notifyCustom(pair, icon, content, pendingIntent, i, false, null, null, null);
        } else {
            ipChange.ipc$dispatch("66c5ccb4", new Object[]{this, pair, icon, content, pendingIntent, Integer.valueOf(i)});
        }
    }

    /**
     * Passes msgId and the payload through, which makes this overload eligible for grouping and
     * for the chat-page check.
     */
    private void notifyCustom(Pair<String, Integer> pair, String icon, String content, PendingIntent pendingIntent, int iconRes, String msgId, JSONObject jsonObject) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            notifyCustom(pair, icon, content, pendingIntent, iconRes, false, null, msgId, jsonObject);
        } else {
            ipChange.ipc$dispatch("e66e3132", new Object[]{this, pair, icon, content, pendingIntent, Integer.valueOf(iconRes), msgId, jsonObject});
        }
    }

    /**
     * Same as the plain overload, but with a bitmap shown as the large icon.
     */
    private void notifyCustom(Pair<String, Integer> pair, String icon, String content, PendingIntent pendingIntent, int i, Bitmap bitmap) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            notifyCustom(pair, icon, content, pendingIntent, i, false, bitmap, null, null);
        } else {
            ipChange.ipc$dispatch("5d383ffa", new Object[]{this, pair, icon, content, pendingIntent, Integer.valueOf(i), bitmap});
        }
    }


    /**
     * Returns true only when notification_type is 2 and the chat activity is in front. The value
     * is compared through toString, so both the number 2 and the string "2" match. A null or empty
     * payload never suppresses a post.
     */
    private boolean needIgnoreByIM(JSONObject jsonObject) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return ((Boolean) ipChange.ipc$dispatch("66ef4a", new Object[]{this, jsonObject})).booleanValue();
        } else if (jsonObject == null || jsonObject.isEmpty()) {
            return false;
        } else {
            Object obj = jsonObject.get("notification_type");
            if (obj != null && StringUtil.equals("2", obj.toString()) && isCurrentImPage()) {
                return true;
            }
            return false;
        }
    }

    private boolean isCurrentImPage() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            Activity currentActivity = CurrentActivityTracker.getInstance().getCurrentActivity();
            // Compared by fully qualified class name, so any other activity class, including a
            // subclass, does not match.
            return currentActivity != null && currentActivity.getClass().getName().equals("com.milavan.wireless.smart_im.ui.chat.CubeXForChatActivity");
        }
        return ((Boolean) ipChange.ipc$dispatch("55c1d72d", new Object[]{this})).booleanValue();
    }

    private void notifyCustom(Pair<String, Integer> pair, String icon, String content, PendingIntent pendingIntent, int iconRes, boolean override, Bitmap bitmap, String msgId, JSONObject jsonObject) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("f253e218", new Object[]{this, pair, icon, content, pendingIntent, Integer.valueOf(iconRes), Boolean.valueOf(override), bitmap, msgId, jsonObject});
        } else if (!TextUtils.isEmpty(content) && pendingIntent != null) {
            if (!needIgnoreByIM(jsonObject)) {
                int notifyType = getNotifyType(jsonObject);
                // The user's message system notification preference gates the whole post. It is
                // read after classification and before anything is built.
                if (SharedPreUtils.getInstance().getMessageSystemNotification()) {
                    long currentTimeMillis = System.currentTimeMillis();
                    // The builder starts on CHANNEL_ID_NORMAL, and the group branch below may move
                    // it to a typed channel. BigTextStyle lets long content expand.
                    NotificationCompat.Builder bigText = new NotificationCompat.Builder(ServiceLocator.INSTANCE.getEnv2().getApplication(), CHANNEL_ID_NORMAL).setSmallIcon(iconRes).setWhen(currentTimeMillis).setTicker(content).setAutoCancel(true).setContentTitle(TextUtils.isEmpty(icon) ? "菜鸟" : icon).setStyle(new NotificationCompat.BigTextStyle().bigText(content)).setContentText(content);
                    if (bitmap != null) {
                        bigText.setLargeIcon(bitmap);
                    }
                    // setDefaults(3) is DEFAULT_SOUND | DEFAULT_VIBRATE. It is applied only
                    // outside the quiet hours that canDefaults checks.
                    if (canDefaults()) {
                        bigText.setDefaults(3);
                    }
                    if (useNotificationGroup()) {
                        // When isMiOrVIVO() is true, types 3 and 4 stay on the normal channel with
                        // no group. This matches initChannelList, which does not register those
                        // channels on such devices.
                        if (notifyType == 1) {
                            bigText.setChannelId(CHANNEL_ID_DELIVERY);
                            bigText.setGroup(GROUP_NAME_DELIVERY);
                        } else if (notifyType == 2) {
                            bigText.setChannelId(CHANNEL_ID_SIGNED);
                            bigText.setGroup(GROUP_NAME_SIGNED);
                        } else if (notifyType == 3 && !isMiOrVIVO()) {
                            bigText.setChannelId(CHANNEL_ID_IM);
                            bigText.setGroup(GROUP_NAME_IM);
                        } else if (notifyType == 4 && !isMiOrVIVO()) {
                            bigText.setChannelId(CHANNEL_ID_SUBSCRIPTION);
                            bigText.setGroup(GROUP_NAME_SUBSCRIPTION);
                        }
                    }
                    // Each grouped post re-posts its summary under a fixed id, which replaces the
                    // previous summary. Each group therefore keeps one summary, and tapping it
                    // opens the newest item's pendingIntent.
                    if (useNotificationGroup()) {
                        if (notifyType == 1) {
                            Notification deliverySummary = createNotificationSummary(iconRes, CONTENT_TITLE_DELIVERY, CONTENT_TITLE_DELIVERY, CHANNEL_ID_DELIVERY, GROUP_NAME_DELIVERY).build();
                            deliverySummary.contentIntent = pendingIntent;
                            notifySystem(2, deliverySummary);
                        }
                        if (notifyType == 2) {
                            Notification signedSummary = createNotificationSummary(iconRes, CONTENT_TITLE_SIGNED, CONTENT_TITLE_SIGNED, CHANNEL_ID_SIGNED, GROUP_NAME_SIGNED).build();
                            signedSummary.contentIntent = pendingIntent;
                            notifySystem(1, signedSummary);
                        }
                        if (notifyType == 3 && !isMiOrVIVO()) {
                            Notification imSummary = createNotificationSummary(iconRes, CONTENT_TITLE_IM, CONTENT_TITLE_IM, CHANNEL_ID_IM, GROUP_NAME_IM).build();
                            imSummary.contentIntent = pendingIntent;
                            notifySystem(3, imSummary);
                        }
                    }
                    Notification notification = bigText.build();
                    notification.contentIntent = pendingIntent;
                    // Dismissing the notification fires an intent built from msgId. msgId is null
                    // on every path except the image-URL notify method.
                    notification.deleteIntent = AgooDismissIntents.buildDismissPendingIntent(ServiceLocator.INSTANCE.getEnv2().getApplication(), msgId);
                    // Choosing the id: a pair supplies tag and id, override uses id 1, and
                    // otherwise the counter is used. Example: with the counter at 12, the post
                    // goes out as id 12 and the counter becomes 13.
                    if (pair == null) {
                        if (override) {
                            notifySystem(1, notification);
                        } else {
                            int i = this.mNotificationId;
                            this.mNotificationId = i + this.mNotificationIdRepeat;
                            notifySystem(i, notification);
                        }
                    } else {
                        notifySystem(pair.first, pair.second.intValue(), notification);
                    }
                }
            }
        }
    }

    /**
     * Untagged post; a later untagged post with the same id replaces it.
     */
    private void notifySystem(int i, Notification notification) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            notifySystem(null, i, notification);
        } else {
            ipChange.ipc$dispatch("7db0edfa", new Object[]{this, Integer.valueOf(i), notification});
        }
    }

    private void notifySystem(String name, int nid, Notification notification) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // Tag plus id identify a notification, so posting again with both the same updates it
            // in place.
            this.mNotificationManager.notify(name, nid, notification);
        } else {
            ipChange.ipc$dispatch("a1a487b0", new Object[]{this, name, Integer.valueOf(nid), notification});
        }
    }

    /**
     * Builds, without posting, a group summary on the given channel. Group alert behavior 2 is
     * GROUP_ALERT_CHILDREN, so only the child items sound or vibrate while the re-posted summary
     * stays silent.
     */
    private NotificationCompat.Builder createNotificationSummary(int iconRes, String title, String content, String channelId, String groupKey) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (NotificationCompat.Builder) ipChange.ipc$dispatch("e0d78553", new Object[]{this, Integer.valueOf(iconRes), title, content, channelId, groupKey});
        }
        NotificationCompat.Builder autoCancel = new NotificationCompat.Builder(ServiceLocator.INSTANCE.getEnv2().getApplication(), channelId).setContentTitle(title).setContentText(content).setSmallIcon(iconRes).setGroup(groupKey).setGroupSummary(true).setAutoCancel(true);
        autoCancel.setGroupAlertBehavior(2);
        autoCancel.setPriority(0).build();
        // The InboxStyle summary text is set only on API 26 and up.
        if (Build.VERSION.SDK_INT >= 26) {
            autoCancel.setStyle(new NotificationCompat.InboxStyle().setSummaryText(content));
        }
        return autoCancel;
    }

    /**
     * Cancels id 1 and every counter id from the current value down to 10, then resets the
     * counter. Example: after three counter posts the counter is 13, so ids 13, 12, 11 and 10 are
     * cancelled and the loop stops at 9. Tagged posts and summaries 2 to 4 remain.
     */
    public void clearNotification() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            int i = this.mNotificationIdRepeat;
            this.mNotificationManager.cancel(1);
            while (true) {
                int notificationId = this.mNotificationId;
                if (notificationId < 10) {
                    break;
                }
                this.mNotificationManager.cancel(notificationId);
                this.mNotificationId -= i;
            }
            this.mNotificationId = 10;
            this.mNotificationManager.cancel(1);
            return;
        }
        ipChange.ipc$dispatch("5051605f", new Object[]{this});
    }

    public boolean canDefaults() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // With do-not-disturb off in preferences, sound and vibration are always allowed.
            if (!this.mSharedPreUtils.messageAvoidDisturb()) {
                return true;
            }
            Calendar instance = Calendar.getInstance();
            instance.setTimeInMillis(System.currentTimeMillis());
            // Field 11 is Calendar.HOUR_OF_DAY, and hours 8 to 21 allow defaults. So 21:59 returns
            // true, while 22:00 and 07:59 return false.
            int i = instance.get(11);
            return i < 22 && i >= 8;
        }
        return ((Boolean) ipChange.ipc$dispatch("b53299cd", new Object[]{this})).booleanValue();
    }

    public boolean isNotificationEnabled(Context context) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return ((Boolean) ipChange.ipc$dispatch("8217fe59", new Object[]{this, context})).booleanValue();
        } else if (context == null) {
            return true;
        } else {
            return NotificationManagerCompat.from(context).areNotificationsEnabled();
        }
    }

    public void jumpToSetPushPermissin(Activity activity) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("bad0b584", new Object[]{this, activity});
        } else if (activity != null) {
            try {
                Intent intent = new Intent();
                // API 26 and up passes the package through the platform extra. Older releases use
                // the app_package and app_uid extras instead.
                if (Build.VERSION.SDK_INT >= 26) {
                    intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
                    intent.putExtra("android.provider.extra.APP_PACKAGE", activity.getPackageName());
                    intent.putExtra("android.provider.extra.CHANNEL_ID", activity.getApplicationInfo().uid);
                } else {
                    intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
                    intent.putExtra("app_package", activity.getPackageName());
                    intent.putExtra("app_uid", activity.getApplicationInfo().uid);
                }
                // 335544320 is FLAG_ACTIVITY_NEW_TASK | FLAG_ACTIVITY_CLEAR_TOP, which is needed
                // to start an activity outside the current task.
                intent.setFlags(335544320);
                activity.startActivity(intent);
                // Set only after startActivity returns without throwing, so it marks that a
                // settings page was actually launched.
                PushGuideManager.getInstance().jumpToSetting570 = true;
            } catch (Exception e) {
                // Any exception from the first intent falls back to the app details page for this
                // package.
                try {
                    Uri uri = Uri.parse("package:" + activity.getPackageName());
                    Intent intent2 = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS", uri);
                    intent2.setFlags(335544320);
                    activity.startActivity(intent2);
                    PushGuideManager.getInstance().jumpToSetting570 = true;
                } catch (Exception e2) {
                    // When both intents fail, the user gets a toast with manual steps, and the
                    // error is logged and reported.
                    Log.i(TAG, "jumpToSetPushPermissin failed", e2);
                    ToastUtil.show(activity, "无法跳转到通知页面，请手动进入设置-通知里打开通知");
                    ErrorReporter.report(activity, "CN_EXCEPTION_ERROR", new IOException("打开push设置页异常" + e2.getMessage()));
                }
            }
        }
    }

    /**
     * Returns 1 for delivery, 2 for signed, 3 for IM, 4 for subscription and 0 for other, matching
     * the TYPE_ constants. Example with the default config of 100: type 7 with templateType 5
     * gives 4, type 7 with templateType 1 gives 0, and type 100 goes to the template id path.
     */
    private int getNotifyType(JSONObject jsonObject) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return ((Number) ipChange.ipc$dispatch("16f528c3", new Object[]{this, jsonObject})).intValue();
        } else if (jsonObject == null) {
            return 0;
        } else {
            try {
                // Read on each call. A non-numeric value throws; the exception is caught and the
                // payload goes to the template id path.
                String config = OrangeConfig.getInstance().getConfig("common", "notify_group_type", "100");
                notify_group_type = Integer.valueOf(config).intValue();
                // A missing type or templateType makes unboxing throw. That is caught and logged,
                // so such payloads also fall through to the template id path.
                if (jsonObject.getInteger("type").intValue() != notify_group_type) {
                    int templateType = jsonObject.getInteger("templateType");
                    if (4 != templateType) {
                        if (templateType == 5) {
                            return 4;
                        }
                        return 0;
                    }
                    return 3;
                }
            } catch (Throwable th) {
                MilavanLog.e("notifyUtils", "getNotifyType err=" + th.getMessage());
            }
            // The template id is the last "-"-separated part of nbMsgId
            String string = jsonObject.getString("nbMsgId");
            if (TextUtils.isEmpty(string)) {
                return 0;
            }
            String[] split = string.split("-");
            return checkTemplateId((split == null || split.length <= 0) ? "" : split[split.length - 1]);
        }
    }

    /**
     * Reads a comma-separated list from OrangeConfig without trimming, so "1, 2" holds " 2". An
     * empty config returns a one-element array holding null. That array is non-null, so it is
     * never reloaded, and its null entry never equals a template id passed in.
     */
    private String[] getTemplateIdsFromOrange(String orangeKey) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (String[]) ipChange.ipc$dispatch("8f0d2760", new Object[]{this, orangeKey});
        }
        String config = OrangeConfig.getInstance().getConfig("common", orangeKey, "");
        if (TextUtils.isEmpty(config)) {
            return new String[1];
        }
        return config.split(",");
    }

    private int checkTemplateId(String templateId) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return ((Number) ipChange.ipc$dispatch("ebce1d21", new Object[]{this, templateId})).intValue();
        }
        // Both lists are loaded once per process and kept in static fields, so later config
        // changes are not picked up.
        if (delivery_notify_group_template_id == null) {
            delivery_notify_group_template_id = getTemplateIdsFromOrange("delivery_template_ids");
        }
        if (signed_notify_group_template_id == null) {
            signed_notify_group_template_id = getTemplateIdsFromOrange("signed_template_ids");
        }
        // Delivery is checked first, so an id listed under both keys counts as delivery.
        if (delivery_notify_group_template_id != null) {
            for (String id : delivery_notify_group_template_id) {
                if (TextUtils.equals(id, templateId)) {
                    return 1;
                }
            }
        }
        if (signed_notify_group_template_id != null) {
            for (String id : signed_notify_group_template_id) {
                if (TextUtils.equals(id, templateId)) {
                    return 2;
                }
            }
        }
        return 0;
    }

    /**
     * Grouping needs support_group to be "1", Build.MODEL to be absent from the exclude_model
     * list, and API 27 or higher. notifyCustom calls this twice per post, and each call rereads
     * the config.
     */
    private boolean useNotificationGroup() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return ((Boolean) ipChange.ipc$dispatch("88e6a798", new Object[]{this})).booleanValue();
        }
        String config = OrangeConfig.getInstance().getConfig("common", "support_group", "1");
        if (!config.equals("1")) {
            return false;
        }
        String excludeModels = OrangeConfig.getInstance().getConfig("common", "exclude_model", "MI 6");
        String[] models = excludeModels.split(",");
        if (models != null) {
            for (String model : models) {
                // Exact, case-sensitive match against Build.MODEL. Entries are not trimmed, so a
                // space after a comma prevents a match.
                if (TextUtils.equals(Build.MODEL, model)) {
                    return false;
                }
            }
        }
        return Build.VERSION.SDK_INT >= 27;
    }

    /**
     * Delegates to RomUtils. The result decides whether the IM and subscription channels and
     * groups are used at all.
     */
    private boolean isMiOrVIVO() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return RomUtils.isVivoRom() || RomUtils.isXiaomiRom();
        }
        return ((Boolean) ipChange.ipc$dispatch("26ae8720", new Object[]{this})).booleanValue();
    }
}
