/* Stand-in for the JSC worker's value handed to the native JS engine: a value and the key it goes under. */
package com.alibaba.triver.jscworker;

public class JSCObject {
    public String key;
    public final Object value;

    public JSCObject(Object value) {
        this.value = value;
    }
}
