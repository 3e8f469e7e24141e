/*
 * Loads a JavaScript crawler script, wraps it in a JsBridge and drives the script's
 * CNJSCrawler.crawl and CNJSCrawler.clearUserBindCache functions. The constructor stores itself as
 * the static instance, subscribes to the EventBus and starts loading the script. When the script
 * arrives, the bridge is built, finishInit is set, a crawl is started and tasks queued by
 * executeTask are run. A ClearUserBindCacheEvent clears the cache in the script and schedules a
 * new crawl 2 seconds later. destory releases the bridge, drops queued tasks and unsubscribes.
 */
package com.milavan.wireless.crawler.manager;

import android.content.Context;
import android.os.Handler;

import de.greenrobot.event.EventBus;

import java.util.Map;
import java.util.Queue;
import java.util.concurrent.LinkedBlockingQueue;

import mtopsdk.mtop.domain.IMTOPDataObject;

import unnamed.AppLogger;
import unnamed.ExceptionReporter;
import unnamed.ClearUserBindCacheEvent;
import unnamed.ConfigManager;
import unnamed.ExceptionHandler;
import unnamed.JsBridge;
import unnamed.JsCallback;
import unnamed.JsLoader;
import unnamed.JsLogger;

/**
 * crawler js管理类
 */
public class CrawlerJsManager implements IMTOPDataObject {

    /**
     * Set by the constructor, so getInstance returns the most recently constructed manager, or
     * null if none has been built.
     */
    private static CrawlerJsManager internalInstance = null;

    private Context mContext;
    private JsBridge jsBridge;

    /**
     * Becomes true only inside the load callback; both JS call methods need it together with a
     * non-null jsBridge.
     */
    private boolean finishInit;
    /**
     * Holds tasks passed to executeTask before the bridge exists, run in FIFO order once loading
     * finishes.
     */
    private Queue<Runnable> waitRunQueue = new LinkedBlockingQueue<Runnable>();

    // 引用js文件名
    private static final String DEFAULT_JS_FILE_NAME = "third_package_crawler.js";

    private ExceptionHandler exceptionHandler;

    public CrawlerJsManager(Context context) {
        mContext = context;
        exceptionHandler = new ExceptionHandler(mContext);
        // Assigned before init runs, so getInstance already returns this manager while the script
        // is still loading.
        internalInstance = this;
        init();
    }

    public static CrawlerJsManager getInstance() {
        return internalInstance;
    }

    /**
     * 加载crawler js包，创建js桥并开始抓取，然后执行等待中的任务
     */
    public void init() {
        try {
            registerEvents();
            // Falls back to an empty URL when the config has no value for this key.
            String url = ConfigManager.getInstance().getConfig("js_third_package_crawler", "js_context_url_500", "");
            JsLoader.load(url, DEFAULT_JS_FILE_NAME, new JsLoader.Callback() {
                @Override
                public void onLoaded(String script) {
                    jsBridge = new JsBridge.Builder()
                            .setExceptionHandler(exceptionHandler)
                            .setErrorTag("CN_THIRD_PACKAGE_ERROR")
                            .setScript(script)
                            .setLogger(new JsLogger())
                            .setBridgeObject(CrawlerJsManager.this)
                            .setContext(mContext)
                            .build();
                    // Must be set before start(), or callJSMethod would skip the first crawl call.
                    finishInit = true;
                    start();
                    while (waitRunQueue.peek() != null) {
                        Runnable runnable = waitRunQueue.poll();
                        // poll can still return null if another thread emptied the queue between
                        // peek and poll.
                        if (runnable != null) {
                            runnable.run();
                        }
                    }
                }
            });
        } catch (Exception e) {
            // Only catches failures thrown while registering or starting the load; they are
            // reported under the error tag and not rethrown.
            ExceptionReporter.report(mContext, "CN_THIRD_PACKAGE_ERROR", e);
            e.printStackTrace();
        }
    }

    /**
     * After this, jsBridge is null, so the call methods do nothing and callJSMethodAsync answers
     * null even though finishInit stays true.
     */
    public void destory() {
        if (jsBridge != null) {
            jsBridge.release();
            jsBridge = null;
        }
        if (waitRunQueue != null) {
            waitRunQueue.clear();
        }
        EventBus.getDefault().unregister(this);
    }

    /**
     * js桥已创建时直接执行任务，否则放入等待队列，待js加载完成后执行
     */
    private void executeTask(Runnable runnable) {
        // Tests only jsBridge; it is assigned in the callback before the queue is drained.
        if (jsBridge != null) {
            runnable.run();
        } else {
            waitRunQueue.offer(runnable);
        }
    }

    /**
     * 注册一个监听清楚用户绑定的订阅事件
     */
    private void registerEvents() {
        EventBus.getDefault().register(this);
    }

    /**
     * 清除用户绑定缓存，然后延时2s重新开始抓取
     */
    public void onEvent(final ClearUserBindCacheEvent event) {
        AppLogger.i("CNThirdPackageCrawler", "receive ClearUserBindCacheEvent from EventBus");
        clearUserBindCache();
        AppLogger.i("CNThirdPackageCrawler", "start crawl after 2 secs");
        // new Handler() binds to the calling thread's Looper, so this event must arrive on a
        // thread that has one.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Goes through callJSMethod, so nothing happens if the bridge was released in the
                // meantime.
                start();
            }
        }, 2000);
    }

    /**
     * 开始抓取，调用js里的方法：CNJSCrawler.crawl
     */
    public void start() {
        AppLogger.i("CNThirdPackageCrawler", "invoke crawler");
        callJSMethod("CNJSCrawler", "crawl");
    }

    /**
     * 清除用户绑定缓存，调用js里的方法：CNJSCrawler.clearUserBindCache
     */
    public void clearUserBindCache() {
        AppLogger.i("CNThirdPackageCrawler", "invoke crawler");
        callJSMethod("CNJSCrawler", "clearUserBindCache");
    }

    public void callJSMethod(String module, String method) {
        // Fire-and-forget: the script's result is ignored and nothing runs before init finishes or
        // after destory.
        if (finishInit && jsBridge != null) {
            jsBridge.callMethod(module, method, null, new JsCallback() {
                @Override
                public void onResult(String data) {

                }
            });
        }
    }

    public void callJSMethodAsync(String module, String method, Map body, JsCallback callback) {
        if (finishInit && jsBridge != null) {
            jsBridge.callMethod(module, method, body, callback);
        } else {
            // The callback gets null when the bridge is not ready, so callers must treat null as
            // "unavailable"; callback must not be null.
            callback.onResult(null);
        }
    }

}
