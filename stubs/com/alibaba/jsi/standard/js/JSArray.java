/* Stand-in for a JSI array. */
package com.alibaba.jsi.standard.js;

import com.alibaba.jsi.standard.JSContext;

import java.util.ArrayList;
import java.util.List;

public class JSArray extends JSObject {

    private final List<JSValue> items;

    public JSArray(List<JSValue> items) {
        this.items = new ArrayList<>(items);
    }

    public int length(JSContext context) {
        return items.size();
    }

    public JSValue get(JSContext context, int index) {
        return index >= 0 && index < items.size() ? items.get(index) : new JSValue();
    }
}
