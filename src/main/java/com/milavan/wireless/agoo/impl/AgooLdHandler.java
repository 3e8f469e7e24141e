/*
 * Turns a logistics push into a system notification and then posts an AgooPushEvent on the default
 * EventBus. A payload with both a mail number and a carrier code opens the logistics detail screen
 * and may use the bang-style notification, depending on the payload's bang flag and a remote
 * switch. Otherwise the notification opens the package list. Every PendingIntent takes its request
 * code from an instance counter.
 */
package com.milavan.wireless.agoo.impl;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.TaskStackBuilder;
import android.text.TextUtils;
import android.util.Pair;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.mtl.appmonitor.AppMonitor;
import com.milavan.wireless.agoo.IAgooLdHandler;
import com.milavan.wireless.eventbus.event.AgooPushEvent;
import com.milavan.wireless.logisticsdetail.presentation.view.activity.LogisticDetailActivity;
import com.milavan.wireless.packagelist.presentation.view.activity.PackageListActivity;
import com.milavan.wireless.utils.NotificationUtil;
import com.milavan.wireless.utils.OrangeConfigInitDataUtils;
import com.milavan.wireless.utils.SharedPreUtils;
import com.milavan.wireless.utils.StringUtil;

import de.greenrobot.event.EventBus;

import java.util.HashMap;

public class AgooLdHandler implements IAgooLdHandler {
    /**
     * Incremented for each PendingIntent so every notification gets its own request code; under
     * FLAG_UPDATE_CURRENT an equal intent with a reused code would have its extras overwritten,
     * pointing older notifications at the newest parcel.
     */
    private int mRequestId = 0;
    private static AgooLdHandler mInstance;

    private NotificationUtil mNotificationUtil;
    private SharedPreUtils mSharedPreUtils;
    private Context mContext;

    public static final int AGOO_MSG_TYPE_LD = 1;
    /**
     * ldType value that bumps the unread package counter.
     */
    private static int LD_TYPE_TAOBAOPACKAGE = 11;

    private AgooLdHandler(Context context) {
        mContext = context;
        mNotificationUtil = NotificationUtil.getInstance(mContext);
        mSharedPreUtils = SharedPreUtils.getInstance(mContext);
    }

    /**
     * The first call with a non-null context creates the instance; later calls return it whatever
     * context they pass, and a null context before that returns null.
     */
    public static AgooLdHandler getInstance(Context context) {
        if (null == mInstance && null != context) {
            synchronized (AgooLdHandler.class) {
                mInstance = new AgooLdHandler(context);
            }
        }
        return mInstance;
    }

    @Override
    public void handle(JSONObject message) {
        String desc = message.getString("description");
        // Without a non-empty description nothing happens at all: no counter update, no
        // notification and no event.
        if (!StringUtil.isEmpty(desc)) {
            boolean bang = false;
            boolean shouldNormalPush = true;

            if (message.containsKey("ldType")) {
                // getIntValue yields 0 when the value is null, so a null ldType never matches 11.
                int ldType = message.getIntValue("ldType");
                if (ldType == LD_TYPE_TAOBAOPACKAGE) {
                    mSharedPreUtils.increaseUnreadTaobaoBagsNumber();
                }
            }

            if (message.containsKey("bang")) {
                // A "bang" key holding null throws on booleanValue, and the exception reaches the
                // dispatcher's catch with no notification shown.
                bang = message.getBoolean("bang").booleanValue();
            }

            String mailNo = message.getString("mailNo");
            // The carrier code comes from the tpCode key, and the carrier name below from tpName.
            String cpCode = message.getString("tpCode");

            // Both values must be non-blank for the detail deep link; if either is missing, the
            // else branch opens the package list instead.
            if (StringUtil.isNotBlank(mailNo) && StringUtil.isNotBlank(cpCode)) {
                AppMonitor.Alarm.a("Page_guoguo_agoo", "agoo_ld");
                Intent intent = new Intent(mContext, LogisticDetailActivity.class);
                intent.putExtra("mail_number", mailNo);
                intent.putExtra("company_code", cpCode);
                intent.putExtra("ld_type", 2);
                intent.putExtra("company_name", message.getString("tpName"));
                intent.putExtra("not_show_opt_btn", true);

                // The stack is built from LogisticDetailActivity's declared parents, so Back from
                // the detail screen goes to its parent screen.
                TaskStackBuilder stackBuilder = TaskStackBuilder.create(mContext);
                stackBuilder.addParentStack(LogisticDetailActivity.class);
                stackBuilder.addNextIntent(intent);

                PendingIntent pIntent = stackBuilder.getPendingIntent(
                        mRequestId++,
                        PendingIntent.FLAG_UPDATE_CURRENT);

                String title = "快递助手";

                String config = OrangeConfigInitDataUtils.getBangSwitch("");

                // a missing or unreadable switch config enables the bang notification
                try {
                    HashMap<String, String> bangConfig = JSON.parseObject(config, HashMap.class);
                    // For example, switch "true" sets shouldNormalPush to false, so a payload with
                    // bang true uses notifyBang; "false" or any non-boolean text sets it to true,
                    // and a map without a switch entry leaves it true.
                    if (!TextUtils.isEmpty(bangConfig.get("switch")))
                        shouldNormalPush = !Boolean.parseBoolean(bangConfig.get("switch"));
                } catch (Exception e) {
                    shouldNormalPush = false;
                }

                // The same mailNo and cpCode always produce the same Pair, which NotificationUtil
                // receives as the notification id.
                String key = mailNo + cpCode;
                Pair<String, Integer> notifyId = new Pair<>(key, 1);
                // Bang style needs both the payload flag and a switch that disables normal push;
                // either one alone gives a normal notification.
                if (bang && !shouldNormalPush) {
                    mNotificationUtil.notifyBang(notifyId, title, desc, pIntent, mailNo, cpCode);
                } else {
                    mNotificationUtil.notify(notifyId, title, desc, pIntent);
                }
            } else {
                AppMonitor.Alarm.a("Page_guoguo_agoo", "agoo_ld", "-1", "no mailNo and no cpCode");
                Intent intent = new Intent(mContext, PackageListActivity.class);

                TaskStackBuilder stackBuilder = TaskStackBuilder.create(mContext);
                stackBuilder.addParentStack(PackageListActivity.class);
                stackBuilder.addNextIntent(intent);

                PendingIntent pIntent = stackBuilder.getPendingIntent(
                        mRequestId++,
                        PendingIntent.FLAG_UPDATE_CURRENT);

                String title = "快递助手";

                // This overload takes no id pair, unlike the detail branch.
                mNotificationUtil.notify(title, desc, pIntent);
            }

            // Posted after either notification path, once per message with a description.
            EventBus.getDefault().post(new AgooPushEvent());
        }
    }
}
