/*
 * Pairs a preloaded JSI worker with a plugin JSON array for shop apps; only the worker has a
 * getter, which JSIWorkerCodePreloadJob reads.
 */
package com.alibaba.triver.preload.impl.worker;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.triver.triver_worker.v8worker.jsi.TRVJSIWorker;

public class ShopWorkerPreloadResource {

    private TRVJSIWorker worker;

    private JSONArray plugins;

    public ShopWorkerPreloadResource(TRVJSIWorker worker, JSONArray plugins) {
        this.worker = worker;
        this.plugins = plugins;
    }

    public TRVJSIWorker getWorker() {
        return worker;
    }
}
