/*
 * Offers the station manager's stored phone numbers in a bottom sheet and opens the dialer for the
 * one tapped. handleEvent records the click and reads up to two numbers from SharedPreUtils. If
 * both are empty it shows a toast; otherwise it builds the sheet, keeps it in the dialog field and
 * shows it. The sheet's cancel and item listeners read that field through getDialog to dismiss it,
 * and they can only fire after show, by which time the field is set. Every method defers to the
 * $ipChange hook when one is installed.
 */
package com.milavan.wireless.cubex.utils;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.android.cnweexsdk.util.CNWXFeaturesModuleUtil;
import com.milavan.wireless.dpl.widget.bottomsheet.builder.CNBottomSheetSingleTextItemBuilder;
import com.milavan.wireless.dpl.widget.bottomsheet.sheet.ICNBottomSheet;
import com.milavan.wireless.mvp.activities.base.BaseFragmentActivity;
import com.milavan.wireless.utils.SharedPreUtils;
import com.milavan.wireless.utils.ToastUtil;
import com.taobao.android.dinamicx.DXAbsEventHandler;
import com.taobao.android.dinamicx.DXRuntimeContext;
import com.taobao.android.dinamicx.expression.event.DXEvent;

import java.util.ArrayList;

import unnamed.StatisticsTracker;

public class StationHelpEventHandler extends DXAbsEventHandler {
    public static transient volatile IpChange $ipChange;
    public static final long DX_EVENT_ID = -1545165609276274007L;
    /**
     * Holds the sheet from the latest event. Listeners read it when tapped, not when the sheet is
     * built.
     */
    private ICNBottomSheet dialog = null;

    public StationHelpEventHandler() {
    }

    @Override
    public void prepareBindEventWithArgs(Object[] objects, DXRuntimeContext dxRuntimeContext) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("6a67c4e2", new Object[]{this, objects, dxRuntimeContext});
        } else {
            super.prepareBindEventWithArgs(objects, dxRuntimeContext);
        }
    }

    @Override
    public void handleEvent(DXEvent dxEvent, Object[] objects, final DXRuntimeContext runtimeContext) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("9b547122", new Object[]{this, dxEvent, objects, runtimeContext});
        } else {
            // Recorded before the host check, so it counts even when no sheet is shown.
            StatisticsTracker.ctrlClickOn("CNPage24Station", "ask_for_help_click");
            // The sheet is shown through the host's support FragmentManager, so only a
            // BaseFragmentActivity host gets one. Other hosts get only the click record.
            if (runtimeContext != null && runtimeContext.getContext() instanceof BaseFragmentActivity) {
                final ArrayList<String> phones = new ArrayList<String>();
                String mobile = SharedPreUtils.getInstance().getStringStorage("24_open_door_mobile", "");
                String tel = SharedPreUtils.getInstance().getStringStorage("24_open_door_tel", "");
                // Both numbers get the same label prefix, and the tap handler strips it again. For
                // example, a stored mobile of 12345 appears as the prefix plus 12345 and is dialed
                // as 12345.
                if (!TextUtils.isEmpty(mobile)) {
                    phones.add("站长电话：" + mobile);
                }
                if (!TextUtils.isEmpty(tel)) {
                    phones.add("站长电话：" + tel);
                }
                // With neither number stored, the user sees a retry toast and no sheet.
                if (phones.size() == 0) {
                    ToastUtil.show(runtimeContext.getContext(), "获取失败，请退出重试");
                } else {
                    // Built and stored before show, so the field is already set when either
                    // listener runs.
                    this.dialog = new CNBottomSheetSingleTextItemBuilder(runtimeContext.getContext()).withTitle("寻求帮助").withBasePadding(false).withCancelListener(new View.OnClickListener() {
                        public static transient volatile IpChange $ipChange;

                        @Override
                        public void onClick(View v) {
                            IpChange ipChange = $ipChange;
                            if (ipChange instanceof IpChange) {
                                ipChange.ipc$dispatch("8dfcefe2", new Object[]{this, v});
                            } else if (StationHelpEventHandler.getDialog(StationHelpEventHandler.this) != null) {
                                StationHelpEventHandler.getDialog(StationHelpEventHandler.this).dismiss();
                            }

                        }
                    }).withItems(phones, new CNBottomSheetSingleTextItemBuilder.OnSingleItemClickListener() {
                        public static transient volatile IpChange $ipChange;

                        @Override
                        public void onClick(int i) {
                            IpChange ipChange = $ipChange;
                            if (ipChange instanceof IpChange) {
                                ipChange.ipc$dispatch("95f94e13", new Object[]{this, i});
                            } else if (StationHelpEventHandler.getDialog(StationHelpEventHandler.this) != null) {
                                // The sheet is dismissed before dialing, so it is gone even if the
                                // steps below fail.
                                StationHelpEventHandler.getDialog(StationHelpEventHandler.this).dismiss();
                                try {
                                    StatisticsTracker.ctrlClickOn("CNPage24Station", "phone_dialog_click");
                                    // The index follows the list order built above, so index 0 is
                                    // the mobile when one is stored, otherwise the landline.
                                    String phone = phones.get(i).replace("站长电话：", "");
                                    Intent intent = new Intent("android.intent.action.DIAL", Uri.parse("tel:" + phone));
                                    // 65536 is PackageManager.MATCH_DEFAULT_ONLY. resolveActivity
                                    // returns null when no app handles the dial intent, and then a
                                    // "no phone app" toast replaces the dial call.
                                    if (runtimeContext.getContext().getPackageManager().resolveActivity(intent, 65536) == null) {
                                        ToastUtil.show(runtimeContext.getContext(), "未安装电话应用");
                                    } else {
                                        CNWXFeaturesModuleUtil.callPhoneDialog(runtimeContext.getContext(), phone, false);
                                    }
                                } catch (Exception e) {
                                    // Any exception in the dial path is printed and swallowed,
                                    // leaving the sheet dismissed and nothing dialed.
                                    e.printStackTrace();
                                }
                            }

                        }
                    }).createBottomSheet();
                    BaseFragmentActivity fragmentActivity = (BaseFragmentActivity) runtimeContext.getContext();
                    this.dialog.show(fragmentActivity.getSupportFragmentManager());
                    // The display event is recorded only after show returns, so a failure inside
                    // show skips it.
                    StatisticsTracker.sendControlEvent("CNPage24Station", "phone_dialog_display", null);
                }
            }

        }
    }

    /**
     * Static accessor that lets the anonymous listeners read the private field, passing through
     * the same hook check.
     */
    public static ICNBottomSheet getDialog(StationHelpEventHandler handler) {
        IpChange ipChange = $ipChange;
        return (ICNBottomSheet) (ipChange instanceof IpChange ? ipChange.ipc$dispatch("85429889", new Object[]{handler}) : handler.dialog);
    }

    // Lets patched code reach the superclass implementation.
    public static Object ipc$super(StationHelpEventHandler handler, String methodName, Object... args) throws InstantReloadException {
        // Only one method-name hash is accepted, and it forwards to the superclass
        // prepareBindEventWithArgs. Any other name throws InstantReloadException.
        if (methodName.hashCode() != 1785185506) {
            throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                    methodName, Integer.valueOf(methodName.hashCode()), "com/milavan/wireless/cubex/utils/ak"));
        }
        handler.super$prepareBindEventWithArgs((Object[]) args[0], (DXRuntimeContext) args[1]);
        return null;
    }

    private void super$prepareBindEventWithArgs(Object[] objects, DXRuntimeContext dxRuntimeContext) {
        super.prepareBindEventWithArgs(objects, dxRuntimeContext);
    }
}
