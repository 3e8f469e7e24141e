/*
 * Shows a native action sheet for a Weex page and reports which button the user picked.
 * showActionsheet parses the JSON config into a CNActionSheetConfig and hands it to
 * showActionSheetWithConfig, which builds the popup, sets its cancel button and shows it. Each
 * button click fires the success callback with that button's key under buttonKey, while a parse or
 * display exception goes to the error callback instead.
 */
package com.milavan.android.cnweexsdk.weex.modules;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.milavan.android.cnweexsdk.etc.CNWXConstant;
import com.milavan.android.cnweexsdk.util.CNWXBaseCallBack;
import com.milavan.android.cnweexsdk.weex.datamodel.CNActionSheetConfig;
import com.milavan.android.cnweexsdk.weex.view.CNWXActionSheetPopupWindow;
import com.taobao.weex.WXSDKManager;
import com.taobao.weex.common.WXModule;
import com.taobao.weex.common.WXModuleAnno;

import java.util.HashMap;
import java.util.Map;

public class CNWXActionSheetModule extends WXModule {


    /**
     * Map key under which the tapped button's key is sent back to the page.
     */
    private final static String CALLBACK_KEY="buttonKey";

    @WXModuleAnno
    public void showActionsheet(String config ,String errorCallback , String successCallback) {
        try {
            CNActionSheetConfig sheetConfig =
                    JSON.parseObject(config, CNActionSheetConfig.class);
            Context context = mWXSDKInstance.getContext();
            showActionSheetWithConfig(context, sheetConfig , successCallback);
        } catch (Exception e) {
            // On failure the error callback gets an empty payload with the result flag false.
            WXSDKManager.getInstance().callback(
                    this.mWXSDKInstance.getInstanceId(),
                    errorCallback,
                    CNWXBaseCallBack.getCallBackOption(CNWXConstant.WEEX_HY_SUCCESS, null, null, false, null)
            );
        }
    }


    public void showActionSheetWithConfig(Context context
            , CNActionSheetConfig config
            , final String callback) {
        // A null config shows nothing and fires no callback at all.
        if (config != null) {
            CNWXActionSheetPopupWindow popupWindow =
                    new CNWXActionSheetPopupWindow(
                            context, config.getButtons(),
                            new CNWXActionSheetPopupWindow.OnActionSheetClickListener() {
                                @Override
                                public void onClick(final String buttonKey) {
                                    Map<String,Object> param=new HashMap<>();

                                    // The page receives only the key, as a map like {buttonKey:
                                    // key} with the flag true, and must map it back to its own
                                    // action.
                                    param.put(CALLBACK_KEY,buttonKey);

                                    WXSDKManager.getInstance().callback(
                                            mWXSDKInstance.getInstanceId(),
                                            callback,
                                            CNWXBaseCallBack.getCallBackOption(CNWXConstant.WEEX_HY_SUCCESS, param , null, true, null)
                                    );
                                }
                            });
            // The cancel button is set before show() so it is in place when the window appears.
            popupWindow.setCancelButton(config.getCancelButton());
            popupWindow.show();
        }
    }

}
