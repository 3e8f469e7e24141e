/*
 * Handles a tap on an entry in a DX component. It first applies AnimParameter.handleClick and logs
 * the tap, then uses args[4] to decide the flow. When args[4] is not BIND_FLAG, it routes to the
 * URI in args[0]. When it is, it opens the detail page if the account is already linked; otherwise
 * it starts linking, and on success posts RefreshDataEvent and asks PersonalComponent to run
 * ShowKuaishouUserGuide.
 */
package com.milavan.wireless.homepage.actions;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.milavan.commonlibrary.router.Router;
import com.milavan.wireless.authorization.AuthorizationCenter;
import com.milavan.wireless.authorization.callback.ThirdAuthorizeCallback;
import com.milavan.wireless.bifrost_dx_ext.manager.CNDxManager;
import com.milavan.wireless.component.ComponentAction;
import com.milavan.wireless.components.event.RefreshDataEvent;
import com.milavan.wireless.utils.SharedPreUtils;
import com.milavan.wireless.utils.ToastUtil;
import com.taobao.android.dinamicx.DXRuntimeContext;
import com.taobao.android.dinamicx.expression.event.DXEvent;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

import unnamed.StatisticsTracker;

public class KuaishouEntryHandler implements CNDxManager.DXEventListener {

    /**
     * Value that args[4] must equal for the tap to count as a bind entry.
     */
    private static final String BIND_FLAG = "1";

    @Override
    public void handleEvent(DXEvent dxExpressionEvent, Object[] args, final DXRuntimeContext dxRuntimeContext) {
        if (args == null || args.length == 0) {
            return;
        }
        AnimParameter.handleClick(dxRuntimeContext.getData(), args, dxRuntimeContext);
        String isBind = "";
        // args[4] is optional; a shorter array leaves isBind "", which sends the tap down the
        // plain routing path.
        if (args.length >= 5) {
            isBind = args[4].toString();
        }
        if (args.length > 2) {
            String utPageName = args[1].toString();
            String utEventName = args[2].toString();
            if (TextUtils.equals("bindplatform_click", utEventName) && TextUtils.equals(BIND_FLAG, isBind)) {
                HashMap<String, String> hashMap = new HashMap<String, String>();
                long lastShow = SharedPreUtils.getInstance().getLongStorage("sp_kuai_last_hide_guide");
                // isalert is "1" when the stored time is at most 1000 ms old; for example, a value
                // stored 400 ms ago gives 400 ≤ 1000, so "1".
                hashMap.put("isalert", (System.currentTimeMillis() - lastShow > 1000L ? "0" : "1") + "");
                hashMap.put("isnewmy", SharedPreUtils.getInstance().getIntStorage("ut_kuai_is_new") + "");
                StatisticsTracker.ctrlClick(utPageName, utEventName, hashMap);
            } else {
                // The event name can be replaced by ut_event_name from the JSON in args[5]. If
                // args[5] is absent or unparsable, the catch appends isBind instead; for example,
                // "entry" with isBind "" becomes "entry_".
                try {
                    utEventName = JSONObject.parseObject(args[5].toString()).getString("ut_event_name");
                } catch (Throwable e) {
                    utEventName = utEventName + "_" + isBind;
                }
                StatisticsTracker.ctrlClickOn(utPageName, utEventName);
            }
        }

        // For non-bind entries, routing goes to args[0] when it is non-empty, and the method
        // returns without any authorization check.
        if (!TextUtils.equals(isBind, BIND_FLAG)) {
            String uri = args[0].toString();
            if (!TextUtils.isEmpty(uri)) {
                Router.from(dxRuntimeContext.getContext()).toUri(uri);
            }
            return;
        }
        boolean bindState = AuthorizationCenter.getInstance().isKuaishouBound();
        if (bindState) {
            Bundle bundle = new Bundle();
            JSONArray data = new JSONArray();
            JSONObject dxObj = new JSONObject();
            dxObj.put("type", "relation_kuaishou_detail");

            JSONObject bizData = new JSONObject();
            // Inside this branch, the repeated bound checks give is_bind "true" and isBind "1"
            // unless the state changes between calls.
            bizData.put("is_bind", AuthorizationCenter.getInstance().isKuaishouBound() ? "true" : "false");
            dxObj.put("bizData", bizData);

            JSONObject exposeParam = new JSONObject();

            if (args.length > 3) {
                exposeParam.put("refer", args[3].toString());
            }
            exposeParam.put("isBind", !AuthorizationCenter.getInstance().isKuaishouBound() ? "2" : "1");
            bizData.put("exposeParams", exposeParam);

            data.add(dxObj);
            // The detail page receives the one-element array as the "data" string extra.
            bundle.putString("data", JSONArray.toJSONString(data));
            // This fixed scene URI is used only when args[0] is null.
            String uri = "guoguo://go/cubex?sceneName=chimera_233281";
            if (args[0] != null) {
                uri = args[0].toString();
            }
            Router.from(dxRuntimeContext.getContext())
                    .withExtras(bundle)
                    .toUri(uri);
        } else {
            if (dxRuntimeContext.getContext() instanceof Activity) {
                // "newmy" is passed to the authorization call as the source tag; a failed link is
                // silent.
                AuthorizationCenter.getInstance().bindKuaishou((Activity) dxRuntimeContext.getContext(), new ThirdAuthorizeCallback() {
                    @Override
                    public void onSuccess(Map map) {
                        EventBus.getDefault().post(new RefreshDataEvent());
                        ComponentAction action = ComponentAction.Companion.obtainBuilder("PersonalComponent")
                                .setActionName("ShowKuaishouUserGuide").build();
                        if (action != null) {
                            action.doAction();
                        }
                    }

                    @Override
                    public void onFail(String erorType, String reason) {
                    }
                }, "newmy");
            } else {
                // Linking needs an Activity; any other context only gets an error toast.
                ToastUtil.show(dxRuntimeContext.getContext(), "发生未知错误");
            }
        }
    }
}
