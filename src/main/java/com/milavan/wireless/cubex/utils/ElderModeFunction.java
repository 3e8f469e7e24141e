/*
 * Expression function for DinamicX templates that returns ElderOpenUtil's elder-mode flag and
 * ignores its arguments.
 */
package com.milavan.wireless.cubex.utils;

import com.milavan.commonlibrary.utils.ElderOpenUtil;
import com.taobao.android.dinamicx.DXRuntimeContext;
import com.taobao.android.dinamicx.expression.parser.a_2;

public class ElderModeFunction extends a_2 {
    public static final long serialVersionUID = 6427102637537483541L;

    @Override
    public Object evalWithArgs(Object[] args, DXRuntimeContext dxRuntimeContext) {
        // Unlike NotificationEnabledFunction, the value reaches the template exactly as returned,
        // with no mapping to a string.
        return ElderOpenUtil.getInstance().isElderMode();
    }
}
