/*
 * Handles a tap on an unlink control in a DX component and requires at least four args. When
 * args[3] is "true", it opens a confirmation dialog and logs the tap with operation "2"; any other
 * value logs a plain click. Confirming calls unbindKuaishou. Both callbacks hand their work to
 * TaskManager.submitRunnable: success shows a toast and finishes the hosting Activity, and failure
 * shows the returned reason.
 */
package com.milavan.wireless.homepage.actions;

import android.app.Activity;
import android.text.TextUtils;

import com.milavan.commonlibrary.popupui.dialog.GuoguoCommonDialog;
import com.milavan.commonlibrary.popupui.entity.DialogButtonClickListener;
import com.milavan.wireless.authorization.AuthorizationCenter;
import com.milavan.wireless.authorization.callback.ThirdAuthorizeCallback;
import com.milavan.wireless.bifrost_dx_ext.manager.CNDxManager;
import com.milavan.wireless.concurrent.TaskManager;
import com.milavan.wireless.utils.ToastUtil;
import com.taobao.android.dinamicx.DXRuntimeContext;
import com.taobao.android.dinamicx.expression.event.DXEvent;

import java.util.HashMap;
import java.util.Map;

import unnamed.StatisticsTracker;
import unnamed.TextDialogBuilder;

public class KuaishouUnbindHandler implements CNDxManager.DXEventListener {
    @Override
    public void handleEvent(DXEvent dxExpressionEvent, Object[] args, final DXRuntimeContext dxRuntimeContext) {
        // args[1] to args[3] are read without further checks, so fewer than four entries return
        // before any logging.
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
            this.showUnbindDialog(dxRuntimeContext);
            operation = "2";
        }
        // The log is written when the dialog opens, so operation "2" does not mean the unlink went
        // through.
        if (operation == null) {
            StatisticsTracker.ctrlClickOn(utPageName, utEventName);
        } else {
            HashMap<String, String> hashMap = new HashMap<String, String>();
            hashMap.put("operation", operation);
            StatisticsTracker.ctrlClick(utPageName, utEventName, hashMap);
        }
    }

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
                                // Each callback's work goes through TaskManager instead of running
                                // directly in the callback.
                                TaskManager.getInstance().submitRunnable(new Runnable() {
                                    public void run() {
                                        try {
                                            // Only an Activity context gets the success toast and
                                            // is finished; with any other context nothing visible
                                            // happens.
                                            if (dxRuntimeContext != null && dxRuntimeContext.getContext() != null
                                                    && dxRuntimeContext.getContext() instanceof Activity) {
                                                ToastUtil.show(dxRuntimeContext.getContext(), "解绑成功");
                                                ((Activity) dxRuntimeContext.getContext()).finish();
                                            }
                                        } catch (Throwable e) {
                                            // Any Throwable from the toast or finish is only
                                            // printed and does not reach TaskManager.
                                            e.printStackTrace();
                                        }
                                    }
                                });
                            }

                            @Override
                            public void onFail(String erorType, final String reason) {
                                // reason is declared final so this anonymous Runnable can capture
                                // it.
                                TaskManager.getInstance().submitRunnable(new Runnable() {
                                    public void run() {
                                        try {
                                            // Unlike the success path, the failure toast needs
                                            // only a non-null context, not an Activity.
                                            if (dxRuntimeContext != null && dxRuntimeContext.getContext() != null) {
                                                ToastUtil.show(dxRuntimeContext.getContext(), reason);
                                            }
                                        } catch (Throwable e) {
                                            e.printStackTrace();
                                        }
                                    }
                                });
                            }
                        }, "bindPage");
                    }
                })
                // 设置小按钮
                .setMinorButton("再考虑下", new DialogButtonClickListener() {
                    // The minor button and the close listener have empty handlers.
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
}
