// Stand-in for the maker's app monitor SDK (com.alibaba.mtl.appmonitor): the measure values of one
// stat commit. a(...) are the same calls under the names that part of the app uses.
package com.alibaba.mtl.appmonitor.model;

import java.util.LinkedHashMap;
import java.util.Map;

public class MeasureValueSet {

    private final Map<String, Double> map = new LinkedHashMap<String, Double>();

    public static MeasureValueSet create() {
        return new MeasureValueSet();
    }

    public static MeasureValueSet a() {
        return create();
    }

    public static MeasureValueSet create(Map<String, Double> values) {
        MeasureValueSet set = new MeasureValueSet();
        if (values != null) {
            set.map.putAll(values);
        }
        return set;
    }

    public MeasureValueSet setValue(String name, double value) {
        map.put(name, value);
        return this;
    }

    public MeasureValueSet a(String name, double value) {
        return setValue(name, value);
    }

    public boolean isEmpty() {
        return map.isEmpty();
    }

    public Double getValue(String name) {
        return map.get(name);
    }

    public Map<String, Double> getMap() {
        return map;
    }

    @Override
    public String toString() {
        return map.toString();
    }
}
