/*
 * Wraps one engine instance, built in the constructor for the subclass's module name, and turns a
 * DinamicXJsModel into a DXTemplateItem, then a DXRootView, then a CNDxView that holds the JSON
 * data. One listener, installed at construction, first forwards each notification to the optional
 * external listener. It then calls every listener stored in callbakMap under the name of each
 * notified item. Event handlers are kept per event name, and the first handler added for a name
 * registers one engine handler that reads the current list when the event fires. Subclasses supply
 * getModuleName, which runs inside this constructor before their own fields are initialised, so it
 * must not depend on them.
 */
package com.milavan.wireless.bifrost_dx_ext.manager;

import android.content.Context;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.util.Log;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSONObject;
import com.milavan.wireless.bifrost_dx_ext.entity.DinamicXJsEntity;
import com.milavan.wireless.bifrost_dx_ext.entity.DinamicXJsModel;
import com.taobao.android.dinamic.tempate.DTemplateManager;
import com.taobao.android.dinamicx.DXEngineConfig;
import com.taobao.android.dinamicx.DXRootView;
import com.taobao.android.dinamicx.DXRuntimeContext;
import com.taobao.android.dinamicx.a_2;
import com.taobao.android.dinamicx.ae;
import com.taobao.android.dinamicx.af;
import com.taobao.android.dinamicx.notification.IDXNotificationListener;
import com.taobao.android.dinamicx.notification.c;
import com.taobao.android.dinamicx.template.download.DXTemplateItem;
import com.taobao.android.dinamicx.w;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import unnamed.EventIdUtil;

public abstract class CNDxManager {
    private final String TAG = "CNDxManager";
    /**
     * Listener built in initDynamicEngine and given to the engine;
     * removeAllDXTemplateNotificationListener passes it to unRegisterNotificationListener and then
     * sets it to null.
     */
    private IDXNotificationListener mCurrentListener;
    private af mDinamicXEngine;
    /**
     * Single external listener; it gets every notification before the per-template dispatch, even
     * when no template listeners exist.
     */
    private IDXNotificationListener mDXNotificationListener;
    /**
     * Event names already registered with the engine, so each name gets one engine handler however
     * many listeners are added; entries are never removed, even when removeAll clears the handler
     * lists.
     */
    private Set<String> registeredEventTapName;
    /**
     * Template name to listeners, created lazily on first add; a listener is called only for
     * notified items whose name equals its key.
     */
    private Map<String, List<DXTemplateNotificationListener>> callbakMap;
    /**
     * Event name to handlers in insertion order, created lazily; read by the engine handler each
     * time the event fires.
     */
    private Map<String, List<DXEventListener>> eventListenerMap;
    /**
     * The handler last added under each event name, for callers that reach one handler by name.
     */
    public ArrayMap<String, DXEventListener> eventListeners;

    public interface DXTemplateNotificationListener {

        void onNotificationFinishedListener(DXTemplateItem item);
    }

    public interface DXEventListener {
        /** Handlers written for expression events only get them through the form below. */
        default void handleEvent(com.taobao.android.dinamicx.expression.event.DXEvent event, Object[] args, DXRuntimeContext eventHandlerContext) {
            if (event instanceof com.taobao.android.dinamicx.expression.event.a_2) {
                handleEvent((com.taobao.android.dinamicx.expression.event.a_2) event, args, eventHandlerContext);
            }
        }

        /**
         * Does nothing by default, so an implementer must override one of the two forms to receive
         * anything.
         */
        default void handleEvent(com.taobao.android.dinamicx.expression.event.a_2 event, Object[] args, DXRuntimeContext eventHandlerContext) {
        }
    }

    /**
     * Used as the biz name for the engine config and for DTemplateManager.
     */
    abstract public String getModuleName();


    /**
     * 根据JS模版定义包装dinamicX
     */
    public CNDxView getDxView(Context context, DinamicXJsEntity dinamicXModel) {
        // Returns null when the entity or its model is missing; null data is still passed on and
        // stored.
        if (dinamicXModel == null || dinamicXModel.model == null) {
            return null;
        }
        return loadDxViewByLoadedTem(context, dinamicXModel.model, dinamicXModel.data);
    }

    public CNDxView loadDxViewByLoadedTem(Context context, DinamicXJsModel model, JSONObject data) {
        if (model == null) {
            return null;
        }
        // The returned view may lack a root view if lookup failed; then the data is only stored in
        // it.
        CNDxView tem = fetchTemplateAndView(context, model);
        if (tem != null) {
            swapDxData(tem, data);
        }
        return tem;
    }

    /**
     * 刷新dx数据
     */
    public void swapDxData(CNDxView dinamicXView, JSONObject renderData) {
        if (dinamicXView == null) {
            return;
        }
        // Data is stored before the root check so a view without a root keeps it for a later
        // refresh or template-update callback.
        dinamicXView.setRenderData(renderData);
        if (dinamicXView.getDxRootView() == null) {
            return;
        }
        mDinamicXEngine.a(dinamicXView.getDxRootView(),
                renderData);
    }

    /**
     * 下载DX模板
     */
    public void downloadDxTemplate(DXTemplateItem model) {
        if (model == null) {
            return;
        }
        // A single item goes through the same empty check as a list.
        List<DXTemplateItem> list = new ArrayList<>();
        list.add(model);
        downloadDxTemplates(list);
    }

    public void downloadDxTemplates(List<DXTemplateItem> itemList) {
        if (itemList == null || itemList.size() == 0) {
            return;
        }
        mDinamicXEngine.dH(itemList);
    }

    public DXTemplateItem fetchTemplate(DXTemplateItem itemData) {
        return mDinamicXEngine.fetchTemplate(itemData);
    }

    /**
     * DX模板申请解析
     */
    public CNDxView fetchTemplateAndView(Context context, DinamicXJsModel model) {
        if (model == null || context == null) {
            return null;
        }
        // Only version, name and url are copied from the model.
        DXTemplateItem itemData = assembleDxTemplate(model);
        DXRootView dxRootView = fetchDxTemplateAndView(context, itemData);
        // A view is returned even when dxRootView is null, so any non-null context and model give
        // a non-null view. setTemplateName must come before setCNDxManager, because the latter
        // registers the update listener under the template name and skips registration when the
        // name is empty.
        CNDxView cnDxView = new CNDxView(context);
        cnDxView.setTemplateName(model.name);
        cnDxView.setDxRootView(dxRootView);
        cnDxView.setCNDxManager(this);
        return cnDxView;
    }

    /**
     * DX模板申请解析
     */
    public DXRootView createView(Context context, DinamicXJsModel model) {
        if (model == null || context == null) {
            return null;
        }
        // Same lookup as fetchTemplateAndView but with no CNDxView wrapper and no update listener.
        DXTemplateItem itemData = assembleDxTemplate(model);
        DXRootView dxRootView = fetchDxTemplateAndView(context, itemData);
        return dxRootView;
    }

    public DXRootView fetchDxTemplateAndView(Context context, DXTemplateItem itemData) {
        if (itemData == null || context == null) {
            return null;
        }
        // The item returned by the engine's fetchTemplate, not the requested one, is passed on; a
        // null w gives null.
        DXTemplateItem dxTemplateItem = mDinamicXEngine.fetchTemplate(itemData);
        w dxRootView = mDinamicXEngine.a(context,
                (ViewGroup) null, dxTemplateItem);
        if (dxRootView != null) {
            return dxRootView.result;
        }
        return null;
    }

    private DXTemplateItem assembleDxTemplate(DinamicXJsModel model) {
        DXTemplateItem itemData = new DXTemplateItem();
        itemData.version = model.version;
        itemData.name = model.name;
        itemData.templateUrl = model.url;
        return itemData;
    }


    public CNDxManager() {
        initDynamicEngine();
    }

    /**
     * 初始化dx引擎
     */
    private void initDynamicEngine() {
        String bizName = getModuleName();
        mDinamicXEngine = new af(new DXEngineConfig.a_2(bizName).sa(1000).sb(2).bnS());
        mCurrentListener = new IDXNotificationListener() {

            @Override
            public void onNotificationListener(c notification) {
                // The external listener runs first, before the early return for an empty
                // callbakMap.
                if (mDXNotificationListener != null) {
                    mDXNotificationListener.onNotificationListener(notification);
                }

                if (callbakMap == null || callbakMap.size() == 0) {
                    return;
                }
                if (notification != null) {
                    // Items with an empty name are skipped. HashMap keys are unique, so at most
                    // one entry matches an item; for example, an item named "card" reaches only
                    // the non-null listeners under "card", in the order they were added.
                    for (DXTemplateItem item : notification.hGw) {
                        if (item != null && !TextUtils.isEmpty(item.name)) {
                            Log.w(TAG, "DX模板下载成功，是不是应该更新预置版本？：" + item.toString());
                            for (Map.Entry<String, List<DXTemplateNotificationListener>> entry : callbakMap.entrySet()) {
                                if (!TextUtils.isEmpty(entry.getKey()) && entry.getValue() != null && entry.getValue().size() != 0) {
                                    if (entry.getKey().equals(item.name)) {
                                        List<DXTemplateNotificationListener> list = entry.getValue();
                                        for (DXTemplateNotificationListener listener : list) {
                                            if (listener != null) {
                                                listener.onNotificationFinishedListener(item);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        };
        // The same reference is later handed to unRegisterNotificationListener, so it must stay in
        // mCurrentListener until then.
        mDinamicXEngine.c(mCurrentListener);
        DTemplateManager.CacheStrategy strategy = DTemplateManager.CacheStrategy.STRATEGY_DEFAULT;
        DTemplateManager.Ke(bizName).a(strategy);
    }

    /**
     * 添加DX模版下载监听器
     */
    public void addDXTemplateNotificationListener(String templateName, DXTemplateNotificationListener listener) {
        // An empty name is ignored; a null listener is not rejected and can be stored once.
        if (TextUtils.isEmpty(templateName)) {
            return;
        }
        if (callbakMap == null) {
            callbakMap = new HashMap<>();
        }
        if (callbakMap.get(templateName) == null) {
            List<DXTemplateNotificationListener> listeners = new ArrayList<>();
            callbakMap.put(templateName, listeners);
        }
        // Duplicates are found by equals, so adding one listener twice under a name keeps one
        // copy; the same listener may still sit under several names.
        if (callbakMap.get(templateName).contains(listener)) {
            return;
        }
        callbakMap.get(templateName).add(listener);
    }

    /**
     * Removes the listener from every name's list; emptied lists stay in the map, and dispatch
     * skips them.
     */
    public void removeDXTemplateNotificationListener(DXTemplateNotificationListener listener) {

        if (callbakMap != null) {
            for (List<DXTemplateNotificationListener> listeners : callbakMap.values()) {
                listeners.remove(listener);
            }
        }
    }

    /**
     * Clears event handlers as well as template listeners and unregisters mCurrentListener, after
     * which nothing reaches callbakMap or the external listener through it; registeredEventTapName
     * is kept.
     */
    public void removeAllDXTemplateNotificationListener() {
        if (callbakMap != null && callbakMap.size() > 0) {
            callbakMap.clear();
        }

        if (eventListenerMap != null && eventListenerMap.size() > 0) {
            eventListenerMap.clear();
        }
        if (eventListeners != null) {
            eventListeners.clear();
        }
        if (mDinamicXEngine == null) {
            return;
        }
        mDinamicXEngine.unRegisterNotificationListener(mCurrentListener);
        mCurrentListener = null;
    }

    public void addEventHandler(String eventName, DXEventListener eventHandler) {
        if (TextUtils.isEmpty(eventName) || eventHandler == null) {
            return;
        }
        // Runs before the duplicate check, so the engine handler exists for the name even when
        // this handler is a duplicate.
        registerEventHanlder(eventName);
        if (eventListenerMap == null) {
            eventListenerMap = new HashMap<>();
        }
        if (eventListenerMap.get(eventName) == null) {
            List<DXEventListener> handlers = new ArrayList<>();
            eventListenerMap.put(eventName, handlers);
        }
        if (eventListenerMap.get(eventName).contains(eventHandler)) {
            return;
        }
        eventListenerMap.get(eventName).add(eventHandler);
        if (eventListeners == null) {
            eventListeners = new ArrayMap<>();
        }
        // Only newly added handlers update this map. For example, adding A then B under "tap"
        // gives list [A, B] and eventListeners["tap"] = B; adding A again returns early and leaves
        // B.
        eventListeners.put(eventName, eventHandler);
    }


    private void registerEventHanlder(final String eventName) {
        if (registeredEventTapName == null) {
            registeredEventTapName = new HashSet<>();
        }
        if (registeredEventTapName.contains(eventName)) {
            return;
        }

        // The handler captures only eventName and looks up eventListenerMap when the event fires,
        // so handlers added later, or lists cleared by removeAll, take effect without registering
        // again.
        mDinamicXEngine.a(EventIdUtil.toEventId(eventName), new a_2() {
            @Override
            public void handleEvent(com.taobao.android.dinamicx.expression.event.a_2 event, Object[] args, DXRuntimeContext runtimeContext) {
                if (eventListenerMap == null || eventListenerMap.size() == 0) {
                    return;
                }
                List<DXEventListener> handlers = eventListenerMap.get(eventName);
                if (handlers == null || handlers.size() == 0) {
                    return;
                }
                for (DXEventListener handler : handlers) {
                    if (handler != null) {
                        handler.handleEvent(event, args, runtimeContext);
                    }
                }
            }
        });

        // Recorded only after the engine call returns, so a throwing registration leaves the name
        // unrecorded.
        registeredEventTapName.add(eventName);
    }

    /**
     * 添加dx模板下载监听器
     */
    public void setDXNotificationListener(IDXNotificationListener listener) {
        // Replaces any previous external listener; only one is kept.
        mDXNotificationListener = listener;
    }

    /**
     * 取消监听dx模板下载
     */
    public void unRegisterNotificationListener(IDXNotificationListener listener) {
        if (mDinamicXEngine == null) {
            return;
        }
        // Clears the external listener only when the same instance is passed; any other listener
        // is ignored.
        if (listener != null && listener == mDXNotificationListener) {
            mDXNotificationListener = null;
        }
    }

    public ae getEngine() {
        if (mDinamicXEngine != null) {
            return mDinamicXEngine.getEngine();
        }
        return null;
    }
}
