// Stand-in for the maker's app monitor SDK (com.alibaba.mtl.appmonitor): the dimension values of one
// stat commit. a(...) are the same calls under the names that part of the app uses.
package com.alibaba.mtl.appmonitor.model;

import java.util.LinkedHashMap;
import java.util.Map;

public class DimensionValueSet {

    private final Map<String, String> map = new LinkedHashMap<String, String>();

    public static DimensionValueSet create() {
        return new DimensionValueSet();
    }

    public static DimensionValueSet a() {
        return create();
    }

    public DimensionValueSet setValue(String name, String value) {
        map.put(name, value);
        return this;
    }

    public DimensionValueSet a(String name, String value) {
        return setValue(name, value);
    }

    /** Sets every name-value pair of the map. */
    public DimensionValueSet a(Map<String, String> values) {
        if (values != null) {
            map.putAll(values);
        }
        return this;
    }

    public String getValue(String name) {
        return map.get(name);
    }

    public Map<String, String> getMap() {
        return map;
    }

    @Override
    public String toString() {
        return map.toString();
    }
}
