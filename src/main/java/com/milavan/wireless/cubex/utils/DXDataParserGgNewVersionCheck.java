/*
 * Reports to a DinamicX expression the new-version flag returned by SharedPreUtils.hasNewVersion;
 * arguments and runtime context are unused.
 */
package com.milavan.wireless.cubex.utils;

import com.milavan.wireless.utils.SharedPreUtils;
import com.taobao.android.dinamicx.DXRuntimeContext;
import com.taobao.android.dinamicx.expression.parser.DXAbsDinamicDataParser;

public class DXDataParserGgNewVersionCheck extends DXAbsDinamicDataParser {

    public static final long serialUid = 8447860134213707725L;

    @Override
    public Object evalWithArgs(Object[] args, DXRuntimeContext runtimeContext) {
        return SharedPreUtils.getInstance().hasNewVersion();
    }
}
