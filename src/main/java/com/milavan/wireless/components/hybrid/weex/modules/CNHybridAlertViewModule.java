/*
 * Shows native alert dialogs on request from Weex script and reports which button was pressed. The
 * annotated showAlert parses the JSON parameters into an AlertModel. Only the "style_common" style
 * opens a dialog, through HybridAlertViewUtils; any other style, or a parse error, answers the
 * callback at once with a failed reply. The overload builds a listener whose three button handlers
 * each send the pressed button's key back on the same callback id.
 */
package com.milavan.wireless.components.hybrid.weex.modules;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.milavan.android.cnweexsdk.etc.CNWXConstant;
import com.milavan.android.cnweexsdk.util.CNWXBaseCallBack;
import com.milavan.wireless.weex.model.AlertButtonModel;
import com.milavan.wireless.components.hybrid.model.AlertModel;
import com.milavan.wireless.components.hybrid.utils.HybridAlertViewUtils;
import com.milavan.wireless.components.hybrid.utils.IAlertViewListener;
import com.taobao.weex.WXSDKManager;
import com.taobao.weex.common.WXModule;
import com.taobao.weex.common.WXModuleAnno;

import java.util.HashMap;
import java.util.Map;

public class CNHybridAlertViewModule extends WXModule {

    @WXModuleAnno
    public void showAlert(final String objectParams,
                          String options,
                          final String callback) {
        try {
            // If parsing yields null, or alertStyle is null, the equals call below throws, and the
            // catch turns that into the failed reply.
            AlertModel alertModel = JSON.parseObject(objectParams, AlertModel.class);

            if (alertModel.alertStyle.equals("style_common")) {
                showAlert(mWXSDKInstance.getContext(), alertModel, callback);
            } else {
                // This class passes false in the fourth argument for failed replies and true for
                // successful ones; the status constant stays the same in both cases.
                WXSDKManager.getInstance().callback((mWXSDKInstance.getInstanceId()),
                        callback,
                        CNWXBaseCallBack.getCallBackOption(CNWXConstant.WEEX_HY_SUCCESS, null, null, false, null));
            }
        } catch (Exception e) {
            WXSDKManager.getInstance().callback((mWXSDKInstance.getInstanceId()),
                    callback,
                    CNWXBaseCallBack.getCallBackOption(CNWXConstant.WEEX_HY_SUCCESS, null, null, false, null));
        }

    }

    /**
     * 显示弹层
     *
     * @param context    上下文
     * @param alertModel Modal
     * @param callback   回调
     */
    public void showAlert(Context context,
                          final AlertModel alertModel,
                          final String callback) {
        // Nothing is sent back when the dialog is shown; the reply comes only from a button
        // handler. The model's cancelable flag is passed through as the last argument.
        HybridAlertViewUtils.getInstance().showAlert(context, alertModel,
                new IAlertViewListener() {
                    @Override
                    public void onButton1Clicked(AlertButtonModel alertButtonModel) {
                        // The reply payload is {key: button key}. For example, pressing a button
                        // whose key is "ok" sends {"key":"ok"} with a success flag.
                        Map<String, Object> map = new HashMap<String, Object>();
                        map.put("key", alertButtonModel.key);
                        WXSDKManager.getInstance().callback(mWXSDKInstance.getInstanceId(),
                                callback,
                                CNWXBaseCallBack.getCallBackOption(CNWXConstant.WEEX_HY_SUCCESS, map, null, true, null));
                    }

                    @Override
                    public void onButton2Clicked(AlertButtonModel alertButtonModel) {
                        // Same reply shape as the first button, so script tells the buttons apart
                        // only by their key.
                        Map<String, Object> map = new HashMap<String, Object>();
                        map.put("key", alertButtonModel.key);
                        WXSDKManager.getInstance().callback(mWXSDKInstance.getInstanceId(),
                                callback,
                                CNWXBaseCallBack.getCallBackOption(CNWXConstant.WEEX_HY_SUCCESS, map, null, true, null));
                    }

                    @Override
                    public void onMoreButtonClicked(AlertButtonModel alertButtonModel) {
                        // Extra buttons share this single handler, and the key again identifies
                        // which one was pressed.
                        Map<String, Object> map = new HashMap<String, Object>();
                        map.put("key", alertButtonModel.key);
                        WXSDKManager.getInstance().callback(mWXSDKInstance.getInstanceId(),
                                callback,
                                CNWXBaseCallBack.getCallBackOption(CNWXConstant.WEEX_HY_SUCCESS, map, null, true, null));
                    }
                }, alertModel.cancelable);
    }
}
