/*
 * Drives a JS-side prompt that asks the user to enable push notifications. needShowGuide returns
 * show, tip and utLdArgs. If notifications are already on, show is false. Otherwise it validates
 * the pit id against PUSH_GUIDE_PID_LIST and fetches guide content from AdEngine; for pit 272 it
 * rewrites the tip based on locally stored AGENT_SIGN packages. tryToTurnOn opens the push
 * settings, and closeGuide reports a click using the guide's utLdArgs.
 * beginObserveNotifTurnOnEvent subscribes the module to EventBus, so each SwitchToForegroundEvent
 * is relayed as didTurnOnNotif until destroy unsubscribes it.
 */
package com.milavan.wireless.components.bifrost.hybrid;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.velrinix.wrieless.advertisenment.api.request.model.AdRequest;
import com.velrinix.wrieless.advertisenment.api.service.impl.AdEngine;
import com.velrinix.wrieless.advertisenment.api.service.listener.GetAdInfoListener;
import com.milavan.bifrost.jsbridge.annotation.JSAsyncHybrid;
import unnamed.JsCallback;
import com.milavan.bifrost.jsbridge.jsinterface.entity.BaseHybridModule;
import com.milavan.wireless.jsbridge.jsinterface.entity.response.JsResponseCodeType;
import com.milavan.commonlibrary.doradoControl.CDSSConstantHelper;
import com.milavan.wireless.cdss.orm.OrmDatabase;
import com.milavan.wireless.cdss.orm.model.TopicMapping;
import com.milavan.wireless.components.bifrost.model.PushNotifyGuide;
import com.milavan.wireless.components.dao.db.PackageListV2PackageInfo;
import com.milavan.wireless.eventbus.event.SwitchToForegroundEvent;
import com.milavan.wireless.components.hybrid.helper.ProtocolHelper;
import com.milavan.wireless.utils.NotificationUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class JsHybridPushNotifyTurnOnGuide extends BaseHybridModule {

    /**
     * These are the only accepted pit ids; validatePid turns any other value into 0. The list is
     * raw but holds Integer values, so contains must be given an Integer.
     */
    private static final ArrayList PUSH_GUIDE_PID_LIST = new ArrayList() {
        {
            add(Integer.valueOf(270));
            add(Integer.valueOf(272));
        }
    };
    private static final String DID_TURN_ON_NOTIFY = "didTurnOnNotif";
    private static final String PIT_ID = "pitId";
    private static final String NOTIFY_SETTING_URL = "guoguo://go/notif_set";
    private static final String UT_LD_ARGS = "utLdArgs";
    private static final String TAG = "JsHybridPushNotifyTurnOnGuide";
    @Override
    public String moduleName() {
        return "CNHybridPushNotifTurnOnGuide";
    }

    /**
     * Returns pitId from the JSON params when it is in the list, and 0 otherwise; 0 means invalid
     * to every caller. For example, {"pitId":272} gives 272 and {"pitId":5} gives 0. A missing key
     * makes getInteger return null, unboxing that null throws, and the catch returns 0.
     */
    private int validatePid(String string) {
        if (TextUtils.isEmpty(string)) return 0;
        try {
            int intValue = JSONObject.parseObject(string).getInteger(PIT_ID);
            if (JsHybridPushNotifyTurnOnGuide.PUSH_GUIDE_PID_LIST.contains(Integer.valueOf(intValue))) {
                return intValue;
            }
        }
        catch (Exception e) {
            Log.e(TAG, "Invalid param for pid.");
            e.printStackTrace();
        }
        return 0;
    }

    @JSAsyncHybrid
    public void needShowGuide(String params, final JsCallback callback) {
        // Without a callback the method does nothing at all, not even the ad lookup.
        if (callback == null) return;

        // The pit check and the ad lookup happen only while notifications are disabled.
        if (!NotificationUtil.getInstance().isNotificationEnabled(this.mContainerContext)) {
            final int pid = this.validatePid(params);
            if (pid == 0) {
                // An invalid pit is answered with the success flag true but a parameter-exception
                // code.
                callback.invoke(ProtocolHelper.getJsResponseData(true, null, JsResponseCodeType.CNJSResponseParameterException));
                return;
            }

            AdRequest adRequest = new AdRequest();
            adRequest.pit = pid;
            adRequest.appName = "GUOGUO";
            AdEngine.getInstance().getAdInfoByPitId(adRequest, new GetAdInfoListener<PushNotifyGuide>() {
                @Override
                public void onFail(int n, int n2, String s) {
                    callback.invoke(ProtocolHelper.getJsResponseData(false, null, JsResponseCodeType.CNJSResponseError));
                }

                @Override
                public void notifyAdUpdate(List<PushNotifyGuide> pushNotifyGuideList) {
                    if (pushNotifyGuideList == null || pushNotifyGuideList.size() <= 0) {
                        // An empty or null guide list gets the success flag true with an error
                        // code, and no show/tip map.
                        callback.invoke(ProtocolHelper.getJsResponseData(true, null, JsResponseCodeType.CNJSResponseError));
                        return;
                    }

                    // Only the first guide returned is used.
                    PushNotifyGuide guide = pushNotifyGuideList.get(0);
                    String tip = guide.indexContent;
                    boolean isShown = false;
                    // show is true only when indexContent is non-empty. The tip is that content,
                    // or for pit 272 its rewrite.
                    if (TextUtils.isEmpty(guide.indexContent)) {
                        isShown = false;
                    }
                    else {
                        isShown = true;
                        if(pid == 272){
                            tip = getPickUpStationPushTip(guide.indexContent);
                        }
                    }

                    Map<String, Object> responseMap = new HashMap<>();
                    responseMap.put("show", isShown);
                    responseMap.put("tip", tip);
                    responseMap.put("utLdArgs", guide.utLdArgs);
                    callback.invoke(ProtocolHelper.getJsResponseData(true, responseMap, JsResponseCodeType.CNJSResponseSuccess));
                }
            });

            return;
        }

        // With notifications already enabled, the reply is a success with show false and an empty
        // tip and utLdArgs.
        Map<String, Object> responseMap = new HashMap<>();
        responseMap.put("show", false);
        responseMap.put("tip", "");
        responseMap.put("utLdArgs", "");
        callback.invoke(ProtocolHelper.getJsResponseData(true, responseMap, JsResponseCodeType.CNJSResponseSuccess));
    }

    /**
     * 根据代收包裹状态返回提示语：
     * ①没有代收包裹，返回通用提示
     * ②有包裹超过1天未更新，返回原提示
     * ③有包裹带通知规则，提示“特殊包裹不宜久存，开启通知避免遗忘”
     *
     * */
    private String getPickUpStationPushTip(final String tip){
        try {
            // Reads up to 50 AGENT_SIGN rows from the default package-list topic. The rows are
            // converted into PackageListV2PackageInfo objects through a JSON string round trip.
            final List<PackageListV2PackageInfo> results = JSONObject.parseArray(OrmDatabase.getInstance().query(
                    new TopicMapping(CDSSConstantHelper.getDefaultPackageListTopic()),
                    "where " + "logistics_status = \"AGENT_SIGN\" limit 50").toJSONString(), PackageListV2PackageInfo.class);
            if(results.size() == 0){
                return "包裹代收及时通知，收货更安心";
            }

            for(PackageListV2PackageInfo packageListV2PackageInfo:results){
                // The threshold is 24*60*60*1000 = 86,400,000 ms, which is one day. A package last
                // modified 25 hours ago is 90,000,000 ms old, so the original tip is returned.
                // This staleness check runs before the notice-rule check, so a stale package takes
                // precedence.
                if(new Date().getTime() - packageListV2PackageInfo.logisticsGmtModified.getTime() > (24 * 60 * 60 * 1000)){
                    //只要有一个异常就提示
                    return tip;
                }
            }

            // This loop is reached only when no package is older than one day.
            for(PackageListV2PackageInfo packageListV2PackageInfo:results){
                if(!TextUtils.isEmpty(packageListV2PackageInfo.packageClientBizNoticeRulesJson)){
                    return "特殊包裹不宜久存，开启通知避免遗忘";
                }
            }
        }
        catch (Exception e){}
        // Reached when no package is stale or carries notice rules. It is also reached when
        // anything in the try throws, for example a null logisticsGmtModified.
        return tip;
    }

    @JSAsyncHybrid()
    public void tryToTurnOn(String params, JsCallback callback) {
        // A null callback or an invalid pit gives neither a reply nor a jump to settings.
        int pid = this.validatePid(params);
        if(callback != null && pid != 0){
            if (this.mContainerContext instanceof Activity) {
                NotificationUtil.getInstance().jumpToSetPushPermissin((Activity)this.mContainerContext);
                // Success is reported as soon as the settings jump is started, not when the user
                // actually enables notifications.
                callback.invoke(ProtocolHelper.getJsResponseData(true, null, JsResponseCodeType.CNJSResponseSuccess));
            }
            else{
                callback.invoke(ProtocolHelper.getJsResponseData(false, null, JsResponseCodeType.CNJSResponseError));
            }
        }
    }

    @JSAsyncHybrid
    public void closeGuide(String string, JsCallback callback) {
        // Empty params return with no reply. Parse or report failures are swallowed, and the call
        // still answers with success.
        if (TextUtils.isEmpty(string)) return;
        try {
            JSONObject jsonObject = JSONObject.parseObject(string);
            AdEngine.getInstance().reportAdsClick(jsonObject.getString(UT_LD_ARGS));
        }
        catch (Exception e) {
        }
        callback.invoke(ProtocolHelper.getJsResponseData(true, null, JsResponseCodeType.CNJSResponseSuccess));
    }

    @JSAsyncHybrid(supportEventNames = JsHybridPushNotifyTurnOnGuide.DID_TURN_ON_NOTIFY)
    public void beginObserveNotifTurnOnEvent(String string, JsCallback callback) {
        // The isRegistered check makes repeated calls register the module only once.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Every SwitchToForegroundEvent is forwarded as didTurnOnNotif, without checking whether notifications
     * are now on.
     */
    public void onEvent(SwitchToForegroundEvent foregroundEvent) {
        // Sent through sendEventToJs under the event name declared in supportEventNames on
        // beginObserveNotifTurnOnEvent.
        this.sendEventToJs(DID_TURN_ON_NOTIFY, ProtocolHelper.getJsResponseData(true, null, JsResponseCodeType.CNJSResponseSuccess));
    }

    @Override
    public void destroy() {
        super.destroy();
        // Unsubscribes so foreground events stop reaching a destroyed module. This runs even if
        // observation was never started.
        EventBus.getDefault().unregister(this);
    }
}
