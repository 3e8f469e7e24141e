/*
 * Shows a native package dialog for a web page and reports the user's choice through the JS
 * callback. showPackageAlert first checks the host Activity and the JSON, and replies with an
 * error at once if either fails. Otherwise it builds the dialog on the UI thread with
 * PackageAlertBuilder and wires up three listeners: button click, close and cancel. Each listener
 * replies success with a map from assembleResponseData, so a shown dialog normally produces one
 * reply when the user leaves it.
 */
package com.milavan.wireless.components.bifrost.hybrid;

import android.app.Activity;
import android.text.TextUtils;

import com.milavan.bifrost.jsbridge.annotation.JSAsyncHybrid;
import unnamed.JsCallback;
import com.milavan.wireless.jsbridge.jsinterface.entity.response.JsResponseCodeType;
import com.milavan.bifrost.jsbridge.util.JsResponseProtocalHelper;
import com.milavan.commonlibrary.popupui.dialog.GuoguoCommonDialog;
import com.milavan.commonlibrary.popupui.dialog.IGuoguoDialog;
import com.milavan.wireless.components.bifrost.model.JsPackageAlertData;
import com.milavan.wireless.components.bifrost.model.PackageAlertItemData;
import com.milavan.wireless.components.bifrost.ui.PackageAlertBuilder;
import com.milavan.wireless.components.bifrost.util.BifrostJsonUtil;
import com.milavan.wireless.components.hybrid.helper.ProtocolHelper;
import com.milavan.wireless.utils.UIThreadUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 最新包裹Dialog
 */
public class JsHybridPackageAlertModule extends JsHybridBaseModule {
    @Override
    public String moduleName() {
        return "CNHybridPackageAlert";
    }

    @JSAsyncHybrid
    public void showPackageAlert(String jsonData, final JsCallback callback){
        // The dialog needs a live window, so a null container, a non-Activity container, or an
        // Activity that is finishing or destroyed gets an error reply and nothing is shown.
        if(mContainerContext == null
                || !(mContainerContext instanceof Activity)
                || ((Activity)mContainerContext).isFinishing()
                || ((Activity)mContainerContext).isDestroyed() ){
            // ProtocolHelper takes its arguments as (success, data, code), while
            // JsResponseProtocalHelper below takes (success, code, data); keep the order right
            // when editing either call.
            callback.invoke(ProtocolHelper.getJsResponseData(false,null, JsResponseCodeType.CNJSResponseError));
            return;
        }

        // A null or empty payload is rejected before parsing.
        if(TextUtils.isEmpty(jsonData)){
            callback.invoke(JsResponseProtocalHelper.getResponseData(false, JsResponseCodeType.CNJSResponseError,null));
            return;
        }

        final JsPackageAlertData alertData = BifrostJsonUtil.parseObject(jsonData,JsPackageAlertData.class);
        // A null parse result or an empty package list gets an error reply here without showing
        // anything.
        if(alertData == null || alertData.packageList.isEmpty()) {
            callback.invoke(JsResponseProtocalHelper.getResponseData(false, JsResponseCodeType.CNJSResponseError,null));
            return;
        }

        // Views may only be built and shown on the main thread; alertData is final so this
        // Runnable can capture it.
        UIThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                final PackageAlertBuilder alertBuilder = new PackageAlertBuilder(mContainerContext);
                alertBuilder.setPackageAlertData(alertData);
                // The dialog is created before the button listener is set because that listener
                // dismisses this same dialog instance.
                final IGuoguoDialog dialog = alertBuilder.createDialog();
                alertBuilder.setButtonClickListener(new PackageAlertBuilder.OnButtonClick() {
                    @Override
                    public void onClick(String action) {
                        // The button's action string is passed back unchanged as "action",
                        // together with the current selection.
                        dialog.dismiss();
                        Map<String, Object> resultMap = assembleResponseData(action, alertBuilder, callback);
                        callback.invoke(JsResponseProtocalHelper.getResponseData(true, JsResponseCodeType.CNJSResponseSuccess, resultMap));
                    }
                });
                dialog.setCloseListener(new GuoguoCommonDialog.GuoguoDialogCloseListener() {
                    @Override
                    public void close() {
                        // Close and cancel both report the action "close", so the page receives
                        // the same reply for either way of leaving the dialog.
                        Map<String, Object> resultMap = assembleResponseData("close", alertBuilder, callback);
                        callback.invoke(JsResponseProtocalHelper.getResponseData(true, JsResponseCodeType.CNJSResponseSuccess, resultMap));
                    }
                });
                dialog.setCancelListener(new GuoguoCommonDialog.GuoguoDialogCancelListener() {
                    @Override
                    public void cancel() {
                        Map<String, Object> resultMap = assembleResponseData("close", alertBuilder, callback);
                        callback.invoke(JsResponseProtocalHelper.getResponseData(true, JsResponseCodeType.CNJSResponseSuccess, resultMap));
                    }
                });
                dialog.show();
            }
        });
    }

    /**
     * Builds the reply map, which always holds "action". "selectParams" is added only when the
     * builder reports at least one selected item. For example, two selected items whose bizParam
     * values are "a" and "b" give {action, selectParams:["a","b"]}. With no selection, only action
     * is returned.
     */
    private Map<String,Object> assembleResponseData(String action, PackageAlertBuilder alertBuilder, JsCallback callback){
        Map<String,Object> resultMap = new HashMap<>();
        resultMap.put("action", action);

        List<String> bizParamList = null;
        List<PackageAlertItemData> selectedItemList = alertBuilder.getSelectedData();
        // A null or empty selection leaves "selectParams" out of the map entirely rather than
        // sending an empty list.
        if(selectedItemList !=null && selectedItemList.size() > 0){
            bizParamList = new ArrayList<>();
            for(PackageAlertItemData alert:selectedItemList){
                bizParamList.add(alert.bizParam);
            }

            resultMap.put("selectParams", bizParamList);
        }

        return resultMap;
    }
}
