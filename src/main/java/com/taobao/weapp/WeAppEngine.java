package com.taobao.weapp;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.FrameLayout;

import com.alibaba.fastjson.JSON;
import com.taobao.weapp.adapter.WeAppBrowserAdapter;
import com.taobao.weapp.adapter.WeAppImageDownloadAdapter;
import com.taobao.weapp.data.WeAppDataManager;
import com.taobao.weapp.protocol.WeAppProtocol;
import com.taobao.weapp.utils.WeAppLogUtils;
import com.taobao.weapp.view.ext.IWeAppCallBackListener;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The WeApp engine of one page (stand-in for the engine's type): the page's data pool, which
 * "$name.path" expressions read, and the callbacks the app registers by id.
 */
public class WeAppEngine {

    private final Activity mContext;
    private final Map<String, Object> mDataPool = new ConcurrentHashMap<>();
    private final Map<String, IWeAppCallBackListener> mCallBackListeners = new ConcurrentHashMap<>();
    private boolean mHardwareRenderFinished;
    private WeAppImageDownloadAdapter mImageDownloadAdapter;
    private WeAppBrowserAdapter mBrowserAdapter;
    private WeAppStateListener mStateListener;
    private WeAppDataManager mDataManager;
    private WeAppProtocol mProtocol;

    public WeAppEngine(Activity context) {
        this.mContext = context;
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
        return mProtocol;
    }

    /**
     * Whether a condition keeps its last result and skips evaluating it again: off, every condition
     * is evaluated on each render.
     */
    public boolean isConditionOptOpen() {
        return false;
    }

    public void putToDataPool(String key, Object value) {
        if (TextUtils.isEmpty(key)) return;
        if (value == null) {
            mDataPool.remove(key);
        } else {
            mDataPool.put(key, value);
        }
    }

    /**
     * Reads "$name.a.b" (or "$name.list.0") from the data pool; null when a step is missing.
     */
    public Object getFromDataPool(String exp) {
        if (TextUtils.isEmpty(exp)) return null;
        String path = exp.startsWith("$") ? exp.substring(1) : exp;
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

    /**
     * Renders a page protocol off the caller's turn: its init data goes into the data pool, and the
     * listener gets the page's root view on the main thread. The stand-in renders no protocol
     * nodes: the root view is a plain container. An empty protocol is a parse error.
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
                try {
                    mProtocol = JSON.parseObject(protocol, WeAppProtocol.class);
                } catch (Exception e) {
                    mProtocol = null;
                }
                listener.onProtocolParseFinish(WeAppEngine.this);
                FrameLayout root = new FrameLayout(mContext);
                root.setTag(protocol);
                listener.onAsyncRenderFinish(WeAppEngine.this, root);
            }
        });
    }

    /** The page's views were laid out for the first time. */
    public void onHardwareRenderFinish() {
        mHardwareRenderFinished = true;
        WeAppLogUtils.print("weapp hardware render finished");
    }

    public boolean isHardwareRenderFinished() {
        return mHardwareRenderFinished;
    }

    public void destroy() {
        mDataPool.clear();
        mCallBackListeners.clear();
        if (mStateListener != null) {
            mStateListener.onDestroy(this);
        }
    }
}
