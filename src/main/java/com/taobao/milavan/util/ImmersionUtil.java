/*
 * Pushes a view down by the status bar height when the device reports immersive support.
 * supportImmersion asks the DeviceService found through ApplicationServiceManager, and
 * addStatusBarMargin checks it before changing the view's top margin; applyImmersion only forwards
 * to addStatusBarMargin.
 */
package com.taobao.milavan.util;

import android.view.View;
import android.view.ViewGroup;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.cainiao.service.DeviceService;

import unnamed.ApplicationServiceManager;
import unnamed.DisplayUtil;

public class ImmersionUtil {
    public static transient volatile IpChange $ipChange;

    public static void addStatusBarMargin(View view) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("d7a1a4f6",
                    new Object[]{view});
        } else {
            if (view != null && supportImmersion()) {
                if (view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
                    ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) view
                            .getLayoutParams();
                    //加上状态条高度
                    layoutParams.topMargin = layoutParams.topMargin + DisplayUtil
                            .getStatusBarHeight(ApplicationServiceManager.getInstance().getApplicationContext());
                    // setLayoutParams makes the changed margin take effect. The height is added to
                    // the existing top margin, so each call adds it again. A view whose params are
                    // not MarginLayoutParams is left unchanged.
                    view.setLayoutParams(layoutParams);
                }
            }
        }
    }

    /** Moves the view below the status bar when the page is immersive. */
    public static void applyImmersion(View view) {
        addStatusBarMargin(view);
    }

    public static boolean supportImmersion() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (boolean) ipChange.ipc$dispatch("b8205967",
                    new Object[]{});
        } else {
            // Without a registered DeviceService the answer is false, so no margin is added.
            DeviceService deviceService = (DeviceService) ApplicationServiceManager.getInstance()
                    .findServiceByInterface(DeviceService.class.getName());
            if (deviceService != null) {
                //判断手机是否支持沉浸式
                return deviceService.supportImmersion();

            }
            return false;
        }
    }
}
