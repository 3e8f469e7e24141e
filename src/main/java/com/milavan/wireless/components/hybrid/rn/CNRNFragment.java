/*
 * Hosts a React Native page inside a fragment. It reads a page URL from the arguments, downloads
 * the matching JS bundle, checks it and mounts it in a ReactRootView. Control runs from onCreate,
 * which reads the arguments and derives rnUrl, to onCreateView, which builds the top bar and waits
 * for the first layout. From there render() wipes the bundle directory and starts the download,
 * the download listener posts back to a main-looper Handler, and render(String) builds the
 * ReactInstanceManager. Lifecycle changes, back presses and hidden-state changes are then
 * forwarded to the instance manager or emitted to JS as device events, gated by flags that JS sets
 * through the interface setters. Methods that start by reading the static $ipChange field hand
 * their arguments to it and skip their own body whenever it is non-null.
 */
package com.milavan.wireless.components.hybrid.rn;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.BV.LinearGradient.LinearGradientPackage;
import com.airbnb.android.react.lottie.LottiePackage;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.mtl.appmonitor.AppMonitor;
import com.alibaba.mtl.appmonitor.model.DimensionValueSet;
import com.alibaba.mtl.appmonitor.model.MeasureValueSet;
import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.android.cnweexsdk.base.PageStackManager;
import com.milavan.android.cnweexsdk.weex.view.CNWXTopBar;
import com.milavan.commonlibrary.navigation.BaseToolBarFragmentActivity;
import com.milavan.commonlibrary.navigation.SystemBarTintManager;
import com.milavan.log.MilavanLog;
import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.R;
import com.milavan.wireless.components.download.rn.RNBundleDownloader;
import com.milavan.wireless.components.download.rn.RNBundleUtils;
import com.milavan.wireless.components.download.rn.RNFileDownloadListener;
import com.milavan.wireless.components.hybrid.helper.ProtocolHelper;
import com.milavan.wireless.mvp.activities.base.BaseFragment;
import com.milavan.wireless.mvp.activities.base.IBaseRNInterface;
import com.milavan.wireless.mvp.model.impl.mtop.UploadErrorMsgApi;
import com.milavan.wireless.mvp.presenter.base.BasePresenter;
import com.milavan.wireless.utils.AppUtils;
import com.milavan.wireless.utils.CaiCrashHandler;
import com.milavan.wireless.utils.DroidUtils;
import com.milavan.wireless.utils.RuntimeUtils;
import com.milavan.wireless.utils.io.FileUtil;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactRootView;
import com.facebook.react.bridge.NativeModuleCallExceptionHandler;
import com.facebook.react.bridge.WritableNativeMap;
import com.facebook.react.common.LifecycleState;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.facebook.react.shell.MainReactPackage;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.util.HashMap;

import unnamed.PageTracker;
import com.milavan.wireless.components.statistics.MilavanStatistics;
import unnamed.TrackerConfig;

/**
 * Implements the RN host interface so native modules can set the back, resume and disappear flags
 * on this page. It also implements DefaultHardwareBackBtnHandler so React Native can hand a back
 * press that JS did not consume back to this fragment.
 */
public class CNRNFragment extends BaseFragment implements IBaseRNInterface, DefaultHardwareBackBtnHandler {

    /**
     * Static hook read at the top of most methods. Because it is static, one non-null value
     * reroutes those methods for every instance of this fragment at once.
     */
    public static transient volatile IpChange $ipChange;


    /**
     * Argument key for the page URL. init() reads the same key through the literal "url".
     */
    public static final String RN_URL = "url";
    /**
     * Argument key for the optional page input that getPageInput() returns. It may be null when
     * the caller sets none.
     */
    public static final String RN_INPUT = "input";
    /**
     * Request code matched in onActivityResult. The comparison there uses the literal 165, so the
     * two must stay equal.
     */
    public static final int REQUEST_CODE = 165;
    /**
     * Extra key under which a returning screen puts a JSON object string for JS.
     */
    public static final String RESULT_DATA = "resultData";
    /**
     * Set by setNativeGoBackCatcher. When it is true and a React context exists, back() emits
     * "cnBack" to JS and leaves the page open instead of closing it.
     */
    private boolean mNativeGoBackCatcher = false;
    /**
     * Set by registerWillDisappearCatcher. It gates the "willDisappear" event in onHiddenChanged.
     */
    private boolean mWillDisappearCatcher = false;
    /**
     * Opaque context string echoed back to JS under "__CN_HYBRID_RESPONSE_CONTEXT__" in the
     * "cnBack" event.
     */
    private String mNativeGoBackCatcherContext = "";
    /**
     * Set by setComeBackHandler. It gates every "pageResume" emission in pageAppearCallback.
     */
    private boolean mComeBackHandler = false;
    private String mComeBackHandlerContext = "";
    /**
     * Raw URL from the arguments. Bundle.getString yields null when the key is absent, and the
     * TextUtils.isEmpty checks treat that the same as empty.
     */
    private String mUrl = "";
    private String mInput = "";
    /**
     * Derived from mUrl in onCreate. It is the key for downloading, for the bundle directory and
     * for monitoring, and it stays null when onCreate finishes early.
     */
    private String rnUrl;
    private static final String TAG = "ReactNative";
    /**
     * The download callbacks pass the same 600 ms delay as a literal to dismissProgressMask.
     */
    public static final int DISMISS_TIME_600 = 600;


    private CNWXTopBar mTopBar;
    private Button mRetryBtn;
    /**
     * Bound to the activity's main looper in init(). The download listener posts its view work
     * here.
     */
    private Handler mHandler;
    private LinearLayout mContainer;
    private LinearLayout mRootContainer;
    private ReactRootView mReactRootView;
    private Bundle mBundle;
    private ReactInstanceManager mReactInstanceManager;
    /**
     * Loading-view stub. It is inflated the first time showTabLoadingView runs and only shown or
     * hidden afterwards.
     */
    private ViewStub mNavigationLoadingView;
    private AnimationDrawable mAnimationDrawable;
    private ViewGroup mFragmentContainer;
    private String spmCnt;
    private String spmName;
    /**
     * Created lazily by getNativeExceptionHandler and reused for every instance manager this
     * fragment builds.
     */
    private NativeModuleCallExceptionHandler mNativeExceptionHandler;
    /**
     * Static, so it holds the rnUrl of whichever instance resumed last. The shared exception
     * handler reports that URL even when the crashing page is a different instance.
     */
    private static String rnUrlForNativeCrash;
    /**
     * Timestamp taken in onCreate. It is the start point for both download_time and the
     * rn_load_time cost.
     */
    private long time;
    /**
     * Reported as a dimension by measureEndRender. render() sets it before every download.
     */
    private String loadType;
    private static final String RN_LOAD_TYPE_ASSET = "asset";
    private static final String RN_LOAD_TYPE_CACHE = "cache";
    private static final String RN_LOAD_TYPE_DOWNLOAD = "download";


    @Override
    public void onCreate(Bundle savedInstanceState) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("d9c272d2", new Object[]{this, savedInstanceState});
        } else {
            // Missing arguments are replaced by an empty Bundle so init() and onCreateView can
            // read keys without null checks. The onBackPressed() call here does nothing because no
            // instance manager exists yet.
            mBundle = getArguments();
            if (mBundle == null) {
                mBundle = new Bundle();
                onBackPressed();
            }
            // The clock starts before any setup, so the later timings include inflation, layout
            // and download.
            time = System.currentTimeMillis();
            super.onCreate(savedInstanceState);
            TrackerConfig.getInstance().init();
            // init() dereferences mBundle and getActivity(), so it has to run after the null
            // substitution above.
            init();
            // With no URL the page closes at once and rnUrl stays null, which the later download
            // and render steps depend on.
            if (TextUtils.isEmpty(mUrl)) {
                finish();
            } else {
                rnUrl = RNBundleUtils.toRnUrl(mUrl);
                Log.i(TAG, "onCreate, rnUrl: " + rnUrl);
                MilavanLog.i(TAG, "onCreate, rnUrl: " + rnUrl);
            }
        }
    }

    private void setStatusBarMode() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("549eb249", new Object[]{this});
            return;
        }
        // "white" maps to false and "dark" or "black" map to true. Any other value, including
        // null, leaves the status bar as it is.
        String type = RNBundleUtils.getStatusBarMode(mUrl);
        if ("white".equals(type)) {
            setActionBarMode(false);
        } else if ("dark".equals(type) || "black".equals(type)) {
            setActionBarMode(true);
        }
    }

    @Override
    public int setActionBarMode(boolean isBlackMode) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("ff52b1e2", new Object[]{this, new Boolean(isBlackMode)})).intValue();
        } else if (getActivity() == null || !(getActivity() instanceof BaseToolBarFragmentActivity)) {
            return 0;
        } else {
            SystemBarTintManager mSystemBarTintManager = ((BaseToolBarFragmentActivity) getActivity()).mSystemBarTintManager;
            if (mSystemBarTintManager == null) {
                return 0;
            }
            // true selects StatusBarLightMode and false selects StatusBarDarkMode.
            if (isBlackMode) {
                return mSystemBarTintManager.StatusBarLightMode(getActivity());
            }
            return mSystemBarTintManager.StatusBarDarkMode(getActivity());
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (View) ipChange.ipc$dispatch("bcd5231c", new Object[]{this, inflater, container, savedInstanceState});
        }
        // Inflated without attaching, because the fragment framework adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_rn_container, container, false);
        mTopBar = (CNWXTopBar) view.findViewById(R.id.rn_container_topbar);
        // The top bar's left view uses the same back() path as the hardware back key, so the JS
        // back catcher covers both.
        mTopBar.getLeftMainView().setOnClickListener(new View.OnClickListener() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onClick(View v) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("8dfcefe2", new Object[]{this, v});
                    return;
                }
                back();
            }
        });
        // 8 is View.GONE and 0 is View.VISIBLE. The URL is read from mBundle directly rather than
        // from mUrl, and the two hold the same value.
        mTopBar.setVisibility(RNBundleUtils.isTopBarHidden(mBundle.getString(RN_URL)) ? 8 : 0);
        mRetryBtn = (Button) view.findViewById(R.id.retry_btn);
        mRetryBtn.setOnClickListener(new View.OnClickListener() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onClick(View v) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("8dfcefe2", new Object[]{this, v});
                    return;
                }
                // Retry only reappears after a failed download or a failed bundle check.
                tryToReloadBundle();
            }
        });
        mRootContainer = (LinearLayout) view.findViewById(R.id.rn_container_root_layout);
        mContainer = (LinearLayout) view.findViewById(R.id.rn_container);
        mNavigationLoadingView = (ViewStub) view.findViewById(R.id.navigation_bar_loading_view);
        mFragmentContainer = (ViewGroup) view.findViewById(R.id.rn_fragment_container);
        // Rendering waits for the container's first global layout pass. The listener removes
        // itself after one call so later layouts do not start another download.
        ViewTreeObserver.OnGlobalLayoutListener mCNOnGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onGlobalLayout() {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("df7e7eb3", new Object[]{this});
                    return;
                }
                render();
                mFragmentContainer.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        };
        mFragmentContainer.getViewTreeObserver().addOnGlobalLayoutListener(mCNOnGlobalLayoutListener);
        // Immersion inserts a spacer into mRootContainer, so the lookup of that view above has to
        // come first.
        setTopBarImmersion();
        setStatusBarMode();
        return view;
    }

    private void render() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("471a0b1d", new Object[]{this});
            return;
        }
        try {
            AppUtils.isDebugMode();
            // Each open goes through the download path, and this value is what measureEndRender
            // reports.
            loadType = RN_LOAD_TYPE_DOWNLOAD;
            showProgressMask(true);
            // The bundle directory is wiped before downloading, so every open fetches a fresh copy
            // instead of reusing files on disk.
            clearBundle(new File(RNBundleUtils.getFileDir(rnUrl) + File.separator));
            downloadRNBundle();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void showTabLoadingView() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("f8f41b90", new Object[]{this});
        } else if (this.mNavigationLoadingView != null) {
            // A ViewStub keeps a parent only until it is inflated, so a non-null parent means this
            // is the first call. Later calls set visibility on the stub, which Android applies to
            // the view that was inflated from it.
            if (this.mNavigationLoadingView.getParent() != null) {
                View viewContainer = this.mNavigationLoadingView.inflate();
                viewContainer.setBackgroundColor(MilavanApplication.getInstance().getResources().getColor(R.color.full_transparent));
                TextView textView = (TextView) viewContainer.findViewById(R.id.message);
                // The animation drawable is kept in a field so animate() can start and stop it.
                // The message text is hidden, leaving only the spinning icon.
                this.mAnimationDrawable = (AnimationDrawable) ((ImageView) viewContainer.findViewById(R.id.progress_icon)).getDrawable();
                textView.setVisibility(8);
            } else {
                this.mNavigationLoadingView.setVisibility(View.VISIBLE);
            }
            animate(true);
        }
    }

    @Override
    public void hideTabLoadingView() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("d3def695", new Object[]{this});
        } else {
            animate(false);
        }
    }

    private void animate(boolean isStart) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("3b7130ec", new Object[]{this, new Boolean(isStart)});
        } else if (this.mAnimationDrawable != null) {
            // Starting is skipped if the animation is already running. Stopping also hides the
            // loading view, but only when it was running, so a hide before any show leaves the
            // view untouched.
            if (isStart) {
                if (!this.mAnimationDrawable.isRunning()) {
                    this.mAnimationDrawable.start();
                }
            } else if (this.mAnimationDrawable.isRunning()) {
                this.mAnimationDrawable.stop();
                this.mNavigationLoadingView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onResume() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a5d6cd73", new Object[]{this});
            return;
        }
        super.onResume();
        // The tracking page name and page id are re-reported on every resume, because another page
        // may have replaced them while this one was in the background.
        if (!TextUtils.isEmpty(this.spmName)) {
            PageTracker.updatePageName(this, this.spmName);
        }
        if (!TextUtils.isEmpty(this.spmCnt)) {
            PageTracker.updateSpmPage(this, "a312p." + this.spmCnt);
        }
        // Passing this fragment as the back handler is what lets React Native call
        // invokeDefaultOnBackPressed here.
        if (mReactInstanceManager != null) {
            mReactInstanceManager.onHostResume(getActivity(), this);
        }
        // The crash handler reports this URL for any native module exception that follows.
        rnUrlForNativeCrash = rnUrl;
        // With the come-back flag on, each resume emits "pageResume" with empty data.
        pageAppearCallback(null);
    }


    @Override
    public void onPause() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("2f87fc5e", new Object[]{this});
            return;
        }
        super.onPause();
        try {
            // Pause and destroy forwarding both catch Throwable, so an error inside React Native
            // never aborts the fragment lifecycle.
            if (mReactInstanceManager != null) {
                mReactInstanceManager.onHostPause(getActivity());
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a6532022", new Object[]{this});
            return;
        }
        super.onDestroy();
        try {
            // The root view is unmounted before the instance manager is destroyed, so the React
            // application detaches from a manager that is still alive.
            if (mReactRootView != null) {
                mReactRootView.unmountReactApplication();
            }
            if (mReactInstanceManager != null) {
                mReactInstanceManager.onHostDestroy(getActivity());
                mReactInstanceManager.destroy();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("4af7346f", new Object[]{this, new Integer(requestCode), new Integer(resultCode), data});
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
        // 165 is REQUEST_CODE. Results for other request codes only reach the base class.
        if (requestCode == 165) {
            String result = "";
            if (data != null) {
                Bundle bundle = data.getExtras();
                if (bundle != null) {
                    // getString returns null when the extra is missing, and the isEmpty check
                    // below then picks an empty map.
                    result = bundle.getString(RESULT_DATA);
                }
            }
            try {
                WritableNativeMap resultMap;
                // An empty result becomes an empty map. Otherwise the JSON object is converted to
                // a React map. Malformed JSON throws into the empty catch, so no event is sent at
                // all.
                if (TextUtils.isEmpty(result)) {
                    resultMap = new WritableNativeMap();
                } else {
                    resultMap = RNMapUtils.fromJSONObject(JSON.parseObject(result));
                }
                WritableNativeMap eventMap = new WritableNativeMap();
                eventMap.putMap("backData", resultMap);
                eventMap.putString("__CN_HYBRID_RESPONSE_CONTEXT__", mComeBackHandlerContext);
                // Android calls onActivityResult before onResume. With the come-back flag on, JS
                // therefore gets "pageResume" with backData first and then again with empty data.
                pageAppearCallback(eventMap);
            } catch (Exception e) {
            }
        }
    }

    private void pageAppearCallback(WritableNativeMap resultMap) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("aff30147", new Object[]{this, resultMap});
            return;
        }
        try {
            // The event is dropped when the flag is off, before render(String) has built a
            // manager, or while its React context is not yet created.
            if (mComeBackHandler && (mReactInstanceManager != null && mReactInstanceManager.getCurrentReactContext() != null)) {
                mReactInstanceManager.getCurrentReactContext().getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit("pageResume", ProtocolHelper.getCallbackData(true, resultMap, null));
            }
        } catch (Exception e) {
        }
    }

    public boolean onKeyUp(int keyCode, KeyEvent event) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("ed33fa1f", new Object[]{this, new Integer(keyCode), event})).booleanValue();
        } else if (keyCode != 24 || this.mReactInstanceManager == null || !AppUtils.isDebugMode()) {
            return false;
        } else {
            this.mReactInstanceManager.showDevOptionsDialog();
            return true;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("cb4cc7a6", new Object[]{this, new Integer(keyCode), event})).booleanValue();
        } else if (keyCode != 4) {
            return false;
        } else {
            back();
            return true;
        }
    }

    private void init() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("fede197", new Object[]{this});
            return;
        }
        // This needs the fragment to be attached when onCreate runs, because getActivity() is
        // dereferenced here.
        this.mHandler = new Handler(getActivity().getMainLooper());
        this.mUrl = this.mBundle.getString("url");
        this.mInput = this.mBundle.getString("input");
    }

    private boolean getStatusBarVisibility(String mUrl) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("d6f78452", new Object[]{this, mUrl})).booleanValue();
        } else if ("gone".equals(RNBundleUtils.getTopBarVisibility(mUrl))) {
            return true;
        } else {
            return false;
        }
    }

    private void setTopBarImmersion() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("5cb3c352", new Object[]{this});
            return;
        }
        // Only BaseToolBarFragmentActivity hosts get a spacer, because the tint manager that
        // supplies the status bar height lives there.
        if (!(getActivity() == null || !(getActivity() instanceof BaseToolBarFragmentActivity))) {
            // The spacer is wanted unless the URL says "gone", in which case the
            // is_need_fill_action_bar argument decides. For example, "gone" with that flag false
            // adds no spacer.
            boolean needFillActionBar = !getStatusBarVisibility(this.mUrl);
            Bundle bundle = this.mBundle;
            if (!needFillActionBar && bundle != null) {
                needFillActionBar = bundle.getBoolean("is_need_fill_action_bar");
            }
            // API 19 is the lowest level handled here. The white spacer sits at index 0, spans the
            // full width (-1 is MATCH_PARENT) and is as tall as the status bar, pushing the
            // content below it.
            if (Build.VERSION.SDK_INT >= 19 && needFillActionBar) {
                try {
                    View inflaterView = new View(getActivity());
                    inflaterView.setBackgroundColor(getResources().getColor(R.color.white));
                    mRootContainer.addView(inflaterView, 0, new ViewGroup.LayoutParams(-1, ((BaseToolBarFragmentActivity) getActivity()).mSystemBarTintManager.getConfig().getStatusBarHeight()));
                } catch (Exception e) {
                    ((BaseToolBarFragmentActivity) getActivity()).mSystemBarTintManager.setStatusBarTintEnabled(false);
                }
            }
        }
    }

    private void back() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("7e58bdee", new Object[]{this});
            return;
        }
        // When JS registered a back catcher and a React context exists, only the "cnBack" event is
        // sent and the page stays open.
        if (mNativeGoBackCatcher && mReactInstanceManager != null && mReactInstanceManager.getCurrentReactContext() != null) {
            WritableNativeMap eventMap = new WritableNativeMap();
            eventMap.putString("__CN_HYBRID_RESPONSE_CONTEXT__", mNativeGoBackCatcherContext);
            mReactInstanceManager.getCurrentReactContext().getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit("cnBack", ProtocolHelper.getCallbackData(true, eventMap, null));
        } else {
            // Otherwise back is forwarded to React Native, or to the no-op onBackPressed before
            // render, and the page then finishes whatever JS does with that press.
            PageTracker.updateSpmUrl("a312p." + this.spmCnt);
            if (mReactInstanceManager != null) {
                mReactInstanceManager.onBackPressed();
            } else {
                onBackPressed();
            }
            finish();
        }
    }

    @Override
    public CNWXTopBar getTopBar() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (CNWXTopBar) ipChange.ipc$dispatch("15bb845a", new Object[]{this});
        }
        return mTopBar;
    }

    private void tryToReloadBundle() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("cf953838", new Object[]{this});
            return;
        }
        // The retry button is hidden before downloading again. downloadRNBundle clears the cached
        // bundle itself, so a retry does not reuse a failed file.
        hideRetryBtn();
        downloadRNBundle();
    }

    private void downloadRNBundle() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("2e362bed", new Object[]{this});
            return;
        }
        // The cached copy for this URL is cleared before every download, so the listener below
        // only ever sees a fresh result.
        RNBundleUtils.clearBundleCache(rnUrl);
        RNBundleDownloader.getInstance().download(rnUrl, new RNFileDownloadListener() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onDownloadSuccess() {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("96871d03", new Object[]{this});
                    return;
                }
                // A bundle of type "mg" gets an extra load step from its own path before
                // rendering.
                if ("mg".equals(RNBundleUtils.getBundleType(rnUrl))) {
                    RNBundleDownloader.loadMgBundle(RNBundleUtils.getMgBundlePath(rnUrl));
                }
                // The render is posted to the main-looper handler, because it creates and attaches
                // views.
                mHandler.post(new Runnable() {
                    public static transient volatile IpChange $ipChange;

                    @Override
                    public void run() {
                        IpChange ipChange = $ipChange;
                        if (ipChange instanceof IpChange) {
                            ipChange.ipc$dispatch("5c510192", new Object[]{this});
                            return;
                        }
                        // The entry file path is the bundle directory string plus
                        // "index.android.js", concatenated with no separator added.
                        render(RNBundleUtils.getFileDir(rnUrl) + "index.android.js");
                    }
                });
                // The mask is dismissed 600 ms later, on a timer that runs independently of the
                // posted render.
                dismissProgressMask(600);
                AppMonitor.Alarm.commitSuccess("Page_guoguo_rn", "rn_download", rnUrl);
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("url", rnUrl);
                // The duration runs from onCreate, not from the start of the download. For
                // example, onCreate at t=1000 and success at t=3500 report "2500".
                params.put("download_time", String.valueOf(System.currentTimeMillis() - time));
                MilavanStatistics.sendEvent("Page_reactnative", "load_succeed", params);
            }

            @Override
            public void onDownloadFailed() {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("d654fd2b", new Object[]{this});
                    return;
                }
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Only the retry button is shown on failure. The partially downloaded
                        // directory is left for the next download to clear.
                        showRetryBtn();
                    }
                });
                dismissProgressMask(600);
                // The failure alarm uses the fixed error code "-1" with the URL as its argument.
                AppMonitor.Alarm.commitFail("Page_guoguo_rn", "rn_download", "-1", rnUrl);
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("url", rnUrl);
                params.put("download_time", String.valueOf(System.currentTimeMillis() - time));
                MilavanStatistics.sendEvent("Page_reactnative", "load_fail", params);
            }
        });
    }

    private void dismissProgressMask(long delay) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("2bb3229a", new Object[]{this, new Long(delay)});
            return;
        }
        // After delay milliseconds the mask is hidden on the main thread, whether or not rendering
        // has finished.
        mHandler.postDelayed(new Runnable() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void run() {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("5c510192", new Object[]{this});
                    return;
                }
                showProgressMask(false);
            }
        },delay);
    }

    private void render(String bundlePath) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("95df87a7", new Object[]{this, bundlePath});
            return;
        }
        MilavanLog.i(TAG, "render, bundlePath: " + bundlePath);
        Log.i(TAG, "render, bundlePath: " + bundlePath);
        try {
            // An empty path or a checksum mismatch wipes the bundle directory and offers retry, so
            // the next attempt cannot reuse a bad file.
            if (TextUtils.isEmpty(bundlePath) || !checkMD5(FileUtil.getFileMD5(new File(bundlePath)))) {
                clearBundle(new File(RNBundleUtils.getFileDir(rnUrl) + File.separator));
                showRetryBtn();
                return;
            }
            File noUpdateBundleFile = new File(bundlePath);
            // A path that passed the check but is missing or is not a regular file closes the
            // page.
            if (!noUpdateBundleFile.exists() || !noUpdateBundleFile.isFile()) {
                finish();
                return;
            }
            mReactRootView = new ReactRootView(getActivity());
            // The first URL path segment, with everything from its first dot removed, becomes the
            // JS main module path. For example, segment "home.bundle" gives "home". A URL with no
            // path segments throws and ends in the catch below.
            String path = Uri.parse(rnUrl).getPathSegments().get(0);
            String bundleName = RNBundleUtils.getBundleName(rnUrl);
            MilavanLog.i(TAG, "render, rnUrl: " + rnUrl);
            Log.i(TAG, "render, rnUrl: " + rnUrl);
            MilavanLog.i(TAG, "render, path: " + path);
            Log.i(TAG, "render, path: " + path);
            MilavanLog.i(TAG, "render, bundleName: " + bundleName);
            Log.i(TAG, "render, bundleName: " + bundleName);
            // The instance starts in RESUMED state, because it is built after the first layout,
            // while the fragment is already on screen. Developer support follows the debug flag,
            // and native module exceptions go to the shared handler.
            mReactInstanceManager = ReactInstanceManager.builder().setApplication(MilavanApplication.getInstance())
                    .setCurrentActivity(getActivity()).setJSBundleFile(bundlePath)
                    .addPackage(new MainReactPackage()).addPackage(new CNReactPackage())
                    .addPackage(new LinearGradientPackage())
                    .addPackage(new LottiePackage()).setJSMainModulePath(path.split("\\.")[0])
                    .setUseDeveloperSupport(AppUtils.isDebugMode()).setInitialLifecycleState(LifecycleState.RESUMED)
                    .setNativeModuleCallExceptionHandler(getNativeExceptionHandler())
                    .build();
            // The module name comes from the URL, and no initial props are passed.
            mReactRootView.startReactApplication(mReactInstanceManager, bundleName, null);
            LinearLayout.LayoutParams layoutParam = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            mReactRootView.removeAllViews();
            // -1 is View.NO_ID.
            mReactRootView.setId(-1);
            layoutParam.gravity = Gravity.CENTER_HORIZONTAL;
            // The container is cleared so that a second render replaces the earlier root view
            // instead of stacking beside it.
            mContainer.removeAllViews();
            mContainer.addView(mReactRootView, layoutParam);
        } catch (Exception e) {
            Log.e(TAG, "exception:" + e.toString());
        }
    }

    private NativeModuleCallExceptionHandler getNativeExceptionHandler() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (NativeModuleCallExceptionHandler) ipChange.ipc$dispatch("424ff3bf", new Object[]{this});
        } else if (mNativeExceptionHandler == null) {
            // Built once per fragment. Each call reports the error with device and user fields,
            // logs the JSON and uploads it.
            mNativeExceptionHandler = new NativeModuleCallExceptionHandler() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void handleException(Exception exception) {
                    IpChange ipChange = $ipChange;
                    if (ipChange instanceof IpChange) {
                        ipChange.ipc$dispatch("a5308b38", new Object[]{this, exception});
                        return;
                    }
                    JSONObject extraInfo = new JSONObject();
                    extraInfo.put("errorMsg", exception.toString());
                    extraInfo.put("stacktrace", getExceptionDetailMessage(exception));
                    extraInfo.put("appVersion", AppUtils.getAppVerName(MilavanApplication.getInstance()));
                    extraInfo.put("systemVersion", Build.VERSION.RELEASE);
                    extraInfo.put("appPlatform", "Android");
                    extraInfo.put("appModel", Build.MODEL);
                    extraInfo.put("udid", Build.SERIAL);
                    extraInfo.put("userid", RuntimeUtils.getInstance().getUserId());
                    // The URL and the crash alarm are added only when some instance has resumed
                    // with a non-empty rnUrl.
                    if (!TextUtils.isEmpty(rnUrlForNativeCrash)) {
                        extraInfo.put("LOADING URL", CNRNFragment.rnUrlForNativeCrash);
                        AppMonitor.Alarm.commitSuccess("Page_guoguo_rn", "rn_crash", CNRNFragment.rnUrlForNativeCrash);
                    }
                    MilavanLog.e("reactnative_exception", extraInfo.toJSONString());
                    UploadErrorMsgApi.getInstance().uploadErrorMsg(extraInfo.toJSONString());
                    // Only debug builds also pass the exception to the app crash handler.
                    if (AppUtils.isDebugMode()) {
                        CaiCrashHandler.getInstance().handleException(exception, null);
                    }
                }
            };
            return mNativeExceptionHandler;
        } else {
            return mNativeExceptionHandler;
        }
    }

    public String getExceptionDetailMessage(Exception e) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("87e8c73e", new Object[]{this, e});
        } else if (e == null) {
            return "";
        } else {
            // The stack trace is printed into an in-memory buffer and decoded with the platform
            // default charset.
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            PrintStream pstream = new PrintStream(bos);
            e.printStackTrace(pstream);
            pstream.flush();
            return new String(bos.toByteArray());
        }
    }

    // Only the last four characters of the bundle's MD5 are compared with the expected value from the URL.
    private boolean checkMD5(String bundleMD5) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("e3f3658b", new Object[]{this, bundleMD5})).booleanValue();
        } else if (TextUtils.isEmpty(RNBundleUtils.getFileMD5(mUrl))) {
            return true;
        } else {
            // An empty bundle hash fails. A hash shorter than four characters makes substring
            // throw, which also fails. For example, a hash ending in "9f3a" passes only if the URL
            // value is exactly "9f3a".
            if (TextUtils.isEmpty(bundleMD5)) {
                return false;
            }
            try {
                String cacheMD5 = bundleMD5.substring(bundleMD5.length() - 4, bundleMD5.length());
                if (RNBundleUtils.getFileMD5(mUrl).equals(cacheMD5)) {
                    return true;
                }
                return false;
            } catch (Exception e) {
                return false;
            }
        }
    }

    private void clearBundle(File file) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("d3ba6d2d", new Object[]{this, file});
            return;
        }
        // Deletes depth-first, so that each directory is empty by the time the final delete
        // reaches it.
        if (file.exists()) {
            File[] files = file.listFiles();
            // When listFiles returns null, the method returns before the final delete, so the
            // directory itself is kept.
            if (files == null) {
                return;
            }
            for (File file2 : files) {
                if (file2.isDirectory()) {
                    clearBundle(file2);
                } else {
                    file2.delete();
                }
            }
        }
        // Also runs for plain files and paths that do not exist. For a missing path the delete
        // simply returns false.
        file.delete();
    }

    private void showRetryBtn() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("197db8b8", new Object[]{this});
        } else {
            mRetryBtn.setVisibility(View.VISIBLE);
        }
    }

    private void hideRetryBtn() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("48567b7d", new Object[]{this});
        } else {
            mRetryBtn.setVisibility(View.GONE);
        }
    }

    public void onBackPressed() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("88afc63", new Object[]{this});
        } else if (mReactInstanceManager != null) {
            mReactInstanceManager.onBackPressed();
        }
    }

    @Override
    public void invokeDefaultOnBackPressed() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a0510ba", new Object[]{this});
        } else {
            // React Native calls this when JS does not consume a back press. It routes through
            // onBackPressed().
            onBackPressed();
        }
    }

    @Override
    public String getSpmCnt() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("df3f1dca", new Object[]{this});
        }
        return this.spmCnt;
    }

    @Override
    public void setSpmCnt(String spmName, String spmCnt) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("1093cfb6", new Object[]{this, spmName, spmCnt});
            return;
        }
        // Both values are stored so onResume can re-report them, and they are also reported
        // immediately. back() uses spmCnt to build the tracked URL.
        this.spmCnt = spmCnt;
        this.spmName = spmName;
        if (!TextUtils.isEmpty(this.spmName)) {
            PageTracker.updatePageName(this, this.spmName);
        }
        if (!TextUtils.isEmpty(spmCnt)) {
            PageTracker.updateSpmPage(this, "a312p." + spmCnt);
        }
    }

    @Override
    public void setComeBackHandler(boolean needCallback, String context) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("e02be91a", new Object[]{this, new Boolean(needCallback), context});
            return;
        }
        // The context string is echoed to JS as the response context on the next backData event.
        this.mComeBackHandler = needCallback;
        this.mComeBackHandlerContext = context;
    }

    @Override
    public void setNativeGoBackCatcher(boolean isCatcher, String context) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("b7653697", new Object[]{this, new Boolean(isCatcher), context});
            return;
        }
        // The stored context is echoed in each "cnBack" event that back() emits while the flag is
        // set.
        this.mNativeGoBackCatcher = isCatcher;
        this.mNativeGoBackCatcherContext = context;
    }

    @Override
    public void setAliasName(String alias) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("6930888a", new Object[]{this, alias});
        } else {
            // The name is set on the host activity's entry in the page stack, not on the fragment.
            PageStackManager.getInstance().updatePageName(alias, this.getActivity());
        }
    }

    @Override
    public void measureEndRender() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("327e0d9a", new Object[]{this});
            return;
        }
        // The cost is measured from onCreate. For example, onCreate at t=1000 and a call at t=4200
        // commit 3200.
        long cost = System.currentTimeMillis() - time;
        DimensionValueSet dimensionValueSet = DimensionValueSet.create();
        dimensionValueSet.setValue(TrackerConfig.via_RN_URL, rnUrl);
        // The network state is recorded by its enum name.
        dimensionValueSet.setValue(TrackerConfig.via_NET_TYPE, DroidUtils.obtainNetworkState(getActivity()).name());
        dimensionValueSet.setValue(TrackerConfig.via_LOAD_TYPE, loadType);
        MeasureValueSet measureValueSet = MeasureValueSet.create();
        measureValueSet.setValue(TrackerConfig.via_COST, cost);
        AppMonitor.Stat.commit("Page_guoguo_rn", "rn_load_time", dimensionValueSet, measureValueSet);
    }

    @Override
    public void hideLeftButton() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("bd8c7002", new Object[]{this});
        } else if (mTopBar != null && mTopBar.getLeftBtn() != null) {
            mTopBar.getLeftBtn().setVisibility(View.GONE);
        }
    }

    @Override
    public String getPageInput() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("5d987454", new Object[]{this});
        }
        return mInput;
    }

    @Override
    public String getCurrentUrl() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("dad2b94d", new Object[]{this});
        }
        return mUrl;
    }

    @Override
    public View getBrowserContentView() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (View) ipChange.ipc$dispatch("f5a92475", new Object[]{this});
        }
        // Returns the root layout, which also holds the status bar spacer when setTopBarImmersion
        // added one.
        return mRootContainer;
    }

    @Override
    public void registerWillDisappearCatcher(boolean isCatcher) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a898ccb3", new Object[]{this, new Boolean(isCatcher)});
        } else {
            this.mWillDisappearCatcher = isCatcher;
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("19e46002", new Object[]{this, new Boolean(hidden)});
            return;
        }
        super.onHiddenChanged(hidden);
        // "willDisappear" is emitted only when the fragment becomes hidden, never when it is shown
        // again. It also needs the flag set and a live React context.
        if (hidden && mWillDisappearCatcher && mReactInstanceManager != null && mReactInstanceManager.getCurrentReactContext() != null) {
            mReactInstanceManager.getCurrentReactContext().getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit("willDisappear", ProtocolHelper.getCallbackData(true, null, null));
        }
    }

    // Dispatches a super call by the hash code of its method descriptor.
    public static Object ipc$super(CNRNFragment fragment, String name, Object... args) throws InstantReloadException {
        // Each case calls the matching super$ helper, since only code inside this class can reach
        // the base implementations. An unknown name throws with that name and its hash code.
        switch (name.hashCode()) {
            case -1512649357:
                fragment.super$onResume();
                return null;
            case -1504501726:
                fragment.super$onDestroy();
                return null;
            case -641568046:
                fragment.super$onCreate((Bundle) args[0]);
                return null;
            case 434397186:
                fragment.super$onHiddenChanged((Boolean) args[0]);
                return null;
            case 797441118:
                fragment.super$onPause();
                return null;
            case 1257714799:
                fragment.super$onActivityResult(((Number) args[0]).intValue(), ((Number) args[1]).intValue(),
                        (Intent) args[2]);
                return null;
            default:
                throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                        name, Integer.valueOf(name.hashCode()), "com/milavan/wireless/components/hybrid/rn/CNRNFragment"));
        }
    }

    @Override
    public BasePresenter getPresenter() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (BasePresenter) ipChange.ipc$dispatch("eae1c4b0", new Object[]{this});
        }
        // This page has no presenter.
        return null;
    }

    @Override
    public void setComeBackHandlerCallback(String callback) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("53dde73", new Object[]{this, callback});
        }
    }

    @Override
    public void setComeBackHandlerId(String id) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("fe357089", new Object[]{this, id});
        }
    }

    @Override
    public void setNativeGoBackCatcherCallback(String callback) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("bf56da56", new Object[]{this, callback});
        }
    }

    @Override
    public void setNativeGoBackCatcherId(String id) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("e25d2ac", new Object[]{this, id});
        }
    }

    /**
     * The super$ helpers only forward to the base-class methods, for use by ipc$super.
     */
    private void super$onResume() {
        super.onResume();
    }

    private void super$onDestroy() {
        super.onDestroy();
    }

    private void super$onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    private void super$onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    private void super$onPause() {
        super.onPause();
    }

    private void super$onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
