/*
 * Handles the "closePop" bridge action by dismissing the task-guide popup through
 * UIThreadUtil.runOnUiThread and then reporting success to the caller; any other action returns
 * false so the bridge can treat it as unhandled.
 */
package com.milavan.wireless.components.hybrid.windvane;

import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;

import com.milavan.wireless.shop.task.guide.TaskGuideManager;
import com.milavan.wireless.utils.UIThreadUtil;

public class CHHybridCloseGuoJiangPopPlugin extends WVApiPlugin {

    @Override
    protected boolean execute(String action, String params, WVCallBackContext callbackContext) {
        if("closePop".equals(action)){
            try {
                UIThreadUtil.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        TaskGuideManager.getInstance().dismiss();
                    }
                });

                callbackContext.success();
            } catch (Exception e) {
                e.printStackTrace();
                callbackContext.error();
            }
            // true is returned on both the success and the error path, so the bridge always sees
            // closePop as handled.
            return true;
        }
        return false;
    }
}
