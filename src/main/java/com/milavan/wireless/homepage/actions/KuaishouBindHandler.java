/*
 * Handles a tap on the account-link toggle in a DX component. args[3] picks the action: "true"
 * opens a confirmation dialog for unlinking, and "false" starts linking. Every tap that passes the
 * argument check is logged through StatisticsTracker. After a successful link or unlink,
 * runDelayedOnActivity waits 500 ms and then calls refreshBindState. refreshBindState writes the
 * new is_bind value into the component's bizData and asks CubeXDXHelperComponent to refresh with
 * that data.
 */
package com.milavan.wireless.homepage.actions;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.milavan.commonlibrary.popupui.dialog.GuoguoCommonDialog;
import com.milavan.commonlibrary.popupui.entity.DialogButtonClickListener;
import com.milavan.wireless.authorization.AuthorizationCenter;
import com.milavan.wireless.authorization.callback.ThirdAuthorizeCallback;
import com.milavan.wireless.bifrost_dx_ext.manager.CNDxManager;
import com.milavan.wireless.component.ComponentAction;
import com.milavan.wireless.utils.ToastUtil;
import com.taobao.android.dinamicx.DXRuntimeContext;
import com.taobao.android.dinamicx.expression.event.DXEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.StatisticsTracker;
import unnamed.TextDialogBuilder;

public class KuaishouBindHandler implements CNDxManager.DXEventListener {

    @Override
    public void handleEvent(DXEvent dxExpressionEvent, Object[] args, final DXRuntimeContext dxRuntimeContext) {
        // Reads args[1] to args[3], so any array with fewer than four entries returns before
        // anything is logged.
        if (args == null || args.length == 0 || args.length < 4) {
            return;
        }
        /**
         * args[1] 页面名称
         * args[2] 事件名称
         * args[3] 是否绑定
         */

        String utPageName = args[1].toString();
        String utEventName = args[2].toString();
        String isBind = args[3].toString();
        String operation = null;
        // 解绑账号
        if (TextUtils.equals("true", isBind)) {
            // The dialog only asks the user to confirm, so operation "2" is logged when the dialog
            // opens, whatever the user then chooses.
            this.showUnbindDialog(dxRuntimeContext);
            operation = "2";
        }
        // 绑定账号
        else if (TextUtils.equals("false", isBind)) {
            this.bindAccount(dxRuntimeContext);
            operation = "1";
        }

        // Any isBind value other than "true" or "false", such as "1" or "", leaves operation null
        // and logs a plain click with no parameters.
        if (operation == null) {
            StatisticsTracker.ctrlClickOn(utPageName, utEventName);
        } else {
            HashMap<String, String> hashMap = new HashMap<String, String>();
            hashMap.put("operation", operation);
            StatisticsTracker.ctrlClick(utPageName, utEventName, hashMap);
        }
    }

    /**
     * Unlinking starts only from the main button; its success path refreshes the component with
     * is_bind "false".
     */
    private void showUnbindDialog(final DXRuntimeContext dxRuntimeContext) {

        new TextDialogBuilder(dxRuntimeContext.getContext())
                // 设置标题
                .withTitle("要取消关联快手账号吗")
                // 设置内容
                .withContent("取消关联后你的快手包裹将不会继续自动导入菜鸟APP")
                // 设置按钮
                .setMainButton("取消关联", new DialogButtonClickListener() {
                    @Override
                    public void click() {
                        AuthorizationCenter.getInstance().unbindKuaishou(new ThirdAuthorizeCallback() {
                            @Override
                            public void onSuccess(Map map) {
                                // On success, the refresh is delayed through the Activity's decor
                                // view rather than run inside the authorization callback.
                                KuaishouBindHandler.this.runDelayedOnActivity(dxRuntimeContext.getContext(), new Runnable() {
                                    @Override
                                    public void run() {
                                        KuaishouBindHandler.this.refreshBindState(dxRuntimeContext, false);
                                    }
                                });
                            }

                            @Override
                            public void onFail(String erorType, String reason) {
                                // A failed unlink shows the reason from the callback as a toast,
                                // and the component keeps its current state.
                                ToastUtil.show(dxRuntimeContext.getContext(), reason);
                            }
                        }, "bindPage");
                    }
                })
                // 设置小按钮
                .setMinorButton("再考虑下", new DialogButtonClickListener() {
                    @Override
                    public void click() {
                        // 点击后的回调
                    }
                })
                // 设置是否显示关闭图标
                .setShowClose(true)
                // 设置点击边缘是否可以取消
                .setCancelable(true)
                // 设置自定义关闭逻辑
                .setCloseListener(new GuoguoCommonDialog.GuoguoDialogCloseListener() {
                    @Override
                    public void close() {
                        // 关闭图标点击的回调

                    }
                })
                // 生成Dialog
                .buildDialog()
                // 展示
                .show();
    }

    private void bindAccount(final DXRuntimeContext dxRuntimeContext) {
        // Linking needs an Activity context; with any other context this method does nothing and
        // shows nothing.
        if (dxRuntimeContext.getContext() instanceof Activity) {
            AuthorizationCenter.getInstance().bindKuaishou((Activity) dxRuntimeContext.getContext(), new ThirdAuthorizeCallback() {
                @Override
                public void onSuccess(Map map) {
                    ToastUtil.show(dxRuntimeContext.getContext(), "绑定成功");
                    // After the "linked" toast, the component is re-rendered with is_bind "true"
                    // 500 ms later.
                    KuaishouBindHandler.this.runDelayedOnActivity(dxRuntimeContext.getContext(), new Runnable() {
                        @Override
                        public void run() {
                            KuaishouBindHandler.this.refreshBindState(dxRuntimeContext, true);
                        }
                    });
                }

                @Override
                public void onFail(String erorType, String reason) {
                }
            }, "bindPage");
        }
    }


    /**
     * 回到主线程
     */
    private void runDelayedOnActivity(Context context, Runnable runnable) {
        // postDelayed on the decor view runs the runnable on that view's UI thread after 500 ms; a
        // context that is not an Activity drops the runnable, so no refresh happens.
        if (context instanceof Activity) {

            ((Activity) context).getWindow().getDecorView().
                    postDelayed(runnable, 500);
        }

    }

    /**
     * 刷新业务态数据
     */
    private void refreshBindState(DXRuntimeContext dxRuntimeContext, boolean bindState) {
        // Expects the component data to hold a "bizData" JSONObject; put changes that same object,
        // so the current data also carries the new is_bind value.
        JSONObject bizData = (JSONObject) dxRuntimeContext.getData().get("bizData");
        bizData.put("is_bind", bindState ? "true" : "false");
        // Builds a one-element list such as
        // [{"type":"relation_kuaishou_detail","bizData":{...,"is_bind":"false"}}] and passes it as
        // a JSON string in the "data" parameter.
        List<Map> list = new ArrayList<Map>();
        Map map1 = new HashMap();
        map1.put("bizData", bizData);
        map1.put("type", "relation_kuaishou_detail");
        list.add(map1);
        ComponentAction action = ComponentAction.Companion.obtainBuilder("CubeXDXHelperComponent")
                .setActionName("refresh").addParam("data", JSON.toJSONString(list)).build();
        // build() can return null, in which case no refresh is sent.
        if (action != null) {
            action.doAction();
        }
    }
}
