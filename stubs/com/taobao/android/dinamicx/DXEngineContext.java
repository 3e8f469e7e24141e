// Stand-in for DinamicX (template renderer): what an engine's renders share (its config and engine).
package com.taobao.android.dinamicx;

public class DXEngineContext {
    public DXEngineConfig engineConfig;
    DinamicXEngine engine;

    public DXEngineContext(DXEngineConfig engineConfig) {
        this.engineConfig = engineConfig;
    }

    public DXEngineConfig getEngineConfig() {
        return engineConfig;
    }

    public DinamicXEngine getEngine() {
        return engine;
    }
}
