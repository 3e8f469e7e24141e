/*
 * Returns the app's version name to a DinamicX expression. The name is read through the
 * application instance rather than the runtime context, and all arguments are ignored.
 */
package com.milavan.wireless.cubex.utils;

import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.utils.AppUtils;
import com.taobao.android.dinamicx.DXRuntimeContext;
import com.taobao.android.dinamicx.expression.parser.DXAbsDinamicDataParser;

public class DXDataParserGgGetAppVersion extends DXAbsDinamicDataParser {

    public static final long serialUid = -2967818624125620476L;

    @Override
    public Object evalWithArgs(Object[] args, DXRuntimeContext runtimeContext) {
        return AppUtils.getAppVerName(MilavanApplication.getInstance());
    }
}
