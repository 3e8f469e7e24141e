// Stand-in for DinamicX (template renderer): base of the app's template expression functions.
package com.taobao.android.dinamicx.expression.parser;

import com.taobao.android.dinamicx.DXRuntimeContext;

public abstract class DXAbsDinamicDataParser implements IDXDataParser {
    @Override
    public Object evalWithArgs(Object[] args, DXRuntimeContext runtimeContext) {
        return null;
    }
}
