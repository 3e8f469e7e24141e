// Stand-in for DinamicX (template renderer): an engine's settings (its business type).
package com.taobao.android.dinamicx;

public class DXEngineConfig {
    public String bizType;
    protected boolean fallbackRender;

    public DXEngineConfig(String bizType) {
        this.bizType = bizType;
    }

    public String getBizType() {
        return bizType;
    }

    public boolean isFallbackRender() {
        return fallbackRender;
    }
}
