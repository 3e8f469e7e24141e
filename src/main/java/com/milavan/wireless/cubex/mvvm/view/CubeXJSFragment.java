/*
 * Runs a page whose content is driven by a script engine. onCreate builds the view model, engine
 * id, lifecycle observer and a protocol callback. That callback works on one background thread: it
 * decides whether to reload the script, loads cached data and posts the refresh header back to the
 * UI thread. LiveData observers render the main list, the top and bottom areas, and an error panel
 * with retry. onCreateView binds the views, pull-to-refresh and a debug scanner. onDestroyView and
 * onDestroy undo the registrations and report load timings. onCreate runs before onCreateView, so
 * view fields may still be null when early callbacks arrive.
 */
package com.milavan.wireless.cubex.mvvm.view;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.annotation.Keep;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSONArray;
import com.milavan.commonlibrary.router.Router;
import com.milavan.log.MilavanLog;
import com.milavan.wireless.MonitorManager;
import com.milavan.wireless.R;
import com.milavan.wireless.ServiceLocator;
import com.milavan.wireless.bifrost_dx_ext.manager.CNDxManager;
import com.milavan.wireless.cnb_interface.cnb_resource.CNResourceConfigItem;
import com.milavan.wireless.components.bifrost.debug.WebSocketSendBase;
import com.milavan.wireless.components.hybrid.event.GGScanResultEvent;
import com.milavan.wireless.concurrent.TaskManager;
import com.milavan.wireless.cubex.CubexInitializer;
import com.milavan.wireless.cubex.callback.OnProtocolCallBack;
import com.milavan.wireless.cubex.debug.DragFloatActionButton;
import com.milavan.wireless.cubex.js.CubeXJSManager;
import com.milavan.wireless.cubex.js.CubeXLifecycleObserver;
import com.milavan.wireless.cubex.js.monitor.JsNodeTimeRecord;
import com.milavan.wireless.cubex.mvvm.data.CubeXProtocolBean;
import com.milavan.wireless.cubex.mvvm.data.PageLoadStatus;
import com.milavan.wireless.cubex.pullrefresh.CubeXPtrFrameLayout;
import com.milavan.wireless.cubex.utils.CubeXDataManager2;
import com.milavan.wireless.mvp.presenter.base.BasePresenter;
import com.milavan.wireless.uikit.view.feature.bird.pullrefresh.PtrFrameLayout;
import com.milavan.wireless.uikit.view.feature.bird.pullrefresh.PtrHandler;
import com.milavan.wireless.utils.AppUtils;
import com.milavan.wireless.utils.StringUtil;
import com.milavan.wireless.utils.ToastUtil;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import unnamed.CubeXDxManager;
import unnamed.CubeXJsViewModel;
import unnamed.StatisticsTracker;

/**
 * Subclasses supply getCurrentFragmentManager, which is used to register the lifecycle callbacks
 * in onCreate and to unregister them in onDestroyView.
 */
public abstract class CubeXJSFragment extends CubeXFragment {

    public static final String TAG = "CubeXJSFragment";
    public static final String PAGE_NAME = "Page_CNCubexJs";
    /**
     * Passed with forResult when the debug scanner route is opened.
     */
    private static final int SCAN_REQUEST_CODE = 1000;

    private CubeXJsViewModel mCubeXJSViewModel;
    public LinearLayout mTopLayout;
    public LinearLayout mBottomLayout;
    public JSONArray mRenderData;
    private CubeXPtrFrameLayout mPtrFrameLayout;
    private CubeXLifecycleObserver mCubeXLifecycle;
    /**
     * Only the first setEmpty call passes an empty result to the superclass; later empty results
     * are dropped, so content already shown stays.
     */
    private boolean isFirst = true;
    /**
     * A single thread means protocol updates are handled one at a time, in the order they arrive;
     * onDestroy shuts it down with shutdownNow.
     */
    private ExecutorService executor = Executors.newSingleThreadExecutor();
    private DragFloatActionButton mDebugScan;
    private View mErrorContainer;
    /**
     * baseTime is set in onCreate, and configurationWillDownload is stored as milliseconds elapsed
     * since baseTime; all the timing fields are reported in onDestroyView.
     */
    private JsNodeTimeRecord mDxJsNodeTimeRecord;
    public CubeXDxManager mCubeXJSDxManager;

    @Override
    public CNDxManager getDxManager() {
        // The manager is created and initialised only on the first call; onCreate and
        // onDestroyView then get this same instance.
        if (mCubeXJSDxManager == null) {
            mCubeXJSDxManager = new CubeXDxManager();
            CubexInitializer.initHomepage(mCubeXJSDxManager);
        }
        return mCubeXJSDxManager;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isDXJS = true;
        mDxJsNodeTimeRecord = new JsNodeTimeRecord();
        // Taken before any other setup, so every later offset is measured from the start of
        // fragment creation.
        mDxJsNodeTimeRecord.baseTime = SystemClock.elapsedRealtime();
        // The view model is scoped to this fragment, so it outlives configuration changes while
        // the fragment's store is kept.
        mCubeXJSViewModel = ViewModelProviders.of(this).get(CubeXJsViewModel.class);
        mCubeXJSViewModel.setSceneName(mSceneName);
        // The check keeps a second register call from being made, because EventBus refuses a
        // subscriber that is already registered.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        utTrack();
        // getDxManager creates the manager here if needed; the same engine id then goes to the
        // view model and to the script manager, so both use one engine.
        engineId = getDxManager().getEngine().bnB().getEngineId();
        // The third argument is true when web socket debug info is present.
        mCubeXJSViewModel.init(getActivity(), mSceneName, !StringUtil.isEmpty(mWsInfo), mDxJsNodeTimeRecord, engineId, getArguments());
        mCubeXJSViewModel.getCubeXJSManager().setEngineId(engineId);
        mCubeXJSViewModel.getCubeXJSManager().setICubxFragmentCallListener(this);
        // Built after init because it needs the script manager that init prepares.
        mCubeXLifecycle = new CubeXLifecycleObserver(mSceneName, mCubeXJSViewModel.getCubeXJSManager());
        // Must come after init and after baseTime is set, since it reads monitor params from the
        // script manager and stores an offset from baseTime.
        recordProtocolStart();
        //注册协议通知
        mCubeXEngine.setProtocolCallBack(new OnProtocolCallBack() {
            @Override
            public void onProtocolData(final CubeXProtocolBean protocolBean) {
                // A null bean is logged and dropped before any work is queued.
                if (protocolBean == null) {
                    MilavanLog.e(TAG, "get protocol is null");
                    return;
                }
                // In debug builds with a web socket session, protocol updates are ignored so the
                // socket-driven content is not replaced.
                if (!TextUtils.isEmpty(mWsInfo)) {
                    if (AppUtils.isDebugMode) {
                        MilavanLog.i(TAG, "current is debug model with web socket ignore this update");
                        return;
                    }
                }
                executor.submit(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Resource-center branch: reload only if the config exists and is
                            // ready, and either no script is loaded yet or the config asks for an
                            // immediate refresh. Example: script loaded and refreshAtOnce false
                            // gives the skip branch.
                            if (protocolBean.isResourceCenter) {
                                //资源中心模式
                                CNResourceConfigItem currentUseConfig = ServiceLocator.instance.getResource2().getCurrentUseConfig(mSceneName, getActivity());
                                if (currentUseConfig != null && currentUseConfig.isResourceReady()) {
                                    if (!mCubeXJSViewModel.getCubeXJSManager().hasLoadJs()
                                            || currentUseConfig.getRefreshAtOnce()) {
                                        mCubeXJSViewModel.reloadJs(currentUseConfig.getJsUrl(), currentUseConfig.getJsLocalPath(), currentUseConfig);
                                    } else {
                                        MilavanLog.i(TAG, "resource center js has load ignore this update");
                                    }
                                } else {
                                    MilavanLog.e(TAG, "resource center current use is null or not ready");
                                }
                            } else {
                                ServiceLocator.instance.getLog2().i(TAG, "has load js :" + mCubeXJSViewModel.getCubeXJSManager().hasLoadJs());
                                boolean isJsLoadAtOnce = CubeXDataManager2.isJsLoadAtOnce(mSceneName);
                                ServiceLocator.instance.getLog2().i(TAG, "js load at once  :" + isJsLoadAtOnce);
                                // Same rule for the normal branch: reload when no script is loaded
                                // yet or the scene is set to load at once.
                                if (!mCubeXJSViewModel.getCubeXJSManager().hasLoadJs()
                                        || isJsLoadAtOnce) {
                                    String jsUrl = CubeXDataManager2.getJsUrl(mSceneName);
                                    String jsLocalPath = CubeXDataManager2.findLocalPrecompiledJs(mSceneName);
                                    // When the local precompiled file matches the remote one, an
                                    // empty URL is passed to reloadJs together with the local
                                    // path.
                                    if (CubeXDataManager2.isLocalJsMatchRemote(mSceneName, jsUrl, jsLocalPath)) {
                                        ServiceLocator.instance.getLog2().i(TAG, "remote is same with local set remote empty");
                                        jsUrl = "";
                                    }
                                    mCubeXJSViewModel.reloadJs(jsUrl, jsLocalPath, null);
                                } else {
                                    MilavanLog.i(TAG, "js has load ignore this update");
                                }
                            }
                            // Cached data is loaded for every update that reaches this point,
                            // whether or not the script was reloaded.
                            mCubeXJSViewModel.loadCachedData(mSceneName);
                            // The header is a view change, so it is posted to the UI thread;
                            // mPtrFrameLayout is null before onCreateView and after onDestroy,
                            // hence the check.
                            ServiceLocator.instance.getUiHandle2().postTaskToUIThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (mPtrFrameLayout != null) {
                                        mPtrFrameLayout.setHeader(protocolBean.refreshMapping);
                                    }
                                }
                            });
                        } catch (Exception e) {
                            // Errors are logged and swallowed inside the task, so the executor
                            // keeps serving later updates.
                            ServiceLocator.instance.getLog2().i(TAG, "execute error :" + e.getMessage());
                        }
                    }
                });
            }
        });

        mCubeXLifecycle.registerFragmentCallbacks(getCurrentFragmentManager());

        // Observers are tied to the fragment's lifecycle; onDestroyView removes those on the
        // normal, top and bottom data.
        mCubeXJSViewModel.getNormalData().observe(this, new Observer() {
            @Override
            public void onChanged(@Nullable Object jsonArray) {
                handleNormalData((JSONArray) jsonArray);
            }

            public void handleNormalData(@Nullable JSONArray jsonArray) {
                // A null value is ignored. processData stores the array in mRenderData and returns
                // it unchanged, and setEmpty then decides what to show from whether it is empty.
                if (jsonArray == null) {
                    return;
                }
                //渲染抽取方法，专门加载数据
                setEmpty(jsonArray.isEmpty(), processData(jsonArray));
            }
        });

        mCubeXJSViewModel.getTopData().observe(this, new Observer() {
            @Override
            public void onChanged(@Nullable Object o) {
                handleTopData((JSONArray) o);
            }

            public void handleTopData(@Nullable JSONArray jsonArray) {
                mCubeXEngine.renderTopLayout(jsonArray);
            }

        });

        mCubeXJSViewModel.getBottomData().observe(this, new Observer() {
            @Override
            public void onChanged(@Nullable Object o) {
                handleBottomData((JSONArray) o);
            }

            public void handleBottomData(@Nullable JSONArray jsonArray) {
                mCubeXEngine.renderBottomLayout(jsonArray);
            }
        });

        mCubeXJSViewModel.getPageLoadStatusData().observe(this, new Observer() {
            @Override
            public void onChanged(@Nullable Object o) {
                handlePageLoadStatus((PageLoadStatus) o);
            }

            public void handlePageLoadStatus(@Nullable PageLoadStatus pageLoadStatus) {
                if (pageLoadStatus != null) {
                    // A null flag means not known yet, so it is not treated as an error. Example:
                    // jsLoadSuccess null and protocolLoadSuccess FALSE gives true, so the panel
                    // shows.
                    boolean isVisible = Boolean.FALSE.equals(pageLoadStatus.jsLoadSuccess) || Boolean.FALSE.equals(pageLoadStatus.protocolLoadSuccess);
                    setErrorVisible(isVisible, pageLoadStatus);
                } else {
                    // A null status only hides the panel.
                    setErrorVisible(false, pageLoadStatus);
                }
            }
        });
    }

    /**
     * Does nothing until the error container is bound in onCreateView. Each time the panel is
     * shown, the show event is recorded, loading is hidden and a new retry listener replaces the
     * old one, keeping the current status.
     */
    private void setErrorVisible(boolean visible, @Nullable final PageLoadStatus pageLoadStatus) {
        if (mErrorContainer != null) {
            mErrorContainer.setVisibility(visible ? View.VISIBLE : View.GONE);
            if (visible) {
                recordErrorTrack(pageLoadStatus);
                setLoadingVisible(false);
                mErrorContainer.setVisibility(View.VISIBLE);
                mErrorContainer.findViewById(R.id.bt_retry).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        recordRetryClick(pageLoadStatus);
                        // Retry re-runs only the parts whose flag is FALSE, so both may run. The
                        // panel is then hidden and loading shown, even when the status is null.
                        if (pageLoadStatus != null) {
                            if (Boolean.FALSE.equals(pageLoadStatus.protocolLoadSuccess)) {
                                getData();
                            }
                            if (Boolean.FALSE.equals(pageLoadStatus.jsLoadSuccess)) {
                                mCubeXJSViewModel.retryDownloadJs();
                            }
                        }
                        mErrorContainer.setVisibility(View.GONE);
                        setLoadingVisible(true);
                    }
                });
            }
        }
    }

    private void recordRetryClick(PageLoadStatus pageLoadStatus) {
        ConcurrentHashMap<String, Object> map = generateErrorParams(pageLoadStatus);
        MonitorManager.getInstance().recordNormalWithArgs("CN_CubeXJS", "retry_click", map, getSceneName(), "", "");
    }

    private void recordErrorTrack(PageLoadStatus pageLoadStatus) {
        ConcurrentHashMap<String, Object> map = generateErrorParams(pageLoadStatus);
        MonitorManager.getInstance().recordNormalWithArgs("CN_CubeXJS", "retry_show", map, getSceneName(), "", "");
    }

    /**
     * Starts from the script manager's monitor params when a manager exists, otherwise from an
     * empty map, then adds the two load flags.
     */
    private ConcurrentHashMap<String, Object> generateErrorParams(PageLoadStatus pageLoadStatus) {
        ConcurrentHashMap<String, Object> map = new ConcurrentHashMap<>();
        if (mCubeXJSViewModel.getCubeXJSManager() != null) {
            map = mCubeXJSViewModel.getCubeXJSManager().generateMonitorParams();
        }
        // A flag still null is left out, since the map takes no null values.
        if (pageLoadStatus != null && pageLoadStatus.protocolLoadSuccess != null) {
            map.put("protocolLoadSuccess", pageLoadStatus.protocolLoadSuccess);
        }
        if (pageLoadStatus != null && pageLoadStatus.jsLoadSuccess != null) {
            map.put("jsLoadSuccess", pageLoadStatus.jsLoadSuccess);
        }
        return map;
    }

    private void recordProtocolStart() {
        // The event is recorded first, then the offset from baseTime is stored in the timing
        // record.
        MonitorManager.getInstance().recordNormalWithArgs("CN_CubeXJS", "configuration_will_download", mCubeXJSViewModel.getCubeXJSManager().generateMonitorParams(), getSceneName(), "", "");
        mDxJsNodeTimeRecord.configurationWillDownload = SystemClock.elapsedRealtime() - mDxJsNodeTimeRecord.baseTime;
    }

    private void utTrack() {
        HashMap<String, String> args = new HashMap<>();
        args.put("sceneName", mSceneName);
        // Reports one page display event carrying the scene name.
        StatisticsTracker.ctrlClickEventWithMap(CubeXJSFragment.PAGE_NAME, "page_display", args);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = super.onCreateView(inflater, container, savedInstanceState);
        // The casts require these ids to exist in the inflated layout with these view types.
        mPtrFrameLayout = (CubeXPtrFrameLayout) mRootView.findViewById(R.id.cubex_js_ptr);
        mTopLayout = (LinearLayout) mRootView.findViewById(R.id.top_container);
        mBottomLayout = (LinearLayout) mRootView.findViewById(R.id.bottom_container);
        mErrorContainer = mRootView.findViewById(R.id.ll_error_container);
        mDebugScan = (DragFloatActionButton) mRootView.findViewById(R.id.iv_debug_scan);
        // Outside debug mode the scan button keeps whatever visibility the layout gives it and has
        // no click action.
        if (AppUtils.isDebugMode) {
            mDebugScan.setVisibility(View.VISIBLE);
            mDebugScan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Bundle bundle = new Bundle();
                    bundle.putString("comeFrom", "GGScanner");
                    Router.from(getActivity()).withExtras(bundle).forResult(SCAN_REQUEST_CODE).toUri("guoguo://go/huoyan");
                }
            });
        }
        mPtrFrameLayout.setPtrHandler(new PtrHandler() {

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {

                // Pull-to-refresh is possible only when the scene has a disable-pull-refresh
                // mapping, disablePullRefresh is false, and the list cannot scroll up. Example:
                // mapping present, flag false, list at top gives true.
                if (CubeXDataManager2.hasDisablePullRefreshMapping(mSceneName)) {
                    return !(disablePullRefresh || canChildScrollUp());
                } else {
                    return false;
                }
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // The refresh runs through TaskManager, while the header closes after a fixed 2000
                // ms, whether or not the refresh has finished; the null check covers a fragment
                // already destroyed.
                TaskManager.getInstance().submitRunnable(new Runnable() {
                    @Override
                    public void run() {
                        mCubeXJSViewModel.refresh();
                    }
                });
                TaskManager.getInstance().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (mPtrFrameLayout != null) {
                            mPtrFrameLayout.refreshComplete();
                        }
                    }
                }, 2000);
            }
        });
        mCubeXEngine.setTopLayout(mTopLayout);
        mCubeXEngine.setBottomLayout(mBottomLayout);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Each scroll is logged at error level, and its deltas are passed to the script
                // manager when one exists.
                Log.e(TAG + "_scroll", "列表滚动   dx    " + dx + "    dy    " + dy);
                if (getCubeXJSManager() != null) {
                    getCubeXJSManager().fireOnListScrollEvent(dx, dy);
                }
            }
        });
        return mRootView;
    }

    @Override
    public void onDestroy() {
        // The call listener is removed so the script manager stops calling back into this
        // fragment. shutdownNow drops queued protocol tasks and interrupts a running one. The
        // refresh layout is then cleared and nulled, which the posted header task and the delayed
        // refreshComplete check for.
        super.onDestroy();
        if (mCubeXJSViewModel != null && mCubeXJSViewModel.getCubeXJSManager() != null) {
            mCubeXJSViewModel.getCubeXJSManager().removeICubxFragmentCallListener();
        }
        executor.shutdownNow();
        mPtrFrameLayout.clear();
        mPtrFrameLayout = null;
    }

    private boolean canChildScrollUp() {
        return mCubeXEngine.canChildScrollUp();
    }

    @Override
    public JSONArray processData(JSONArray jsonArray) {
        // The array is kept in mRenderData and the same array is returned for rendering.
        this.mRenderData = jsonArray;

        return jsonArray;
    }

    @Override
    public View customLayout(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.cubex_js_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable @org.jetbrains.annotations.Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public int customRvResId() {
        return R.id.cubex_js_container;
    }

    @Override
    public int customLoadingResId() {
        return R.id.loading_status_js;
    }

    @Keep
    public String getSceneName() {
        return mSceneName;
    }

    /**
     * Returns null until onCreate has set the view model.
     */
    public CubeXJSManager getCubeXJSManager() {
        if (mCubeXJSViewModel != null) {
            return mCubeXJSViewModel.getCubeXJSManager();
        }
        return null;
    }

    @Override
    public BasePresenter getPresenter() {
        return null;
    }

    /**
     * The scan result is parsed as a URI and its ws query parameter is read. If the parameter is
     * non-empty it becomes mWsInfo and a socket connection starts, after which debug builds ignore
     * protocol updates.
     */
    public void onEvent(GGScanResultEvent scanResultEvent) {
        String result = scanResultEvent.result;
        if (!StringUtil.isEmpty(result)) {
            Uri uri = Uri.parse(result);
            String ws = uri.getQueryParameter("ws");
            if (!StringUtil.isEmpty(ws)) {
                mWsInfo = ws;
                connectWs();
            }
        }
    }

    @Override
    public void setEmpty(boolean isEmpty, JSONArray tRenderData) {

        // Real content always hides the error panel.
        if (!isEmpty) {
            setErrorVisible(false, null);
        }
        // The first call goes through even when empty, so an empty page can appear once; later
        // calls forward only non-empty data. Example: empty then empty gives one empty state, and
        // the second call is dropped.
        if (isFirst) {
            super.setEmpty(isEmpty, tRenderData);
            isFirst = false;
        } else {
            if (!isEmpty) {
                super.setEmpty(false, tRenderData);
            }
        }
    }

    @Override
    public void onDestroyView() {
        // Teardown order: observers, lifecycle callbacks, engine, EventBus, timing report, and
        // then the script manager. The report comes before destroy(false) so the monitor params
        // are read while the manager is still live.
        super.onDestroyView();
        if (mCubeXJSViewModel != null) {
            mCubeXJSViewModel.getNormalData().removeObservers(this);
            mCubeXJSViewModel.getTopData().removeObservers(this);
            mCubeXJSViewModel.getBottomData().removeObservers(this);
        }
        if (mCubeXLifecycle != null) {
            mCubeXLifecycle.unregisterFragmentCallbacks(getCurrentFragmentManager());
        }
        // getDxManager creates a manager here if none existed yet, then its engine is destroyed.
        if (getDxManager() != null && getDxManager().getEngine() != null) {
            getDxManager().getEngine().onDestroy();
        }
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (mDxJsNodeTimeRecord != null) {
            CubeXJSManager manager = getCubeXJSManager();
            ConcurrentHashMap<String, Object> map = new ConcurrentHashMap<>();
            if (manager != null) {
                map = manager.generateMonitorParams();
            }

            // Each timing value is stored as a string form of the long, including ones that were
            // never set.
            map.put("jsWillLoad", String.valueOf(mDxJsNodeTimeRecord.jsWillLoad));
            map.put("jsDidLoad", String.valueOf(mDxJsNodeTimeRecord.jsDidLoad));
            map.put("configurationWillDownload", String.valueOf(mDxJsNodeTimeRecord.configurationWillDownload));
            map.put("configurationDidDownload", String.valueOf(mDxJsNodeTimeRecord.configurationDidDownload));
            map.put("viewDidDisplay", String.valueOf(mDxJsNodeTimeRecord.viewDidDisplay));
            MonitorManager.getInstance().recordNormalWithArgs("CN_CubeXJS", "time_profile", map, getSceneName(), "", "");
        }
        if (getCubeXJSManager() != null) {
            getCubeXJSManager().destroy(false);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The result goes to the view model after the superclass has handled it.
        super.onActivityResult(requestCode, resultCode, data);
        if (mCubeXJSViewModel != null) {
            mCubeXJSViewModel.onActivityResult(requestCode, resultCode, data);
        }
    }

    public abstract FragmentManager getCurrentFragmentManager();

    @Override
    public void onDxChange() {
        super.onDxChange();
        // Only in debug builds: reload cached data and rebuild a protocol bean from the scene's
        // stored config, with isCache false and spm empty.
        if (AppUtils.isDebugMode) {
            ToastUtil.show(getActivity(), "dx变更，自动刷新");
            if (mCubeXJSViewModel != null) {
                mCubeXJSViewModel.loadCachedData(mSceneName);
                CubeXProtocolBean protocolBean = new CubeXProtocolBean();
                protocolBean.title = CubeXDataManager2.getTitle(mSceneName);
                protocolBean.navStyleMapping = CubeXDataManager2.getNavStyleMapping(mSceneName);
                protocolBean.isNeedRefresh = CubeXDataManager2.isNeedRefresh(mSceneName);
                protocolBean.disablePullRefresh = CubeXDataManager2.isDisablePullRefresh(mSceneName);
                protocolBean.refreshMapping = CubeXDataManager2.getRefreshMapping(mSceneName);
                protocolBean.utPageName = CubeXDataManager2.getUtPageName(mSceneName);
                protocolBean.supportUTExpo = CubeXDataManager2.getSupportUTExpo(mSceneName);
                protocolBean.getMoreMapping = CubeXDataManager2.getGetMoreMapping(mSceneName);
                protocolBean.orderMapping = CubeXDataManager2.getOrderMapping(mSceneName);
                protocolBean.jsMapping = CubeXDataManager2.getJSMapping(mSceneName);
                protocolBean.pagingMapping = CubeXDataManager2.getPagingMapping(mSceneName);
                protocolBean.isCache = false;
                protocolBean.spm = "";
                // The rebuilt bean goes to mCubeXViewModel, not mCubeXJSViewModel.
                mCubeXViewModel.updateProtocol(protocolBean);
            }
        }
    }

    public void onEvent(WebSocketSendBase messageEvent) {
        // Log messages are forwarded only in debug builds and only when a web socket handler
        // exists.
        if (mWebSocketHandler != null && AppUtils.isDebugMode) {
            mWebSocketHandler.sendLog(messageEvent);
        }
    }
}
