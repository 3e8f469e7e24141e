// Stand-in for DinamicX (template renderer): a value computed by a template expression.
package com.taobao.android.dinamicx.expression.expr_v2;

public class DXExprValue {
    private final Object value;

    public DXExprValue(Object value) {
        this.value = value;
    }

    public Object getValue() {
        return value;
    }
}
