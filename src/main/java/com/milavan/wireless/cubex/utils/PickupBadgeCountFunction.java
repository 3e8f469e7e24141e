/*
 * Expression function for DinamicX templates that returns the pickup badge count stored in shared
 * preferences, or -1 when no usable number is stored.
 */
package com.milavan.wireless.cubex.utils;

import android.text.TextUtils;

import com.milavan.log.MilavanLog;
import com.milavan.wireless.utils.SharedPreUtils;
import com.taobao.android.dinamicx.DXRuntimeContext;
import com.taobao.android.dinamicx.expression.parser.a_2;

public class PickupBadgeCountFunction extends a_2 {
    public static final long serialVersionUID = 6593452270015180619L;

    @Override
    public Object evalWithArgs(Object[] args, DXRuntimeContext dxRuntimeContext) {
        // The empty default makes a missing key skip parsing and fall straight through to -1.
        String str = SharedPreUtils.getInstance().getStringStorage("king_kong_pick_up_per_num", "");
        if (!TextUtils.isEmpty(str)) {
            try {
                // For example, "3" returns 3, while "3a" or a value beyond int range throws, is
                // logged, and also ends at -1.
                return Integer.parseInt(str);
            } catch (Exception e) {
                MilavanLog.e("GgGetPickupBadgeCount", e.toString());
            }
        }
        return -1;
    }
}
