/*
 * Receives push messages from the ACCS channel, decodes each JSON payload and turns it into app
 * reactions: log uploads, coupon notices, login badges and courier order events. onData filters by
 * service id, then hands the same text to parsePostmanJson, callWeex and callWindVane in that
 * order. Most order events are posted on the EventBus after a fixed delay. For grab-order pushes
 * while the take-order screen is not on top, a system notification is shown as well.
 * updateCouponCount and updateIntegalCount rewrite the user profile JSON cached in SharedPreUtils
 * under the current user id.
 */
package com.milavan.wireless.service;

import android.app.ActivityManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.support.v4.app.TaskStackBuilder;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.commonlib.log.MilavanLog;
import com.milavan.wireless.eventbus.event.WeexAccsEvent;
import com.milavan.wireless.eventbus.event.WindVaneAccsEvent;
import com.milavan.wireless.mtop.datamodel.CNUserDTO;
import com.milavan.wireless.postman.data.api.apievent.BackupInfoEvent;
import com.milavan.wireless.postman.data.api.apievent.GrabOrderEvent;
import com.milavan.wireless.postman.data.api.apievent.NoPostmanEvent;
import com.milavan.wireless.postman.data.api.apievent.TakePackageEvent;
import com.milavan.wireless.postman.data.api.entity.PostmanBackupInfoEntity;
import com.milavan.wireless.postman.data.api.entity.PostmanDispatchInfoEntity;
import com.milavan.wireless.postman.data.api.entity.PostmanGrabOrderInfoEntity;
import com.milavan.wireless.postman.data.api.entity.PostmanTakePackageInfoEntity;
import com.milavan.wireless.postman.data.event.DispatchInfoEvent;
import com.milavan.wireless.postman.data.event.PostmanWaitingPickUpOvertimeCouponEvent;
import com.milavan.wireless.postman.presentation.view.activity.PostmanTakeOrderActivity;
import com.milavan.wireless.utils.NotificationUtil;
import com.milavan.wireless.utils.RuntimeUtils;
import com.milavan.wireless.utils.SharedPreUtils;
import com.milavan.wireless.utils.badge.BadgeKey;
import com.milavan.wireless.utils.badge.BadgeManager;
import com.taobao.accs.base.TaoBaseService;

import de.greenrobot.event.EventBus;

import java.nio.charset.Charset;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class AccsService extends TaoBaseService {

    /**
     * Top-level key of every payload holding the message body; parsePostmanJson reads it for all
     * modules.
     */
    public static final String KEY_DATA = "data";
    public static final String KEY_MESSAGE_TYPE = "messageType";

    public static final String PERSON_CENTER_KEY_MODULE_VALUE = "personCenter";

    public static final String COOKIE_INVALID_KEY_MODULE_VALUE = "cookieInvalid";

    public static final String LOG_KEY_MODULE_VALUE = "uploadUserlog";



    /**
     * Top-level key whose string value selects the branch in parsePostmanJson; a payload without
     * it has a null module and is routed by messageType.
     */
    public static final String KEY_MODULE = "module";


    public static final String KEY_MODULE_VALUE = "peopleCourier";
    /**
     * Key inside the data object holding the entity for every messageType case; each case binds it
     * to a different entity class.
     */
    private static final String KEY_DISPATCH_INFO = "dispatchInfo";
    private static final int KEY_MESSAGE_TYPE_VALUE_BACKUP = 3;
    /**
     * Delay in milliseconds (3 seconds) before each order event is posted on the EventBus.
     */
    private static final int INTERVAL = 3000;
    private static final String TAG = AccsService.class.getName();
    private NotificationUtil mNotificationUtil;
    private SharedPreUtils mSharedPreUtils;
    /**
     * Cached lazily by isTakeOrderActivityInFront, so the system service is looked up once per
     * service instance.
     */
    private ActivityManager manager;

    public static final String PEOPLE_COURIER = "peopleCourier";
    public static final String KEY_DATA_TYPE = "dataType";
    private static final String DATA_TYPE_COUPON = "1";
    private static final String DATA_TYPE_INTEGAL = "2";

    /**
     * Both helpers are bound to the application context, not this service, so they do not depend
     * on the service being fully attached. The request-code counter restarts at 9999 for each new
     * instance.
     */
    public AccsService() {
        mRequestId = 9999;
        mNotificationUtil = NotificationUtil.getInstance(MilavanApplication.getInstance());
        mSharedPreUtils = SharedPreUtils.getInstance(MilavanApplication.getInstance());
    }

    @Override
    public void onBind(String serviceId, int errorCode, ExtraInfo extraInfo) {

    }

    @Override
    public void onUnbind(String serviceId, int errorCode, ExtraInfo extraInfo) {

    }

    @Override
    public void onSendData(String serviceId, String dataId, int errorCode, ExtraInfo extraInfo) {

    }

    @Override
    public void onResponse(String serviceId, String dataId, int errorCode, byte[] response, ExtraInfo extraInfo) {

    }


    /**
     * Only payloads for the "guoguo" service id with a non-null body are acted on; every call is
     * logged first, with "NULL" shown for a missing or empty body.
     */
    @Override
    public void onData(String serviceId, String s1, String s2, byte[] bytes, ExtraInfo extraInfo) {
        String msgStr = (bytes == null || bytes.length <= 0) ? "NULL" : new String(bytes, Charset.forName("UTF-8"));
        MilavanLog.i("guoguo_accs", "serviceId:" + serviceId + " data <<< "+ msgStr);
        if ("guoguo".equals(serviceId) && bytes != null) {
            String data = new String(bytes);
            // parsePostmanJson catches its own exceptions, so a malformed payload does not stop
            // the Weex and WindVane forwarding below.
            parsePostmanJson(data);
            //call weex cannel center
            callWeex(data);
            callWindVane(data);
        }
    }

    /**
     * Wraps the single log scope string in a one-element list for MilavanLog.reportLogFile; a null
     * scope gives a list holding one null.
     */
    public List<String> getDates(String logScope) {
        List<String> dates = null;
        try {
            dates = new ArrayList<String>();
            dates.add(logScope);
        } catch (Exception e) {
            MilavanLog.e("guoguo_log_upload", "pase logscope error logscope"+logScope);
            dates = null;
        }

        return dates;

    }

    /**
     * Dispatches on the module value. A log-upload request and a complete coupon notice return
     * early, and cookie invalidation sets badges. Anything else, including a peopleCourier payload
     * missing amount or templateName, is routed by data.messageType. Any exception, such as a
     * missing data object, is caught and logged at the end.
     */
    private void parsePostmanJson(String json) {
        try {
            JSONObject jsonObject = JSON.parseObject(json);

            String module = null;
            if (jsonObject.containsKey(KEY_MODULE)) {
                module = (String) jsonObject.get(KEY_MODULE);
            }
            if (LOG_KEY_MODULE_VALUE.equals(module)) {
                SimpleDateFormat simdf = new SimpleDateFormat("yyyy-MM-dd");
                // A missing data object throws here and ends in the outer catch, so no log upload
                // is triggered.
                MilavanLog.reportLogFile(getDates(jsonObject.getJSONObject(KEY_DATA).getString("logScope")));
                return;
            }
            if(KEY_MODULE_VALUE.equals(module)){
                JSONObject attributes = jsonObject.getJSONObject(KEY_DATA);
                if (attributes != null) {
                    String amount = attributes.getString("amount");
                    String templateName = attributes.getString("templateName");
                    // Both fields must be non-empty; otherwise control falls through and the
                    // payload is treated as an order message by messageType.
                    if (!TextUtils.isEmpty(templateName) && !TextUtils.isEmpty(amount)) {
                        PostmanWaitingPickUpOvertimeCouponEvent event = new PostmanWaitingPickUpOvertimeCouponEvent(true);
                        event.couponTip = templateName;
                        event.couponValue = amount;
                        EventBus.getDefault().post(event);
                        return;
                    }
                }
            }
            if (COOKIE_INVALID_KEY_MODULE_VALUE.equals(module)) {
                JSONObject attributes = jsonObject.getJSONObject(KEY_DATA);
                if (attributes != null) {
                    String userId = attributes.getString("userId");
                    String domain = attributes.getString("domain");
                    // getBooleanValue yields false when "invalid" is absent, so badges are only
                    // added on an explicit true. Both the per-domain badge and the entry badge are
                    // keyed by user id.
                    if (attributes.getBooleanValue("invalid")) {
                        BadgeManager.getInstance().addBadge(BadgeKey.getImportPackageDomainBadgeKey(userId, domain));
                        BadgeManager.getInstance().addBadge(BadgeKey.getImportPackageEntryBadgeKey(userId));
                    }
                }
            } else {
                JSONObject data = jsonObject.getJSONObject(KEY_DATA);

                // getIntValue yields 0 when messageType is absent, and 0 matches no case, so such
                // a payload is ignored. Type 5 is not handled either.
                int messageType = data.getIntValue(KEY_MESSAGE_TYPE);

                switch (messageType) {
                    //调度信息
                    case 1:
                        final PostmanDispatchInfoEntity dispatchEntity = data.getObject(KEY_DISPATCH_INFO,
                                PostmanDispatchInfoEntity.class);
                        // A missing dispatchInfo gives null here, and the call throws into the
                        // outer catch before any event is scheduled.
                        dispatchEntity.setMessageType(messageType);
                        Log.i(TAG, dispatchEntity.toString());

                        // The no-argument Handler binds to the calling thread's Looper. On a
                        // thread without one the constructor throws, and the outer catch swallows
                        // it, so the event is never posted.
                        Handler handleruser = new Handler();
                        handleruser.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                EventBus.getDefault().post(new DispatchInfoEvent(dispatchEntity));
                            }
                        }, INTERVAL);

                        break;
                    //停单补录信息
                    case 2:
                        final PostmanBackupInfoEntity backupEntity = data.getObject(KEY_DISPATCH_INFO,
                                PostmanBackupInfoEntity.class);
                        // Types 2 and 3 decode the same entity class and both flag it for display;
                        // they differ only in the event class posted, NoPostmanEvent versus
                        // BackupInfoEvent.
                        backupEntity.setNeedShowBackp(true);
                        Handler handlerBk = new Handler();
                        handlerBk.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                EventBus.getDefault().post(new NoPostmanEvent(backupEntity));
                            }
                        }, INTERVAL);

                        break;
                    //取件后补信息
                    case KEY_MESSAGE_TYPE_VALUE_BACKUP:
                        final PostmanBackupInfoEntity backupInfoEntity = data.getObject(KEY_DISPATCH_INFO,
                                PostmanBackupInfoEntity.class);
                        backupInfoEntity.setNeedShowBackp(true);
                        Handler handlerBack = new Handler();
                        handlerBack.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                EventBus.getDefault().post(new BackupInfoEvent(backupInfoEntity));
                            }
                        }, INTERVAL);

                        break;
                    //取件
                    case 4:
                        Log.i("AccsService", "recv PostmanDispatchInfoEntity.KEY_SERVICE_TYPE_VALUE_TAKEPACKAGE");
                        final PostmanTakePackageInfoEntity takePackageEntity = data.getObject(KEY_DISPATCH_INFO,
                                PostmanTakePackageInfoEntity.class);
                        // A null entity is not checked here, so TakePackageEvent may carry null
                        // after the delay.
                        Handler handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                EventBus.getDefault().post(new TakePackageEvent(takePackageEntity));
                            }
                        }, INTERVAL);

                        break;
                    //抢单推送
                    case 6:
                        Log.i("AccsService", "recv PostmanDispatchInfoEntity.kEY_SERVICE_TYPE_VALUE_GRABORDER");
                        final PostmanGrabOrderInfoEntity grabOrderEntity = data.getObject(KEY_DISPATCH_INFO,
                                PostmanGrabOrderInfoEntity.class);

                        // Unlike the other cases, a missing entity is checked explicitly and the
                        // method returns without notifying.
                        if (grabOrderEntity == null) {
                            Log.i("AccsService", "postmanTakePackageInfoEntity is null");
                            return;
                        }

                        //在前台不需要栈通知,这里的栈通知只是手机进入后台以后才会出现的
                        if (isTakeOrderActivityInFront()) {
                            Handler handlertemp = new Handler();
                            handlertemp.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    EventBus.getDefault().post(new GrabOrderEvent(grabOrderEntity));
                                }
                            }, INTERVAL);
                        } else {
                            //跳转到PostmanTakeOrderActivity
                            Intent intent = new Intent(MilavanApplication.getInstance(), PostmanTakeOrderActivity.class);

                            PostmanTakeOrderActivity.TakeOrderExchange takeOrderExchange = new PostmanTakeOrderActivity.TakeOrderExchange();
                            takeOrderExchange.orderId = grabOrderEntity.getOrderId();
                            intent.putExtra("take_order", takeOrderExchange);

                            // 利用TaskStackBuilder 将需要退出的activity的链条拼接起来
                            TaskStackBuilder stackBuilder = TaskStackBuilder.create(MilavanApplication.getInstance());
                            // 添加当前APP的第一个页面
                            stackBuilder.addParentStack(PostmanTakeOrderActivity.class);
                            // 添加这个页面的Intent
                            stackBuilder.addNextIntent(intent);
                            // 用于标识 PendingIntent
                            PendingIntent pendingIntent = stackBuilder.getPendingIntent(mRequestId++, PendingIntent.FLAG_UPDATE_CURRENT);

                            mNotificationUtil.notify("快递助手", grabOrderEntity.getDescription(), pendingIntent);
                            Handler handlertemp = new Handler();
                            handlertemp.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    EventBus.getDefault().post(new GrabOrderEvent(grabOrderEntity));
                                }
                            }, INTERVAL);
                        }
                        break;
                }
            }
        } catch (Exception e) {
            // String.valueOf guards against exceptions with a null message, which Log.e would not
            // accept as the message text.
            Log.e(TAG, String.valueOf(e.getMessage()));
        }
    }

    /**
     * Forwards the raw payload only when the Weex switch stored in preferences is on; the switch
     * is read again on every message.
     */
    private void callWeex(String json) {
        Context context = MilavanApplication.getInstance().getApplicationContext();
        boolean weexSwitch = SharedPreUtils.getInstance(context).getAccsWeexSwitch();

        if (weexSwitch) {
            EventBus.getDefault().post(new WeexAccsEvent(json));
        }
    }

    /**
     * Same pattern as callWeex, gated by the separate WindVane switch, so either consumer can be
     * enabled on its own.
     */
    private void callWindVane(String json) {

        Context context = MilavanApplication.getInstance().getApplicationContext();
        boolean windvaneSwitch = SharedPreUtils.getInstance(context).getAccsWindvaneSwitch();

        if (windvaneSwitch) {
            EventBus.getDefault().post(new WindVaneAccsEvent(json));
        }
    }


    /**
     * Request code for notification PendingIntents; it is incremented in the grab-order case and
     * never reset within an instance.
     */
    private int mRequestId = 9999;

    /**
     * Asks for just the most recent task and compares its top activity's fully qualified class
     * name. It returns false when no task is reported.
     */
    private boolean isTakeOrderActivityInFront() {
        if (manager == null) {
            manager = (ActivityManager) MilavanApplication.getInstance().getSystemService(Context.ACTIVITY_SERVICE);
        }

        List<ActivityManager.RunningTaskInfo> appTask = manager.getRunningTasks(1);
        if (appTask != null && appTask.size() > 0) {
            String topActivityName = appTask.get(0).topActivity.getClassName();
            String topActivityPackageName = appTask.get(0).topActivity.getPackageName();
            if ("com.milavan.wireless.postman.presentation.view.activity.PostmanTakeOrderActivity".equals
                    (topActivityName)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Reads the cached profile for the current user, replaces the coupon count and writes it back.
     * With no cached profile nothing happens. A profile without coupon statistics throws, and the
     * catch logs it.
     */
    public void updateCouponCount(String count) {
        try {
            String userInfo = mSharedPreUtils.getUserInfo(RuntimeUtils.getInstance().getUserId());
            CNUserDTO userDTO = null;
            if (!TextUtils.isEmpty(userInfo)) {
                userDTO = JSON.parseObject(userInfo, CNUserDTO.class);
            }
            if (userDTO != null) {
                userDTO.getCouponStat().setCouponCnt(count);
                storeUserInfoToCache(userDTO);
            }

        } catch (Exception e) {
            Log.e("courier_app", "fail to get userinfo from cache", e);
        }
    }

    /**
     * Mirrors updateCouponCount for the integral statistics object. Since both rewrite the whole
     * cached JSON, calls for the same user should not overlap.
     */
    public void updateIntegalCount(String count) {
        try {
            String userInfo = mSharedPreUtils.getUserInfo(RuntimeUtils.getInstance().getUserId());
            CNUserDTO userDTO = null;
            if (!TextUtils.isEmpty(userInfo)) {
                userDTO = JSON.parseObject(userInfo, CNUserDTO.class);
            }
            if (userDTO != null) {
                userDTO.getIntegalStat().setIntegalCnt(count);
                storeUserInfoToCache(userDTO);
            }

        } catch (Exception e) {
            Log.e("courier_app", "fail to get userinfo from cache", e);
        }
    }

    /**
     * Serializes the whole DTO and stores it under the user id current at write time, which is the
     * same key the update methods read.
     */
    private void storeUserInfoToCache(CNUserDTO user) {
        try {
            String userStr = JSON.toJSONString(user);
            mSharedPreUtils.setUserInfo(RuntimeUtils.getInstance().getUserId(), userStr);
        } catch (Exception e) {
            Log.e("courier_app", "fail to set userinfo to cache", e);
        }
    }
}
