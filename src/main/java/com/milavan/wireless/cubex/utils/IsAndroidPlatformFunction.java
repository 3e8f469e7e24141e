/*
 * Expression function for DinamicX templates that tells the template whether its first argument
 * names the Android platform.
 */
package com.milavan.wireless.cubex.utils;

import android.text.TextUtils;

import com.taobao.android.dinamicx.DXRuntimeContext;
import com.taobao.android.dinamicx.expression.parser.a_2;

/**
 * @desc 第一个参数是否为android（忽略大小写）
 */
public class IsAndroidPlatformFunction extends a_2 {
    public static final long serialVersionUID = -5440253449036769505L;
    @Override
    public Object evalWithArgs(Object[] args, DXRuntimeContext dxRuntimeContext) {
        // A missing argument, a non-String value or an empty string yields false rather than an
        // error, and extra arguments are ignored.
        if (args == null || args.length == 0 ||
                !(args[0] instanceof String) ||
                TextUtils.isEmpty((String) args[0])) {
            return false;
        }

        // Case is ignored, so "Android" and "ANDROID" give true while "ios" gives false.
        return "android".equalsIgnoreCase((String) args[0]);
    }
}
