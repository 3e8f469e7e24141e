/*
 * Runs package list actions inside a JavaScript context built from the bundle that BundleJsLoader
 * supplies. The bundle URL comes from remote config, with a local asset file as fallback. Until
 * the loader's callback builds the context, each action is wrapped as a Runnable and queued. The
 * callback then drains the queue in arrival order, and later actions run at once. destory tears
 * down the context and drops queued work.
 */
package unnamed;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.LinkedBlockingQueue;
import com.milavan.wireless.components.init.Initscheduler.initjob.orange.OrangeConfigManager;

public class PackageListJsBridge {

    private final String TAG = this.getClass().getSimpleName();

    /**
     * Null until the bundle loads and again after destory; runOrQueue decides between running and
     * queuing on this field alone.
     */
    private JsBridge jsContext;
    // JS上下文创建前排队等待执行的任务
    private Queue<Runnable> pendingTasks = new LinkedBlockingQueue<>();

    public PackageListJsBridge() {
        init();
    }

    public void init() {
        // Exceptions thrown while starting the load are only printed, which leaves jsContext null,
        // so actions keep queuing.
        try {
            BundleJsLoader.loadBundle(OrangeConfigManager.getInstance().getConfig("package","package_list_js_url","")
                    , "package_list_local_js_file.js",
                    new BundleJsLoader.BundleLoadListener() {
                        @Override
                        public void onBundleLoaded(String bundleJs) {
                            // Runs synchronously inside loadBundle when the bundle is cached or no
                            // URL is configured, and from the download callback otherwise.
                            jsContext = new JsBridge.Builder().setExceptionHandler(new JsExceptionHandler())
                                    .setScript(bundleJs)
                                    .addPackage(new JsModuleProvider2())
                                    .build();
                            // Tasks run only after jsContext is set, so each task can use it. The
                            // loop continues until the queue is empty, including tasks added while
                            // draining.
                            while (pendingTasks.peek() != null) {
                                Runnable task = pendingTasks.poll();
                                if (task != null) {
                                    task.run();
                                }
                            }
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void loadPackageList() {
        runOrQueue(new Runnable() {
            @Override
            public void run() {
                Map<String, Object> params = new HashMap();
                params.put("needLoadMore", "true");
                // Asks the script for a first page of 20 items, with needLoadMore enabled.
                params.put("pageSize", 20);
                jsContext.callModule("dataSource", "getPackageListSource", params, new ErrorCallback() {
                    @Override
                    public void onError(String error) {
                        Log.i("js", error);
                    }
                });
            }
        });
    }

    public void clickPackageButton(final String packageMark, final String buttonMark) {
        runOrQueue(new Runnable() {
            @Override
            public void run() {
                Map<String, Object> params = new HashMap();
                params.put("packageMark", packageMark);
                params.put("buttonMark", buttonMark);
                jsContext.callModule("dataSource", "packageButtonClick", params, new ErrorCallback() {
                    @Override
                    public void onError(String error) {
                        Log.i("js", error);
                    }
                });
            }
        });
    }

    public void loadMorePackages() {
        runOrQueue(new Runnable() {
            @Override
            public void run() {
                jsContext.callModule("dataSource", "loadMorePackageInfo", null, new ErrorCallback() {
                    @Override
                    public void onError(String error) {
                        Log.i("js", error);
                    }
                });
            }
        });
    }

    public void destory() {
        if (jsContext != null) {
            jsContext.destroy();
        }
        jsContext = null;
        // Queued actions are discarded instead of run.
        pendingTasks.clear();
    }

    private void runOrQueue(Runnable task) {
        if (jsContext != null) {
            task.run();
        } else {
            pendingTasks.offer(task);
        }
    }
}
