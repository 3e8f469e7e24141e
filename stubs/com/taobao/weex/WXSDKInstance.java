/* Stand-in for a Weex page instance: its context and id, the URL it renders, the callbacks
 * its modules hand back (kept, and passed to the listener a host or test sets), and the page's
 * module objects (one per module name, made on its first call), which hear the page's activity
 * results. */
package com.taobao.weex;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.taobao.weex.common.OnWXScrollListener;
import com.taobao.weex.common.WXModule;
import com.taobao.weex.common.WXRenderStrategy;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WXSDKInstance {
    /** The broadcast a debug tool sends to make an open page reload its bundle. */
    public static final String ACTION_DEBUG_INSTANCE_REFRESH = "class.weex.debug.instance.refresh";

    /** Receives what the instance's modules answer. */
    public interface CallbackListener {
        void onCallback(String callbackId, Object data, boolean keepAlive);
    }

    private static int sNextId = 1;

    private final Context mContext;
    private final String mInstanceId;
    private String mBundleUrl;
    private IWXRenderListener mRenderListener;
    private CallbackListener mCallbackListener;
    private final List<Object[]> mCallbacks = new ArrayList<>();
    private View mContainerView;
    private boolean mDestroyed;
    private boolean mUseSandBox;
    private boolean mTrackComponent;
    private RenderContainer mRenderContainer;
    private final List<OnWXScrollListener> mScrollListeners = new ArrayList<>();
    private final Map<String, WXModule> mModules = new HashMap<>();

    public WXSDKInstance(Context context) {
        mContext = context;
        synchronized (WXSDKInstance.class) {
            mInstanceId = String.valueOf(sNextId++);
        }
        WXSDKManager.getInstance().addInstance(this);
    }

    public Context getContext() {
        return mContext;
    }

    public String getInstanceId() {
        return mInstanceId;
    }

    /** The minified name some callers use for {@link #getInstanceId()}. */
    public String c() {
        return getInstanceId();
    }

    /** The minified name some callers use for {@link #getContext()}. */
    public Context d() {
        return getContext();
    }

    public void registerRenderListener(IWXRenderListener listener) {
        mRenderListener = listener;
    }

    public void setCallbackListener(CallbackListener listener) {
        mCallbackListener = listener;
    }

    public List<Object[]> getCallbacks() {
        return mCallbacks;
    }

    void onCallback(String callbackId, Object data, boolean keepAlive) {
        mCallbacks.add(new Object[]{callbackId, data, keepAlive});
        if (mCallbackListener != null) mCallbackListener.onCallback(callbackId, data, keepAlive);
    }

    public String getBundleUrl() {
        return mBundleUrl;
    }

    public void setBundleUrl(String url) {
        mBundleUrl = url;
    }

    /** No Weex engine runs the bundle here: the page's container is an empty view, reported as created. */
    public void renderByUrl(String pageName, String url, Map<String, Object> options, String jsonInitData, WXRenderStrategy flag) {
        mBundleUrl = url;
        mContainerView = mRenderContainer != null ? mRenderContainer : new RenderContainer(mContext);
        // As the engine does, the listener hears of the page's view later, on the main thread,
        // never inside this call.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (mRenderListener != null) {
                    mRenderListener.onViewCreated(WXSDKInstance.this, mContainerView);
                }
            }
        });
    }

    /** The same, for a page laid out to the given width and height. */
    public void renderByUrl(String pageName, String url, Map<String, Object> options, String jsonInitData, int width, int height, WXRenderStrategy flag) {
        renderByUrl(pageName, url, options, jsonInitData, flag);
    }

    public View getContainerView() {
        return mContainerView;
    }

    public void setUseSandBox(boolean useSandBox) {
        mUseSandBox = useSandBox;
    }

    public void setTrackComponent(boolean trackComponent) {
        mTrackComponent = trackComponent;
    }

    /** The container the page is rendered into, in place of a plain frame. */
    public void setRenderContainer(RenderContainer container) {
        mRenderContainer = container;
    }

    public void registerOnWXScrollListener(OnWXScrollListener listener) {
        mScrollListeners.add(listener);
    }

    public List<OnWXScrollListener> getWXScrollListeners() {
        return mScrollListeners;
    }

    /** No page script handles the back key here. */
    public boolean onBackPressed() {
        return false;
    }

    public void fireGlobalEventCallback(String eventName, Map<String, Object> params) {
        onCallback(eventName, params, true);
    }

    public boolean isDestroy() {
        return mDestroyed;
    }

    public void onActivityCreate() {
    }

    public void onActivityStart() {
    }

    public void onActivityResume() {
    }

    public void onActivityPause() {
    }

    public void onActivityStop() {
    }

    public void onActivityDestroy() {
        destroy();
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        List<WXModule> modules;
        synchronized (mModules) {
            modules = new ArrayList<>(mModules.values());
        }
        for (WXModule module : modules) {
            module.onActivityResult(requestCode, resultCode, data);
        }
    }

    /** The page's object of the named module, made on its first call. */
    WXModule module(String name, Class<? extends WXModule> cls) throws InstantiationException, IllegalAccessException {
        synchronized (mModules) {
            WXModule module = mModules.get(name);
            if (module == null || module.getClass() != cls) {
                module = cls.newInstance();
                mModules.put(name, module);
            }
            return module;
        }
    }

    public void destroy() {
        mDestroyed = true;
        WXSDKManager.getInstance().removeInstance(mInstanceId);
    }
}
