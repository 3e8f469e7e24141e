/*
 * Moves a top bar down below the status bar when the registered DeviceService reports immersive
 * status bar support. It does this by adding the status bar height to the view's top margin.
 * Support is looked up through the service manager on every call.
 */
package com.taobao.milavan.util;

import android.view.View;
import android.view.ViewGroup;

import com.taobao.cainiao.service.DeviceService;
import com.taobao.cainiao.service.manager.CNServiceManager;

public class ImmersiveUtil {

    public static void setTopBarImmersion(View view) {
        if (view !=null && supportImmersion() && view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            // The height is added to the current margin, not assigned, so applying this twice to
            // one view doubles the offset.
            layoutParams.topMargin += DroidUtils.getStatusBarHeight(CNServiceManager.getInstance().getApplicationContext());
            view.setLayoutParams(layoutParams);
        }
    }

    /**
     * 是否支持沉浸式状态栏
     * @return
     */
    public static boolean supportImmersion(){
        DeviceService baseService = (DeviceService) CNServiceManager.getInstance().findServiceByInterface(DeviceService.class.getName());
        // Reports no support when no DeviceService is registered.
        if (baseService != null) {
            return baseService.supportImmersion();
        }
        return false;
    }
}
