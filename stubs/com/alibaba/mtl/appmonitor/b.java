// Stand-in for the maker's app monitor SDK (com.alibaba.mtl.appmonitor.b): one monitor point
// (module and point name) that registers its dimensions and measures and commits values; each
// call hands on to AppMonitor, which keeps what it is given.
package com.alibaba.mtl.appmonitor;

import com.alibaba.mtl.appmonitor.model.DimensionSet;
import com.alibaba.mtl.appmonitor.model.DimensionValueSet;
import com.alibaba.mtl.appmonitor.model.MeasureSet;
import com.alibaba.mtl.appmonitor.model.MeasureValueSet;

public class b {
    private final String module;
    private final String point;

    public b(String module, String point) {
        this.module = module;
        this.point = point;
    }

    /** Registers the point's dimensions and measures. */
    public void a(DimensionSet dimensions, MeasureSet measures, boolean isCommitDetail) {
        AppMonitor.register(module, point, measures, dimensions, isCommitDetail);
    }

    /** Commits one set of dimension and measure values. */
    public void d(DimensionValueSet dimensionValues, MeasureValueSet measureValues) {
        AppMonitor.Stat.commit(module, point, dimensionValues, measureValues);
    }
}
