// Stand-in for DinamicX (template renderer): keeps the global context and the widgets, event
// handlers and data parsers that the app registers; it renders no binary templates.
package com.taobao.android.dinamicx;

import android.content.Context;

import com.taobao.android.dinamicx.expression.parser.IDXDataParser;
import com.taobao.android.dinamicx.model.DXLongSparseArray;
import com.taobao.android.dinamicx.widget.IDXBuilderWidgetNode;

public class DinamicXEngine {
    static final DXLongSparseArray<IDXBuilderWidgetNode> sWidgets = new DXLongSparseArray<>();
    static final DXLongSparseArray<IDXEventHandler> sEventHandlers = new DXLongSparseArray<>();
    static final DXLongSparseArray<IDXDataParser> sDataParsers = new DXLongSparseArray<>();
    static DXGlobalInitConfig sInitConfig;

    protected final DXEngineConfig config;
    protected final DXEngineContext engineContext;
    private final DXLongSparseArray<IDXBuilderWidgetNode> widgets = new DXLongSparseArray<>();
    private final DXLongSparseArray<IDXEventHandler> eventHandlers = new DXLongSparseArray<>();
    private final DXLongSparseArray<IDXDataParser> dataParsers = new DXLongSparseArray<>();

    public DinamicXEngine(DXEngineConfig config) {
        this.config = config;
        this.engineContext = new DXEngineContext(config);
        this.engineContext.engine = this;
    }

    public static void initialize(Context context, DXGlobalInitConfig initConfig) {
        DXEnvironment.sApplicationContext = context == null ? null : context.getApplicationContext();
        sInitConfig = initConfig;
        if (initConfig != null) {
            DXEnvironment.sDebug = initConfig.isDebug;
        }
    }

    public static Context getApplicationContext() {
        return DXEnvironment.sApplicationContext;
    }

    public static boolean isDebug() {
        return DXEnvironment.sDebug;
    }

    public static void processWindowChanged() {
    }

    public boolean registerWidget(long widgetId, IDXBuilderWidgetNode builder) {
        if (builder == null) {
            return false;
        }
        widgets.put(widgetId, builder);
        return true;
    }

    public boolean registerEventHandler(long eventId, IDXEventHandler handler) {
        if (handler == null) {
            return false;
        }
        eventHandlers.put(eventId, handler);
        return true;
    }

    public boolean registerDataParser(long parserId, IDXDataParser parser) {
        if (parser == null) {
            return false;
        }
        dataParsers.put(parserId, parser);
        return true;
    }

    public IDXBuilderWidgetNode getWidget(long widgetId) {
        IDXBuilderWidgetNode builder = widgets.get(widgetId);
        return builder != null ? builder : sWidgets.get(widgetId);
    }

    public IDXEventHandler getEventHandler(long eventId) {
        IDXEventHandler handler = eventHandlers.get(eventId);
        return handler != null ? handler : sEventHandlers.get(eventId);
    }

    public IDXDataParser getDataParser(long parserId) {
        IDXDataParser parser = dataParsers.get(parserId);
        return parser != null ? parser : sDataParsers.get(parserId);
    }

    public DXEngineConfig getConfig() {
        return config;
    }

    public DXEngineContext getEngineContext() {
        return engineContext;
    }
}
