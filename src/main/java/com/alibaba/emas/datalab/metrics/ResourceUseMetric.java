/*
 * Metric of type ResourceUse that adds an action dimension to the name and version dimensions from
 * VersionedMetric. Instances come only from create, and setAction chains like the inherited
 * setters.
 */
package com.alibaba.emas.datalab.metrics;

import com.alibaba.mtl.appmonitor.model.DimensionValueSet;

import java.util.HashSet;
import java.util.Set;

/**
 * 资源使用类度量指标类
 * <p>
 * dimensions: name / version / action
 */
public class ResourceUseMetric extends VersionedMetric<ResourceUseMetric> {

    private String action;

    private ResourceUseMetric(String biz) {
        super("ResourceUse", biz);
    }

    public static ResourceUseMetric create(String biz) {
        return new ResourceUseMetric(biz);
    }

    public ResourceUseMetric setAction(String action) {
        this.action = action;

        return this;
    }

    @Override
    public void register(Set<String> dimensions, Set<String> values) {
        // Copies the caller's sets so the added names never change them. Action is always
        // declared, and doRegister then adds name, version and uploadTime.
        Set<String> hitDimensions = new HashSet<String>();

        if (dimensions != null) {
            hitDimensions.addAll(dimensions);
        }

        hitDimensions.add("action");

        Set<String> hitValues = new HashSet<String>();

        if (values != null) {
            hitValues.addAll(values);
        }

        doRegister(hitDimensions, hitValues);
    }

    @Override
    public void submit() {
        // Each submit builds a fresh dimension set and always fills action, using "-" when it was
        // never set.
        DimensionValueSet dimensions = DimensionValueSet.create();

        if (action != null) {
            dimensions.setValue("action", action);
        } else {
            dimensions.setValue("action", "-");
        }

        commit(dimensions, null);
    }
}
