/*
 * Keeps a new-message flag for the message box for each logged-in user, stored in SharedPreUtils
 * under the current user id. When nobody is logged in, reading gives false and marking does
 * nothing. Marking posts a MsgRedDotChangeEvent before the stored value is written, so a
 * subscriber that reads newMessage() while the event is being delivered synchronously may still
 * see the old flag.
 */
package com.milavan.wireless.utils;

import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.wireless.eventbus.event.MsgRedDotChangeEvent;

import de.greenrobot.event.EventBus;

/**
 * 消息盒子红点提示
 */
public final class MessageBoxRedDotUtil {

    public static transient volatile IpChange $ipChange;

    public static boolean newMessage() {
        IpChange ipChange = $ipChange;
        // A non-null $ipChange takes over the call, and its dispatched result is returned instead
        // of running the body.
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("e9dee352", new Object[0])).booleanValue();
        } else if (RuntimeUtils.isLogin()) {
            return SharedPreUtils.getInstance().hasNewMessage(RuntimeUtils.getInstance().getUserId());
        } else {
            return false;
        }
    }

    public static void markNewMessage(boolean newMessage) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("56ffd6b9", new Object[]{Boolean.valueOf(newMessage)});
        } else if (RuntimeUtils.isLogin()) {
            EventBus.getDefault().post(new MsgRedDotChangeEvent(newMessage));
            SharedPreUtils.getInstance().markNewBoxMessage(RuntimeUtils.getInstance().getUserId(), newMessage);
        }
    }
}
