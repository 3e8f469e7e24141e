/*
 * Handles the "callAndSMS" bridge action from a web page. It reads a phone number and a showSMS
 * flag from the JSON params. It then either opens the dialer directly or shows a two-item chooser
 * for dialing or texting. The plugin context must be a FragmentActivity, otherwise the action is
 * declined. Each path records a click statistic before starting its intent.
 */
package com.milavan.wireless.components.hybrid.windvane;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;
import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;

import com.milavan.wireless.components.statistics.MilavanStatistics;

import org.json.JSONException;
import org.json.JSONObject;

public class CNHybridCallAndSMSUtils extends WVApiPlugin {

    @Override
    public boolean execute(String action, String params, WVCallBackContext callback) {
        // Returning false tells the bridge this plugin did not handle the action, so a missing
        // context ends here without touching the callback.
        if (null == mContext) {
            return false;
        }
        FragmentActivity activity = null;
        if (mContext instanceof FragmentActivity) {
            activity = (FragmentActivity) mContext;
        }
        // A context that is not a FragmentActivity is treated the same as no context at all.
        if (activity == null) {
            return false;
        }
        if (action.equals("callAndSMS")) {
            JSONObject obj;
            try {
                obj = new JSONObject(params);
                // optBoolean yields false when showSMS is absent, so such a request skips the
                // chooser and goes straight to the dialer.
                showDialogDial(activity, obj.optString("phoneNumber"), obj.optBoolean("showSMS"));
            } catch (JSONException e) {
                e.printStackTrace();
                // Only malformed JSON reaches this error reply; the method still returns true
                // below, so the action counts as handled either way.
                callback.error();
            }

            return true;
        } else {
            return false;
        }
    }

    public void showDialogDial(final Activity activity, final String phone, boolean showSMS) {
        if (showSMS) {
            final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setItems(new String[]{"拨打电话", "发送短信"},
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            // which is the index into the items array above: 0 is the call entry
                            // and 1 is the SMS entry.
                            switch (which) {
                                case 0:
                                    MilavanStatistics.ctrlClick("detail_courierphone");
                                    // ACTION_DIAL only opens the dialer with the number filled in;
                                    // the user must still press call, so no call permission is
                                    // needed.
                                    Intent intent1 = new Intent(Intent.ACTION_DIAL,
                                            Uri.parse("tel:" + phone)); // 跳转到拨号界面，同时传递电话号码
                                    activity.startActivity(intent1);
                                    break;
                                case 1:
                                    MilavanStatistics.ctrlClick("detail_couriermessage");
                                    Intent intent2 = new Intent(Intent.ACTION_VIEW,
                                            Uri.parse("smsto:" + phone)); // 跳转到短息
                                    activity.startActivity(intent2);
                                    break;
                                default:
                                    break;
                            }
                        }
                    });
            builder.show();
        } else {
            // Without the chooser this logs the same statistic key as the menu's call entry.
            MilavanStatistics.ctrlClick("detail_courierphone");
            Intent intent = new Intent(Intent.ACTION_DIAL,
                    Uri.parse("tel:" + phone));
            activity.startActivity(intent);
        }
    }
}
