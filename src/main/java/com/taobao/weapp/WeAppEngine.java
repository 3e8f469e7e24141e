package com.taobao.weapp;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.taobao.weapp.adapter.WeAppBrowserAdapter;
import com.taobao.weapp.adapter.WeAppImageDownloadAdapter;
import com.taobao.weapp.adapter.WeAppUserTrackAdapter;
import com.taobao.weapp.component.WeAppComponent;
import com.taobao.weapp.component.WeAppContainer;
import com.taobao.weapp.component.WeAppRecycleImageManager;
import com.taobao.weapp.component.WeAppUserTrackManager;
import com.taobao.weapp.component.defaults.WeAppScrollView;
import com.taobao.weapp.component.library.WeAppComponentLibraryManager;
import com.taobao.weapp.data.WeAppDataChangeListener;
import com.taobao.weapp.data.WeAppDataManager;
import com.taobao.weapp.data.dataobject.WeAppComponentDO;
import com.taobao.weapp.data.dataobject.WeAppDataBindingDO;
import com.taobao.weapp.data.network.WeAppRequest;
import com.taobao.weapp.data.network.WeAppRequestListener;
import com.taobao.weapp.data.network.WeAppResponse;
import com.taobao.weapp.protocol.WeAppPage;
import com.taobao.weapp.protocol.WeAppProtocol;
import com.taobao.weapp.protocol.WeAppProtocolManager;
import com.taobao.weapp.render.WeAppHardwareRenderManager;
import com.taobao.weapp.render.WeAppSoftRenderManager;
import com.taobao.weapp.utils.WeAppLogUtils;
import com.taobao.weapp.view.ext.IWeAppCallBackListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.domain.MtopResponse;
import mtopsdk.mtop.intf.Mtop;

/**
 * The WeApp engine of one page (stand-in for the engine's type): the page's data pool, which
 * "$name.path" expressions read, the callbacks the app registers by id, and the rendering of a
 * page protocol into components (soft render) through the component factory. Requests go to the
 * gateway.
 */
public class WeAppEngine {

    private static final AtomicInteger REQUEST_TYPES = new AtomicInteger(1);

    private final Activity mContext;
    private final Map<String, Object> mDataPool = new ConcurrentHashMap<>();
    private final Map<String, IWeAppCallBackListener> mCallBackListeners = new ConcurrentHashMap<>();
    private final Map<String, List<WeAppDataChangeListener>> mDataChangeListeners = new ConcurrentHashMap<>();
    private final List<WeAppContainer> mPagingViewListeners = new CopyOnWriteArrayList<>();
    private final List<ActivityStateListener> mActivityStateListeners = new CopyOnWriteArrayList<>();
    private final Map<String, Object> mOtherParams = new HashMap<>();
    private boolean mHardwareRenderFinished;
    private boolean mDataListChanged;
    private WeAppImageDownloadAdapter mImageDownloadAdapter;
    private WeAppBrowserAdapter mBrowserAdapter;
    private WeAppStateListener mStateListener;
    private WeAppDataManager mDataManager;
    private WeAppProtocol mProtocol;
    private WeAppMessageCenter mMessageCenter;
    private WeAppSoftRenderManager mSoftRenderManager;
    private WeAppHardwareRenderManager mHardwareRenderManager;
    private WeAppRecycleImageManager mRecycleImageManager;
    private WeAppUserTrackManager mUserTrackManager;
    private WeAppPerformanceManager mPerformanceManager;
    private WeAppComponentLibraryManager mComponentLibraryManager;
    private WeAppScrollView mScrollView;
    private String mPageName;
    private String mPageCache;

    /** The page protocol being rendered. */
    public WeAppProtocolManager mProtocolManager;
    /** How the page was last rendered. */
    public WeAppRenderType renderType;
    public boolean isLazyLoad;
    /** Whether the page took components from the component library. */
    public boolean isUseComLib;
    public String bizType;
    /** The app's tracking adapter; none by default. */
    public WeAppUserTrackAdapter mUserTrackAdapter;

    public WeAppEngine(Activity context) {
        this.mContext = context;
        this.isLazyLoad = WeAppConfig.isLazyLoadOpen();
        this.mPerformanceManager = new WeAppPerformanceManager(this);
        if (Looper.myLooper() == Looper.getMainLooper()) {
            mMessageCenter = new WeAppMessageCenter(context);
        }
    }

    public Activity getContext() {
        return mContext;
    }

    /** The app's image loader, which the page's image views load through. */
    public void setImageDownloadAdapter(WeAppImageDownloadAdapter adapter) {
        mImageDownloadAdapter = adapter;
    }

    public WeAppImageDownloadAdapter getImageDownloadAdapter() {
        return mImageDownloadAdapter;
    }

    /** The app's browser, which opens the links the page asks for. */
    public void setBrowserAdapter(WeAppBrowserAdapter adapter) {
        mBrowserAdapter = adapter;
    }

    public WeAppBrowserAdapter getBrowserAdapter() {
        return mBrowserAdapter;
    }

    /** Hears the engine through its life. */
    public void setStateListener(WeAppStateListener listener) {
        mStateListener = listener;
    }

    /** The page's own data manager, which reads the page's data pool. */
    public WeAppDataManager getDataManager() {
        if (mDataManager == null) {
            mDataManager = new WeAppDataManager(this);
        }
        return mDataManager;
    }

    /** The page protocol last rendered, parsed; null before a render or when it is not protocol JSON. */
    public WeAppProtocol getProtocol() {
        if (mProtocol == null && mProtocolManager != null) {
            return mProtocolManager.getProtocol();
        }
        return mProtocol;
    }

    /**
     * Whether a condition keeps its last result and skips evaluating it again: off, every condition
     * is evaluated on each render.
     */
    public boolean isConditionOptOpen() {
        return false;
    }

    // ---------------------------------------------------------------- data pool

    /** Starts the page's data pool afresh. */
    public void createDataPool() {
        mDataPool.clear();
    }

    public Map<String, Object> getSharedDataPool() {
        return mDataPool;
    }

    public void putToDataPool(String key, Object value) {
        if (TextUtils.isEmpty(key)) return;
        if (value == null) {
            mDataPool.remove(key);
        } else {
            mDataPool.put(key, value);
        }
        notifyDataChange(key);
    }

    public void putAllToDataPool(Map<String, ?> data) {
        if (data == null) return;
        for (Map.Entry<String, ?> entry : data.entrySet()) {
            putToDataPool(entry.getKey(), entry.getValue());
        }
    }

    /**
     * Reads "$name.a.b", "${name.a.b}" (or "$name.list.0") from the data pool; null when a step is
     * missing.
     */
    public Object getFromDataPool(String exp) {
        if (TextUtils.isEmpty(exp)) return null;
        String path = exp.startsWith("$") ? exp.substring(1) : exp;
        if (path.startsWith("{") && path.endsWith("}")) {
            path = path.substring(1, path.length() - 1);
        }
        String[] steps = path.split("\\.");
        Object value = mDataPool.get(steps[0]);
        for (int i = 1; i < steps.length && value != null; i++) {
            if (value instanceof Map) {
                value = ((Map<?, ?>) value).get(steps[i]);
            } else if (value instanceof List) {
                try {
                    int index = Integer.parseInt(steps[i]);
                    List<?> list = (List<?>) value;
                    value = index >= 0 && index < list.size() ? list.get(index) : null;
                } catch (NumberFormatException e) {
                    value = null;
                }
            } else {
                value = null;
            }
        }
        return value;
    }

    /** The listener hears each change of the pool's key. */
    public void registerDataChangeListener(String key, WeAppDataChangeListener listener) {
        if (TextUtils.isEmpty(key) || listener == null) return;
        List<WeAppDataChangeListener> listeners = mDataChangeListeners.get(key);
        if (listeners == null) {
            listeners = new CopyOnWriteArrayList<>();
            mDataChangeListeners.put(key, listeners);
        }
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    @SuppressWarnings("unchecked")
    private void notifyDataChange(String key) {
        List<WeAppDataChangeListener> listeners = mDataChangeListeners.get(key);
        if (listeners == null) return;
        Object value = mDataPool.get(key);
        Map<String, Object> data = value instanceof Map ? (Map<String, Object>) value : null;
        for (WeAppDataChangeListener listener : listeners) {
            listener.onDataChange(null, data);
        }
    }

    /** Whether a list's rows were replaced since the list last drew them. */
    public boolean isDataListChanged() {
        return mDataListChanged;
    }

    public void setDataListChanged(boolean changed) {
        mDataListChanged = changed;
    }

    // ---------------------------------------------------------------- callbacks and listeners

    public void registerCallBackListener(String id, IWeAppCallBackListener listener) {
        if (TextUtils.isEmpty(id)) return;
        if (listener == null) {
            mCallBackListeners.remove(id);
        } else {
            mCallBackListeners.put(id, listener);
        }
    }

    public IWeAppCallBackListener getCallBackListener(String id) {
        return TextUtils.isEmpty(id) ? null : mCallBackListeners.get(id);
    }

    /** A component hears the page's activity pass through its states. */
    public void addActivityStateListener(ActivityStateListener listener) {
        if (listener != null && !mActivityStateListeners.contains(listener)) {
            mActivityStateListeners.add(listener);
        }
    }

    public void onResume() {
        for (ActivityStateListener listener : mActivityStateListeners) {
            listener.onActivityResume();
        }
    }

    public void onPause() {
        for (ActivityStateListener listener : mActivityStateListeners) {
            listener.onActivityPause();
        }
    }

    public void onStop() {
        for (ActivityStateListener listener : mActivityStateListeners) {
            listener.onActivityStop();
        }
    }

    /** A container with paging APIs asks for its next page through the engine. */
    public void registerPagingViewRequestListener(WeAppContainer container) {
        if (container != null && !mPagingViewListeners.contains(container)) {
            mPagingViewListeners.add(container);
        }
    }

    /** Tells the state listener (and the performance manager) of a step of the page's life. */
    public void notifyStateListener(WeAppStateEnum state, String message) {
        WeAppStateListener[] listeners = {mPerformanceManager, mStateListener};
        for (WeAppStateListener listener : listeners) {
            if (listener == null || state == null) continue;
            switch (state) {
                case WEAPP_ONCREATE:
                    listener.onCreate(this);
                    break;
                case PROTOCOL_REQUEST_START:
                    if (listener instanceof WeAppAllStateListener) {
                        ((WeAppAllStateListener) listener).onProtocolRequestStart(this);
                    }
                    break;
                case PROTOCOL_REQUEST_FINISH:
                    if (listener instanceof WeAppAllStateListener) {
                        ((WeAppAllStateListener) listener).onProtocolRequestFinish(this);
                    }
                    break;
                case PROTOCOL_PARSE_START:
                    listener.onProtocolParseStart(this);
                    break;
                case PROTOCOL_PARSE_FINISH:
                    listener.onProtocolParseFinish(this);
                    break;
                case SOFT_RENDER_START:
                    listener.onSoftRenderStart(this);
                    break;
                case SOFT_RENDER_FINISH:
                    listener.onSoftRenderFinish(this);
                    break;
                case HARD_RENDER_START:
                    listener.onHardwareRenderStart(this);
                    break;
                case HARD_RENDER_FINISH:
                    listener.onHardwareRenderFinish(this);
                    break;
                case WEAPP_ONDESTROY:
                    listener.onDestroy(this);
                    break;
                default:
                    break;
            }
        }
    }

    // ---------------------------------------------------------------- rendering

    /** Posts work to the UI thread (or the render thread for ADD_CHILD). */
    public void sendMessage(WeAppMessageCenter.MsgType msgType, Object... objs) {
        if (mMessageCenter == null) {
            if (Looper.myLooper() != Looper.getMainLooper()) {
                final WeAppMessageCenter.MsgType type = msgType;
                final Object[] args = objs;
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        sendMessage(type, args);
                    }
                });
                return;
            }
            mMessageCenter = new WeAppMessageCenter(mContext);
        }
        mMessageCenter.sendMessage(msgType, objs);
    }

    public void genSoftRenderManager() {
        if (mSoftRenderManager == null) {
            mSoftRenderManager = new WeAppSoftRenderManager(mContext, getProtocol());
        }
    }

    public void genHardwardRenderManager() {
        if (mHardwareRenderManager == null) {
            mHardwareRenderManager = new WeAppHardwareRenderManager(mContext, this);
        }
    }

    public WeAppSoftRenderManager getSoftRenderManager() {
        return mSoftRenderManager;
    }

    public WeAppHardwareRenderManager getHardwareRenderManager() {
        return mHardwareRenderManager;
    }

    /** Counts a new component of the page (and keeps it by its view id). */
    public void registerComponent(WeAppComponent component) {
        if (mSoftRenderManager != null) {
            mSoftRenderManager.registerComponent(component);
        }
        if (component instanceof WeAppScrollView && mScrollView == null) {
            mScrollView = (WeAppScrollView) component;
        }
    }

    public WeAppComponent findViewById(String viewId) {
        return mSoftRenderManager == null ? null : mSoftRenderManager.findViewById(viewId);
    }

    /** The page's scrolling root, if it has one. */
    public WeAppScrollView getScrollView() {
        return mScrollView;
    }

    public int getMaxLevel() {
        return mSoftRenderManager == null ? 0 : mSoftRenderManager.maxLevel;
    }

    public int getComponentCount() {
        return mSoftRenderManager == null ? 0 : mSoftRenderManager.componentCount;
    }

    public WeAppRecycleImageManager getRecycleImageManager() {
        if (mRecycleImageManager == null) {
            mRecycleImageManager = new WeAppRecycleImageManager();
        }
        return mRecycleImageManager;
    }

    public WeAppUserTrackManager getUserTrackManager() {
        if (mUserTrackManager == null) {
            mUserTrackManager = new WeAppUserTrackManager();
        }
        return mUserTrackManager;
    }

    public WeAppPerformanceManager getPerformanceManager() {
        return mPerformanceManager;
    }

    public void setWeAppProtocolManager(WeAppProtocolManager protocolManager) {
        mProtocolManager = protocolManager;
    }

    public WeAppProtocolManager getWeAppProtocolManager() {
        return mProtocolManager;
    }

    public String getPageName() {
        return mPageName;
    }

    public void setPageName(String pageName) {
        mPageName = pageName;
    }

    /**
     * Renders a page protocol off the caller's turn: its init data goes into the data pool, its
     * nodes become components under a root frame, and the listener gets that root view on the main
     * thread. An empty protocol is a parse error.
     */
    public void asyncRenderWithProtocol(final String protocol, Map<String, Object> initData) {
        if (initData != null) {
            for (Map.Entry<String, Object> entry : initData.entrySet()) {
                putToDataPool(entry.getKey(), entry.getValue());
            }
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                WeAppStateListener listener = mStateListener;
                if (listener == null) return;
                listener.onProtocolParseStart(WeAppEngine.this);
                if (TextUtils.isEmpty(protocol)) {
                    listener.onException(WeAppEngine.this, WeAppStateEnum.PROTOCOL_PARSE_START, "empty protocol", false);
                    return;
                }
                mProtocolManager = new WeAppProtocolManager(WeAppEngine.this);
                try {
                    mProtocol = mProtocolManager.parseProtocol(protocol);
                } catch (Exception e) {
                    mProtocol = null;
                }
                listener.onProtocolParseFinish(WeAppEngine.this);
                FrameLayout root = renderProtocol(mProtocol, WeAppRenderType.RENDER_WITH_PROTOCOL_STRING);
                if (root == null) {
                    root = new FrameLayout(mContext);
                }
                root.setTag(protocol);
                listener.onAsyncRenderFinish(WeAppEngine.this, root);
            }
        });
    }

    /** Builds the protocol's components into a root frame (null when the protocol has no view). */
    private FrameLayout renderProtocol(WeAppProtocol protocol, WeAppRenderType type) {
        if (protocol == null || protocol.view == null || mContext == null) {
            return null;
        }
        renderType = type;
        if (protocol.data != null) {
            for (Map.Entry<String, Object> entry : protocol.data.entrySet()) {
                if (!mDataPool.containsKey(entry.getKey())) {
                    putToDataPool(entry.getKey(), entry.getValue());
                }
            }
        }
        notifyStateListener(WeAppStateEnum.SOFT_RENDER_START, null);
        mSoftRenderManager = new WeAppSoftRenderManager(mContext, protocol);
        genHardwardRenderManager();
        WeAppComponent root = mSoftRenderManager.render(mContext, protocol.view, this);
        FrameLayout rootLayout = mSoftRenderManager.getRootLayout();
        if (root != null && root.getView() != null && root.getView().getParent() == null) {
            rootLayout.addView(root.getView());
        }
        mHardwareRenderManager.setRootView(rootLayout);
        notifyStateListener(WeAppStateEnum.SOFT_RENDER_FINISH, null);
        return rootLayout;
    }

    /** The page's views were laid out for the first time. */
    public void onHardwareRenderFinish() {
        mHardwareRenderFinished = true;
        WeAppLogUtils.print("weapp hardware render finished");
    }

    public boolean isHardwareRenderFinished() {
        return mHardwareRenderFinished;
    }

    // ---------------------------------------------------------------- component library

    private WeAppComponentLibraryManager getComponentLibraryManager() {
        if (mComponentLibraryManager == null && WeAppConfig.isComponentLibOpen()) {
            mComponentLibraryManager = new WeAppComponentLibraryManager(this);
        }
        return mComponentLibraryManager;
    }

    public String getNativeModuleType(WeAppComponentDO component) {
        WeAppComponentLibraryManager manager = getComponentLibraryManager();
        return manager == null ? null : manager.getNativeModuleType(component);
    }

    /** A library module node as the library's component; any other node as it is. */
    public WeAppComponentDO getComponentFromLibrary(WeAppComponentDO component) {
        if (component == null || !WeAppComponentLibraryManager.isModule(component.getType())) {
            return component;
        }
        WeAppComponentLibraryManager manager = getComponentLibraryManager();
        return manager == null ? null : manager.getFromLibrary(component);
    }

    // ---------------------------------------------------------------- page cache

    /** The page cache holds the last page that came with its view; it is valid while it is set and the page cache is open. */
    public boolean isCacheValid() {
        return WeAppConfig.isPageCacheOpen() && mPageCache != null;
    }

    public Map<String, Object> getOtherParams() {
        return mOtherParams;
    }

    public String getPageCache() {
        return mPageCache;
    }

    public void putPageToCache(String page) {
        if (WeAppConfig.isPageCacheOpen()) {
            mPageCache = page;
        }
    }

    public void putPageToCache(WeAppPage page) {
        if (page != null) {
            putPageToCache(JSON.toJSONString(page));
        }
    }

    // ---------------------------------------------------------------- tracking

    public void clickUserTrack(String controlName, String type, HashMap<String, Serializable> params) {
        if (mUserTrackAdapter != null) {
            mUserTrackAdapter.clickUserTrack(mContext, controlName, type, params);
        }
    }

    public void appearUserTrack(String controlName, String type, HashMap<String, Serializable> params) {
        if (mUserTrackAdapter != null) {
            mUserTrackAdapter.appearUserTrack(mContext, controlName, type, params);
        }
    }

    // ---------------------------------------------------------------- requests

    /**
     * Sends a request through the gateway off the main thread; the listener hears the answer on
     * the main thread. Returns the request's type, which the listener is called with.
     */
    public int sendRequest(final WeAppRequestListener listener, final WeAppRequest request) {
        final int requestType = REQUEST_TYPES.getAndIncrement();
        if (listener == null || request == null || TextUtils.isEmpty(request.apiName) || mContext == null) {
            return requestType;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                MtopRequest mtopRequest = new MtopRequest();
                mtopRequest.setApiName(request.apiName);
                mtopRequest.setVersion(TextUtils.isEmpty(request.apiVersion) ? "1.0" : request.apiVersion);
                mtopRequest.setNeedSession(request.needLogin);
                mtopRequest.setData(request.paramMap == null ? "{}" : JSON.toJSONString(request.paramMap));
                MtopResponse mtopResponse = Mtop.instance(mContext).build(mtopRequest, null).syncRequest();
                final WeAppResponse response = new WeAppResponse();
                boolean success = mtopResponse != null && mtopResponse.isApiSuccess();
                response.setSuccess(success);
                if (mtopResponse != null) {
                    response.setErrorCode(mtopResponse.getRetCode());
                    response.setErrorMsg(mtopResponse.getRetMsg());
                    if (mtopResponse.getDataJsonObject() != null) {
                        String json = mtopResponse.getDataJsonObject().toString();
                        response.setJsonData(json);
                        response.setData(JSON.parseObject(json));
                    }
                }
                final boolean ok = success;
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (ok) {
                            listener.onSuccess(requestType, request.requestContext, response);
                        } else {
                            listener.onError(requestType, request.requestContext, response);
                        }
                    }
                });
            }
        }).start();
        return requestType;
    }

    /**
     * Asks a component's API (its data binding's "api", "apiVersion" and "param"); the answer's
     * data goes into the data pool under "dataKey" (else the API name) and the component is drawn
     * again.
     */
    public void sendComponentRequest(final WeAppComponent component, WeAppDataBindingDO binding, Map<String, Object> params) {
        if (binding == null) return;
        final String api = binding.getString("api");
        WeAppRequest request = new WeAppRequest();
        request.apiName = api;
        request.apiVersion = binding.getString("apiVersion");
        Map<String, Serializable> paramMap = new HashMap<>();
        Object bound = binding.get("param");
        if (bound instanceof Map) {
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) bound).entrySet()) {
                Object value = entry.getValue() instanceof String ? getDataManager().getObjectFromDataPool((String) entry.getValue()) : entry.getValue();
                if (value instanceof Serializable) {
                    paramMap.put(String.valueOf(entry.getKey()), (Serializable) value);
                }
            }
        }
        if (params != null) {
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                if (entry.getValue() instanceof Serializable) {
                    paramMap.put(entry.getKey(), (Serializable) entry.getValue());
                }
            }
        }
        request.paramMap = paramMap;
        final String dataKey = TextUtils.isEmpty(binding.getString("dataKey")) ? api : binding.getString("dataKey");
        sendRequest(new WeAppRequestListener() {
            @Override
            public void onSuccess(int requestType, Object clientRequestContext, WeAppResponse resp) {
                putToDataPool(dataKey, resp.getData());
                component.refreshView();
            }

            @Override
            public void onError(int requestType, Object clientRequestContext, WeAppResponse resp) {
                WeAppLogUtils.print("weapp request " + api + " failed: " + resp.getErrorCode());
            }
        }, request);
    }

    // ---------------------------------------------------------------- destroy

    /** Takes the page's views out of the given root. */
    public void destroyView(ViewGroup root) {
        if (root != null) {
            root.removeAllViews();
        }
    }

    /** Ends the page: on the UI thread, its components, managers and data go. */
    public void destroy() {
        if (mStateListener != null) {
            mStateListener.onDestroy(this);
        }
        destroyInternal();
    }

    public void destroyInternal() {
        if (mSoftRenderManager != null) {
            mSoftRenderManager.destroy();
        }
        if (mHardwareRenderManager != null) {
            mHardwareRenderManager.destroy();
        }
        if (mRecycleImageManager != null) {
            mRecycleImageManager.destroy();
        }
        if (mUserTrackManager != null) {
            mUserTrackManager.destroy();
        }
        if (mComponentLibraryManager != null) {
            mComponentLibraryManager.destroy();
            mComponentLibraryManager = null;
        }
        if (mProtocolManager != null) {
            mProtocolManager.destroy();
        }
        if (mMessageCenter != null) {
            mMessageCenter.destroy();
            mMessageCenter = null;
        }
        mDataPool.clear();
        mCallBackListeners.clear();
        mDataChangeListeners.clear();
        mPagingViewListeners.clear();
        mActivityStateListeners.clear();
    }
}
