/* Stand-in for the V8 engine's JS array handle (no JS engine here): the values it holds, by index. */
package com.alipay.mobile.jsengine.v8;

import java.util.ArrayList;
import java.util.List;

public class V8Array extends V8Object {

    private final List<Object> items = new ArrayList<>();

    public int length() {
        return items.size();
    }

    /** The value at the index; null past the end. */
    public Object get(int index) {
        return index >= 0 && index < items.size() ? items.get(index) : null;
    }

    public V8Array push(Object value) {
        items.add(value);
        return this;
    }
}
