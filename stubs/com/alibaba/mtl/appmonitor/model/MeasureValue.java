// Stand-in for the maker's app monitor SDK (com.alibaba.mtl.appmonitor): one measured value of a
// stat commit.
package com.alibaba.mtl.appmonitor.model;

public class MeasureValue {
    private double value;

    public static MeasureValue create(double value) {
        MeasureValue measureValue = new MeasureValue();
        measureValue.value = value;
        return measureValue;
    }

    public double getValue() {
        return value;
    }

    @Override
    public String toString() {
        return String.valueOf(value);
    }
}
