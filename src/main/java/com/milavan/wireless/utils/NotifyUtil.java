/*
 * Turns a push message payload (a fastjson JSONObject) into one system notification with a tap
 * target and two action buttons. notify reads the payload and builds three PendingIntents, each
 * aimed at AgooMsgJumpGuoGuoActivity with the same tracking extras but a different url. It passes
 * them to notify_HeadUp, which rebuilds the shared builder through setCompatBuilder and posts
 * through sent. The singleton holds one builder, the last Notification and a posted flag. Every
 * post uses the same id, so a new message replaces the one on screen.
 */
package com.milavan.wireless.utils;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.SystemClock;
import android.support.v4.app.TaskStackBuilder;
import android.support.v7.app.NotificationCompat;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.milavan.wireless.R;
import com.milavan.wireless.components.agoo.AgooMsgJumpGuoGuoActivity;
import com.milavan.wireless.components.agoo.DismissIntentHelper;
import com.milavan.wireless.components.agoo.entity.ComeToStationAgooEntity;
import com.milavan.wireless.components.hybrid.windvane.activity.GuoGuoNewWebViewActivity;

@SuppressLint("NewApi")
public class NotifyUtil {
    private static final int FLAG = 4;

    /**
     * Created lazily by getInstance and shared by every caller for the life of the process.
     */
    private static NotifyUtil INSTANCE;
    private Context mContext;

    private int requestCode = (int) SystemClock.uptimeMillis();
    private NotificationManager nm;
    private NotificationCompat.Builder cBuilder;
    private Notification.Builder nBuilder;
    /**
     * Fixed id used for every post, so posting replaces the notification on screen and clear
     * cancels it; only read in the shown code.
     */
    private static int NOTIFICATION_ID = 66;
    /**
     * Set by sent after the first post and never reset by clear, so from then on notify_HeadUp
     * always calls clear before building.
     */
    private boolean isNotification = false;
    private Notification notification;

    private NotifyUtil(Context context) {
        this.mContext = context;
        nm = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        cBuilder = new NotificationCompat.Builder(mContext);
    }

    /**
     * Synchronized so that concurrent first calls create a single instance; the instance keeps the
     * application context of the first caller, and contexts passed later are ignored.
     */
    public static synchronized NotifyUtil getInstance(Context context) {
        if (INSTANCE == null) {
            INSTANCE = new NotifyUtil(context.getApplicationContext());
        }
        return INSTANCE;
    }

    /**
     * The body opens link_url, the first action opens the logistics page for the parcel, and the
     * second opens the station pickup page. Keys missing from the payload give null extras. A
     * JSONException raised while reading the payload is swallowed, and then nothing is posted.
     */
    public void notify(JSONObject jsonObject) {
        try {
            String title = jsonObject.getString("title");
            String ticker = jsonObject.getString("description");
            String body = ticker;
            int smallIcon = R.drawable.ic_launcher;
            Intent mainIntent = new Intent(mContext, AgooMsgJumpGuoGuoActivity.class);
            final String mainUrl = jsonObject.getString("link_url");
            mainIntent.putExtra("url", mainUrl);
            mainIntent.putExtra("page_source", "page_source_agoo");
            mainIntent.putExtra("trackType", jsonObject.getString("trackType"));
            mainIntent.putExtra("trackID", jsonObject.getString("trackID"));
            mainIntent.putExtra("id", jsonObject.getString("id"));
            mainIntent.putExtra("nbMsgId", jsonObject.getString("nbMsgId"));
            mainIntent.putExtra("agoo_source", jsonObject.getString("agoo_source"));
            mainIntent.putExtra("AliAgooMsgID", jsonObject.getString("id"));
            TaskStackBuilder stackBuilder = TaskStackBuilder.create(mContext);
            stackBuilder.addParentStack(GuoGuoNewWebViewActivity.class);
            stackBuilder.addNextIntent(mainIntent);
            // Each of the three targets gets its own request code (0, 1, 2). Intents to the same
            // activity that differ only in extras would otherwise match, and FLAG_UPDATE_CURRENT
            // would overwrite one target's url with another's.
            PendingIntent pendingDismissIntent = stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);

            // The parsed entity is preferred for mailNo, orderCode, packageId and stationId; the
            // raw payload keys are the fallback when an entity field is empty.
            ComeToStationAgooEntity message = jsonObject.toJavaObject(ComeToStationAgooEntity.class);


            int smallIcon2 = R.drawable.notification_scan_detail;
            // cpCode is read only from the nested feature object, never from the entity.
            JSONObject featureJSONObject = jsonObject.getJSONObject("feature");
            String cpCode = featureJSONObject.getString("cpCode");
            String mailNo = TextUtils.isEmpty(message.mailNo) ? jsonObject.getString("mailNo") : message.mailNo;
            String agb = TextUtils.isEmpty(message.orderCode) ? jsonObject.getString("ordercode") : message.orderCode;
            String details = "guoguo://go/logistic?mailNo=" + mailNo + "&cpCode=" + cpCode + "&orderCode=" + agb + "&querySourceId=68719476737";
            Intent yesIntent = new Intent(mContext, AgooMsgJumpGuoGuoActivity.class);
            yesIntent.putExtra("url", details);
            yesIntent.putExtra("page_source", "page_source_agoo");
            yesIntent.putExtra("trackType", jsonObject.getString("trackType"));
            yesIntent.putExtra("trackID", jsonObject.getString("trackID"));
            yesIntent.putExtra("id", jsonObject.getString("id"));
            yesIntent.putExtra("nbMsgId", jsonObject.getString("nbMsgId"));
            yesIntent.putExtra("AliAgooMsgID", jsonObject.getString("id"));
            // A plain getActivity, so unlike the other two targets no GuoGuoNewWebViewActivity
            // parent stack is placed behind it.
            PendingIntent yesPendingIntent = PendingIntent.getActivity(mContext, 1, yesIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            String content = "查看详情";

            int smallIcon3 = R.drawable.notification_take_package;

            String packageId = TextUtils.isEmpty(message.packageId) ? jsonObject.getString("packageId") : message.packageId;
            String stationId = TextUtils.isEmpty(message.stationId) ? jsonObject.getString("stationId") : message.stationId;
            String details1 = "guoguo://go/take_express?stationId=" + stationId + "&packageId=" + packageId;
            Intent noIntent = new Intent(mContext, AgooMsgJumpGuoGuoActivity.class);
            noIntent.putExtra("page_source", "page_source_agoo");
            noIntent.putExtra("trackType", jsonObject.getString("trackType"));
            noIntent.putExtra("trackID", jsonObject.getString("trackID"));
            noIntent.putExtra("id", jsonObject.getString("id"));
            noIntent.putExtra("nbMsgId", jsonObject.getString("nbMsgId"));
            noIntent.putExtra("AliAgooMsgID", jsonObject.getString("id"));
            noIntent.putExtra("url", details1);
            TaskStackBuilder stackBuilder1 = TaskStackBuilder.create(mContext);
            stackBuilder1.addParentStack(GuoGuoNewWebViewActivity.class);
            stackBuilder1.addNextIntent(noIntent);

            final int SCAN_DETAILS_OK_ID = 2;
            PendingIntent noPendingIntent = stackBuilder1.getPendingIntent(SCAN_DETAILS_OK_ID, PendingIntent.FLAG_UPDATE_CURRENT);

            // largeIcon 0 means no large icon is set, and the message id becomes the key of the
            // dismiss intent.
            notify_HeadUp(pendingDismissIntent, smallIcon, 0, ticker, title, body, jsonObject.getString("id"),
                    smallIcon2, content, yesPendingIntent,
                    smallIcon3, "我要取件", noPendingIntent);
        } catch (JSONException jse) {

        }
    }

    /**
     * 设置通知的点击、删除事件以及图标、标语、标题、内容
     */
    private void setCompatBuilder(PendingIntent pendingIntent, int smallIcon, String ticker, String title, String body, String notificationId) {
        cBuilder.setContentIntent(pendingIntent);
        // Swiping the notification away fires the intent from DismissIntentHelper for this message
        // id.
        cBuilder.setDeleteIntent(DismissIntentHelper.createDismissPendingIntent(mContext, notificationId));

        cBuilder.setSmallIcon(smallIcon);
        cBuilder.setTicker(ticker);
        cBuilder.setContentTitle(title);
        cBuilder.setContentText(body);
        cBuilder.setWhen(System.currentTimeMillis());
        cBuilder.setAutoCancel(true);
        // Defaults are applied only when NotificationUtil allows them; otherwise none are set.
        if (NotificationUtil.getInstance().canDefaults()) {
            cBuilder.setDefaults(3);
        }
    }

    /**
     * 标题、标语、内容、通知ID(String)
     * 功能：显示一条通知，并带有两个操作按钮
     */
    public void notify_HeadUp(PendingIntent pendingIntent, int smallIcon, int largeIcon, String ticker, String title, String body, String notificationId,
                              final int actionId1, String action1, final PendingIntent pendingIntent1,
                              final int actionId2, String action2, final PendingIntent pendingIntent2) {
        // The id is reused, so the previous notification is cancelled before the new one is
        // built.
        if (isNotification)
            clear();

        // A new builder is made for each post because addAction appends, and reusing the old
        // builder would stack buttons from earlier posts.
        cBuilder = new NotificationCompat.Builder(mContext);
        setCompatBuilder(pendingIntent, smallIcon, ticker, title, body, notificationId);

        if (largeIcon > 0) {
            cBuilder.setLargeIcon(BitmapFactory.decodeResource(mContext.getResources(), largeIcon));
        }

        // Action buttons are added only on API 21 and up; older devices get the notification
        // without them.
        if (Build.VERSION.SDK_INT >= 21) {
            cBuilder.addAction(actionId1, action1, pendingIntent1);
            cBuilder.addAction(actionId2, action2, pendingIntent2);
        }
        sent();
    }

    private void sent() {
        notification = cBuilder.build();
        // Marks that something has been posted, so that clear and the next notify_HeadUp know
        // there is a notification to cancel.
        isNotification = true;
        nm.notify(NOTIFICATION_ID, notification);
    }

    public void clear() {
        try {
            // Cancels only after at least one post; any exception from the manager is swallowed.
            if (isNotification) {
                nm.cancel(NOTIFICATION_ID);
            }
        } catch (Exception ignored) {
        }
    }
}
