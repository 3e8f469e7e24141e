/*
 * Expression function for DinamicX templates that returns the app's version name and ignores both
 * its arguments and the runtime context.
 */
package com.milavan.wireless.cubex.utils;

import com.milavan.wireless.AppRuntime;
import com.milavan.wireless.utils.AppUtils;
import com.taobao.android.dinamicx.DXRuntimeContext;
import com.taobao.android.dinamicx.expression.parser.a_2;

public class AppVersionNameFunction extends a_2 {
    public static final long serialVersionUID = -2967818624125620476L;

    @Override
    public Object evalWithArgs(Object[] args, DXRuntimeContext dxRuntimeContext) {
        // The application comes from the AppRuntime singleton, not from the context held by
        // dxRuntimeContext.
        return AppUtils.getAppVerName(AppRuntime.Companion.getInstance().getApplication());
    }
}
