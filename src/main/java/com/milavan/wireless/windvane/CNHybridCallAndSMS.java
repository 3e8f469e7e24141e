/*
 * Lets a web page in a BaseWebViewActivity contact a phone number through "callAndSMS". execute
 * reads "phoneNumber" and "showSMS" from the JSON params and calls showDialogDial. That method
 * either opens the dialer at once or first lets the user choose between calling and texting. Each
 * path records a click statistic before starting the system activity. No success callback is sent;
 * only malformed JSON reports an error.
 */
package com.milavan.wireless.windvane;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;

import com.milavan.commonlibrary.base.windvane.BaseWebViewActivity;
import com.milavan.wireless.statistics.MilavanStatistics;
import com.milavan.wireless.utils.LOG;

import org.json.JSONException;
import org.json.JSONObject;

public class CNHybridCallAndSMS extends WVApiPlugin {
    @Override
    public boolean execute(String action, String params, WVCallBackContext callbackContext) {
        BaseWebViewActivity activity = null;
        if (this.mContext instanceof BaseWebViewActivity)
            activity = (BaseWebViewActivity) this.mContext;

        if (activity == null) {
            return false;
        }
        if (action.equals("callAndSMS")) {
            LOG.d("hybriddebug", "CNHybridCallAndSMS.callAndSMS");
            try {
                JSONObject jsonObject = new JSONObject(params);
                // optString gives "" for a missing number, so the dialer opens with "tel:" and no
                // digits.
                final String phoneNumber = jsonObject.optString("phoneNumber");
                // optBoolean is false when the field is absent, which selects the direct-dial
                // path.
                boolean showSMS = jsonObject.optBoolean("showSMS");
                showDialogDial(activity, phoneNumber, showSMS);
            } catch (JSONException e) {
                e.printStackTrace();
                callbackContext.error();
            }
            return true;
        }
        return false;
    }

    /**
     * ACTION_DIAL only fills in the dialer and does not place the call.
     */
    public void showDialogDial(final Activity activity, final String phoneNumber, boolean showSMS){
        if(showSMS){
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setItems(new String[]{"拨打电话", "发送短信"}, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // which is the index of the tapped item in the array above: 0 dials, and 1
                    // opens a message to the number through "smsto:".
                    switch (which) {
                        case 0:
                            //拨打电话
                            MilavanStatistics.ctrlClick("detail_courierphone");
                            Intent newIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber));
                            activity.startActivity(newIntent);
                            break;

                        case 1:
                            //发送短信
                            MilavanStatistics.ctrlClick("detail_couriermessage");
                            Intent smsIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("smsto:" + phoneNumber));
                            activity.startActivity(smsIntent);
                            break;

                        default:
                            break;
                    }
                }

            });
            builder.show();
        }else{
            // Uses the same statistic key as the dialog's call item, so both routes count as the
            // same kind of click.
            MilavanStatistics.ctrlClick("detail_courierphone");
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber));
            activity.startActivity(intent);
        }
    }
}
