/*
 * Toggles a stored setting when a DinamicX checkbox changes, choosing the setting by the key in
 * the second argument. The keys match those read by DXDataParserGgCheckBoxStatus, so re-evaluating
 * the template shows the new state. Each branch reads the current value and writes its opposite.
 */
package com.milavan.wireless.cubex.utils;

import com.milavan.wireless.utils.NotificationUtil;
import com.milavan.wireless.utils.SharedPreUtils;
import com.taobao.android.dinamicx.DXAbsEventHandler;
import com.taobao.android.dinamicx.DXRuntimeContext;
import com.taobao.android.dinamicx.expression.event.DXEvent;

public class DXGgCheckBoxOnChangeEventHandler extends DXAbsEventHandler {

    public static final long serialUid = -297377452236023318L;

    @Override
    public void prepareBindEventWithArgs(Object[] args, DXRuntimeContext runtimeContext) {
        super.prepareBindEventWithArgs(args, runtimeContext);
    }

    @Override
    public void handleEvent(DXEvent dxEvent, Object[] args, DXRuntimeContext runtimeContext) {
        // the setting key is the second argument
        if (args.length < 2) {
            // With fewer than two arguments, every setting is left unchanged.
            return;
        }

        // Keys without a branch, including wifi_auto_download_show, which the status parser reads,
        // are ignored.
        if ("avoid_disturb".equals(args[1])) {
            SharedPreUtils.getInstance().setMessageAvoidDisturb(
                    !SharedPreUtils.getInstance().messageAvoidDisturb());

        } else if ("system_notify".equals(args[1])) {
            // Existing notifications are cleared after every toggle of this key, whether it was
            // switched on or off.
            SharedPreUtils.getInstance().setMessageSystemNotification(
                    !SharedPreUtils.getInstance().getMessageSystemNotification());
            //切换系统通知开关后清空已有通知
            NotificationUtil.getInstance().clearNotification();

        } else if ("wifi_auto_download".equals(args[1])) {
            String val = SharedPreUtils.getInstance().getStringStorage("wifi_auto_download");
            // Only an exact "false" becomes "true". An unset value or any other value is treated
            // as on and saved as "false", which matches how the status parser reads this key.
            if ("false".equals(val)) {
                SharedPreUtils.getInstance().saveStorage("wifi_auto_download", "true");
            } else {
                SharedPreUtils.getInstance().saveStorage("wifi_auto_download", "false");
            }
        }
    }

}
