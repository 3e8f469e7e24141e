package com.alibaba.triver.kit.api.preload.core;

import com.alibaba.triver.preload.PreloadJob;
import com.alibaba.triver.preload.PreloadScheduler;

import java.util.Map;

/**
 * A preload job in the form the render, worker and appx jobs write it: preLoad is the job's work,
 * which the scheduler runs as doPreload.
 */
public interface IPreloadJob<T> extends PreloadJob<T> {

    T preLoad(Map<String, Object> params, PreloadScheduler.PointType pointType);

    @Override
    default T doPreload(Map<String, Object> params, PreloadScheduler.PointType pointType) {
        return preLoad(params, pointType);
    }
}
