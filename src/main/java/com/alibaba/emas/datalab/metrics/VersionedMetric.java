/*
 * Adds name and version dimensions to every metric built on it: doRegister declares both names and
 * commit fills both values before delegating to BaseMetric.
 */
package com.alibaba.emas.datalab.metrics;

import com.alibaba.mtl.appmonitor.model.DimensionValueSet;
import com.alibaba.mtl.appmonitor.model.MeasureValueSet;

import java.util.HashSet;
import java.util.Set;

/**
 * 可携带版本信息的度量指标基类
 */
public abstract class VersionedMetric<T extends VersionedMetric> extends BaseMetric<T> {
    private String name;
    private String version;

    protected VersionedMetric(String type, String biz) {
        super(type, biz);
    }

    @SuppressWarnings("unchecked")
    public T setName(String name) {
        this.name = name;
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public T setVersion(String version) {
        this.version = version;
        return (T) this;
    }

    @Override
    protected void doRegister(Set<String> dimensions, Set<String> measures) {
        // A null set is replaced so name and version are declared even when the subclass passes
        // none; a non-null set is changed in place.
        if (dimensions == null) {
            dimensions = new HashSet<String>(2);
        }

        dimensions.add("name");
        dimensions.add("version");

        super.doRegister(dimensions, measures);
    }

    @Override
    protected void commit(DimensionValueSet dv, MeasureValueSet mv) {
        // An unset name or version is sent as "-", so both declared dimensions always carry a
        // value, and dv is never null when BaseMetric.commit runs.
        if (dv == null) {
            dv = DimensionValueSet.create();
        }

        if (name != null) {
            dv.setValue("name", name);
        } else {
            dv.setValue("name", "-");
        }

        if (version != null) {
            dv.setValue("version", version);
        } else {
            dv.setValue("version", "-");
        }

        super.commit(dv, mv);
    }
}
