/*
 * Lets a JavaScript page ask for help by choosing one of up to two contact numbers kept in shared
 * preferences. askForHelp records a click event and requires a FragmentActivity container. It
 * then, on the UI thread, lists the non-empty stored numbers in a bottom sheet and dials the one
 * tapped. The dialog field is shared across calls, so a repeated request replaces the sheet
 * already showing.
 */
package com.milavan.wireless.components.bifrost.hybrid;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;

import com.milavan.android.cnweexsdk.util.CNWXFeaturesModuleUtil;
import com.milavan.bifrost.jsbridge.annotation.JSAsyncHybrid;
import unnamed.JsCallback;
import com.milavan.bifrost.jsbridge.jsinterface.entity.BaseHybridModule;
import com.milavan.wireless.jsbridge.jsinterface.entity.response.JsResponseCodeType;
import com.milavan.wireless.ServiceLocator;
import com.milavan.wireless.components.hybrid.helper.ProtocolHelper;
import com.milavan.wireless.dpl.widget.bottomsheet.builder.CNBottomSheetSingleTextItemBuilder;
import com.milavan.wireless.dpl.widget.bottomsheet.sheet.ICNBottomSheet;
import com.milavan.wireless.utils.SharedPreUtils;
import com.milavan.wireless.utils.ToastUtil;

import java.util.ArrayList;

import unnamed.StatisticsTracker;

public class JsHybridPickupAskForHelpModule extends BaseHybridModule {
    private static final String TAG = "PickupAskForHelpModule";
    /**
     * Shared between calls and the sheet's own listeners. A new request dismisses the old sheet
     * before assigning the new one here.
     */
    private ICNBottomSheet dialog = null;

    @Override
    public String moduleName() {
        return "CNPickupAskForHelpHybridAPI";
    }

    @JSAsyncHybrid
    public void askForHelp(String params, final JsCallback callback) {
        // The click is tracked before any check, so it is counted even when the request is then
        // rejected.
        StatisticsTracker.ctrlClickOn("CNPage24Station", "ask_for_help_click");
        final Context context = getContainerContext();
        if (!(context instanceof FragmentActivity)) {
            callback.invoke(ProtocolHelper.getJsResponseData(false, null, JsResponseCodeType.CNJSResponseError));
            return;
        }
        final FragmentActivity activity = (FragmentActivity) context;
        // Everything after this, including the success or failure callback, runs inside the posted
        // task, so JS gets no answer until the UI thread runs it.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                final ArrayList<String> helpPhones = new ArrayList<>();
                // Both keys default to an empty string, so a missing value is skipped just like an
                // empty one.
                String phoneStr = SharedPreUtils.getInstance().getStringStorage("24_open_door_mobile", "");
                String phoneStr2 = SharedPreUtils.getInstance().getStringStorage("24_open_door_tel", "");

                if (!TextUtils.isEmpty(phoneStr)) {
                    // Each number gets the same label prefix, which the item click handler strips
                    // off again.
                    helpPhones.add("站长电话：" + phoneStr);
                }

                if (!TextUtils.isEmpty(phoneStr2)) {
                    helpPhones.add("站长电话：" + phoneStr2);
                }

                // When neither number is stored, the user sees a toast, JS receives a parameter
                // exception, and no sheet is shown.
                if (helpPhones.isEmpty()) {
                    ToastUtil.show(context, "获取失败，请退出重试");
                    callback.invoke(ProtocolHelper.getJsResponseData(false, null, JsResponseCodeType.CNJSResponseParameterException));
                    return;
                }

                if (dialog != null) {
                    dialog.dismiss();
                }

                dialog = new CNBottomSheetSingleTextItemBuilder(context)
                        .withTitle("寻求帮助")
                        .withBasePadding(false)
                        .withCancelListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (dialog != null) {
                                    dialog.dismiss();
                                }
                            }
                        }).withItems(helpPhones, new CNBottomSheetSingleTextItemBuilder.OnSingleItemClickListener() {
                            @Override
                            public void onClick(int index) {
                                if (dialog != null) {
                                    dialog.dismiss();
                                    try {
                                        StatisticsTracker.ctrlClickOn("CNPage24Station", "phone_dialog_click");

                                        // Stripping the label prefix recovers the raw number: an
                                        // item built from a stored value of 123 shows the prefix
                                        // plus 123, and 123 is dialed.
                                        String phoneNumber = helpPhones.get(index).replace("站长电话：", "");
                                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber));
                                        // When no activity can handle a dial intent for this
                                        // number, a toast is shown instead of the dial dialog.
                                        if (context.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) == null) {
                                            ToastUtil.show(context, "未安装电话应用");
                                        } else {
                                            CNWXFeaturesModuleUtil.callPhoneDialog(context, phoneNumber, false);
                                        }
                                    } catch (Throwable e) {
                                        // Any failure while resolving or dialing is only logged as
                                        // a warning and does not escape the click handler.
                                        ServiceLocator.INSTANCE.getLog2().w(TAG, "callPhoneDialog error:" + e.getMessage());
                                    }
                                }
                            }
                        }).createBottomSheet();
                dialog.show(activity.getSupportFragmentManager());
                StatisticsTracker.sendControlEvent("CNPage24Station", "phone_dialog_display", null);
                // Success is reported once the sheet is shown, whether or not a number is later
                // dialed.
                callback.invoke(ProtocolHelper.getJsResponseData(true, null, JsResponseCodeType.CNJSResponseSuccess));
            }
        });
    }
}
