/*
 * DinamicX expression that returns false for any arguments.
 */
package com.milavan.wireless.cubex.utils;

import com.taobao.android.dinamicx.DXRuntimeContext;

public class FalseExpression extends com.taobao.android.dinamicx.expression.parser.a_2 {

    public static final long DX_PARSER_FALSE = 586754828723420873L;

    @Override
    public Object evalWithArgs(Object[] args, DXRuntimeContext context) {
        return false;
    }
}
