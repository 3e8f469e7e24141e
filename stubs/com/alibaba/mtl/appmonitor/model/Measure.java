// Stand-in for the maker's app monitor SDK (com.alibaba.mtl.appmonitor): a measure of a stat point,
// with its constant value and range.
package com.alibaba.mtl.appmonitor.model;

public class Measure {

    private final String name;
    private final Double constantValue;
    private final Double min;
    private final Double max;

    public Measure(String name) {
        this(name, null, null, null);
    }

    public Measure(String name, Double constantValue) {
        this(name, constantValue, null, null);
    }

    public Measure(String name, Double constantValue, Double min, Double max) {
        this.name = name;
        this.constantValue = constantValue;
        this.min = min;
        this.max = max;
    }

    public String getName() {
        return name;
    }
}
