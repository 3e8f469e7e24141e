/*
 * Handles a tap on a guide entry in a DX component. It logs the tap when a page name and an event
 * name are present. If the account is already linked, it opens a fixed detail page and passes a
 * one-element data array. Otherwise it starts linking, and on success posts RefreshDataEvent and
 * asks PersonalComponent to run ShowKuaishouUserGuide.
 */
package com.milavan.wireless.homepage.actions;

import android.app.Activity;
import android.os.Bundle;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.milavan.commonlibrary.router.Router;
import com.milavan.wireless.authorization.AuthorizationCenter;
import com.milavan.wireless.authorization.callback.ThirdAuthorizeCallback;
import com.milavan.wireless.bifrost_dx_ext.manager.CNDxManager;
import com.milavan.wireless.component.ComponentAction;
import com.milavan.wireless.components.event.RefreshDataEvent;
import com.milavan.wireless.utils.ToastUtil;
import com.taobao.android.dinamicx.DXRuntimeContext;
import com.taobao.android.dinamicx.expression.event.DXEvent;

import de.greenrobot.event.EventBus;

import java.util.Map;

import unnamed.StatisticsTracker;

public class KuaishouGuideHandler implements CNDxManager.DXEventListener {
    @Override
    public void handleEvent(DXEvent dxExpressionEvent, Object[] objects, final DXRuntimeContext dxRuntimeContext) {
        if (objects == null || objects.length == 0) {
            return;
        }
        // objects[1] and objects[2] are the page and event names; shorter arrays skip logging but
        // still go on to the bind check.
        if (objects.length > 2) {
            StatisticsTracker.ctrlClickOn(objects[1].toString(), objects[2].toString());
        }

        boolean isBind = AuthorizationCenter.getInstance().isKuaishouBound();
        if (isBind) {
            Bundle bundle = new Bundle();
            JSONArray data = new JSONArray();
            JSONObject dxObj = new JSONObject();
            dxObj.put("type", "relation_kuaishou_detail");

            JSONObject bizData = new JSONObject();
            // isBind is always true in this branch, so the page gets is_bind "true" and
            // exposeParams.isBind "1".
            bizData.put("is_bind", isBind ? "true" : "false");
            dxObj.put("bizData", bizData);

            JSONObject exposeParam = new JSONObject();
            // refer is added only when objects[3] is present.
            if (objects.length > 3) {
                exposeParam.put("refer", objects[3].toString());
            }
            exposeParam.put("isBind", isBind ? "1" : "2");
            bizData.put("exposeParams", exposeParam);

            // Any Throwable while building the extras or routing is only printed, so the tap never
            // throws back into the DX event dispatch.
            try {
                data.add(dxObj);
                bundle.putString("data", JSONArray.toJSONString(data));

                Router.from(dxRuntimeContext.getContext())
                        .withExtras(bundle)
                        .toUri("guoguo://go/cubex?sceneName=pegasus_2059112");
            } catch (Throwable e) {
                e.printStackTrace();
            }
        } else {
            if (dxRuntimeContext.getContext() instanceof Activity) {
                // "my" is the source tag for this entry; a failed link does nothing.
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
                }, "my");
            } else {
                // A context that is not an Activity cannot start linking and only shows an error
                // toast.
                ToastUtil.show(dxRuntimeContext.getContext(), "发生未知错误");
            }
        }
    }
}
