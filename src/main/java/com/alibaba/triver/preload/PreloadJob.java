package com.alibaba.triver.preload;

import java.util.Map;

/**
 * A job the PreloadScheduler makes with its no-argument constructor and runs at a point; a non-null
 * result is cached under its class until taken.
 */
public interface PreloadJob<T> {

    String getJobName();

    T doPreload(Map<String, Object> params, PreloadScheduler.PointType pointType);
}
