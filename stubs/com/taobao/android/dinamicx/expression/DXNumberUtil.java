// Stand-in for DinamicX (template renderer): reads numbers from template text (no number is 0).
package com.taobao.android.dinamicx.expression;

public class DXNumberUtil {
    public static long parseLong(String value) {
        return com.taobao.android.dinamic.expressionv2.i.toLong(value);
    }
}
