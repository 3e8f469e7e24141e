// Stand-in for DinamicX (template renderer): the engine's global settings, kept as given.
package com.taobao.android.dinamicx;

import com.taobao.android.dinamicx.monitor.IDXAppMonitor;

public class DXGlobalInitConfig {
    public boolean isDebug;
    public IDXAppMonitor appMonitor;

    public static class Builder {
        private final DXGlobalInitConfig config = new DXGlobalInitConfig();

        public Builder withDebug(boolean debug) {
            config.isDebug = debug;
            return this;
        }

        public Builder withAppMonitor(IDXAppMonitor appMonitor) {
            config.appMonitor = appMonitor;
            return this;
        }

        public DXGlobalInitConfig build() {
            return config;
        }
    }
}
