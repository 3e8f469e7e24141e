// Stand-in for DinamicX (template renderer): keeps the global context and the widgets, event
// handlers, data parsers and notification listeners that the app registers; it renders no binary
// templates: a render puts the data on the root view and hands the root view back.
package com.taobao.android.dinamicx;

import android.content.Context;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSONObject;
import com.taobao.android.dinamicx.notification.IDXNotificationListener;
import com.taobao.android.dinamicx.template.download.DXTemplateItem;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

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
    private final List<IDXNotificationListener> notificationListeners = new CopyOnWriteArrayList<>();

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
            if (initConfig.dxWidgetMap != null) {
                for (int i = 0; i < initConfig.dxWidgetMap.size(); i++) {
                    sWidgets.put(initConfig.dxWidgetMap.keyAt(i), initConfig.dxWidgetMap.valueAt(i));
                }
            }
        }
    }

    public static Context getApplicationContext() {
        return DXEnvironment.sApplicationContext;
    }

    public static boolean isDebug() {
        return DXEnvironment.sDebug;
    }

    /** The image loader the app handed over at initialize, or null. */
    public static com.taobao.android.dinamicx.widget.IDXWebImageInterface getWebImageInterface() {
        return sInitConfig == null ? null : sInitConfig.webImageInterface;
    }

    public static void processWindowChanged() {
    }

    public static void processWindowChanged(boolean changed) {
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

    public DXEngineConfig getEngineConfig() {
        return config;
    }

    public DXEngineContext getEngineContext() {
        return engineContext;
    }

    public boolean a(long eventId, IDXEventHandler handler) {
        return registerEventHandler(eventId, handler);
    }

    public boolean a(long parserId, IDXDataParser parser) {
        return registerDataParser(parserId, parser);
    }

    public DXEngineContext bnB() {
        return engineContext;
    }

    public void c(IDXNotificationListener listener) {
        registerNotificationListener(listener);
    }

    public void registerNotificationListener(IDXNotificationListener listener) {
        if (listener != null && !notificationListeners.contains(listener)) {
            notificationListeners.add(listener);
        }
    }

    public void unRegisterNotificationListener(IDXNotificationListener listener) {
        notificationListeners.remove(listener);
    }

    /** Asks for the templates to be downloaded; the stand-in has no template server, so none arrives. */
    public void dH(List<DXTemplateItem> items) {
    }

    public void downLoadTemplates(List<DXTemplateItem> items) {
        dH(items);
    }

    /** The template to render for the item: the stand-in renders none of its own, so the item asked for. */
    public DXTemplateItem fetchTemplate(DXTemplateItem item) {
        return item;
    }

    /** Makes the root view for a template; null template, no view. */
    public w a(Context context, ViewGroup parent, DXTemplateItem item) {
        if (context == null || item == null) {
            DXErrorInfo errorInfo = new DXErrorInfo(config == null ? null : config.bizType);
            errorInfo.errorList.add("no template");
            return new w(null, errorInfo);
        }
        DXRootView rootView = new DXRootView(context);
        rootView.dxTemplateItem = item;
        return new w(rootView);
    }

    /** Renders the data into the root view: the data is kept on it, the view is handed back. */
    public w renderTemplate(DXRootView rootView, JSONObject data) {
        if (rootView == null) {
            DXErrorInfo errorInfo = new DXErrorInfo(config == null ? null : config.bizType);
            errorInfo.errorList.add("no root view");
            return new w(null, errorInfo);
        }
        rootView.setData(data);
        return new w(rootView);
    }

    public w a(DXRootView rootView, JSONObject data) {
        return renderTemplate(rootView, data);
    }

    public w a(Context context, JSONObject data, DXRootView rootView, int widthSpec, int heightSpec, Object extra) {
        return renderTemplate(rootView, data);
    }

    public void onRootViewAppear(DXRootView rootView) {
    }

    public void onRootViewDisappear(DXRootView rootView) {
    }

    public void m(DXRootView rootView) {
        onRootViewAppear(rootView);
    }

    public void l(DXRootView rootView) {
        onRootViewDisappear(rootView);
    }

    public void reset() {
    }

    public void onDestroy() {
        notificationListeners.clear();
    }
}
