/*
 * Screen that feeds fixed JSON push payloads into AgooHandler and shows the notification
 * permission state. onCreate registers this activity as click listener for the message buttons and
 * the settings button, and shows the OS release. onClick sends each button id to a method that
 * passes one literal JSON string, with the application instance, to
 * AgooHandler.getInstance().handleMessage. onResume recomputes the permission label each time the
 * screen comes back, so a change made on the settings page shows on return.
 */
package com.milavan.wireless.mvp.activities;

import android.app.AppOpsManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.mvp.activities.base.BaseActivity;
import com.milavan.wireless.utils.NotificationUtil;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import unnamed.AppLogger;
import com.milavan.wireless.components.agoo.impl.AgooHandler;
import unnamed.ResourceIds;
import unnamed.BasePresenter;

/**
 * 阿里推送消息wormhole
 */
public class AgooMockEntryActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = AgooMockEntryActivity.class.getName();

    private TextView mSystemVersionTextView;
    private TextView mPushStatusTextView;

    @Override
    public BasePresenter getPresenter() {
        // There is no presenter; all work happens in this activity.
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(ResourceIds.layout.agoo_mock_entry_activity);

        // Only buttons registered here reach onClick, and a button left out does nothing when
        // tapped.
        findViewById(ResourceIds.id.ld_message).setOnClickListener(AgooMockEntryActivity.this);

        findViewById(ResourceIds.id.ld_bang_message).setOnClickListener(AgooMockEntryActivity.this);

        findViewById(ResourceIds.id.station_pick_up_message).setOnClickListener(AgooMockEntryActivity.this);

        findViewById(ResourceIds.id.cabinet_send_message).setOnClickListener(AgooMockEntryActivity.this);

        findViewById(ResourceIds.id.package_come_to_station).setOnClickListener(AgooMockEntryActivity.this);

        findViewById(ResourceIds.id.common_agoo).setOnClickListener(AgooMockEntryActivity.this);

        findViewById(ResourceIds.id.nb_message).setOnClickListener(AgooMockEntryActivity.this);

        mSystemVersionTextView = (TextView) findViewById(ResourceIds.id.current_system_version_textview);

        mPushStatusTextView = (TextView) findViewById(ResourceIds.id.push_permission_status_textview);

        findViewById(ResourceIds.id.jump_setting_button).setOnClickListener(AgooMockEntryActivity.this);

        mSystemVersionTextView.setText(Build.VERSION.RELEASE);

    }

    @Override
    protected void onResume() {
        super.onResume();

        // Set in onResume rather than onCreate so the label is current after the user returns from
        // the notification settings page.
        mPushStatusTextView.setText(isNotificationEnabled(this));
    }

    @Override
    public void onClick(View v) {
        // An id with no matching branch ends in the warning log, and nothing is sent.
        int viewID = v.getId();

        if (viewID == ResourceIds.id.ld_message) {
            onLdMessageSend();

        } else if (viewID == ResourceIds.id.ld_bang_message) {
            onLdBangMessageSend();

        } else if (viewID == ResourceIds.id.station_pick_up_message) {
            onStationPickUpMessageSend();

        } else if (viewID == ResourceIds.id.cabinet_send_message) {
            onCabinetSendMessageSend();

        } else if (viewID == ResourceIds.id.package_come_to_station) {
            onComeToStationSendMessageSend();

        } else if (viewID == ResourceIds.id.common_agoo) {
            onCommonMessageSend();

        } else if (viewID == ResourceIds.id.nb_message) {
            onNbMessageSend();

        } else if (viewID == ResourceIds.id.jump_setting_button) {
            // Opens the push permission settings; the new state is read in onResume on return.
            NotificationUtil.getInstance().jumpToSetPushPermissin(this);

        } else {
            AppLogger.w(TAG, "View not support on click. Please check case");

        }

    }

    /**
     * Sends a type 15 payload with subtype PKG_ARRIVAL, a title, a link and tracking fields. Being
     * a literal, it carries the same msgId on every tap.
     */
    private void onComeToStationSendMessageSend() {
        String messageContent = "{\"description\":\"报告主人，您的包裹已抵达菜鸟驿站，请及时带TA回家吧，查看提货码>>\",\"link_url\":\"guoguo://go/logistic?mailNo=PZ07233932&cpCode=YTO&orderCode=LP00067412276683\",\"msgId\":\"7095636188\",\"subtype\":\"PKG_ARRIVAL\",\"title\":\"包裹到站啦！\",\"trackID\":\"0\",\"trackType\":\"11\",\"type\":15}";

        AgooHandler.getInstance().handleMessage(messageContent, MilavanApplication.getInstance());
    }

    /**
     * Type 16 payload whose lat and lon are JSON strings, not numbers.
     */
    private void onStationPickUpMessageSend() {
        String messageContent = "{\"type\":16,\"description\":\"您在菜鸟驿站附近，有3个包裹待取。\",\"lat\":\"39.01\",\"lon\":\"108.04\"}";

        AgooHandler.getInstance().handleMessage(messageContent, MilavanApplication.getInstance());
    }

    /**
     * Type 17 payload with an order link, an empty ordercode and a sendtype.
     */
    private void onCabinetSendMessageSend() {
        String messageContent = "{\"description\":\"包裹投递成功，订单号NB10000074410009，快递员将在2016-11-24 23:00:07前到自提柜取件。有疑问请拨打4001234567\",\"link_url\":\"guoguo://go/cabinet_send_order?orderId=74410009\",\"ordercode\":\"\",\"sendtype\":\"smapp\",\"type\":17}";

        AgooHandler.getInstance().handleMessage(messageContent, MilavanApplication.getInstance());
    }

    /**
     * Type 1 payload carrying mailNo and tpCode, with no link or title.
     */
    private void onLdMessageSend() {
        String messageContent = "{\"type\":1,\"description\":\"待揽收：小裹告诉主人。快件八幡的豪华版日系女朋友已被江西南昌分拨中心小件员揽收。最新动态，待揽收。\",\"mailNo\":\"310014462010\",\"tpCode\":\"HTKY\"}";

        AgooHandler.getInstance().handleMessage(messageContent, MilavanApplication.getInstance());
    }

    /**
     * Same payload as onLdMessageSend plus a bang key, whose value is the string "true" rather
     * than a JSON boolean.
     */
    private void onLdBangMessageSend() {
        String messageContent = "{\"type\":1,\"description\":\"待揽收：小裹告诉主人。快件八幡的豪华版日系女朋友已被江西南昌分拨中心小件员揽收。最新动态，待揽收。\",\"mailNo\":\"310014462010\",\"tpCode\":\"HTKY\",\"bang\":\"true\"}";

        AgooHandler.getInstance().handleMessage(messageContent, MilavanApplication.getInstance());
    }

    /**
     * Type 15 payload without a subtype. The query values in its link are URL-encoded and stay
     * encoded inside the JSON.
     */
    private void onCommonMessageSend() {
        String messageContent = "{\"type\":15,\"description\":\"您在菜鸟驿站附近，有3个包裹待取。\",\"title\":\"测试title\",\"link_url\":\"guoguo://go/encrypt_package?goodsPic=https://gw.alicdn.com/tfs/TB1QIK3QVXXXXXnXXXXXXXXXXXX-210-210.png&packageId=123&tradeId=456&receiveName=%e5%bc%a0%e4%b8%89\",\"msgId\":\"12345\"}";

        AgooHandler.getInstance().handleMessage(messageContent, MilavanApplication.getInstance());
    }

    /**
     * Type 15 payload carrying nbMsgId and uuid keys and an empty pic_url.
     */
    private void onNbMessageSend() {
        String messageContent = "{\"description\":\"hi testuser01 \",\"link_url\":\"guoguo://go/wx_message?userNick=adidas官方旗舰店\",\"nbMsgId\":\"7ca6a598-a7b4-4d70-a15c-1f58868d4a9e\",\"pic_url\":\"\",\"title\":\"旺信消息\",\"trackID\":\"0\",\"trackType\":\"11\",\"type\":15,\"uuid\":\"59d16d13-b6b0-4bb0-a4de-053765fb23b4\"}";

        AgooHandler.getInstance().handleMessage(messageContent, MilavanApplication.getInstance());
    }

    /**
     * Returns a display label, not a boolean. The label is "打开" when the app-ops check gives
     * MODE_ALLOWED and "关闭" for any other mode. It is a failure label if reflection throws, and a
     * fixed label below API 19, where AppOpsManager is not available.
     */
    public String isNotificationEnabled(Context context) {

        String state = "";

        if (Build.VERSION.SDK_INT >= 19) {

            AppOpsManager mAppOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
            ApplicationInfo appInfo = context.getApplicationInfo();
            String pkg = context.getApplicationContext().getPackageName();
            int uid = appInfo.uid;
            try {
                Class appOpsClass = Class.forName(AppOpsManager.class.getName());
                // checkOpNoThrow and OP_POST_NOTIFICATION are hidden from the public SDK, so both
                // are looked up by reflection. If either one is missing, the exception goes to the
                // catch below.
                Method checkOpNoThrowMethod = appOpsClass.getMethod("checkOpNoThrow", Integer.TYPE, Integer.TYPE, String.class);

                Field opPostNotificationValue = appOpsClass.getDeclaredField("OP_POST_NOTIFICATION");

                // The field is static, so the argument to get is ignored; the Integer it holds is
                // unboxed to the op code.
                int value = (Integer) opPostNotificationValue.get(Integer.class);
                // Checks the op for this app's uid and package name, and gets back a mode instead
                // of an exception when the op is denied.
                int result = (Integer) checkOpNoThrowMethod.invoke(mAppOps, value, uid, pkg);

                state = result == AppOpsManager.MODE_ALLOWED ? "打开" : "关闭";

            } catch (Exception e) {
                // Any reflection failure is logged at info level and reported through the label,
                // not rethrown.
                Log.i(TAG, "NotificationUtils isNotificationEnabled", e);

                state = "获取方法失败";

            }

        } else {

            state = "版本小于4.4，获取不到";

        }

        return state;
    }

}
