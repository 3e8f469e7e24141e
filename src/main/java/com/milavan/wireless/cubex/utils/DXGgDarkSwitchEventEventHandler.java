/*
 * Lets a DinamicX template change the app's theme setting. The first argument picks either the
 * follow-system switch ("system") or the manual dark-mode switch (any other value). Each path
 * opens a confirm dialog whose buttons call a ClickCallBack. Confirm writes the new setting
 * through ThemeUtils and restarts the app, while cancel sets the matching switch widget back with
 * setSwitchChecked. Taps on the manual switch are ignored while the follow-system widget reads as
 * checked. Every method with a body, including those of the anonymous callbacks and listeners,
 * first hands the call to $ipChange through ipc$dispatch when that field is set.
 */
package com.milavan.wireless.cubex.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.commonlibrary.popupui.entity.DialogButtonClickListener;
import com.milavan.log.MilavanLog;
import com.milavan.wireless.dpl.utils.ThemeUtils;
import com.taobao.android.dinamicx.DXRuntimeContext;
import com.taobao.android.dinamicx.widget.DXWidgetNode;

import unnamed.StatisticsTracker;
import unnamed.TextDialogBuilder;

public class DXGgDarkSwitchEventEventHandler extends com.taobao.android.dinamicx.a_2 {
    public static transient volatile IpChange $ipChange;
    public static final long DX_EVENT_GG_DARK_SWITCH = -1515631604639260715L;

    public interface ClickCallBack {
        void confirm();
        void cancel();
    }

    private ClickCallBack clickCallBack;
    /**
     * Widget keys passed to setSwitchChecked so a cancelled dialog resets the right switch: the
     * first is the manual dark-mode switch and the second the follow-system switch.
     */
    private final String darkModeSwitchKey = "dark_mode_switch";
    private final String darkModeFollowKey = "dark_mode_switch_follow";
    @Override
    public void prepareBindEventWithArgs(Object[] objects, DXRuntimeContext dxRuntimeContext) {
        IpChange ipChange = $ipChange;
        if ((ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("6a67c4e2", new Object[]{this, objects, dxRuntimeContext});
            return;
        }
        super.prepareBindEventWithArgs(objects, dxRuntimeContext);

    }

    @Override
    public void handleEvent(com.taobao.android.dinamicx.expression.event.a_2 dxExpressionEvent, Object[] objects, final DXRuntimeContext runtimeContext) {
        IpChange ipChange = $ipChange;
        if ((ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("9b547122", new Object[]{this, dxExpressionEvent, objects, runtimeContext});
            return;
        }
        if (objects == null) {
            return;
        }
        if(objects.length == 0) {
            return;
        }
        // The first argument must be non-null, since toString is called on it. The comparison with
        // "system" is exact and case-sensitive.
        final String type = objects[0].toString();
        final Context context = runtimeContext.getContext();
        //系统设置开关
        if(TextUtils.equals("system", type)) {
            // Read once before the dialog opens, so both callbacks act on the value seen at tap
            // time. With followSystem true, confirm stores false and cancel sets the switch back
            // to 1.
            final boolean followSystem = ThemeUtils.instance.isFollowSystem();
            showConfirmDialog(context, new ClickCallBack() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void confirm() {
                    IpChange ipChange = $ipChange;
                    if ((ipChange instanceof IpChange)) {
                        ipChange.ipc$dispatch("14750b47", new Object[]{this});
                        return;
                    }
                    // The setting is written before restartApp, because restartApp ends the
                    // current process right after launching the new task.
                    applyFollowSystem(context, !followSystem);
                    restartApp(context);
                }

                @Override
                public void cancel() {
                    IpChange ipChange = $ipChange;
                    if ((ipChange instanceof IpChange)) {
                        ipChange.ipc$dispatch("707fe601", new Object[]{this});
                        return;
                    }
                    setSwitchChecked(runtimeContext, darkModeFollowKey, followSystem ? 1 : 0);
                }
            });

        } else {
            // While the app follows the system theme, a tap on the manual switch does nothing and
            // no dialog is shown.
            if(isFollowSystemChecked(runtimeContext)) {
                return;
            }
            showConfirmDialog(context, new ClickCallBack() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void confirm() {
                    IpChange ipChange = $ipChange;
                    if ((ipChange instanceof IpChange)) {
                        ipChange.ipc$dispatch("14750b47", new Object[]{this});
                        return;
                    }
                    toggleDarkMode(context);
                    restartApp(context);
                }

                @Override
                public void cancel() {
                    IpChange ipChange = $ipChange;
                    if ((ipChange instanceof IpChange)) {
                        ipChange.ipc$dispatch("707fe601", new Object[]{this});
                        return;
                    }
                    // Cancel puts the manual switch widget back to the current dark-mode state.
                    setSwitchChecked(runtimeContext, darkModeSwitchKey, ThemeUtils.instance.isDarkMode(context) ? 1 : 0);
                }
            });
        }
    }

    /**
     * 更新是否跟随系统
     */
    private void applyFollowSystem(Context context, boolean followSystem) {
        IpChange ipChange = $ipChange;
        if ((ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("e1bee4bd", new Object[]{this, context, new Boolean(followSystem)});
            return;
        }
        // The tracking tag carries the new value, as in darkmode_setting_follow_false. The value
        // is applied to the current context first and then persisted.
        StatisticsTracker.ctrlClickOn("Page_userPreference", "darkmode_setting_follow_" + followSystem);
        ThemeUtils.instance.setFollowSystem(context, followSystem);
        ThemeUtils.instance.saveFollowSystem(followSystem);
    }

    /**
     * 切换夜间模式
     */
    private void toggleDarkMode(Context context) {
        IpChange ipChange = $ipChange;
        if ((ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("b4cf8122", new Object[]{this, context});
            return;
        }
        // The new state is always the inverse of what isDarkMode reports now. For example, a
        // currently light theme gives setDarkMode(context, true) and the tag
        // darkmode_setting_true.
        boolean isDarkMode = ThemeUtils.instance.isDarkMode(context);
        StatisticsTracker.ctrlClickOn("Page_userPreference", "darkmode_setting_" + !isDarkMode);
        ThemeUtils.instance.setDarkMode(context, !isDarkMode);
    }

    /**
     * 强制改Switch变换状态
     */
    private void setSwitchChecked(DXRuntimeContext context, String switchKey, int isFollowSystem) {
        IpChange ipChange = $ipChange;
        if ((ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("63704400", new Object[]{this, context, switchKey, new Integer(isFollowSystem)});
            return;
        }
        // Only a node of type e receives the new checked value as an int, 1 for on and 0 for off.
        // Any other result, including null, leaves the widget untouched.
        DXWidgetNode dxWidgetNode = context.aMR().LK(switchKey);
        if(dxWidgetNode instanceof com.taobao.android.dinamicx.widget.e) {
            com.taobao.android.dinamicx.widget.e switchWidgetNode = (com.taobao.android.dinamicx.widget.e) dxWidgetNode;
            switchWidgetNode.setChecked(isFollowSystem);
            switchWidgetNode.bvz();
            switchWidgetNode.hM(context.getContext());
        }
    }

    /**
     * 是否跟随系统
     */
    private boolean isFollowSystemChecked(DXRuntimeContext context) {
        IpChange ipChange = $ipChange;
        if ((ipChange instanceof IpChange)) {
            return ((Boolean) ipChange.ipc$dispatch("8c07f39e", new Object[]{this, context})).booleanValue();
        }
        // Any exception here, such as a failed cast or a null node, is logged and counted as not
        // following the system, which lets the manual toggle go ahead.
        try {
            DXWidgetNode dxWidgetNode = context.aMR().tJ(1);
            com.taobao.android.dinamicx.widget.e switchWidgetNode = (com.taobao.android.dinamicx.widget.e) dxWidgetNode;
            return switchWidgetNode.getChecked() == 1;
        } catch (Exception e) {
            MilavanLog.e("DXGgDarkSwitchEventEventHandler", e.getMessage());
            return false;
        }
    }

    /**
     * 重启APP
     */
    private void restartApp(Context context) {
        IpChange ipChange = $ipChange;
        if ((ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("b57c2cc1", new Object[]{this, context});
            return;
        }
        // If the package has no launch intent, nothing is started and the process keeps running,
        // even though the confirm callback has already applied the new setting.
        PackageManager pm = context.getPackageManager();
        Intent intent = pm.getLaunchIntentForPackage(context.getPackageName());
        if (null != intent) {
            // These flags start the launcher activity in a new task and clear the existing one, so
            // the app comes back with only its fresh entry activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                    | Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            context.startActivity(intent);
            // The process is ended right after startActivity, so the new setting is read by a
            // fresh process; no caller code after restartApp runs.
            android.os.Process.killProcess(android.os.Process.myPid());
        }
    }

    /**
     * 显示弹窗
     */
    private void showConfirmDialog(Context context, ClickCallBack callback) {
        IpChange ipChange = $ipChange;
        if ((ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("57783ac", new Object[]{this, context, callback});
            return;
        }
        // The main button forwards to callback.confirm and the minor button to callback.cancel.
        // The switch widget is therefore reset only when the minor button is pressed.
        new TextDialogBuilder(context)
                .withTitle("暗黑模式设置")
                .withContent("新的设置需要重启示例App才能生效")
                .setMainButton("确定", new DialogButtonClickListener() {
                    public static transient volatile IpChange $ipChange;

                    @Override
                    public void click() {
                        IpChange ipChange = $ipChange;
                        if ((ipChange instanceof IpChange)) {
                            ipChange.ipc$dispatch("8acd460f", new Object[]{this});
                            return;
                        }
                        callback.confirm();
                    }
                })
                .setMinorButton("取消", new DialogButtonClickListener() {
                    public static transient volatile IpChange $ipChange;

                    @Override
                    public void click() {
                        IpChange ipChange = $ipChange;
                        if ((ipChange instanceof IpChange)) {
                            ipChange.ipc$dispatch("8acd460f", new Object[]{this});
                            return;
                        }
                        callback.cancel();
                    }
                }).setCancelable(false).setCancel(false).buildDialog().show();
    }
}
