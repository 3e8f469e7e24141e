/*
 * Handles a DinamicX tap that records click tracking and ad reports, then opens a URL. The
 * arguments carry the URL at [0], a component name at [1], properties at [2] and a page key at
 * [3]. A tap whose properties mark it as from the top-view icon, and which the top-view manager
 * accepts, is tracked and ad-reported but not routed. Any other tap needs a non-empty string URL.
 * It is then tracked, ad-reported and routed through the first available context. Ad reporting
 * reads fields from the card's data object; a bubble ad also triggers a delayed homepage refresh.
 */
package com.milavan.wireless.homepage.actions;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.IpChange;
import com.velrinix.wrieless.advertisenment.api.service.impl.AdEngine;
import com.milavan.commonlibrary.router.Router;
import com.milavan.log.MilavanLog;
import com.milavan.wireless.CurrentActivityTracker;
import com.milavan.wireless.ServiceLocator;
import com.milavan.wireless.ads.topview.AdxTopViewManager;
import com.milavan.wireless.bifrost_dx_ext.manager.CNDxManager;
import com.milavan.wireless.components.hybrid.event.HomepageRefreshEvent;
import com.milavan.wireless.concurrent.TaskManager;
import com.milavan.wireless.cubex.utils.SpmTracker;
import com.milavan.wireless.utils.AppUtils;
import com.milavan.wireless.utils.SharedPreUtils;
import com.milavan.wireless.utils.ToastUtil;
import com.taobao.android.dinamicx.DXRuntimeContext;
import com.taobao.android.dinamicx.expression.event.DXEvent;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

import unnamed.StatisticsTracker;

/**
 * 点击事件，上报埋点
 */
public class DXScrollOpenUrlEvent implements CNDxManager.DXEventListener {

    /**
     * When this is set, each method forwards its call to it with a method key and skips its own
     * body.
     */
    public static transient volatile IpChange $ipChange;

    private static final String TAG = "DXScrollOpenUrlEvent";

    public DXScrollOpenUrlEvent(Context context) {
    }

    public DXScrollOpenUrlEvent() {
    }

    @Override
    public void handleEvent(DXEvent expressionEvent, Object[] data, DXRuntimeContext context) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("9b547122", this, expressionEvent, data, context);
            return;
        }
        MilavanLog.w("DXOpenUrlEvent", "CNDxManager.DXEventListener#ggOpenUrl");

        // Null or empty arguments end the event before any tracking.
        if (data == null || data.length == 0)
            return;

        // The top-view check runs before the URL check, so a top-view tap needs no URL at [0] and
        // is never routed here.
        if (isTopViewEvent(data, context.getContext())) {
            handleDxClickBury(context, data);
            handleAdSdkWithDx(context);
            return;
        }

        Object dataObj = data[0];
        // A non-string or empty first argument drops the tap with no tracking or ad report.
        if (!(dataObj instanceof String) || TextUtils.isEmpty((String) dataObj))
            return;

        handleDxClickBury(context, data);

        String url = (String) dataObj;
        handleAdSdkWithDx(context);

        // Routing falls back from the DinamicX context to the current foreground activity, then to
        // the application, so the URL still opens when the view has no context.
        if (context.getContext() != null) {
            Router.from(context.getContext()).toUri(url);
        } else if (CurrentActivityTracker.getInstance().getCurrentActivity() != null) {
            Router.from(CurrentActivityTracker.getInstance().getCurrentActivity()).toUri(url);
        } else {
            Router.from(ServiceLocator.instance.getEnv2().getApplication()).toUri(url);
        }

    }

    /**
     * Returns true only when [2] is a non-empty JSONObject whose "source" equals "topView" and the
     * top-view manager accepts the icon click for this context. Any other shape, or a false from
     * the manager, sends the tap down the normal URL path.
     */
    private boolean isTopViewEvent(Object[] data, Context context) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (boolean) ipChange.ipc$dispatch("e7753a23", this, data, context);
        }

        if (data == null || data.length < 3) {
            return false;
        }

        Object dataObj = data[2];
        if (!(dataObj instanceof JSONObject)) {
            return false;
        }

        JSONObject paramsJSONObject = (JSONObject) dataObj;
        if (paramsJSONObject.isEmpty()) {
            return false;
        }

        String source = paramsJSONObject.getString("source");
        if (!TextUtils.equals(source, "topView")) {
            return false;
        }

        return AdxTopViewManager.INSTANCE.clickTopViewIcon(context);
    }

    /**
     * Reports ad events from the object returned by boO(), when it is a JSONObject; any other
     * value or a null context does nothing.
     */
    private void handleAdSdkWithDx(DXRuntimeContext context) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("214aa620", this, context);
            return;
        }

        if (context == null) {
            return;
        }

        try {
            Object object = context.boO();
            if (object instanceof JSONObject) {
                JSONObject jsonObject = (JSONObject) object;
                // At most one main click is reported: utLdArgs when present, otherwise adUtArgs.
                // An object with neither reports nothing.
                if (!TextUtils.isEmpty(jsonObject.getString("utLdArgs"))) {
                    AdEngine.getInstance().reportAdsClick(jsonObject.getString("utLdArgs"));
                } else if (TextUtils.isEmpty(jsonObject.getString("utLdArgs"))
                        && !TextUtils.isEmpty(jsonObject.getString("adUtArgs"))) {
                    //没有点击上报utLd上报adUtArgs
                    AdEngine.getInstance().reportAdsClick(jsonObject.getString("adUtArgs"));
                }
                // A bubble ad is reported as both clicked and closed. A HomepageRefreshEvent is
                // then posted on the event bus after a 200 ms delay through TaskManager.
                if (!TextUtils.isEmpty(jsonObject.getString("bubbleUtLdArgs"))) {
                    AdEngine.getInstance().reportAdsClick(jsonObject.getString("bubbleUtLdArgs"));
                    AdEngine.getInstance().reportAdsClose(jsonObject.getString("bubbleUtLdArgs"));
                    TaskManager.getInstance().postDelayed(new Runnable() {

                        public static transient volatile IpChange $ipChange;

                        @Override
                        public void run() {
                            IpChange ipChange = $ipChange;
                            if (ipChange != null && (ipChange instanceof IpChange)) {
                                ipChange.ipc$dispatch("5c510192", this);
                                return;
                            }
                            EventBus.getDefault().post(new HomepageRefreshEvent());
                        }
                    }, 200);
                }
            }
        } catch (Exception e) {
            // Failures are swallowed here so the caller still routes; debug builds show a toast
            // pointing at the template.
            if (AppUtils.isDebug()) {
                ToastUtil.show(context.getContext(), "handleAdSDKWithDX error！检查dx模板");
            }

            MilavanLog.e("DXOpenUrlEvent", e.getMessage());
        }
    }

    // 处理点击埋点的事件
    private void handleDxClickBury(DXRuntimeContext context, Object[] data) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("d15e2d57", this, context, data);
            return;
        }

        if (data == null || data.length == 0)
            return;

        try {
            String component = null;
            String spm = null;
            HashMap<String, String> props = null;
            // Each slot is optional and type-checked. [1] names the component only if it is a
            // String.
            if (data.length >= 2 && data[1] instanceof String) {
                component = (String) data[1];
            }

            if (data.length >= 3) {
                if (data[2] instanceof HashMap) {
                    // A HashMap at [2] is used as is, so the position and version added below are
                    // written into that same map. A String is wrapped as {"args": value}, and a
                    // JSONObject is serialized and parsed back into a new Map.
                    props = (HashMap<String, String>) data[2];
                } else if (data[2] instanceof String) {
                    HashMap<String, String> objectHashMap = new HashMap<>();
                    objectHashMap.put("args", (String) data[2]);
                    props = objectHashMap;
                } else if (data[2] instanceof JSONObject) {
                    props = (HashMap<String, String>) JSON.parseObject(data[2].toString(), Map.class);
                }
            }

            // [3] sets the page key only when it is a String.
            if (data.length >= 4 && data[3] instanceof String) {
                spm = (String) data[3];
            }

            // Without a component name nothing is tracked. Otherwise, defaults are an empty
            // property map and the page key "Page_CNHome".
            if (!TextUtils.isEmpty(component)) {
                if (props == null) {
                    props = new HashMap<>();
                }

                if (spm == null) {
                    spm = "Page_CNHome";
                }

                Object obj = context.boO();

                // A position entry is added under the key "positon" only when boR() returns a
                // JSONObject, holding boR() as a string.
                if (obj instanceof JSONObject) {
                    props.put("positon", String.valueOf(context.boR()));
                }

                String version = SharedPreUtils.getInstance().getCurrentEditionVersion();
                props.put("version", version);

                // HomeIcon taps are section-tracked with their title, and only when a title
                // property is present. Other components use plain tracking. The click event that
                // follows is sent for every named component either way.
                if (TextUtils.equals(component, "HomeIcon")) {
                    if (!TextUtils.isEmpty(props.get("title")))
                        SpmTracker.trackSpmWithSection(spm, component, props.get("title"), props);
                } else {
                    SpmTracker.trackSpm(spm, component, props);
                }
                StatisticsTracker.ctrlClick(spm, component, props);
            }
        } catch (Exception e) {
            // Any parsing or tracking error stops tracking for this tap but not the ad report or
            // routing in handleEvent.
            if (AppUtils.isDebug()) {
                ToastUtil.show(ServiceLocator.instance.getEnv2().getApplication(), "handleDxClickBuryEvent error！检查dx模板");
            }
            MilavanLog.e(TAG, "" + e.getMessage());
        }
    }
}
