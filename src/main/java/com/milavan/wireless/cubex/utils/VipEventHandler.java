/*
 * Routes DinamicX events from a VIP home card to ad reporting, user tracking and navigation.
 * objects[0] names the action and objects[1] holds the card data. "action_expose" reports an ad
 * show and sends every card field as exposure arguments; any other action reports an ad click and
 * a click event built from card status, style, action point type, challenge mode and target URL.
 * Among those, action_main hands its action point to MemberActionHandler, while action_click_bg
 * and action_speed open a link through Router with the application context.
 */
package com.milavan.wireless.cubex.utils;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.velrinix.wrieless.advertisenment.api.service.impl.AdEngine;
import com.milavan.commonlibrary.router.Router;
import com.milavan.log.MilavanLog;
import com.milavan.wireless.ServiceLocator;
import com.milavan.wireless.cnb_user_track.generate.CNBUserTrackMembershipVipHomeCardHomeArgs;
import com.milavan.wireless.cnb_user_track.generate.UserTrackHolder;
import com.taobao.android.dinamicx.DXRuntimeContext;

import java.util.HashMap;

public class VipEventHandler extends com.taobao.android.dinamicx.a_2 {

    public static final String TAG = "DXGgVipEventEventHandler";

    public static final long EVENT_ID = -4653320717150842615L;

    /**
     * Matched against objects[0]; a type matching none of these still counts as a click but opens
     * nothing.
     */
    private final String actionExpose = "action_expose";
    private final String actionClickBg = "action_click_bg";
    private final String actionMain = "action_main";
    private final String actionSpeed = "action_speed";

    @Override
    public void prepareBindEventWithArgs(Object[] objects, DXRuntimeContext context) {
        super.prepareBindEventWithArgs(objects, context);
    }

    @Override
    public void handleEvent(com.taobao.android.dinamicx.expression.event.a_2 dxExpressionEvent, Object[] objects, DXRuntimeContext context) {
        if (objects != null && objects.length >= 2) {
            String type = "";
            JSONObject mData = null;//每一个坑位的数据
            // A failed cast is logged and leaves type empty or mData null, which the check below
            // turns into an early return.
            try {
                type = (String) objects[0];//数据的类型
                mData = (JSONObject) objects[1];
            } catch (Exception e) {
                MilavanLog.e(TAG, e.toString());
            }
            if (TextUtils.isEmpty(type) || mData == null) {
                return;
            }
            // adUtArgs is passed to AdEngine for both show and click reports.
            String ortVipCardArgs = mData.getString("adUtArgs");

            HashMap<String, String> dynamicArgs = new HashMap<>();
            if (TextUtils.equals(type, actionExpose)) {
                AdEngine.getInstance().reportAdsShow(ortVipCardArgs);
                // Exposure sends every card field through jsonToMap, whereas clicks send only the
                // fields collected in dynamicArgs.
                HashMap<String, String> exposeArgs = jsonToMap(mData);
                UserTrackHolder.INSTANCE.membership.exposure(new CNBUserTrackMembershipVipHomeCardHomeArgs()
                        .dynamic(exposeArgs)
                );
            } else {
                dynamicArgs.put("hitStatusDesc", mData.getString("hitStatusDesc"));//卡片状态
                dynamicArgs.put("styleType", mData.getString("styleType"));//卡片样式
                JSONObject actionPoint = mData.getJSONObject("actionPoint");
                // challengeMode is added only when actionPoint exists, although it is read from
                // mData, not from actionPoint.
                if (actionPoint != null) {
                    dynamicArgs.put("type", actionPoint.getString("type"));//挑战操作包含的信息
                    dynamicArgs.put("challengeMode", mData.getString("challengeMode"));//挑战模式
                }
                if (TextUtils.equals(type, actionMain)) {
                    if (actionPoint != null) {
                        String actionType = actionPoint.getString("type");
                        String url = actionPoint.getString("url");
                        String challengeMode = mData.getString("challengeMode");

                        dynamicArgs.put("url", url);
                        // The click arguments record the action point url, and the same type,
                        // challenge mode and url are passed to MemberActionHandler.
                        com.milavan.wireless.member.MemberActionHandler.handleAction(actionType, challengeMode, url);
                    }
                } else if (TextUtils.equals(type, actionClickBg)) {
                    String link = mData.getString("link");
                    if (!TextUtils.isEmpty(link)) {
                        dynamicArgs.put("url", link);
                        // Navigation uses the application object from ServiceLocator, not the
                        // runtime context.
                        Router.from(ServiceLocator.INSTANCE.getEnv2().getApplication()).toUri(link);
                    }
                } else if (TextUtils.equals(type, actionSpeed)) {
                    JSONObject cornerMark = mData.getJSONObject("cornerMark");
                    if (cornerMark != null) {
                        // Only a non-empty corner mark url is recorded and opened.
                        if (!TextUtils.isEmpty(cornerMark.getString("url"))) {
                            dynamicArgs.put("url", cornerMark.getString("url"));
                            Router.from(ServiceLocator.INSTANCE.getEnv2().getApplication()).toUri(cornerMark.getString("url"));
                        }
                    }
                }
                // Click reporting runs after any navigation and whether or not a branch matched.
                AdEngine.getInstance().reportAdsClick(ortVipCardArgs);
                UserTrackHolder.INSTANCE.membership.click(new CNBUserTrackMembershipVipHomeCardHomeArgs()
                        .dynamic(dynamicArgs)
                );
            }
        }
    }

    //转HashMap-全采集到
    private HashMap<String, String> jsonToMap(JSONObject json) {
        // Null values are skipped and others stored through toString, e.g. {a:1,b:null} gives
        // {a="1"}; a failure on one key is logged and the loop goes on with the rest.
        HashMap<String, String> args = new HashMap<>();
        if (json == null) {
            return args;
        }
        try {
            for (String key : json.keySet()) {
                try {
                    Object value = json.get(key);
                    if (value != null) {
                        args.put(key, value.toString());
                    }
                } catch (Exception e) {
                    MilavanLog.e(TAG, "处理key: " + key + " 时发生异常: " + e.toString());
                }
            }
        } catch (Exception e) {
            MilavanLog.e(TAG, "jsonToMap整体处理失败: " + e.toString());
        }
        return args;
    }
}
