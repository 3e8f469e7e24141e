/*
 * Expression function for DinamicX templates that reports whether the app's notifications are
 * enabled, as "1" or "0".
 */
package com.milavan.wireless.cubex.utils;

import com.milavan.wireless.AppRuntime;
import com.milavan.wireless.utils.NotificationUtil;
import com.taobao.android.dinamicx.DXRuntimeContext;
import com.taobao.android.dinamicx.expression.parser.a_2;

public class NotificationEnabledFunction extends a_2 {
    public static final long serialVersionUID = 6181266607177355120L;

    @Override
    public Object evalWithArgs(Object[] args, DXRuntimeContext dxRuntimeContext) {
        // The application is taken from the AppRuntime singleton, so neither dxRuntimeContext nor
        // the arguments are used.
        return NotificationUtil.getInstance().isNotificationEnabled(AppRuntime.Companion.getInstance().getApplication()) ? "1" : "0";
    }
}
