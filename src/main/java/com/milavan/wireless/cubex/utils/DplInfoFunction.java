/*
 * Expression function for DinamicX templates that hands the theme configuration from ThemeUtils to
 * the template.
 */
package com.milavan.wireless.cubex.utils;

import com.taobao.android.dinamicx.DXRuntimeContext;
import com.taobao.android.dinamicx.expression.parser.a_2;

public class DplInfoFunction extends a_2 {
    public static final long serialVersionUID = -5025031409343783912L;

    @Override
    public Object evalWithArgs(Object[] args, DXRuntimeContext dxRuntimeContext) {
        // At least one argument is required even though none is read; null or empty args yield
        // null.
        if (args == null || args.length == 0) {
            return null;
        }

        return com.milavan.wireless.dpl.utils.ThemeUtils.INSTANCE.getThemeConfig();
    }
}
