/*
 * Bridges a JavaScript call to a native pickup-station picker dialog. show checks that the
 * container is a live Activity and that params parse to JsStationPickupPickerInfoData, and replies
 * with an error response if either check fails. On success it moves to the UI thread, where
 * showPickerModal opens StationPickerModal through a FragmentActivity's support fragment manager.
 * The dialog's click listener sends the chosen station map back to JS as a success response. The
 * hasCallback field is reset before each dialog and limits that reply to one per dialog.
 */
package com.milavan.wireless.components.bifrost.hybrid;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.milavan.bifrost.jsbridge.annotation.JSAsyncHybrid;
import unnamed.JsCallback;
import com.milavan.wireless.jsbridge.jsinterface.entity.response.JsResponseCodeType;
import com.milavan.wireless.components.bifrost.model.JsStationPickupPickerInfoData;
import com.milavan.wireless.components.bifrost.util.BifrostJsonUtil;
import com.milavan.wireless.components.hybrid.helper.ProtocolHelper;
import com.milavan.wireless.pickup.picker.StationPickerModal;
import com.milavan.wireless.utils.UIThreadUtil;

import java.util.HashMap;

public class JsHybridPickupStationPickerModule extends JsHybridBaseModule{

    /**
     * This field is shared between showPickerModal and the dialog listener. It turns true once the
     * callback has been answered for the current dialog, so any later clicks are ignored.
     */
    private boolean hasCallback = false;

    @Override
    public String moduleName() {
        return "CNGPickupStationPicker";
    }


    @JSAsyncHybrid
    public void show(String params, final JsCallback callback) {
        // A null, non-Activity, finishing or destroyed container gets an error reply at once, and
        // no dialog is shown.
        if(this.mContainerContext == null || !(this.mContainerContext instanceof Activity) || ((Activity) this.mContainerContext).isFinishing() || ((Activity)this.mContainerContext).isDestroyed()){
            callback.invoke(ProtocolHelper.getJsResponseData(false, null, JsResponseCodeType.CNJSResponseError));
            return;
        }

        // Empty params, or JSON that parses to null, get an error response.
        if (!TextUtils.isEmpty(params)) {

            // A parse result of null skips the dialog and falls through to the error reply at the
            // end of show.
            final JsStationPickupPickerInfoData pickerInfoData = BifrostJsonUtil.parseObject(params, JsStationPickupPickerInfoData.class);
            if(pickerInfoData != null){
                UIThreadUtil.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showPickerModal(pickerInfoData, callback);
                    }
                });
                // Returning here skips the final error reply. The callback is answered later,
                // either by the dialog listener or by the error branch of showPickerModal.
                return;
            }

        }
        callback.invoke(ProtocolHelper.getJsResponseData(false, null, JsResponseCodeType.CNJSResponseError));
    }

    private void showPickerModal(final JsStationPickupPickerInfoData pickerInfoData, final JsCallback callback) {
        // Only a FragmentActivity has the support fragment manager the modal needs. A plain
        // Activity passes the check in show but gets an error reply here.
        if(this.mContainerContext instanceof FragmentActivity){
            final FragmentActivity activity = (FragmentActivity) this.mContainerContext;
            // The flag is reset before the dialog opens, so a new show call can reply even if an
            // earlier dialog already used up its answer.
            hasCallback = false;
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    StationPickerModal.newInstance(pickerInfoData).showDialog(activity.getSupportFragmentManager(),
                            new StationPickerModal.OnDialogClickListener() {
                                @Override
                                public void onClick(String source, HashMap<String, String> stationItem) {
                                    try{
                                        if(!hasCallback){
                                            hasCallback = true;
                                            callback.invoke(ProtocolHelper.getJsResponseData(true, stationItem, JsResponseCodeType.CNJSResponseSuccess));
                                        }
                                    }
                                    catch (Exception e) {
                                        // Exceptions from invoke are printed and swallowed, so the
                                        // listener never throws back into the dialog.
                                        e.printStackTrace();
                                    }
                                }
                            });

                }
            });
        } else {
            callback.invoke(ProtocolHelper.getJsResponseData(false, null, JsResponseCodeType.CNJSResponseError));
        }

    }
}
