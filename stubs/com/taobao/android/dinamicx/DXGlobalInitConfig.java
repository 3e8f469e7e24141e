// Stand-in for DinamicX (template renderer): the engine's global settings, kept as given (debug flag,
// monitor, the widgets every engine knows, the web image loader, the screen orientation).
package com.taobao.android.dinamicx;

import com.taobao.android.dinamicx.model.DXLongSparseArray;
import com.taobao.android.dinamicx.monitor.IDXAppMonitor;
import com.taobao.android.dinamicx.widget.IDXBuilderWidgetNode;
import com.taobao.android.dinamicx.widget.IDXWebImageInterface;

public class DXGlobalInitConfig {
    public boolean isDebug;
    public IDXAppMonitor appMonitor;
    public DXLongSparseArray<IDXBuilderWidgetNode> dxWidgetMap;
    public IDXWebImageInterface webImageInterface;
    public int screenOrientation;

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

        public Builder withDxWidgetMap(DXLongSparseArray<IDXBuilderWidgetNode> dxWidgetMap) {
            config.dxWidgetMap = dxWidgetMap;
            return this;
        }

        public Builder withWebImageInterface(IDXWebImageInterface webImageInterface) {
            config.webImageInterface = webImageInterface;
            return this;
        }

        public Builder withScreenOrientation(int screenOrientation) {
            config.screenOrientation = screenOrientation;
            return this;
        }

        public DXGlobalInitConfig build() {
            return config;
        }
    }
}
