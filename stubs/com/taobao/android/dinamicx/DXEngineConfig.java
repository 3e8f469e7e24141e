// Stand-in for DinamicX (template renderer): an engine's settings (its business type and the id of the
// engine it was given to), made by the builder a_2.
package com.taobao.android.dinamicx;

public class DXEngineConfig {
    public String bizType;
    protected boolean fallbackRender;
    protected int sa;
    protected int sb;
    String engineId;

    public DXEngineConfig(String bizType) {
        this.bizType = bizType;
    }

    public String getBizType() {
        return bizType;
    }

    public boolean isFallbackRender() {
        return fallbackRender;
    }

    /** The id of the engine that runs with this config, as text. */
    public String getEngineId() {
        return engineId;
    }

    /** Builds a config; sa and sb keep the numbers the caller gives. */
    public static class a_2 {
        private final DXEngineConfig config;

        public a_2(String bizType) {
            config = new DXEngineConfig(bizType);
        }

        public a_2 sa(int value) {
            config.sa = value;
            return this;
        }

        public a_2 sb(int value) {
            config.sb = value;
            return this;
        }

        public DXEngineConfig bnS() {
            return config;
        }
    }
}
