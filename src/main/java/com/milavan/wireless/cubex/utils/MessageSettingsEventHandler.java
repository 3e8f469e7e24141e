/*
 * Toggles one message setting, chosen by the second event argument, through SharedPreUtils.
 * "avoid_disturb" flips the do-not-disturb flag. "system_notify" flips the system-notification
 * flag and clears notifications. "wifi_auto_download" flips a flag stored as text. Any other value
 * changes nothing. Each branch reads the current value and writes its opposite, so two events with
 * the same key restore the original setting.
 */
package com.milavan.wireless.cubex.utils;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.wireless.utils.NotificationUtil;
import com.milavan.wireless.utils.SharedPreUtils;
import com.taobao.android.dinamicx.DXAbsEventHandler;
import com.taobao.android.dinamicx.DXRuntimeContext;
import com.taobao.android.dinamicx.expression.event.DXEvent;

public class MessageSettingsEventHandler extends DXAbsEventHandler {
    public static transient volatile IpChange $ipChange;
    public static final long DX_EVENT_ID = -297377452236023318L;

    public MessageSettingsEventHandler() {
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
    public void handleEvent(DXEvent dxEvent, Object[] objects, DXRuntimeContext runtimeContext) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("9b547122", new Object[]{this, dxEvent, objects, runtimeContext});
        } else {
            // An empty array returns early, because the key is read from index 1.
            if (objects.length == 0) {
                return;
            }

            // equals is called on the literal, so a null at index 1 matches no key and falls
            // through.
            if ("avoid_disturb".equals(objects[1])) {
                SharedPreUtils.getInstance().setMessageAvoidDisturb(!SharedPreUtils.getInstance().messageAvoidDisturb());
            } else if ("system_notify".equals(objects[1])) {
                SharedPreUtils.getInstance().setMessageSystemNotification(!SharedPreUtils.getInstance().getMessageSystemNotification());
                // Runs on every system_notify toggle, whether the flag was just turned on or off.
                NotificationUtil.getInstance().clearNotification();
            } else if ("wifi_auto_download".equals(objects[1])) {
                // Only an exact "false" becomes "true". Anything else, including a value never
                // stored, becomes "false", so the first toggle from an unset state writes "false".
                SharedPreUtils.getInstance().saveStorage("wifi_auto_download", "false".equals(SharedPreUtils.getInstance().getStringStorage("wifi_auto_download")) ? "true" : "false");
            }

        }
    }

    // Lets patched code reach the superclass implementation.
    public static Object ipc$super(MessageSettingsEventHandler handler, String methodName, Object... args) throws InstantReloadException {
        if (methodName.hashCode() != 1785185506) {
            // Only one method-name hash is accepted, and it forwards to the superclass method. Any
            // other name throws InstantReloadException.
            throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                    methodName, Integer.valueOf(methodName.hashCode()), "com/milavan/wireless/cubex/utils/an"));
        }
        handler.super$prepareBindEventWithArgs((Object[]) args[0], (DXRuntimeContext) args[1]);
        return null;
    }

    private void super$prepareBindEventWithArgs(Object[] objects, DXRuntimeContext dxRuntimeContext) {
        super.prepareBindEventWithArgs(objects, dxRuntimeContext);
    }
}
