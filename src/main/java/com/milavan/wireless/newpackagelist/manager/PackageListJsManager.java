/*
 * Drives a script-backed package list and task list through a JsBridge. The constructor starts
 * loading the script from a cached config value plus a default file name. When it loads, the
 * callback builds a bridge with this manager as its event target. Each public request method wraps
 * its bridge call in a Runnable handed to executeTask. That method runs the call at once if the
 * bridge exists, or queues it until the load callback drains the queue. The script reports back
 * through the @JSEvent methods, which parse JSON and push the data into the views supplied by the
 * setters. destroy releases the bridge, drops pending calls and makes a late load callback do
 * nothing.
 */
package com.milavan.wireless.newpackagelist.manager;

import android.content.Context;
import android.util.Log;
import android.view.View;

import com.milavan.wireless.jsbridge.annotation.JSEvent;
import com.milavan.wireless.newpackagelist.entity.PackageAgentRetrieveDTO;
import com.milavan.wireless.newpackagelist.entity.RefreshPackageListModel;
import com.milavan.wireless.newpackagelist.entity.RefreshTaskInfoModel;
import com.milavan.wireless.utils.RuntimeUtils;
import com.milavan.wireless.utils.SharedPreUtils;
import com.taobao.login4android.Login;

import java.util.HashMap;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.LinkedBlockingQueue;

import mtopsdk.mtop.domain.IMTOPDataObject;

import unnamed.AppLogger;
import unnamed.ErrorReporter;
import unnamed.JsBridge;
import unnamed.JsCallback;
import unnamed.JsBridgeListener;
import unnamed.JsLoader;
import unnamed.JsExceptionHandler;
import unnamed.JsonParser;
import unnamed.HomeTaskView;
import unnamed.PackageListView;
import unnamed.PackageAgentHandler;

public class PackageListJsManager implements IMTOPDataObject {
    /**
     * 获取我的包裹列表的值。
     */
    public static final String MyPackageList = "0";
    /**
     * 获取首页的包裹列表的值。
     */
    public static final String HomePagePackageList = "1";


    /**
     * Uses the runtime class's simple name, so a subclass logs under its own name.
     */
    private final String TAG = this.getClass().getSimpleName();

    /**
     * Handed to JsLoader together with the cached config value from SharedPreUtils.
     */
    private static final String DEFAULT_JS_FILE_NAME = "package_list_local_js_file_5_2_0.js";

    private Context mContext;
    private JsBridge jsBridge;
    /**
     * Volatile so a write by destroy is visible to the load callback even if that callback runs on
     * another thread.
     */
    private volatile boolean mDestroyed;

    /**
     * Passed unchanged to the bridge builder as its args.
     */
    private Map<String, Object> mArgs;
    /**
     * Created once in the constructor and reused by every bridge that init builds.
     */
    private JsExceptionHandler exceptionHandler;

    /**
     * Holds calls made while jsBridge is still null. The load callback runs them in insertion
     * order, and destroy clears them.
     */
    private Queue<Runnable> waitRunQueue = new LinkedBlockingQueue<>();
    private PackageListView mPackageListView;
    private HomeTaskView mHomeTaskView;
    private View mRootView;

    public PackageListJsManager(Context context, Map<String, Object> args) {
        mContext = context;
        mArgs = args;
        exceptionHandler = new JsExceptionHandler(mContext);
        this.init();
    }

    public void setPackageListView(PackageListView packageListView) {
        mPackageListView = packageListView;
    }

    public void setHomeTaskView(HomeTaskView homeTaskView) {
        mHomeTaskView = homeTaskView;
    }


    public void setRootView(View rootView) {
        mRootView = rootView;
    }

    /**
     * 初始化。
     */
    public void init() {
        // Resetting the flag first means that calling init again after destroy starts a new load
        // whose callback is honoured.
        mDestroyed = false;
        try {
            // The loader's callback receives the script content, which is passed to the builder's
            // setUrl.
            JsLoader.load(SharedPreUtils.getInstance().getStringStorage(SharedPreUtils.CACHED_HOMEPAGE_NEW_PACKAGE_LIST_URL_CONFIG), DEFAULT_JS_FILE_NAME, new JsLoader.Callback() {
                @Override
                public void onLoaded(String jsFileContent) {
                    // If destroy ran before loading finished, no bridge is built, and the queue
                    // that destroy cleared stays empty.
                    if (mDestroyed) {
                        return;
                    }
                    // Because this manager is the event target, events raised by the script reach
                    // the @JSEvent methods below.
                    jsBridge = new JsBridge.Builder()
                            .setExceptionHandler(exceptionHandler)
                            .setErrorTag("CN_JSCONTEXT_ERROR")
                            .setUrl(jsFileContent)
                            .setClient(new JsBridgeListener())
                            .setEventTarget(PackageListJsManager.this)
                            .setContext(mContext)
                            .setArgs(mArgs)
                            .build();
                    // 执行初始化完成之前排队的操作
                    while (waitRunQueue.peek() != null) {
                        // The null check covers the queue being emptied between peek and poll, for
                        // example by destroy.
                        Runnable r = waitRunQueue.poll();
                        if (r != null) {
                            // jsBridge is already assigned at this point, so each drained task
                            // calls the bridge directly, and any executeTask call made inside one
                            // runs immediately.
                            r.run();
                        }
                    }
                }
            });
        } catch (Exception e) {
            // Only exceptions thrown synchronously by load land here. They are reported under the
            // same error tag the bridge uses, jsBridge stays null, and later requests keep
            // queuing.
            ErrorReporter.report(mContext, "CN_JSCONTEXT_ERROR", e);
            e.printStackTrace();
        }
    }

    /**
     * 获取列表数据源。
     *
     * @param source 0 代表获取我的包裹列表, 1 代表获取首页的包裹列表。
     */
    public void getPackageListSource(final String source) {
        // The JsCallback only logs the returned string. The views are updated only when the script
        // calls the @JSEvent methods.
        executeTask(new Runnable() {
            public void run() {
                AppLogger.i(TAG, "请求新版的包裹列表数据 source:" + source);
                Map<String, Object> parameter = new HashMap<String, Object>();
                // needLoadMore goes in as the string "true" and pageSize as the Integer 20, so the
                // first request asks for 20 items with paging enabled.
                parameter.put("needLoadMore", "true");
                parameter.put("pageSize", 20);
                // Expected to be MyPackageList ("0") or HomePagePackageList ("1"). The value is
                // forwarded unchecked.
                parameter.put("packageListType", source);

                jsBridge.callJs("dataSource", "getPackageListSource", parameter, new JsCallback() {
                    @Override
                    public void onResult(String result) {
                        Log.i("js", result);
                    }
                });
            }
        });
    }

    /**
     * 下拉刷新，刷新包裹列表
     */
    public void refreshPackageListSource() {
        executeTask(new Runnable() {
            @Override
            public void run() {
                AppLogger.i(TAG, "Refresh package list.");
                Map<String, Object> parameter = new HashMap<String, Object>();
                // Sends an empty map rather than null, unlike loadMorePackageInfo.
                jsBridge.callJs("dataSource", "refreshPackageInfo", parameter, new JsCallback() {
                    @Override
                    public void onResult(String result) {
                        Log.i("js", result);
                    }
                });
            }
        });
    }

    /**
     * 请求任务列表的数据源
     */
    public void getTaskDataSource() {
        executeTask(new Runnable() {
            @Override
            public void run() {
                AppLogger.i(TAG, "Requesting task data source");

                Map<String, Object> parameter = new HashMap<String, Object>();
                // Task calls go to the "taskDataSource" object, while package calls go to
                // "dataSource".
                jsBridge.callJs("taskDataSource", "getTaskDataSource", parameter, new JsCallback() {
                    @Override
                    public void onResult(String result) {
                        Log.i("js", result);
                    }
                });
            }
        });
    }

    /**
     * 刷新任务 source
     */
    public void refreshTaskSource() {

        executeTask(new Runnable() {
            @Override
            public void run() {
                AppLogger.i(TAG, "Refresh task source");

                Map<String, Object> parameter = new HashMap<String, Object>();
                jsBridge.callJs("taskDataSource", "refreshTaskInfo", parameter, new JsCallback() {
                    @Override
                    public void onResult(String result) {
                        Log.i("js", result);
                    }
                });
            }
        });
    }


    /**
     * 通知 js 包裹选择了按钮。
     *
     * @param packageMark 包裹的 packageMark。
     * @param buttonMark 按钮的 buttonMark。
     */
    public void packageButtonClick(final String packageMark, final String buttonMark) {
        executeTask(new Runnable() {
            @Override
            public void run() {
                AppLogger.i(TAG, "点击了按钮:packageMark  "+packageMark+"buttonMark"+buttonMark);

                Map<String, Object> parameter = new HashMap<String, Object>();
                parameter.put("packageMark", packageMark);
                parameter.put("buttonMark", buttonMark);

                // Forwards both marks unchanged. Either may be null, since nothing here checks
                // them.
                jsBridge.callJs("dataSource", "packageButtonClick", parameter, new JsCallback() {
                    @Override
                    public void onResult(String result) {
                        Log.i("js", result);
                    }
                });
            }
        });
    }

    /**
     * 通知 js 任务选择了按钮
     *
     * @param packageMark 包裹的 packageMark。
     * @param buttonMark 按钮的 buttonMark。
     */
    public void taskButtonClick(final String packageMark, final String buttonMark) {
        executeTask(new Runnable() {
            @Override
            public void run() {
                AppLogger.i(TAG, "点击了按钮:packageMark  "+packageMark+"buttonMark"+buttonMark);

                Map<String, Object> parameter = new HashMap<String, Object>();
                parameter.put("packageMark", packageMark);
                parameter.put("buttonMark", buttonMark);

                // Same payload as packageButtonClick, but sent to the task data source.
                jsBridge.callJs("taskDataSource", "taskButtonClick", parameter, new JsCallback() {
                    @Override
                    public void onResult(String result) {
                        Log.i("js", result);
                    }
                });
            }
        });
    }

    /**
     * 上拉加载更多包裹列表。
     */
    public void loadMorePackageInfo() {
        executeTask(new Runnable() {
            @Override
            public void run() {
                AppLogger.i(TAG, "上拉加载包裹列表");
                // Passes null as the parameter map. Paging state is whatever the script keeps from
                // earlier calls.
                jsBridge.callJs("dataSource", "loadMorePackageInfo", null, new JsCallback() {
                    @Override
                    public void onResult(String result) {
                        Log.i("js", result);
                    }
                });
            }
        });
    }

    /**
     * 销毁资源
     */
    public void destroy() {
        // Set before releasing, so a load callback still pending returns early instead of building
        // a new bridge.
        mDestroyed = true;
        if (jsBridge != null) {
            jsBridge.release();
            jsBridge = null;
        }
        if (waitRunQueue != null) {
            waitRunQueue.clear();
        }
    }

    /**
     * Runs the task synchronously on the caller's thread when the bridge exists. After destroy,
     * jsBridge is null, so later requests are queued and run only if init is called again and
     * loads.
     */
    private void executeTask(Runnable runnable) {
        if (jsBridge != null) {
            runnable.run();
        } else {
            waitRunQueue.offer(runnable);
        }
    }

    @JSEvent
    public void packageTaskDataChange(String newTaskInfoModel) {
        AppLogger.i(TAG, "Callback from JS.");
        // A null parse result ends the method silently. A non-null result is swapped into the task
        // view even when its array is null or empty.
        RefreshTaskInfoModel refreshTaskInfoModel = JsonParser.parse(newTaskInfoModel, RefreshTaskInfoModel.class);

        if (refreshTaskInfoModel == null) {
            return;
        }
        mHomeTaskView.swapTaskData(refreshTaskInfoModel.packageDataItemArray);

        // An empty result also logs the login state and session validity.
        if (refreshTaskInfoModel.packageDataItemArray == null || refreshTaskInfoModel.packageDataItemArray.size() == 0) {
            AppLogger.i(TAG, "通知刷新的列表长度为0，当前登录态:" + RuntimeUtils.isLogin()
                    + "session是否合法：" + Login.checkSessionValid());
        } else {
            AppLogger.i(TAG, "通知刷新的列表长度为 " + refreshTaskInfoModel.packageDataItemArray.size());
        }
    }

    @JSEvent
    public void packageListDataChange(String newPackageListModel) {
        AppLogger.i(TAG,"通知刷新包裹列表");
        RefreshPackageListModel refreshPackageListModel = JsonParser.parse(newPackageListModel, RefreshPackageListModel.class);
        if (refreshPackageListModel == null) {
            return;
        }
        // Passes false as the second argument, then sets the list end from showsPullToRefresh. For
        // example, showsPullToRefresh false gives setListEnd(true).
        mPackageListView.swapData(refreshPackageListModel.packageDataItemArray, false);
        mPackageListView.setListEnd(!refreshPackageListModel.showsPullToRefresh);
        if (refreshPackageListModel.packageDataItemArray == null || refreshPackageListModel.packageDataItemArray.size() == 0) {
            AppLogger.i(TAG, "通知刷新的列表长度为0，当前登录态:" + RuntimeUtils.isLogin() + "session是否合法：" + Login.checkSessionValid());
        } else {
            AppLogger.i(TAG, "通知刷新的列表长度为 " + refreshPackageListModel.packageDataItemArray.size());
        }
    }

    @JSEvent
    public void packageAgentRetrieve(String retrieveInfo) {
        PackageAgentRetrieveDTO packageAgentRetrieveDTO = JsonParser.parse(retrieveInfo, PackageAgentRetrieveDTO.class);
        if (packageAgentRetrieveDTO != null) {
            // A new handler is created for every event. It receives the root view from setRootView
            // and this manager.
            PackageAgentHandler handler = new PackageAgentHandler(mContext);
            handler.handle(mRootView, packageAgentRetrieveDTO, this);
        }
    }
}
