/*
 * Handles a DinamicX jump event whose first argument is a non-empty URL string. It reports the ad
 * click, records click tracking, and then routes to the URL with the URL also placed in the extras
 * bundle. The ad report takes its parameters from the object returned by the runtime context's
 * boO(), from the data, or from the event arguments, in that order. A bubble entry in that object
 * also reports a click and a close and schedules a homepage refresh through EventBus. Both
 * reporting methods catch their own exceptions, so a failure there does not skip the routing step.
 */
package com.milavan.wireless.homepage.actions;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.milavan.commonlibrary.router.Router;
import com.milavan.log.MilavanLog;
import com.milavan.wireless.CNBMonitorExceptionPoint;
import com.milavan.wireless.CurrentActivityTracker;
import com.milavan.wireless.MonitorManager;
import com.milavan.wireless.ServiceLocator;
import com.milavan.wireless.bifrost_dx_ext.manager.CNDxManager;
import com.milavan.wireless.cubex.utils.SpmTracker;
import com.milavan.wireless.components.hybrid.event.HomepageRefreshEvent;
import com.milavan.wireless.concurrent.TaskManager;
import com.milavan.wireless.utils.AppUtils;
import com.milavan.wireless.utils.SharedPreUtils;
import com.milavan.wireless.utils.ToastUtil;
import com.velrinix.wrieless.advertisenment.api.service.impl.AdEngine;
import com.taobao.android.dinamicx.DXRuntimeContext;
import com.taobao.android.dinamicx.expression.event.a_2;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

import unnamed.ActionTracker;
import unnamed.StatisticsTracker;

public class JumpUrlNewEvent implements CNDxManager.DXEventListener {

    private static final String TAG = "DXJumpUrlNewEvent";

    private final String utLdArgs = "utLdArgs";//投放统计参数的key
    private final String adUtArgs = "adUtArgs";//投放统计参数的key
    private final String bubbleUtArgsKey = "bubbleUtLdArgs";//bubble的投放统计参数key
    /**
     * Page name used for tracking when the event supplies none in args[3].
     */
    private final String topBannerPage = "Page_CNHome_Top";
    /**
     * Milliseconds between the bubble ad report and the homepage refresh event.
     */
    private final int delay = 200;

    public JumpUrlNewEvent() {
        super();
    }

    public JumpUrlNewEvent(Context context) {
        super();
    }

    @Override
    public void handleEvent(a_2 dxExpressionEvent, Object[] args, DXRuntimeContext dxRuntimeContext) {
        MilavanLog.w(TAG, "CNDxManager.DXEventListener#ggJumpUrlNew");
        //args 数组 1 url 2 组件的点位信息
        if (args == null || args.length == 0) {
            return;
        }
        Object obj = args[0];
        // Anything other than a non-empty String in args[0] skips reporting and routing alike.
        if (obj instanceof String && !TextUtils.isEmpty((CharSequence) obj)) {
            String url = (String) obj;
            // Ad reporting runs before click tracking, and both run before routing.
            handleAdSdkWithDx(dxRuntimeContext, args);
            reportClickUt(dxRuntimeContext, args);
            Bundle bundle = new Bundle();
            bundle.putString("url", url);

            // Routing prefers the runtime context's Context, then the tracked current activity,
            // then the application.
            if(dxRuntimeContext.getContext() != null) {
                Router.from(dxRuntimeContext.getContext()).withExtras(bundle).toUri(url);
            } else if(CurrentActivityTracker.getInstance().getCurrentActivity() != null){
                Router.from(CurrentActivityTracker.getInstance().getCurrentActivity()).withExtras(bundle).toUri(url);
            } else {
                Router.from(ServiceLocator.instance.getEnv2().getApplication()).withExtras(bundle).toUri(url);
            }

        }
    }


    /**
     * Picks the first non-empty ad parameter string and passes it to AdEngine.reportAdsClick. The
     * order is utLdArgs and then adUtArgs from the boO() JSONObject, then the same two keys from
     * the data, then args[2] when at least four arguments arrived. For example, with an empty
     * utLdArgs but adUtArgs "a1" in boO(), "a1" is reported and the data is never consulted.
     */
    private void handleAdSdkWithDx(DXRuntimeContext dxRuntimeContext, Object[] args) {
        try {
            /**
             * ut统计
             */
            String utARgs = "";
            if (dxRuntimeContext.boO() != null && dxRuntimeContext.boO() instanceof JSONObject) {
                JSONObject extraJsonObject = (JSONObject) dxRuntimeContext.boO();
                // The bubble case is handled on its own and does not set utARgs, so one event can
                // report both the bubble parameters and the regular ones.
                if (!TextUtils.isEmpty(extraJsonObject.getString(bubbleUtArgsKey))) {
                    //处理bubble 情况
                    refreshAfterAdReport(extraJsonObject.getString(bubbleUtArgsKey));
                }
                if (!TextUtils.isEmpty(extraJsonObject.getString(utLdArgs))) {
                    utARgs = extraJsonObject.getString(utLdArgs);
                } else if (!TextUtils.isEmpty(extraJsonObject.getString(adUtArgs))) {
                    utARgs = extraJsonObject.getString(adUtArgs);
                }
            }
            if (TextUtils.isEmpty(utARgs) && dxRuntimeContext.getData() != null) {
                if (!TextUtils.isEmpty(dxRuntimeContext.getData().getString(utLdArgs))) {
                    utARgs = dxRuntimeContext.getData().getString(utLdArgs);
                } else if (!TextUtils.isEmpty(dxRuntimeContext.getData().getString(adUtArgs))) {
                    utARgs = dxRuntimeContext.getData().getString(adUtArgs);
                }
            }
            // args[2] may be the parameter string itself or a JSONObject holding it under
            // adUtArgs.
            if (TextUtils.isEmpty(utARgs) && args.length >= 4) {
                if (args[2] instanceof String) {
                    utARgs = (String) args[2];
                } else if (args[2] instanceof JSONObject) {
                    JSONObject ldArgsJSONObject = (JSONObject) args[2];
                    utARgs = ldArgsJSONObject.getString(adUtArgs);
                }
            }
            if(!TextUtils.isEmpty(utARgs)) {
                AdEngine.getInstance().reportAdsClick(utARgs);
            }
        } catch (Exception e) {
            // Errors show a toast only in debug builds, but in every build they are logged and
            // recorded with MonitorManager.
            if(AppUtils.isDebug()) {
                ToastUtil.show(ServiceLocator.instance.getEnv2().getApplication(),"DX点击上报投放参数异常！检查dx点击事件");
            }
            MilavanLog.e(TAG, e.getMessage());
            MonitorManager.getInstance().recordExceptionWithThrowable(CNBMonitorExceptionPoint.Operation,"DXJumpUrlNewEvent#handleAdSDKWithDX error",e,null);
        }

    }

    /**
     * Reports both a click and a close for the bubble parameters. It then posts
     * HomepageRefreshEvent on EventBus after the delay field's 200 ms.
     */
    private void refreshAfterAdReport(final String bubbleUtArgs) {
        if (!TextUtils.isEmpty(bubbleUtArgs)) {
            //click
            AdEngine.getInstance().reportAdsClick(bubbleUtArgs);
            //close
            AdEngine.getInstance().reportAdsClose(bubbleUtArgs);

            //延迟200 ms 触发刷新事件
            TaskManager.getInstance().postDelayed(new Runnable() {
                @Override
                public void run() {
                    EventBus.getDefault().post(new HomepageRefreshEvent());
                }
            }, delay);
        }

    }

    /**
     * 上报ut
     */
    private void reportClickUt(DXRuntimeContext runtimeContext, Object[] args) {
        if (args == null || args.length == 0) {
            return;
        }
        try {
            // Reads spm from args[1], extra parameters from args[2] and the page name from
            // args[3], each only when the argument is present with the expected type.
            String spm = "";
            if (args.length >= 2 && args[1] instanceof String) {
                spm = (String) args[1];
            }
            HashMap params = null;
            if (args.length >= 3) {
                // A HashMap in args[2] is used as is, so the entries added below also go into the
                // caller's map. A String is wrapped under the key args, and a JSONObject is
                // re-parsed from its JSON text into a map.
                if (args[2] instanceof HashMap) {
                    params = (HashMap) args[2];
                } else if (args[2] instanceof String) {
                    params = new HashMap<>();
                    params.put("args", (String) args[2]);
                } else if (args[2] instanceof JSONObject) {
                    params = (HashMap) JSON.parseObject(args[2].toString(), Map.class);
                }
            }
            String pageName = null;
            if (args.length >= 4 && args[3] instanceof String) {
                pageName = (String) args[3];
            }

            if (!TextUtils.isEmpty(spm)) {
                //进行了点位的标注才调用此事件
                if (params == null) {
                    // Missing parameters get a fresh map, and a missing page name becomes
                    // Page_CNHome_Top.
                    params = new HashMap<>();
                }
                if (pageName == null) {
                    pageName = topBannerPage;
                }

                params.put("version", SharedPreUtils.getInstance().getCurrentEditionVersion());
                // An spm containing mmc_ is tracked under section topBanner, with action fields
                // from ActionTracker for the fixed action id. Otherwise, when boO() returns an
                // object, the position from boR() is added to the parameters.
                if (spm.contains("mmc_")) {
                    ActionTracker.ActionState actionState = ActionTracker.getActionState("2021002110650011");
                    params.put("actionId", actionState.actionId + "");
                    params.put("currentAction", "click");
                    params.put("hitOptimization", actionState.isBuriedOrFailed() + "");
                    SpmTracker.trackSpmWithSection(pageName, "topBanner", spm, params);
                } else if (runtimeContext.boO() != null) {
                    int position = runtimeContext.boR();
                    params.put("position", String.valueOf(position));

                    // banner_item has the position folded into the spm, so position 3 gives
                    // section topBanner and banner_item_3. Any other spm becomes the section, with
                    // the position as the third argument.
                    if(TextUtils.equals("banner_item",spm)) {
                        //点位和位置统一处理
                        SpmTracker.trackSpmWithSection(pageName, "topBanner",spm+"_"+String.valueOf(position), params);
                    } else {
                        SpmTracker.trackSpmWithSection(pageName, spm, String.valueOf(position), params);
                    }
                } else {
                    SpmTracker.trackSpm(pageName, spm, params);
                }
                // StatisticsTracker.ctrlClick runs after whichever SpmTracker call was chosen,
                // with the same page, spm and parameters.
                StatisticsTracker.ctrlClick(pageName, spm, params);
            }
        } catch (Exception e) {
            // Unlike the ad report, failures here are only logged, plus a toast in debug builds,
            // and are not sent to MonitorManager.
            MilavanLog.e(TAG, e.getMessage());
            if(AppUtils.isDebug()) {
                ToastUtil.show(ServiceLocator.instance.getEnv2().getApplication(),"DX点击上报投放参数异常！检查dx点击事件");
            }
        }

    }
}
