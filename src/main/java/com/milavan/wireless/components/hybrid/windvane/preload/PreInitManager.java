/*
 * Keeps WebViews that were loaded off-screen ahead of time and hands each one to the first page
 * that asks for a matching URL. init checks PreInitConfig, keeps the context weakly and has
 * PreInitTaskFactory create and start the preload tasks. When a preloaded page finishes without
 * error, PreInitWebClient records timing in its PreInitWebModel and stores it through setPreWeb.
 * getPreWeb later removes the model and returns its view. All stores and lookups use
 * getPreWebHitKey, so URLs that differ only in query string share one entry. PreInitMonitor is
 * told about idle start, completed preloads, hits and resumes.
 */
package com.milavan.wireless.components.hybrid.windvane.preload;

import android.content.Context;
import android.content.MutableContextWrapper;
import android.net.Uri;
import android.os.SystemClock;
import android.taobao.windvane.extra.uc.WVUCWebView;
import android.taobao.windvane.extra.uc.WVUCWebViewClient;
import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.log.MilavanLog;
import com.milavan.wireless.R;
import java.lang.ref.WeakReference;
import com.milavan.wireless.utils.AppUtils;
import com.milavan.wireless.utils.StringUtil;
import com.milavan.wireless.utils.ToastUtil;
import com.milavan.wireless.utils.UIThreadUtil;
import com.uc.webview.export.WebView;

import java.io.Serializable;
import java.util.HashMap;
import java.util.concurrent.ConcurrentHashMap;

import unnamed.ClickTracker;

/**
 * 预加载管理类
 * 包含：是否满足预加载、开启预加载、获取离屏WebView、检测是否命中预加载
 */
public class PreInitManager {
    public static transient volatile /* synthetic */ IpChange $ipChange;
    /**
     * volatile so a thread taking the unsynchronised fast path in getInstance sees a fully built
     * instance.
     */
    private static volatile PreInitManager INSTANCE;
    private static final String TAG = "CNContainer.PreInitWeb";
    /**
     * Concurrent map because storing happens from WebView callbacks while lookups come from page
     * creation; one model per hit key.
     */
    private ConcurrentHashMap<String, PreInitWebModel> preWebCache = new ConcurrentHashMap<>();

    /**
     * Weak so the manager does not keep the init context alive; getContext returns null before
     * init, when the switch was off, or after the context is collected.
     */
    private WeakReference<Context> mContextRef;

    private PreInitTaskFactory mFactory;

    public static PreInitManager getInstance() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (PreInitManager) ipChange.ipc$dispatch("3529430", new Object[]{});
        } else if (INSTANCE == null) {
            // Double-checked locking: only the first callers take the lock, and the second null
            // check stops two threads that both passed the first check from creating two
            // instances.
            synchronized (PreInitManager.class) {
                if (INSTANCE == null) {
                    INSTANCE = new PreInitManager();
                }
            }
        }
        return INSTANCE;
    }

    private PreInitManager() {
    }

    public void init(Context context) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("609fd211", new Object[]{this, context});
            return;
        }
        // Called before the switch check, so the monitor is notified even when pre-init is off.
        PreInitMonitor.getInstance().invokeIdle();

        boolean isOpen = PreInitConfig.getInstance().openPreInit();
        if (!isOpen) {
            MilavanLog.i(TAG, "init拦截，开关关闭");
            return;
        }

        // Set only once the switch passes, so with the switch off getContext keeps returning null.
        mContextRef = new WeakReference<>(context);
        mFactory = new PreInitTaskFactory();
        // Tasks are created before they are invoked; calling init again replaces mFactory and
        // starts a fresh set of tasks.
        mFactory.createPreInitTasks();
        mFactory.invokeAllTask();
    }


    public Context getContext() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (Context) ipChange.ipc$dispatch("e1727078", new Object[]{this});
        }
        return mContextRef == null ? null : mContextRef.get();
    }


    public void setPreWeb(String key, PreInitWebModel model) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("eb86140c", new Object[]{this, key, model});
            return;
        }
        // The incoming URL is normalised here, so callers may pass the raw page URL.
        key = getPreWebHitKey(key);
        if (TextUtils.isEmpty(key) ||
                model == null ||
                model.getPreWeb() == null) {
            // A model whose WebView has already been collected is not stored, so the cache never
            // gains an entry that getPreWeb could not use.
            return;
        }

        MilavanLog.i(TAG, "set pre web:" + key);
        // A later preload for the same key replaces the earlier entry.
        preWebCache.put(key, model);
        PreInitMonitor.getInstance().completePreload(key);
    }


    public WVUCWebView getPreWeb(Context context, String url) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (WVUCWebView) ipChange.ipc$dispatch("799b3dd3", new Object[]{this, context, url});
        }
        String key = getPreWebHitKey(url);
        if (key == null) {
            return null;
        }
        // remove rather than get, so each preloaded view is handed out at most once even if two
        // pages ask for the same URL.
        PreInitWebModel preWebModel = preWebCache.remove(key);
        MilavanLog.i(TAG, "get pre web:" + key);
        if (preWebModel == null || preWebModel.webRef == null) {
            return null;
        }
        WVUCWebView webView = preWebModel.getPreWeb();
        if (webView == null) {
            return null;
        } else {
            // A view that is already attached, or one that has been destroyed, cannot be reused; a
            // new empty WVUCWebView is returned instead, and the cached one is not put back.
            if (webView != null && webView.getParent() != null) {
                MilavanLog.d(TAG, "getPreWeb: parent is not null");
                return new WVUCWebView(context);
            } else if (webView != null && webView.isDestroied()) {
                MilavanLog.d(TAG, "getPreWeb: webview has been destroyed");
                return new WVUCWebView(context);
            } else {
                MilavanLog.d(TAG, "getPreWeb: parent is null,return preweb");
                ((MutableContextWrapper) webView.getContext()).setBaseContext(context);
                PreInitMonitor.getInstance().hitPreLoad(key);
                if (preWebModel.startClock > 0 && preWebModel.endClock > 0) {
                    // Measured from preload start to hand-out, not to load end: with startClock
                    // 1000 ms, endClock 1800 ms and now 5000 ms, the tag is 4000 ms. endClock only
                    // acts as proof that the load finished.
                    long duration = SystemClock.elapsedRealtime() - preWebModel.startClock;
                    if (duration > 0) {
                        webView.setTag(R.id.pre_wait_duration, duration);
                    }
                }
                if (preWebModel.startTimestamp > 0) {
                    webView.setTag(R.id.pre_start_timestamp, preWebModel.startTimestamp);
                }
                if (preWebModel.endTimestamp > 0) {
                    webView.setTag(R.id.pre_end_timestamp, preWebModel.endTimestamp);
                }
                return webView;
            }

        }
    }


    public void webOnResume(String url) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("98c56cf1", new Object[]{this, url});
            return;
        }
        // A null or empty url gives a null key, which is passed to the monitor unchanged.
        PreInitMonitor.getInstance().commitMonitor(getPreWebHitKey(url));
    }


    public String getPreWebHitKey(String url) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("b2ecd17c", new Object[]{this, url});
        } else if (TextUtils.isEmpty(url)) {
            return null;
        } else {
            Uri uri = Uri.parse(url);
            String scheme = uri.getScheme();
            String host = uri.getHost();
            String path = uri.getPath();
            StringBuilder key = new StringBuilder().append(scheme).append("://").append(host).append(path);
            String hashKey = PreInitUtils.obtainUrlHashPage(url);
            if (TextUtils.isEmpty(hashKey)) {
                hashKey = "";
            }
            key.append(hashKey);
            return key.toString();
        }
    }

    /**
     * Client attached to each preload WebView; it decides whether a finished load is stored for
     * later use.
     */
    public static class PreInitWebClient extends WVUCWebViewClient {
        public static transient volatile /* synthetic */ IpChange $ipChange;

        private PreInitWebModel webModel;
        /**
         * Set by any reported error and never cleared, so once an error arrives this client will
         * not store the page even if a later load finishes.
         */
        public boolean hasError = false;

        public PreInitWebClient(Context context, PreInitWebModel webModel) {
            super(context);
            this.webModel = webModel;
        }

        @Override
        public void onReceivedError(WebView webView, int errCode, String description, String failingUrl) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("51deb74c", new Object[]{this, webView, new Integer(errCode), description, failingUrl});
                return;
            }
            super.onReceivedError(webView, errCode, description, failingUrl);
            handleError(webView, errCode, description, failingUrl);
        }


        private void handleError(WebView webView, int errCode, String description, String failingUrl) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("c58eeb04", new Object[]{this, webView, new Integer(errCode), description, failingUrl});
                return;
            }
            hasError = true;
            MilavanLog.e(TAG, "onReceivedError errCode=" + errCode + " description=" + description + " failingUrl=" + failingUrl);
            HashMap<String, String> impl = new HashMap<>();
            impl.put("errCode", String.valueOf(errCode));
            impl.put("desc", description);
            impl.put("failUrl", StringUtil.getEncodeStr(failingUrl));
            ClickTracker.ctrlClick("CNContainer.PreInitWeb_onErr", impl);
        }

        @Override
        public void onPageFinished(WebView webView, String url) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("ec29cb9d", new Object[]{this, webView, url});
                return;
            }
            super.onPageFinished(webView, url);
            MilavanLog.i("CNContainer.PreInitWeb", "pre web load finish:" + url);
            // The finished URL must equal the model's url exactly. A page that finishes at a
            // different URL, for example after a redirect, is not stored.
            if (webModel == null || !TextUtils.equals(url, webModel.url)) {
                MilavanLog.i(TAG, "pre web load finish: webmodel url not equals");
                return;
            }

            if (hasError) {
                MilavanLog.i(TAG, "onPageFinished,but hasError");
                return;
            } else if (!(webView instanceof WVUCWebView) || webView.isDestroied()) {
                return;
            } else {
                // Timing is recorded before setPreWeb so getPreWeb sees endClock greater than 0
                // and can compute the wait duration.
                webModel.webRef = new WeakReference<>((WVUCWebView) webView);
                webModel.endClock = SystemClock.elapsedRealtime();
                webModel.endTimestamp = System.currentTimeMillis();
                PreInitManager.getInstance().setPreWeb(url, webModel);
                if (AppUtils.isDebug()) {
                    // The toast is posted to the UI thread and shown only in debug builds, to mark
                    // each completed preload.
                    UIThreadUtil.runOnUiThread(new Runnable() {
                        public static transient volatile /* synthetic */ IpChange $ipChange;

                        @Override
                        public void run() {
                            IpChange ipChange = $ipChange;
                            if (ipChange instanceof IpChange) {
                                ipChange.ipc$dispatch("5c510192", new Object[]{this});
                            } else {
                                ToastUtil.show(webView.getContext(), "离屏完成：" + url);
                            }
                        }
                    });
                }
            }

        }
    }

    /**
     * Filled by JSON parsing from the config list (biz, url, multiPreLoad, background) and later
     * holds the loaded view and its timing. The clock fields use elapsedRealtime for durations,
     * and the timestamp fields use wall-clock time for reporting.
     */
    public static class PreInitWebModel implements Serializable {
        public static transient volatile /* synthetic */ IpChange $ipChange;
        public static final long serialVersionUID = 17;
        public String biz;
        public String url;
        public boolean hasLoaded = true;
        public boolean multiPreLoad = false;
        public long startClock = 0L;
        public long startTimestamp = 0L;
        public long endClock = 0L;
        public long endTimestamp = 0L;
        public String background;
        /**
         * Weak, so a cached model does not by itself keep its WebView alive; getPreWeb returns
         * null once the view is collected.
         */
        private WeakReference<WVUCWebView> webRef;

        public PreInitWebModel() {

        }

        /**
         * Takes url from the view's current URL; a null view still gets a WeakReference holding
         * null, so getPreWeb then returns null.
         */
        public PreInitWebModel(WVUCWebView webView) {
            if (webView != null) {
                url = webView.getCurrentUrl();
            }
            webRef = new WeakReference<>(webView);
        }

        /**
         * Null either when no view was ever attached or when the weakly held view has been
         * collected.
         */
        public WVUCWebView getPreWeb() {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (WVUCWebView) ipChange.ipc$dispatch("dd677d89", new Object[]{this});
            } else if (webRef == null) {
                MilavanLog.i(TAG, "preInit,model get preweb ref is null");
                return null;
            } else {
                return webRef.get();
            }
        }
    }

}
