/* Stand-in for the arguments of a JSI native call. */
package com.alibaba.jsi.standard.js;

public class Arguments {

    private final JSValue[] values;

    public Arguments(JSValue[] values) {
        this.values = values == null ? new JSValue[0] : values;
    }

    public int count() {
        return values.length;
    }

    public JSValue get(int index) {
        return index >= 0 && index < values.length ? values[index] : new JSValue();
    }
}
