/*
 * Abstract base fragment for CubeX list pages. onCreate starts a load-time timer and obtains a
 * CubeXViewModel. It reads the scene name, data and dialog config from the arguments, observes the
 * model's list, server and protocol LiveData, then requests data. Protocol updates set paging,
 * page name, background style and analytics tracking on the shared CubeXEngine, and list updates
 * reach subclasses through setEmpty. Later lifecycle callbacks refetch when isNeedRefresh is set
 * and report page appear and disappear to the analytics tracker. Request parameters must be set
 * through setRequestDataAndExpireTime before onCreate, because initData passes them to the view
 * model only once.
 */
package com.milavan.wireless.cubex.mvvm.view;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.annotation.Keep;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.log.MilavanLog;
import com.milavan.wireless.R;
import com.milavan.wireless.adapter.img.ILoadCallback;
import com.milavan.wireless.cnb_interface.cnb_resource.CNResourceConfigItem;
import com.milavan.wireless.cnb_interface.cnb_resource.listener.ConfigRefreshListener;
import com.milavan.wireless.components.imageloader.ImageLoaderFacade;
import com.milavan.wireless.cubex.CubeXEngine;
import com.milavan.wireless.cubex.js.ICubxFragmentCallListener;
import com.milavan.wireless.cubex.monitor.CubeXAppMonitor;
import com.milavan.wireless.cubex.mvvm.data.CubeXDialogConfigData;
import com.milavan.wireless.cubex.mvvm.data.CubeXProtocolBean;
import com.milavan.wireless.cubex.utils.CubeXDataManager2;
import com.milavan.wireless.cubex.utils.SpmTracker;
import com.milavan.wireless.dpl.utils.ColorUtil;
import com.milavan.wireless.dpl.utils.ThemeUtils;
import com.milavan.wireless.ServiceLocator;
import com.milavan.wireless.utils.BitmapUtils;
import com.milavan.wireless.utils.DensityUtil;
import com.milavan.wireless.utils.UIThreadUtil;
import com.milavan.wireless.utils.URLUtils;
import com.milavan.wireless.utils.res.ResUtil;
import com.ut.mini.UTAnalytics;

import java.util.HashMap;
import java.util.Map;

import com.milavan.wireless.cubex.mvvm.viewmodel.CubeXViewModel;
import unnamed.DrawableFactory;

public abstract class BaseCubeXFragment extends Fragment implements ConfigRefreshListener, ICubxFragmentCallListener {
    /**
     * Same prefix that the protocol handler builds literally when the protocol gives no
     * utPageName.
     */
    public static final String CN_CUBEX_SPM_PAGE = "Page_cubex_";
    private static final String TAG = "CubeXFragment";
    public static transient volatile IpChange $ipChange;
    /**
     * beginPageNum, pageSize and canLoadMore are filled from the protocol's getMoreMapping.
     * fastjson returns 0 or false for absent keys.
     */
    public int beginPageNum;
    public boolean canLoadMore;
    private long end;
    private long expireTime;
    private String identityKey;
    public boolean isDXJS;
    /**
     * Stays false until the first onResume, so that resume does not refetch what onCreate already
     * requested.
     */
    private boolean isFirstInit;
    /**
     * Set from each protocol update. When true, later resumes and un-hiding refetch data.
     */
    public boolean isNeedRefresh;
    /**
     * When true, setNavStyle uses the listed background color as given, even in dark mode, instead
     * of replacing it with the theme's light background color.
     */
    public boolean isSelfDarkModeBg;
    public boolean isUseOrder;
    /**
     * Registered in startCalculate. It unregisters itself after the first matching visibility
     * broadcast, and onDestroy unregisters it again in case none arrived.
     */
    private BroadcastReceiver mCalculateReceiver;
    /**
     * Optional corner-radius config taken from the "keyConfig" argument. When it is present,
     * backgrounds get rounded corners.
     */
    public CubeXDialogConfigData mConfig;
    public CubeXViewModel mCubeXViewModel;
    /**
     * Raw request payload from the "data" argument, passed unchanged to requestData.
     */
    public String mData;
    private String mLoadingTxt;
    public String mPageName;
    private String mRealPageClassName;
    private String mRealPageName;
    /**
     * Read from the "sceneName" argument in initData. It keys data requests, the force-refresh
     * listener, error reports and the fallback page name.
     */
    @Keep
    public String mSceneName;
    /**
     * Empty until the first protocol update with needSpm set. While it is empty, appear and
     * disappear do nothing.
     */
    public String mSpmCntValue;
    public View mRootView;
    private boolean reverseLayout;
    public int pageSize;
    private JSONObject reqParam;
    private long start;
    /**
     * Created during field initialization, so a subclass override of initEngine runs before that
     * subclass's own field initializers.
     */
    public CubeXEngine mCubeXEngine = initEngine();
    /**
     * Overwritten by every protocol update.
     */
    public boolean disablePullRefresh = true;
    /**
     * When false, the protocol handler skips SPM registration and page-appear reporting, except
     * for the fixed home-top page name.
     */
    public boolean needSpm = true;

    /**
     * Overridable factory for the engine field. Only the field initializer calls it.
     */
    public CubeXEngine initEngine() {
        // Whenever $ipChange is set, each method in this class hands its arguments to it and skips
        // its own body. This comment covers every method below except onDestroy().
        IpChange ipChange = BaseCubeXFragment.$ipChange;
        return (ipChange instanceof IpChange) ? (CubeXEngine) ipChange.ipc$dispatch("8902f2bd", new Object[]{this}) : new CubeXEngine();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        IpChange ipChange = BaseCubeXFragment.$ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("d9c272d2", new Object[]{this, savedInstanceState});
            return;
        }
        // Order matters here. Timing starts first so the measured load time covers setup. initData
        // must create the view model before getData, which does nothing without one. The listener
        // needs mSceneName, which initData reads from the arguments.
        super.onCreate(savedInstanceState);
        this.startCalculate();
        this.initData();
        this.getData();
        this.addResourceCenterForceRefreshListener();
    }

    private void addResourceCenterForceRefreshListener() {
        IpChange ipChange = BaseCubeXFragment.$ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("bd1c35ef", new Object[]{this});
            return;
        }
        // Registration needs both a scene name and an attached activity. Otherwise no force
        // refresh is ever delivered.
        if (!TextUtils.isEmpty(this.mSceneName) && this.getActivity() != null) {
            ServiceLocator.instance.getResource2().addForceRefreshListener(this.mSceneName, this.getActivity(), this);
        }
    }

    private void removeResourceCenterForceRefreshListener() {
        IpChange ipChange = BaseCubeXFragment.$ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("bd29b392", new Object[]{this});
            return;
        }
        // Removal happens only while the activity is still alive and a scene name exists.
        if (this.getActivity() != null && !this.getActivity().isDestroyed() && !this.getActivity().isFinishing()) {
            if (TextUtils.isEmpty(this.mSceneName)) {
                return;
            }
            ServiceLocator.instance.getResource2().removeForceRefreshListener(this.mSceneName, this.getActivity(), this);
        }
    }

    // Measures the time until this page reports itself visible via a local broadcast.
    private void startCalculate() {
        IpChange ipChange = BaseCubeXFragment.$ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("bb907fab", new Object[]{this});
            return;
        }
        // Both the full and the simple class name are kept, so a visibility broadcast naming
        // either one matches this page.
        this.mRealPageName = this.getClass().getName();
        this.mRealPageClassName = this.getClass().getSimpleName();
        // elapsedRealtime is monotonic, so the measured duration is unaffected by wall-clock
        // changes.
        this.start = SystemClock.elapsedRealtime();
        this.mCalculateReceiver = new BroadcastReceiver() {
            public transient volatile IpChange $ipChange;

            @Override
            public void onReceive(final Context context, final Intent intent) {
                final IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("3c04d85a", new Object[]{this, context, intent});
                    return;
                }
                if (intent == null) {
                    return;
                }
                final String stringExtra = intent.getStringExtra("page_name");
                final String stringExtra2 = intent.getStringExtra("type");
                // Only broadcasts with status 1 count. A missing status defaults to 0 and is
                // ignored.
                if (intent.getIntExtra("status", 0) != 1) {
                    return;
                }
                if (TextUtils.equals(mRealPageName, stringExtra) || TextUtils.equals(mRealPageClassName, stringExtra)) {
                    // Generic DefaultCubeXFragment pages are reported under their scene name, so
                    // each scene gets its own timing.
                    if (TextUtils.equals(mRealPageName, DefaultCubeXFragment.class.getName()) && !TextUtils.isEmpty(mSceneName)) {
                        mRealPageName = mSceneName;
                    }
                    MilavanLog.i("CubeX_TAG", mRealPageName + " page finish in " + (SystemClock.elapsedRealtime() - start));
                    // Duration is now minus start. For example, start 1000 ms and a broadcast at
                    // 1850 ms reports 850 ms, tagged with the broadcast's type extra.
                    CubeXAppMonitor.reportPageLoadTime(SystemClock.elapsedRealtime() - start, mRealPageName, stringExtra2);
                    if (mCalculateReceiver != null) {
                        // Unregistering after the first match means only the first visibility of
                        // the page is timed.
                        LocalBroadcastManager.getInstance(ServiceLocator.instance.getEnv2().getApplication()).unregisterReceiver(mCalculateReceiver);
                    }
                }
            }
        };
        LocalBroadcastManager.getInstance(ServiceLocator.instance.getEnv2().getApplication()).registerReceiver(this.mCalculateReceiver, new IntentFilter("ACTIVITY_FRAGMENT_VISIBLE_ACTION"));
    }

    private void initData() {
        IpChange ipChange = BaseCubeXFragment.$ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("f1ae4861", new Object[]{this});
            return;
        }
        // The view model is scoped to this fragment through ViewModelProviders.
        this.mCubeXViewModel = ViewModelProviders.of(this).get(CubeXViewModel.class);
        // Uses whatever reqParam, identityKey and expireTime were set before onCreate. Unset
        // values reach the model as null, null and 0.
        this.mCubeXViewModel.setRequestDataAndExpireTime(this.reqParam, this.identityKey, this.expireTime);
        if (this.getArguments() != null) {
            this.mSceneName = this.getArguments().getString("sceneName");
            this.mData = this.getArguments().getString("data");
            // The config is cast only when the argument exists, so mConfig stays null otherwise.
            if (this.getArguments().getSerializable("keyConfig") != null) {
                this.mConfig = (CubeXDialogConfigData)this.getArguments().getSerializable("keyConfig");
            }
        }
        this.initViewModel();
    }

    private void initViewModel() {
        IpChange ipChange = BaseCubeXFragment.$ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("c99e56db", new Object[]{this});
            return;
        }
        // mCubeXViewModel is always set by initData before this runs, but the check keeps this
        // method safe to call on its own.
        if (this.mCubeXViewModel != null) {
            // All three observers are bound to this fragment's lifecycle, so they receive updates
            // only while the fragment is at least started.
            this.mCubeXViewModel.getListData().observe(this, new Observer() {
                public transient volatile IpChange $ipChange;

                @Override
                public void onChanged(@Nullable final Object o) {
                    final IpChange ipChange = $ipChange;
                    if (ipChange instanceof IpChange) {
                        ipChange.ipc$dispatch("a3d3a6b8", new Object[]{this, o});
                        return;
                    }
                    this.onDataChanged((JSONArray) o);
                }

                public void onDataChanged(@Nullable final JSONArray array) {
                    final IpChange ipChange = $ipChange;
                    if (ipChange instanceof IpChange) {
                        ipChange.ipc$dispatch("fbc3b121", new Object[]{this, array});
                        return;
                    }
                    // Null and empty lists both count as empty. For example, an empty JSONArray
                    // gives setEmpty(true, []), and null gives setEmpty(true, null).
                    BaseCubeXFragment.this.setEmpty(array == null || array.isEmpty(), array);
                }
            });
            this.mCubeXViewModel.getServerData().observe(this, new Observer() {
                public transient volatile IpChange $ipChange;

                @Override
                public void onChanged(@Nullable final Object o) {
                    final IpChange ipChange = $ipChange;
                    if (ipChange instanceof IpChange) {
                        ipChange.ipc$dispatch("a3d3a6b8", new Object[]{this, o});
                        return;
                    }
                    this.onServerData((JSONObject) o);
                }

                public void onServerData(@Nullable final JSONObject jsonObject) {
                    final IpChange ipChange = $ipChange;
                    if (ipChange instanceof IpChange) {
                        ipChange.ipc$dispatch("5924b32f", new Object[]{this, jsonObject});
                        return;
                    }
                    // Server responses go to the overridable serverDataBack hook.
                    BaseCubeXFragment.this.serverDataBack(jsonObject);
                }
            });
            this.mCubeXViewModel.getProtocolData().observe(this, new Observer() {
                public transient volatile IpChange $ipChange;

                @Override
                public void onChanged(@Nullable final Object o) {
                    final IpChange ipChange = $ipChange;
                    if (ipChange instanceof IpChange) {
                        ipChange.ipc$dispatch("a3d3a6b8", new Object[]{this, o});
                        return;
                    }
                    this.onProtocolChanged((CubeXProtocolBean) o);
                }

                public void onProtocolChanged(@Nullable final CubeXProtocolBean cubeXProtocolBean) {
                    final IpChange ipChange = $ipChange;
                    if (ipChange instanceof IpChange) {
                        ipChange.ipc$dispatch("107024b6", new Object[]{this, cubeXProtocolBean});
                        return;
                    }
                    // A null protocol value leaves all current settings untouched.
                    if (cubeXProtocolBean == null) {
                        return;
                    }
                    try {
                        // The title bar is updated only when the host activity is a CubeXActivity.
                        if (BaseCubeXFragment.this.getActivity() instanceof CubeXActivity) {
                            ((CubeXActivity)BaseCubeXFragment.this.getActivity()).initTitleBar(cubeXProtocolBean.title);
                        }
                        // isNeedRefresh and disablePullRefresh are overwritten by every protocol
                        // update.
                        BaseCubeXFragment.this.isNeedRefresh = cubeXProtocolBean.isNeedRefresh;
                        BaseCubeXFragment.this.disablePullRefresh = cubeXProtocolBean.disablePullRefresh;
                        if (cubeXProtocolBean.orderMapping != null) {
                            BaseCubeXFragment.this.isUseOrder = cubeXProtocolBean.orderMapping.getBooleanValue("userOrder");
                        }
                        if (cubeXProtocolBean.getMoreMapping != null) {
                            BaseCubeXFragment.this.beginPageNum = cubeXProtocolBean.getMoreMapping.getIntValue("beginPageNum");
                            BaseCubeXFragment.this.pageSize = cubeXProtocolBean.getMoreMapping.getIntValue("pageSize");
                            BaseCubeXFragment.this.canLoadMore = cubeXProtocolBean.getMoreMapping.getBooleanValue("loadMore");
                        }
                        if (cubeXProtocolBean.pagingMapping != null) {
                            BaseCubeXFragment.this.reverseLayout = cubeXProtocolBean.pagingMapping.getBooleanValue("reverseLayout");
                        }
                        if (!TextUtils.isEmpty(cubeXProtocolBean.utPageName)) {
                            BaseCubeXFragment.this.mPageName = cubeXProtocolBean.utPageName;
                        }
                        else {
                            // Fallback page name. For example, scene "orders" gives
                            // "Page_cubex_orders".
                            BaseCubeXFragment.this.mPageName = "Page_cubex_" + BaseCubeXFragment.this.mSceneName;
                        }
                        // Applies the nav style when the protocol arrives, using the full screen
                        // height.
                        BaseCubeXFragment.this.handleNavStyle(cubeXProtocolBean, DensityUtil.getScreenMetrics().heightPixels);
                        // Load more needs both a getMoreMapping block and its loadMore flag set to
                        // true.
                        BaseCubeXFragment.this.mCubeXEngine.setLoadMoreEnabled(cubeXProtocolBean.getMoreMapping != null && BaseCubeXFragment.this.canLoadMore);
                        BaseCubeXFragment.this.mCubeXEngine.setPageName(BaseCubeXFragment.this.mPageName);
                        BaseCubeXFragment.this.mCubeXEngine.setSupportUTExpo(cubeXProtocolBean.supportUTExpo);
                        BaseCubeXFragment.this.mCubeXEngine.onProtocolData(cubeXProtocolBean);
                        BaseCubeXFragment.this.mCubeXEngine.setReverseLayout(BaseCubeXFragment.this.reverseLayout);
                        if (BaseCubeXFragment.this.needSpm) {
                            // The first SPM value registers the prefix and reports a page appear,
                            // because appear() did nothing while mSpmCntValue was empty.
                            if (TextUtils.isEmpty(BaseCubeXFragment.this.mSpmCntValue)) {
                                BaseCubeXFragment.this.mSpmCntValue = cubeXProtocolBean.spm;
                                SpmTracker.registerSpmPrefix(BaseCubeXFragment.this.mPageName, BaseCubeXFragment.this.mSpmCntValue);
                                UTAnalytics.getInstance().getDefaultTracker().pageAppearDonotSkip(BaseCubeXFragment.this.getActivity());
                                BaseCubeXFragment.this.updatePageProperties();
                            }
                            else if (!BaseCubeXFragment.this.mSpmCntValue.equals(cubeXProtocolBean.spm)) {
                                BaseCubeXFragment.this.mSpmCntValue = cubeXProtocolBean.spm;
                                SpmTracker.registerSpmPrefix(BaseCubeXFragment.this.mPageName, BaseCubeXFragment.this.mSpmCntValue);
                                BaseCubeXFragment.this.updatePageProperties();
                            }
                        }
                        else if (TextUtils.equals(BaseCubeXFragment.this.mPageName, "Page_CNHome_Top")) {
                            SpmTracker.registerSpmPrefix(BaseCubeXFragment.this.mPageName, "a312p.7906039");
                        }
                    }
                    catch (Exception ex) {
                        CubeXAppMonitor.reportError(BaseCubeXFragment.this.mSceneName, null, "CubeX_Fragment_Model", 1001, ex.getMessage());
                        MilavanLog.e("CubeX_TAG", "getProtocolsInfo error" + ex.getMessage());
                    }
                }
            });
        }
    }

    /**
     * Reapplies the nav style from the model's latest protocol value. Nothing happens before a
     * protocol has arrived.
     */
    public void onContainerHeightChanged(final int n) {
        final IpChange ipChange = BaseCubeXFragment.$ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("956680f1", new Object[]{this, n});
            return;
        }
        if (mCubeXViewModel != null) {
            final CubeXProtocolBean cubeXProtocolBean = mCubeXViewModel.getProtocolData().getValue();
            if (cubeXProtocolBean != null) {
                handleNavStyle(cubeXProtocolBean, n);
            }
        }
    }

    private void handleNavStyle(final CubeXProtocolBean cubeXProtocolBean, final int n) {
        final IpChange ipChange = BaseCubeXFragment.$ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("41a794f8", new Object[]{this, cubeXProtocolBean, n});
            return;
        }
        // Nav style is applied only when CubeXDataManager2 finds a strategy for the protocol's
        // navStyleMapping.
        final JSONObject matchNavStyleStrategy = CubeXDataManager2.matchNavStyleStrategy(cubeXProtocolBean.navStyleMapping);
        if (matchNavStyleStrategy != null) {
            this.mCubeXEngine.setTextSize(matchNavStyleStrategy);
            this.setCubexJsListBackground(matchNavStyleStrategy);
        }
    }

    @Override
    public void setCubexJsListBackground(final JSONObject jsonObject) {
        final IpChange ipChange = BaseCubeXFragment.$ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("33ef133", new Object[]{this, jsonObject});
            return;
        }
        final boolean darkMode = ThemeUtils.instance.isDarkMode(this.getActivity());
        if (TextUtils.isEmpty(jsonObject.getString("listBgUrl")) && TextUtils.isEmpty(jsonObject.getString("darkModeListBgUrl"))) {
            if (!TextUtils.isEmpty(jsonObject.getString("listBgNativeName"))) {
                this.setCubexJsBgByResName(jsonObject.getString("listBgNativeName"));
            }
            else {
                this.setNavStyle(jsonObject);
            }
        }
        else {
            final String string = jsonObject.getString("listBgUrl");
            final String string2 = jsonObject.getString("darkModeListBgUrl");
            if (darkMode && !TextUtils.isEmpty(string2) && URLUtils.isURL(string2)) {
                this.setCubexJsBg(string2, jsonObject);
            }
            else if (!TextUtils.isEmpty(string) && URLUtils.isURL(string)) {
                this.setCubexJsBg(string, jsonObject);
            }
            else {
                this.setNavStyle(jsonObject);
            }
        }
    }

    @Override
    public void scrollToBottom() {
        final IpChange ipChange = BaseCubeXFragment.$ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("f912cd7a", new Object[]{this});
            return;
        }
        if (mCubeXEngine != null) {
            mCubeXEngine.scrollToBottom();
        }
    }

    private void setCubexJsBgByResName(final String s) {
        final IpChange ipChange = BaseCubeXFragment.$ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("fa5029d6", new Object[]{this, s});
            return;
        }
        // An empty name or an unresolved drawable (id 0 or less) leaves the current background
        // unchanged.
        if (TextUtils.isEmpty(s)) {
            return;
        }
        final int resourceId = ResUtil.getResourceId(ResUtil.ResType.Drawable, s);
        if (resourceId <= 0) {
            return;
        }
        this.mCubeXEngine.setBackgroundDrawable(this.getResources().getDrawable(resourceId));
    }

    private void setCubexJsBg(final String s, final JSONObject jsonObject) {
        final IpChange ipChange = BaseCubeXFragment.$ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("9e3416f0", new Object[]{this, s, jsonObject});
            return;
        }
        // The image loads asynchronously, so the fragment's view may no longer exist when the
        // callback runs.
        ImageLoaderFacade.getInstance().loadImage(s, new ILoadCallback() {
            public transient volatile IpChange $ipChange;

            @Override
            public void onCompleted(final Bitmap bitmap, final String s) {
                final IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("31620e5", new Object[]{this, bitmap, s});
                    return;
                }
                // The callback is not guaranteed to be on the main thread, so the view update is
                // posted there.
                UIThreadUtil.runOnUiThread(new Runnable() {
                    public transient volatile IpChange $ipChange;

                    @Override
                    public void run() {
                        final IpChange ipChange = $ipChange;
                        if (ipChange instanceof IpChange) {
                            ipChange.ipc$dispatch("5c510192", new Object[]{this});
                            return;
                        }
                        // A missing, recycled or unattachable bitmap is dropped and the previous
                        // background kept.
                        if (bitmap == null || bitmap.isRecycled() || BaseCubeXFragment.this.mRootView == null) {
                            return;
                        }
                        Bitmap roundedCornerBitmap;
                        if (BaseCubeXFragment.this.mConfig != null) {
                            // Corner radii from mConfig are in dp and converted to px before
                            // rounding. Without mConfig the bitmap is used unrounded.
                            roundedCornerBitmap = BitmapUtils.getRoundedCornerBitmap(bitmap, ServiceLocator.instance.getDevice2().dp2px(BaseCubeXFragment.this.mConfig.topLeftRadiusNp), ServiceLocator.instance.getDevice2().dp2px(BaseCubeXFragment.this.mConfig.topRightRadiusNp), ServiceLocator.instance.getDevice2().dp2px(BaseCubeXFragment.this.mConfig.bottomLeftRadiusNp), ServiceLocator.instance.getDevice2().dp2px(BaseCubeXFragment.this.mConfig.bottomRightRadiusNp));
                        }
                        else {
                            roundedCornerBitmap = bitmap;
                        }
                        final BitmapDrawable background = new BitmapDrawable(roundedCornerBitmap);
                        BaseCubeXFragment.this.mRootView.setBackground(background);
                        // The engine background is set to 0, which is fully transparent, so the
                        // image on the root view shows through the list.
                        BaseCubeXFragment.this.mCubeXEngine.setBackgroundColor(0);
                    }
                });
            }

            @Override
            public void onFailed(final Throwable t) {
                final IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("36700252", new Object[]{this, t});
                    return;
                }
                // Load failures are only logged. The background stays as it was.
                MilavanLog.e("DXJSBG_ERROR", t.getMessage());
            }
        });
    }

    /**
     * Callers must ensure mConfig is non-null, since its radii are read directly. The same color
     * is passed as both gradient colors, giving a solid fill with rounded corners.
     */
    private GradientDrawable getGradientDrawable(final int n) {
        final IpChange ipChange = BaseCubeXFragment.$ipChange;
        if (ipChange instanceof IpChange) {
            return (GradientDrawable)ipChange.ipc$dispatch("d65df5f2", new Object[]{this, n});
        }
        return DrawableFactory.createGradientDrawable(n, n, 0, new float[] { DensityUtil.dp2px(this.getContext(), this.mConfig.topLeftRadiusNp), DensityUtil.dp2px(this.getContext(), this.mConfig.topRightRadiusNp), DensityUtil.dp2px(this.getContext(), this.mConfig.bottomLeftRadiusNp), DensityUtil.dp2px(this.getContext(), this.mConfig.bottomRightRadiusNp) });
    }

    /**
     * Color resolution: a color resource named by listBgColor comes first. Otherwise a "#" is
     * added if missing. In dark mode, any color other than fully transparent "#00000000" is
     * replaced by the theme's light background, unless isSelfDarkModeBg is set. For example,
     * "FFFFFF" with no matching resource becomes "#FFFFFF".
     */
    public void setNavStyle(final JSONObject jsonObject) {
        final IpChange ipChange = BaseCubeXFragment.$ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("9dc08479", new Object[]{this, jsonObject});
            return;
        }
        try {
            // A missing JSON object or an empty listBgColor leaves the background unchanged.
            if (jsonObject == null || TextUtils.isEmpty(jsonObject.getString("listBgColor"))) {
                return;
            }
            String s = jsonObject.getString("listBgColor");
            final String tokenColor = this.getTokenColor(s);
            int n;
            if (!TextUtils.isEmpty(tokenColor)) {
                n = Color.parseColor(tokenColor);
            }
            else {
                if (!s.startsWith("#")) {
                    s = "#" + s;
                }
                if (this.isSelfDarkModeBg) {
                    n = Color.parseColor(s);
                }
                else if (ThemeUtils.instance.isDarkMode(this.getActivity()) && !TextUtils.equals("#00000000", s)) {
                    n = this.getResources().getColor(R.color.cn_background_color_light);
                }
                else {
                    n = Color.parseColor(s);
                }
            }
            // In DXJS mode the color goes on the root view as a drawable, rounded when mConfig
            // exists. Otherwise it goes on the engine.
            if (this.isDXJS) {
                if (this.mConfig != null) {
                    final GradientDrawable gradientDrawable = this.getGradientDrawable(n);
                    if (this.mRootView != null) {
                        this.mRootView.setBackground(gradientDrawable);
                    }
                }
                else {
                    final GradientDrawable drawable = DrawableFactory.createGradientDrawable(n, n, 0, new float[] { 0.0f, 0.0f, 0.0f, 0.0f });
                    if (this.mRootView != null) {
                        this.mRootView.setBackground(drawable);
                    }
                }
            }
            else {
                this.mCubeXEngine.setBackgroundColor(n);
            }
        }
        catch (Exception ex) {
            MilavanLog.e("CubeX_TAG", "setNavStyle error" + ex.getMessage());
        }
    }

    @Override
    public void onResume() {
        final IpChange ipChange = BaseCubeXFragment.$ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a5d6cd73", new Object[]{this});
            return;
        }
        super.onResume();
        // The first resume follows onCreate's own request, so only later resumes refetch, and only
        // when the protocol asked for it.
        if (!this.isFirstInit) {
            this.isFirstInit = true;
        }
        else if (this.isNeedRefresh) {
            this.getData();
        }
        // appear runs on every resume, but reports nothing until an SPM value is known.
        this.appear();
    }

    @Override
    public void onHiddenChanged(final boolean b) {
        final IpChange ipChange = BaseCubeXFragment.$ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("19e46002", new Object[]{this, b});
            return;
        }
        super.onHiddenChanged(b);
        // Hiding or showing through a fragment transaction mirrors pause and resume. Showing again
        // also refetches when isNeedRefresh is set.
        if (b) {
            this.disappear();
        }
        else {
            this.appear();
        }
        if (!b && this.isNeedRefresh) {
            this.getData();
        }
    }

    @Override
    public void onConfigurationChanged(final Configuration configuration) {
        final IpChange ipChange = BaseCubeXFragment.$ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("eb2f300c", new Object[]{this, configuration});
            return;
        }
        super.onConfigurationChanged(configuration);
        // Every configuration change refetches, whatever isNeedRefresh says.
        this.getData();
    }

    @Override
    public void onPause() {
        final IpChange ipChange = BaseCubeXFragment.$ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("2f87fc5e", new Object[]{this});
            return;
        }
        super.onPause();
        this.disappear();
    }

    @Override
    public void onDestroyView() {
        final IpChange ipChange = BaseCubeXFragment.$ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("1b8f9ee7", new Object[]{this});
            return;
        }
        super.onDestroyView();
        // Observers are detached and the engine is destroyed together with the view.
        this.removeResourceCenterForceRefreshListener();
        if (this.mCubeXViewModel != null) {
            this.mCubeXViewModel.getListData().removeObservers(this);
            this.mCubeXViewModel.getProtocolData().removeObservers(this);
        }
        if (this.mCubeXEngine != null) {
            this.mCubeXEngine.onDestroy();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Covers the case where no matching visibility broadcast arrived, so the receiver is still
        // registered.
        if (this.mCalculateReceiver != null) {
            LocalBroadcastManager.getInstance(ServiceLocator.instance.getEnv2().getApplication()).unregisterReceiver(this.mCalculateReceiver);
        }
    }

    /**
     * Subclass hook that receives a JSONArray and returns one.
     */
    public abstract JSONArray processData(final JSONArray p0);

    /**
     * Called for every list update. The flag is true when the array is null or empty, and the
     * array is passed as received.
     */
    public abstract void setEmpty(final boolean p0, final JSONArray p1);

    public void getData() {
        final IpChange ipChange = BaseCubeXFragment.$ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("e66acca7", new Object[]{this});
            return;
        }
        // Before onCreate has created the view model, this does nothing.
        if (this.mCubeXViewModel != null) {
            this.mCubeXViewModel.requestData(this.mSceneName, this.mData, this.getActivity());
        }
    }

    /**
     * No-op by default. Subclasses override it to handle each server response.
     */
    public void serverDataBack(final JSONObject jsonObject) {
        final IpChange ipChange = BaseCubeXFragment.$ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("7a733bb5", new Object[]{this, jsonObject});
        }
    }

    public void setLoadingText(final String mLoadingTxt) {
        final IpChange ipChange = BaseCubeXFragment.$ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("ea8e3218", new Object[]{this, mLoadingTxt});
            return;
        }
        // Only stores the text.
        this.mLoadingTxt = mLoadingTxt;
    }

    public CubeXEngine getCubeXEngine() {
        final IpChange ipChange = BaseCubeXFragment.$ipChange;
        return (CubeXEngine)((ipChange instanceof IpChange) ? ipChange.ipc$dispatch("ba969c20", new Object[]{this}) : this.mCubeXEngine);
    }

    /**
     * Forwarded only once the view model exists. Calls before onCreate are dropped.
     */
    public void setRequestRenderData(final JSONObject requestRenderData) {
        final IpChange ipChange = BaseCubeXFragment.$ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("2d31b15c", new Object[]{this, requestRenderData});
            return;
        }
        if (this.mCubeXViewModel != null) {
            this.mCubeXViewModel.setRequestRenderData(requestRenderData);
        }
    }

    /**
     * Must be called before onCreate, because initData hands these values to the view model once.
     * Later calls only update the fields.
     */
    public void setRequestDataAndExpireTime(final JSONObject reqParam, final String identityKey, final long expireTime) {
        final IpChange ipChange = BaseCubeXFragment.$ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("1d7e3d", new Object[] { this, reqParam, identityKey, expireTime });
            return;
        }
        this.reqParam = reqParam;
        this.identityKey = identityKey;
        this.expireTime = expireTime;
    }

    public void appear() {
        final IpChange ipChange = BaseCubeXFragment.$ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("6aff7f9c", new Object[]{this });
            return;
        }
        try {
            // Reported only when SPM tracking is enabled and an SPM value has arrived. Tracker
            // exceptions are swallowed so they cannot disrupt the lifecycle.
            if (!TextUtils.isEmpty(this.mSpmCntValue) && this.needSpm) {
                UTAnalytics.getInstance().getDefaultTracker().pageAppearDonotSkip(this.getActivity());
                this.updatePageProperties();
            }
        }
        catch (Exception ex) {}
    }

    public void disappear() {
        final IpChange ipChange = BaseCubeXFragment.$ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a0c72aaa", new Object[]{this });
            return;
        }
        try {
            // Same conditions as appear. The page properties are refreshed after the disappear
            // report.
            if (!TextUtils.isEmpty(this.mSpmCntValue) && this.needSpm) {
                UTAnalytics.getInstance().getDefaultTracker().pageDisAppear(this.getActivity());
                this.updatePageProperties();
            }
        }
        catch (Exception ex) {}
    }

    private String getTokenColor(final String s) {
        final IpChange ipChange = BaseCubeXFragment.$ipChange;
        if (ipChange instanceof IpChange) {
            return (String)ipChange.ipc$dispatch("8e8b414f", new Object[]{this, s });
        }
        // Treats the string as a color resource name. An id of 0 means no such resource, and ""
        // makes setNavStyle fall back to parsing the literal.
        final int resourceId = ResUtil.getResourceId(ResUtil.ResType.Color, s);
        if (resourceId == 0) {
            return "";
        }
        return ColorUtil.colorToHex(this.getContext().getResources().getColor(resourceId));
    }

    private void updatePageProperties() {
        final IpChange ipChange = BaseCubeXFragment.$ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("65c7fd52", new Object[]{this});
            return;
        }
        // The tracked page name is the runtime subclass's simple name, not mPageName.
        UTAnalytics.getInstance().getDefaultTracker().updatePageName(this.getActivity(), this.getClass().getSimpleName());
        final Map<String, String> keyValueMap = new HashMap<>();
        // spm-cnt and spm-url both carry the current SPM value.
        keyValueMap.put("spm-cnt", this.mSpmCntValue);
        keyValueMap.put("spm-url", this.mSpmCntValue);
        UTAnalytics.getInstance().getDefaultTracker().updatePageProperties(this.getActivity(), keyValueMap);
    }

    @Override
    public void onForceRefresh(@NonNull final CNResourceConfigItem cnResourceConfigItem) {
        final IpChange ipChange = BaseCubeXFragment.$ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("1fd6c084", new Object[] { this, cnResourceConfigItem });
            return;
        }
        // Triggered by the resource center for this scene. It reruns the normal data request.
        this.getData();
    }
}
