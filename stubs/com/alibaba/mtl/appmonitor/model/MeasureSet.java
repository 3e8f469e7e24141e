// Stand-in for the maker's app monitor SDK (com.alibaba.mtl.appmonitor): the measures of a stat point.
// a(...) are the same calls under the names that part of the app uses.
package com.alibaba.mtl.appmonitor.model;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class MeasureSet {

    private final List<Measure> measures = new ArrayList<Measure>();

    public static MeasureSet create() {
        return new MeasureSet();
    }

    public static MeasureSet a() {
        return create();
    }

    public static MeasureSet create(Collection<String> names) {
        MeasureSet set = new MeasureSet();
        if (names != null) {
            for (String name : names) {
                set.addMeasure(name);
            }
        }
        return set;
    }

    public MeasureSet addMeasure(String name) {
        return addMeasure(new Measure(name));
    }

    public MeasureSet addMeasure(Measure measure) {
        if (measure != null) {
            measures.add(measure);
        }
        return this;
    }

    public MeasureSet a(String name) {
        return addMeasure(name);
    }

    public MeasureSet a(Measure measure) {
        return addMeasure(measure);
    }

    public List<Measure> getMeasures() {
        return measures;
    }
}
