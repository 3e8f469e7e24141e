/*
 * Handles a DinamicX logout event. It records a click statistic and, if there is a current
 * activity, shows a confirmation dialog with its title and body taken from string resources. The
 * confirm button logs out through RuntimeUtils and finishes the activity that is current at the
 * time of the click. When the static $ipChange is set, the handler and the listener forward to
 * ipc$dispatch instead of running their own bodies.
 */
package com.milavan.wireless.cubex.utils;

import android.app.Activity;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.commonlibrary.popupui.builder.GuoguoTextDialogBuilder;
import com.milavan.commonlibrary.popupui.entity.DialogButtonClickListener;
import com.milavan.log.MilavanLog;
import com.milavan.wireless.GuoguoActivityManager;
import com.milavan.wireless.R;
import com.milavan.wireless.components.statistics.MilavanStatistics;
import com.milavan.wireless.utils.RuntimeUtils;
import com.taobao.android.dinamicx.DXAbsEventHandler;
import com.taobao.android.dinamicx.DXRuntimeContext;
import com.taobao.android.dinamicx.expression.event.DXEvent;

public class DXGgLoginOutEventHandler extends DXAbsEventHandler {
    public static transient volatile IpChange $ipChange;
    public static final long DX_EVENT_GGLOGINOUT = 2065824620013557001L;

    @Override // com.taobao.android.dinamicx.DXAbsEventHandler
    public void prepareBindEventWithArgs(Object[] args, DXRuntimeContext runtimeContext) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            super.prepareBindEventWithArgs(args, runtimeContext);
        } else {
            ipChange.ipc$dispatch("6a67c4e2", new Object[]{this, args, runtimeContext});
        }
    }

    /**
     * The event and args parameters are not read. The statistic is recorded before the null check
     * on the activity, so the click is counted even when no dialog appears.
     */
    @Override // com.taobao.android.dinamicx.DXAbsEventHandler
    public void handleEvent(DXEvent event, Object[] args, DXRuntimeContext runtimeContext) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            MilavanStatistics.ctrlClick("personallogout");
            Activity currentActivity = GuoguoActivityManager.getInstance().getCurrentActivity();
            // With no current activity, the method returns silently and shows no dialog.
            if (currentActivity != null) {
                // The dialog is not kept in a field, so this class never dismisses it itself.
                new GuoguoTextDialogBuilder(currentActivity).setTitle(currentActivity.getString(R.string.personal_center_logout)).setContent(currentActivity.getString(R.string.personal_center_logout_confirm)).setMainButton("确定", new DialogButtonClickListener() {
                    public static transient volatile IpChange $ipChange;

                    @Override // com.milavan.commonlibrary.popupui.entity.DialogButtonClickListener
                    public void click() {
                        // The current activity is looked up again when the button is clicked
                        // instead of reusing the one that built the dialog, so the two may differ.
                        // When it is null, neither the logout nor the finish runs.
                        IpChange innerChange = $ipChange;
                        if (innerChange == null || !(innerChange instanceof IpChange)) {
                            MilavanLog.i("guoguo_login_TAG", "用户主动退出登录");
                            Activity activity = GuoguoActivityManager.getInstance().getCurrentActivity();
                            if (activity != null) {
                                // Logout runs before finish, so the activity is still alive when
                                // RuntimeUtils.logout receives it.
                                RuntimeUtils.logout(activity);
                                activity.finish();
                                return;
                            }
                            return;
                        }
                        innerChange.ipc$dispatch("8acd460f", new Object[]{this});
                    }
                }).setMinorButton("取消", null).createDialog().show();
                return;
            }
            return;
        }
        ipChange.ipc$dispatch("f9db7b67", new Object[]{this, event, args, runtimeContext});
    }

    // Hot-patch bridge that lets a patch call the superclass implementation.
    public static Object ipc$super(DXGgLoginOutEventHandler handler, String method, Object... args)
            throws InstantReloadException {
        // Only one method-name hash is handled; it forwards to the superclass
        // prepareBindEventWithArgs. Any other name throws InstantReloadException.
        if (method.hashCode() == 1785185506) {
            handler.super$prepareBindEventWithArgs((Object[]) args[0], (DXRuntimeContext) args[1]);
            return null;
        }
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                method, method.hashCode(), "com/milavan/wireless/cubex/utils/DXGgLoginOutEventHandler"));
    }

    /**
     * Gives the static ipc$super bridge a way to call the superclass body, which a static method
     * cannot reach with super.
     */
    private void super$prepareBindEventWithArgs(Object[] args, DXRuntimeContext runtimeContext) {
        super.prepareBindEventWithArgs(args, runtimeContext);
    }
}
