/*
 * DinamicX expression that returns its first argument unchanged, or null when there are no
 * arguments.
 */
package com.milavan.wireless.cubex.utils;

import com.taobao.android.dinamicx.DXRuntimeContext;

public class FirstArgExpression extends com.taobao.android.dinamicx.expression.parser.a_2 {

    public static final long DX_PARSER_FIRST_ARG = 7628962171618494762L;

    @Override
    public Object evalWithArgs(Object[] objects, DXRuntimeContext dxRuntimeContext) {
        if (objects == null || objects.length == 0) {
            return null;
        }
        return objects[0];
    }
}
