// Stand-in for the maker's app monitor SDK (com.alibaba.mtl.appmonitor): the dimension names of a
// stat point. a(...) are the same calls under the names that part of the app uses.
package com.alibaba.mtl.appmonitor.model;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class DimensionSet {

    private final List<String> dimensions = new ArrayList<String>();

    public static DimensionSet create() {
        return new DimensionSet();
    }

    public static DimensionSet a() {
        return create();
    }

    public static DimensionSet create(Collection<String> names) {
        DimensionSet set = new DimensionSet();
        if (names != null) {
            for (String name : names) {
                set.addDimension(name);
            }
        }
        return set;
    }

    public DimensionSet addDimension(String name) {
        if (name != null && !dimensions.contains(name)) {
            dimensions.add(name);
        }
        return this;
    }

    public DimensionSet a(String name) {
        return addDimension(name);
    }

    public List<String> getDimensions() {
        return dimensions;
    }
}
