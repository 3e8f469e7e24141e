// Stand-in for DinamicX (template renderer): a function that a template expression calls by id.
package com.taobao.android.dinamicx.expression.parser;

import com.taobao.android.dinamicx.DXRuntimeContext;

public interface IDXDataParser {
    Object evalWithArgs(Object[] args, DXRuntimeContext runtimeContext);
}
