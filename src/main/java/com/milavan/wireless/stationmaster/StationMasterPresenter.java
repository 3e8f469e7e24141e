/*
 * Hosts the station-master script in a JS bridge and relays data between that script and a native
 * view. The constructor reads a remote script URL from config and downloads the bundle. It then
 * builds the bridge with this presenter as the business event receiver and drains the inherited
 * wait queues: one right after build, the other once the engine reports init complete. Script
 * events arrive through the @JSEvent methods and reach the IStationMasterView or the package-list
 * dialog on the UI thread, while fetchViewModel and sendToJS call into the script. The bridge and
 * a lazily built DxCardManager are released by destroy, and most methods first forward to the
 * static $ipChange hook when it is set.
 */
package com.milavan.wireless.stationmaster;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.bifrost.jsbridge.JSBridge;
import com.milavan.bifrost.jsbridge.annotation.JSEvent;
import com.milavan.bifrost.jsbridge.dataStructure.ContextLog;
import com.milavan.bifrost.jsbridge.downLoadManager.DownloadManager;
import com.milavan.bifrost.jsbridge.jsinterface.callback.NaitveCallback;
import com.milavan.log.MilavanLog;
import com.milavan.wireless.components.bifrost.manager.BaseBifrostJSManager;
import com.milavan.wireless.components.bifrost.util.BifrostJsonUtil;
import com.milavan.wireless.components.init.Initscheduler.initjob.orange.OrangeConfigManager;
import com.milavan.wireless.cubex.CubexInitializer;
import com.milavan.wireless.cubex.js.CubeXJSEngines;
import com.milavan.wireless.stationmaster.entity.StationMasterItemEntity;
import com.milavan.wireless.stationmaster.entity.StationMasterMessageListInfoModel;
import com.milavan.wireless.stationmaster.entity.StationMasterParam;
import com.milavan.wireless.stationmaster.entity.StationViewModel;
import com.milavan.wireless.stationmaster.view.DxCardManager;
import com.milavan.wireless.stationmaster.view.ViewMorePackageListDialog;
import com.milavan.wireless.utils.JSBridgeBifrostUtils;
import com.milavan.wireless.utils.JSLogFromat;
import com.milavan.wireless.utils.UIThreadUtil;
import com.taobao.android.dinamicx.DXRuntimeContext;

import java.util.HashMap;
import java.util.Map;

import unnamed.CubeXJsDefaultPlugin;
import com.milavan.wireless.components.bifrost.MainJsPackage;
import unnamed.JsExceptionHandler;

/**
 * 驿站老板娘 Hybrid容器内的presenter
 */
public class StationMasterPresenter extends BaseBifrostJSManager {
    /**
     * Hook shared by the class: when it holds an IpChange, each method passes its receiver and
     * arguments to ipc$dispatch under a fixed key and returns that result instead of running its
     * own body. When it is null the instanceof test fails, so the normal code runs.
     */
    public static transient volatile IpChange $ipChange;

    /**
     * Tag for native log lines, for log lines forwarded from the script, and for getTAG.
     */
    private static final String TAG = "StationMaster_JsManager";

    /**
     * Module name passed with every script call made here; JS_MODULE_NAME below holds the same
     * text.
     */
    public static final String JS_MODULE_STATION_MASTER = "StationMaster";
    /**
     * Config key under the "station_master" group that holds the remote script URL.
     */
    public static final String STATION_MASTER_REMOTE_JS_KEY = "station_master_js";
    public static final String JS_MODULE_NAME = "StationMaster";

    /**
     * Context supplied by the caller. The dialog paths only act when it is an Activity that is not
     * finishing.
     */
    private final Context mContext;
    /**
     * Created in the constructor before initJSBridge runs, because the download callback
     * configures it and hands it to the bridge.
     */
    private final JsExceptionHandler mJsExceptionHandler;
    public static final String STATION_MASTER_LOCAL_JS_FILE_NAME = "station_master_local_js_file.js";

    /**
     * Holds at most one package-list dialog; showPkgList replaces a showing one and closePkgList
     * clears it.
     */
    private ViewMorePackageListDialog mPackageListPopupDialog;
    /**
     * Null until setStationMasterView is called; view-bound events that arrive earlier are
     * dropped, not queued.
     */
    private IStationMasterView mStationMasterView;

    /**
     * Starts the download at construction, so the view may be attached after script events have
     * already begun.
     */
    public StationMasterPresenter(final Context context) {
        mContext = context;
        mJsExceptionHandler = new JsExceptionHandler(context);
        initJSBridge();
    }

    public void setStationMasterView(IStationMasterView stationMasterView) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("badffc2e", new Object[]{this, stationMasterView});
            return;
        }
        this.mStationMasterView = stationMasterView;
    }

    /**
     * Chooses the script source and builds the bridge asynchronously inside the download callback;
     * jsBridge stays unset until that callback succeeds.
     */
    private void initJSBridge() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("540d26c9", new Object[]{this});
            return;
        }
        // Defaults to an empty string when the config holds no URL.
        String jsFileUrl = OrangeConfigManager.getInstance()
                .getConfig("station_master", STATION_MASTER_REMOTE_JS_KEY, "");
        // The exception handler reports the local file name when no URL is configured and the URL
        // otherwise, so errors name the script's source.
        if (TextUtils.isEmpty(jsFileUrl)) {
            mJsExceptionHandler.setJsFileName(STATION_MASTER_LOCAL_JS_FILE_NAME);
        } else {
            mJsExceptionHandler.setJsFileName(jsFileUrl);
        }

        // The local file name goes to the download together with the URL, which may be empty;
        // DownloadManager decides how an empty URL is handled.
        String jsFileName = STATION_MASTER_LOCAL_JS_FILE_NAME;
        DownloadManager.downloadJSBundle(mContext, jsFileUrl, jsFileName, new DownloadManager.LoadJsFileResultListener() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void downloadCompleteHandler(boolean success, String jsFilePath, String jsFileName) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("333af9b8", new Object[]{this, new Boolean(success), jsFilePath, jsFileName});
                    return;
                }
                // On failure no bridge is built, so neither wait queue is drained from here; the
                // error text only reaches downloadDetailErrorMsgHandler below.
                if (!success) {
                    return;
                }
                JSBridge.Builder builder = new JSBridge.Builder(mContext.getApplicationContext());
                // The engine type is given to the exception handler before build so that errors
                // raised during startup can report it.
                JSBridge.JSEngineType jsEngineType = JSBridgeBifrostUtils.getJSEngineType();
                mJsExceptionHandler.setJsEngineType(jsEngineType);
                // The builder takes the application context, while the container and hybrid module
                // context are the original mContext. Passing this presenter as the business event
                // receiver sits alongside the @JSEvent methods it declares.
                jsBridge = builder.setSoPath(JSBridgeBifrostUtils.getLibwebviewucSoPath(), JSBridgeBifrostUtils.getLibJsiSoPath())
                        .setJSFile(jsFilePath)
                        .setJSEngineType(jsEngineType)
                        .setJsThreadName("stationMasterJsThread")
                        .setExceptionHandler(mJsExceptionHandler)
                        .addHybridManager(new MainJsPackage())
                        .addHybridManager(new CubeXJsDefaultPlugin())
                        .setBusinessEventReceiver(StationMasterPresenter.this)
                        .setLogHandler(new JSBridge.Builder.LogHandler() {
                            public static transient volatile IpChange $ipChange;

                            @Override
                            public void logHandler(ContextLog contextLog) {
                                IpChange ipChange = $ipChange;
                                if (ipChange instanceof IpChange) {
                                    ipChange.ipc$dispatch("f90bc777", new Object[]{this, contextLog});
                                    return;
                                }
                                // Script log entries are formatted and printed under this
                                // presenter's TAG.
                                JSLogFromat.printLog(contextLog, TAG);
                            }
                        })
                        .setInitCompleteHandler(new JSBridge.Builder.InitCompleteHandler() {
                            public static transient volatile IpChange $ipChange;

                            @Override
                            public void initCompleteHandler(boolean isSuccess) {
                                IpChange ipChange = $ipChange;
                                if (ipChange instanceof IpChange) {
                                    ipChange.ipc$dispatch("e5f24f2c", new Object[]{this, new Boolean(isSuccess)});
                                    return;
                                }
                                // Sets the module context again, marks init complete, and only
                                // then drains the queue of tasks that wait for init, so those
                                // tasks see the flag set.
                                jsBridge.setHybridModuleContext(mContext);
                                initBifrostComplete = true;
                                runWaitJsBridgeQueueUnderInitComplete();
                            }
                        })
                        .setContainerContext(mContext)
                        .setBusinessMainArgs(null)
                        .build();

                // Runs right after build, before init may have completed, draining the queue of
                // tasks that only wait for the bridge to exist.
                jsBridge.setHybridModuleContext(mContext);
                runWaitJsBridgeQueue();
            }

            @Override
            public void downloadDetailErrorMsgHandler(String errorMsg) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("dbae5909", new Object[]{this, errorMsg});
                    return;
                }
                // Download errors are only logged; no retry is attempted.
                MilavanLog.i(TAG, "downloadDetailErrorMsgHandler errorMsg:" + errorMsg);
            }
        });
    }

    /**
     * 快递消息列表数据变更；数据结构参考 {@link StationMasterMessageListInfoModel}
     */
    @JSEvent
    public void messageListDataChange(String data) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("75062470", new Object[]{this, data});
            return;
        }
        // The whole string is parsed as the model, unlike stationDataChange, which reads a nested
        // "data" field.
        MilavanLog.i(TAG, "messageListDataChange Callback from JS: " + data);

        StationMasterMessageListInfoModel messageListInfo = BifrostJsonUtil.parseObject(data, StationMasterMessageListInfoModel.class);

        // A parse failure or a missing view ends the event here, before anything is posted to the
        // UI thread.
        if (null == messageListInfo || null == mStationMasterView) {
            return;
        }
        UIThreadUtil.runOnUiThread(new Runnable() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void run() {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("5c510192", new Object[]{this});
                    return;
                }
                // Only the listData field of the parsed model reaches the view.
                mStationMasterView.swapMessageListData(messageListInfo.listData);
            }
        });
    }

    /**
     * 驿站数据变更，数据结构参考{@link StationViewModel}
     */
    @JSEvent
    public void stationDataChange(String data) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a5cce05f", new Object[]{this, data});
            return;
        }
        // Example: {"data":{...}} yields a StationViewModel from the inner object, while malformed
        // text yields null.
        MilavanLog.i(TAG, "stationDataChange Callback from JS: " + data);

        // A null result from parseViewModel is still passed on to swapStationData.
        final StationViewModel stationViewModel = parseViewModel(data, StationViewModel.class);
        UIThreadUtil.runOnUiThread(new Runnable() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void run() {
                IpChange ipChange1 = $ipChange;
                if (ipChange1 instanceof IpChange) {
                    ipChange1.ipc$dispatch("5c510192", new Object[]{this});
                    return;
                }
                // The view is checked on the UI thread, so a view attached after the event arrived
                // still receives it.
                if (mStationMasterView != null) {
                    mStationMasterView.swapStationData(stationViewModel);
                }
            }
        });
    }

    /**
     * 快递消息列表滑到底部
     */
    @JSEvent
    public void scrollToBottom(String data) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("8ed14cc4", new Object[]{this, data});
            return;
        }
        // The data argument is not read; only the scroll request is relayed.
        MilavanLog.i(TAG, "scrollToBottom Callback from JS");
        UIThreadUtil.runOnUiThread(new Runnable() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void run() {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("5c510192", new Object[]{this});
                    return;
                }
                if (mStationMasterView != null) {
                    mStationMasterView.scrollToBottom();
                }
            }
        });
    }

    @JSEvent
    public void showPkgList(final String pkgListParam) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("4b05599e", new Object[]{this, pkgListParam});
            return;
        }

        // Unlike the other events, the parameter here is parsed on the UI thread inside the
        // Runnable.
        MilavanLog.i(TAG, "showPkgList Callback from JS. param:" + pkgListParam);
        UIThreadUtil.runOnUiThread(new Runnable() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void run() {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("5c510192", new Object[]{this});
                    return;
                }

                // No dialog can be shown without a live Activity, so a non-Activity or finishing
                // context ignores the request.
                if (!(mContext instanceof Activity) || ((Activity) mContext).isFinishing()) {
                    return;
                }

                StationMasterItemEntity stationMasterItemEntity = BifrostJsonUtil.parseObject(pkgListParam, StationMasterItemEntity.class);

                // A dialog that is already showing is dismissed before a new one replaces it,
                // which keeps at most one visible.
                if (mPackageListPopupDialog != null && mPackageListPopupDialog.isShowing()) {
                    mPackageListPopupDialog.dismiss();
                    mPackageListPopupDialog = null;
                }
                mPackageListPopupDialog = new ViewMorePackageListDialog(mContext, stationMasterItemEntity);
                // Gives the dialog a reference back to this presenter.
                mPackageListPopupDialog.setPresenter(StationMasterPresenter.this);
                mPackageListPopupDialog.showDialog();
            }
        });
    }

    @JSEvent
    public void closePkgList(final String closePkgListParam) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("7e38dc83", new Object[]{this, closePkgListParam});
            return;
        }
        // The parameter is only logged; closing does not depend on its content.
        MilavanLog.i(TAG, "closePkgList Callback from JS. param:" + closePkgListParam);
        UIThreadUtil.runOnUiThread(new Runnable() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void run() {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("5c510192", new Object[]{this});
                    return;
                }
                if (!(mContext instanceof Activity) || ((Activity) mContext).isFinishing()) {
                    return;
                }
                // A dialog that is no longer showing is left in the field and replaced on the next
                // showPkgList.
                if (mPackageListPopupDialog != null && mPackageListPopupDialog.isShowing()) {
                    mPackageListPopupDialog.dismiss();
                    mPackageListPopupDialog = null;
                }
            }
        });
    }

    /**
     * 拉取数据 StationMasterParam
     */
    public void fetchViewModel(final StationMasterParam stationMasterParam) {
        // Goes through executeTask, while sendToJS uses executeTaskWithInitComplateAssignLevel;
        // the base class decides when each runs relative to the two queue drains.
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a8505d3e", new Object[]{this, stationMasterParam});
            return;
        }
        executeTask(new Runnable() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void run() {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("5c510192", new Object[]{this});
                    return;
                }
                // The StationMasterParam object is passed as the argument to the script's
                // fetchViewModel method.
                jsBridge.invokeJSAsyncMethod(JS_MODULE_STATION_MASTER, "fetchViewModel", stationMasterParam, new NaitveCallback() {
                    public static transient volatile IpChange $ipChange;

                    @Override
                    public void invoke(String s) {
                        IpChange ipChange = $ipChange;
                        if (ipChange instanceof IpChange) {
                            ipChange.ipc$dispatch("2c25509", new Object[]{this, s});
                            return;
                        }

                    }
                });

            }
        });
    }

    private void sendToJS(
            final String method,
            final Map<String, Object> param) {
        // The shared path for native-to-script events; fireItemEvent uses it.
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("95b723a8", new Object[]{this, method, param});
            return;
        }
        executeTaskWithInitComplateAssignLevel(new Runnable() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void run() {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("5c510192", new Object[]{this});
                    return;
                }

                // Logs only the method name, not the parameter map.
                MilavanLog.i(TAG, "sendToJS with param:" + method);
                jsBridge.invokeJSAsyncMethod(JS_MODULE_STATION_MASTER, method, param, new NaitveCallback() {
                    public static transient volatile IpChange $ipChange;

                    @Override
                    public void invoke(String s) {
                        IpChange ipChange = $ipChange;
                        if (ipChange instanceof IpChange) {
                            ipChange.ipc$dispatch("2c25509", new Object[]{this, s});
                            return;
                        }

                    }
                });

            }
        }, 1);
    }

    /**
     * Reads the "data" field of a JSON object and converts it to the requested type.
     */
    private <T> T parseViewModel(String viewModelStr, Class<T> classz) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (T) ipChange.ipc$dispatch("1d487ef7", new Object[]{this, viewModelStr, classz});
        }
        // Any failure, including one raised for null or non-object text, is caught and turns into
        // a null result.
        try {
            JSONObject list = JSON.parseObject(viewModelStr);
            return list.getObject("data", classz);
        } catch (Throwable tx) {
            return null;
        }
    }

    /**
     * Supplies the presenter's tag to the base class.
     */
    @Override
    public String getTAG() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("3dbb2915", new Object[]{this});
        }
        return TAG;
    }

    /**
     * Returns false to the base class for this container.
     */
    @Override
    public boolean openPerformancePageLoad() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("e37f08c6", new Object[]{this})).booleanValue();
        }
        return false;
    }

    /**
     * Wraps the card event under the key "eventParams" and sends it to the script's "ggJsEvent"
     * method.
     */
    public void fireItemEvent(Object eventParams, DXRuntimeContext dxRuntimeContext) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("1f49b405", new Object[]{this, eventParams, dxRuntimeContext});
            return;
        }
        Map<String, Object> bundleData = new HashMap<>();
        bundleData.put("eventParams", eventParams);

        sendToJS("ggJsEvent", bundleData);
    }

    private DxCardManager dxCardManger;

    /**
     * Creates the manager on first call and runs CubexInitializer.initHomepage on it once; later
     * calls return the same instance.
     */
    public DxCardManager getDxCardManger() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (DxCardManager) ipChange.ipc$dispatch("9174d633", new Object[]{this});
        }
        if (dxCardManger == null) {
            dxCardManger = new DxCardManager();
            CubexInitializer.initHomepage(dxCardManger);
        }
        return dxCardManger;
    }

    /**
     * Releases the bridge and, only if the card manager was built, its engine; the dialog and the
     * view reference are not touched.
     */
    public void destroy() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("89c49781", new Object[]{this});
            return;
        }
        if (jsBridge != null) {
            jsBridge.distory();
        }
        // The engine is reset and destroyed, then its id is removed from the CubeXJSEngines
        // registry; the id is read from the engine's config after onDestroy.
        if (dxCardManger != null && dxCardManger.getEngine() != null) {
            dxCardManger.getEngine().reset();
            dxCardManger.getEngine().onDestroy();
            // Only an existing manager's engine id is removed; no manager is created here.
            CubeXJSEngines.remove(dxCardManger.getEngine().getEngineConfig().getEngineId());
        }
    }

    /**
     * Throws InstantReloadException for any method name, with a message holding the name, its hash
     * code and this class's path.
     */
    public static Object ipc$super(StationMasterPresenter presenter, String methodName, Object... args)
            throws InstantReloadException {
        methodName.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", methodName,
                Integer.valueOf(methodName.hashCode()), "com/milavan/wireless/stationmaster/StationMasterPresenter"));
    }

}
