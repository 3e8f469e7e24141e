/*
 * Expression function for DinamicX templates that reports whether the Kuaishou account is bound,
 * as the string "true" or "false" rather than a Boolean.
 */
package com.milavan.wireless.cubex.utils;

import com.milavan.wireless.authorization.AuthorizationCenter;
import com.taobao.android.dinamicx.DXRuntimeContext;
import com.taobao.android.dinamicx.expression.parser.a_2;

public class AuthorizationStatusFunction extends a_2 {
    public static final long serialVersionUID = 548819923348069953L;

    @Override
    public Object evalWithArgs(Object[] args, DXRuntimeContext dxRuntimeContext) {
        // Null or empty arguments yield null instead of a status, though no argument value is ever
        // read.
        if (args == null || args.length == 0) {
            return null;
        }

        return AuthorizationCenter.getInstance().isKuaishouBound() ? "true" : "false";
    }
}
