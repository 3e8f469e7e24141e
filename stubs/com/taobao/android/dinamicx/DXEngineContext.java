// Stand-in for DinamicX (template renderer): what an engine's renders share (its config, engine and id).
package com.taobao.android.dinamicx;

import java.util.concurrent.atomic.AtomicLong;

public class DXEngineContext {
    private static final AtomicLong sNextEngineId = new AtomicLong(1);

    public DXEngineConfig engineConfig;
    DinamicXEngine engine;
    private final long engineId = sNextEngineId.getAndIncrement();

    public DXEngineContext(DXEngineConfig engineConfig) {
        this.engineConfig = engineConfig;
        if (engineConfig != null) {
            engineConfig.engineId = String.valueOf(engineId);
        }
    }

    public DXEngineConfig getEngineConfig() {
        return engineConfig;
    }

    public DXEngineConfig bnB() {
        return getEngineConfig();
    }

    public DinamicXEngine getEngine() {
        return engine;
    }

    public long getEngineId() {
        return engineId;
    }

    /** Server time for count-downs; no time server here, so 0 (callers keep their own current time). */
    public long fetchRemoteTimeSync() {
        return 0;
    }
}
