// Stand-in for the maker's app monitor SDK (com.alibaba.mtl.appmonitor): the measure values of one
// stat commit. a(...) are the same calls under the names that part of the app uses.
package com.alibaba.mtl.appmonitor.model;

import java.util.LinkedHashMap;
import java.util.Map;

public class MeasureValueSet {

    private final Map<String, MeasureValue> map = new LinkedHashMap<String, MeasureValue>();

    public static MeasureValueSet create() {
        return new MeasureValueSet();
    }

    public static MeasureValueSet a() {
        return create();
    }

    public static MeasureValueSet create(Map<String, Double> values) {
        MeasureValueSet set = new MeasureValueSet();
        if (values != null) {
            for (Map.Entry<String, Double> e : values.entrySet()) {
                set.setValue(e.getKey(), e.getValue() == null ? 0 : e.getValue());
            }
        }
        return set;
    }

    public MeasureValueSet setValue(String name, double value) {
        map.put(name, MeasureValue.create(value));
        return this;
    }

    public MeasureValueSet a(String name, double value) {
        return setValue(name, value);
    }

    public boolean isEmpty() {
        return map.isEmpty();
    }

    public MeasureValue getValue(String name) {
        return map.get(name);
    }

    public Map<String, MeasureValue> getMap() {
        return map;
    }

    @Override
    public String toString() {
        return map.toString();
    }
}
