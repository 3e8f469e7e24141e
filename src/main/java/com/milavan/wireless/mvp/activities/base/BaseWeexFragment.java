/*
 * Hosts a Weex page inside an Android support Fragment. onCreate reads the bundle URL from the
 * fragment arguments, creates a WXSDKInstance with this fragment as its render listener, and
 * starts an asynchronous render; the render callbacks then attach the produced view to the layout
 * inflated by onCreateView. After a render failure the error is logged or reported, and a new
 * instance is tried one second later, up to five reloads, before a tap-to-retry error view is
 * shown. Page scripts use the IBaseWeexInterface setters to register callback ids, which
 * onActivityResult and the back key then fire through WXSDKManager. In debug mode an analyzer
 * delegate mirrors the lifecycle and may wrap the rendered view, and a local broadcast reloads
 * http or https pages.
 */
package com.milavan.wireless.mvp.activities.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alibaba.mtl.appmonitor.AppMonitor;
import com.alibaba.mtl.appmonitor.model.DimensionValueSet;
import com.alibaba.mtl.appmonitor.model.MeasureValueSet;
import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.commonsharelibrary.utils.MilavanStatistics;
import com.milavan.android.cnweexsdk.base.PageStackManager;
import com.milavan.android.cnweexsdk.base.WXAnalyzerDelegate;
import com.milavan.android.cnweexsdk.base.WeexAppMonitorStatHelper;
import com.milavan.android.cnweexsdk.etc.CNWXConstant;
import com.milavan.android.cnweexsdk.exception.WeexBusinessException;
import com.milavan.android.cnweexsdk.util.CNWXBaseCallBack;
import com.milavan.android.cnweexsdk.weex.modules.CNWXTopBarModule;
import com.milavan.android.cnweexsdk.weex.view.CNWXTopBar;
import com.milavan.commonlibrary.navigation.BaseToolBarFragmentActivity;
import com.milavan.commonlibrary.utils.DroidUtils;
import unnamed.LogUtil;
import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.R;
import com.milavan.wireless.components.init.Initscheduler.initjob.WeexInitJob;
import com.milavan.wireless.utils.AppUtils;
import com.taobao.weex.IWXRenderListener;
import com.taobao.weex.WXEnvironment;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.WXSDKManager;
import com.taobao.weex.common.WXRenderStrategy;

import java.util.HashMap;
import java.util.Map;

import unnamed.ErrorReporter;
import com.milavan.wireless.cnprefetch.utils.TScheduleUtils;

public class BaseWeexFragment extends Fragment implements IBaseWeexInterface, IWXRenderListener {
    /**
     * Hook checked at the top of every method. When it is non-null, the method hands its
     * name-and-signature string and its arguments to it and skips its own body, so the fields
     * below are read and written only on the fallthrough path.
     */
    public static transient volatile IpChange $ipChange;
    /**
     * Value of the FROM argument that makes onStart hide the top bar's left button.
     */
    public static final String FROM_TAB = "from_tab";
    public static final String FROM = "from";

    // bundle url
    private Uri mUri;
    /**
     * Outer layout. It receives the status-bar overlay at index 0 and posts the delayed reload in
     * onException; the retry branch is skipped while it is still null.
     */
    private ViewGroup mFragmentLayout;
    /**
     * Raw URL string passed to every renderByUrl call and reported as the page URL in
     * measureEndRender. mUri is its parsed form, used for the scheme check in the refresh
     * receiver.
     */
    private String mRenderUrl;
    /**
     * Replaced by a fresh instance on each reload, so the lifecycle calls in onPause and onDestroy
     * reach only the most recent one.
     */
    private WXSDKInstance mInstance;
    /**
     * Last view added to mContainer by onViewCreated, kept so the next render can remove it before
     * adding its own.
     */
    private View mWAView;
    /**
     * Error view shown once retries stop; tapping it starts a new render.
     */
    private TextView mWxExceptionView;

    /**
     * Created and registered only in debug builds, which is why unregisterBroadcastReceiver checks
     * it for null.
     */
    private RefreshBroadcastReceiver refreshBroadcastReceiver;
    // wa 分析sdk代理
    public WXAnalyzerDelegate mWxAnalyzerDelegate;
    private ViewGroup mContainer;
    private String mFrom;
    private ProgressBar progressBar;
    private CNWXTopBar topBar;
    private View mContentView;

    /**
     * Come-back handler state. onActivityResult fires the page callback only when both the id and
     * the callback name are non-empty, so the empty-string defaults mean no callback is sent.
     */
    private boolean comeBackHandler = false;
    private String comeBackHandlerCallback = "";
    private String comeBackHandlerId = "";
    /**
     * When true, the back key invokes the page's registered callback instead of finishing the
     * activity. The id and the callback name arrive through separate setters.
     */
    private boolean nativeGoBackCatcher = false;
    private String nativeGoBackCatcherId = "";
    private String nativeGoBackCatcherCallback = "";
    /**
     * Page tracking code. setSpmCnt and back() report it with the prefix a312p.
     */
    private String spmCnt = "";
    private String spmName = "";

    /**
     * Number of delayed reloads already run. onException stops scheduling new ones once it reaches
     * 5.
     */
    private int weexReloadCount = 0;

    /**
     * Set in onCreate; measureEndRender reports the milliseconds elapsed since then.
     */
    private long startTime;
    /**
     * Reported as the load-type dimension by measureEndRender.
     */
    private String loadType;

    /**
     * Context strings kept by setComeBackHandler and setNativeGoBackCatcher alongside their flags.
     */
    private String comBackHandlerContext;
    private String nativeGoBackCatcherContext;

    static {
        // Runs once, when the class is loaded. In the main process it starts Weex initialization
        // if that has not yet succeeded, so the engine is prepared before any fragment instance
        // creates a WXSDKInstance.
        if (TScheduleUtils.isMainProcess(MilavanApplication.getInstance()) && !WeexInitJob.initSuccess) {
            WeexInitJob.execute();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The render listener is registered before getBundleUrl and loadWXfromUri run, so the
        // first render's callbacks reach this fragment.
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("onCreate.(Landroid/os/Bundle;)V", new Object[]{this, savedInstanceState});
        } else {
            super.onCreate(savedInstanceState);
            // Start of the load-time measurement that measureEndRender commits.
            startTime = System.currentTimeMillis();
            WeexAppMonitorStatHelper.getInstance().registerAppMonitorForWeexLoadTime();
            // Debug builds only: listen for refresh broadcasts and create the analyzer delegate
            // that the other lifecycle methods forward to.
            if (AppUtils.isDebugMode) {
                registerBroadcastReceiver();
                mWxAnalyzerDelegate = new WXAnalyzerDelegate(this.getActivity());
                mWxAnalyzerDelegate.onCreate();
            }
            // init weexsdkinstance
            mInstance = new WXSDKInstance(getActivity());
            mInstance.registerRenderListener(this);
            getBundleUrl();
            // Without a URL, or on a CPU the Weex engine does not support, the host activity is
            // asked to finish. finish() only schedules the activity's end, so the lines below
            // still run.
            if (TextUtils.isEmpty(mRenderUrl) || !WXEnvironment.isCPUSupport()) {
                getActivity().finish();
            }
            // Starts the asynchronous render. Results arrive later in onViewCreated,
            // onRenderSuccess or onException.
            loadWXfromUri(mUri);
            mInstance.onActivityCreate();
        }
    }

    /**
     * Copies the render URL and the FROM value out of the fragment arguments. When there are no
     * arguments, mRenderUrl, mFrom and mUri all stay null.
     */
    private void getBundleUrl() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("getBundleUrl.()V", new Object[]{this});
        } else {
            if (getArguments() != null) {
                mRenderUrl = getArguments().getString(CNWXConstant.WEEX_LOADING_URL);
                mFrom = getArguments().getString(FROM);

                // Without a URL onCreate finishes the activity, so there is nothing to parse.
                mUri = mRenderUrl == null ? null : Uri.parse(mRenderUrl);
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (View) change.ipc$dispatch("onCreateView.(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Landroid/os/Bundle;)Landroid/view/View;", new Object[]{this, inflater, container, savedInstanceState});
        } else {
            // Inflated with attachToRoot false, because the fragment manager adds the returned
            // view to container itself.
            mContentView = inflater.inflate(R.layout.base_weex_fragment, container, false);
            topBar = mContentView.findViewById(R.id.cn_wx_page_topbar);
            mFragmentLayout = mContentView.findViewById(R.id.weex_fragment_layout);
            mContainer = mContentView.findViewById(R.id.cn_wx_page_container);
            mWxExceptionView = mContentView.findViewById(R.id.cn_wx_container_page_exception);
            // Tapping the error view creates a new instance and renders the URL again. It does not
            // reset weexReloadCount.
            mWxExceptionView.setOnClickListener(new View.OnClickListener() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void onClick(View v) {
                    IpChange clickChange = $ipChange;
                    if (clickChange != null && clickChange instanceof IpChange) {
                        clickChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
                    } else {
                        reInitWeexInstanceAndLoadUri(mUri);
                    }
                }
            });
            progressBar = mContentView.findViewById(R.id.progress_bar);
            // Hidden until onException shows it while a delayed retry is pending.
            progressBar.setVisibility(View.GONE);
            setTopBarImmersion();
            return mContentView;
        }
    }

    /**
     * Adds a white view the height of the status bar at the top of mFragmentLayout, so content
     * does not sit under the status bar. This happens only when the host is a
     * BaseToolBarFragmentActivity, the arguments set is_need_fill_action_bar, and the API level is
     * 19 or higher. If building the overlay throws, status bar tinting is turned off instead. It
     * needs mFragmentLayout, so onCreateView calls it last.
     */
    private void setTopBarImmersion() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("setTopBarImmersion.()V", new Object[]{this});
        } else {
            if (getActivity() != null && getActivity() instanceof BaseToolBarFragmentActivity && getArguments() != null) {
                boolean isImmersion = getArguments().getBoolean("is_need_fill_action_bar");
                if (Build.VERSION.SDK_INT >= 19 && isImmersion) {
                    try {
                        final View overlay = new View(getActivity());
                        overlay.setBackgroundColor(getResources().getColor(R.color.white));
                        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                ((BaseToolBarFragmentActivity) getActivity()).mSystemBarTintManager.getConfig().getStatusBarHeight());
                        mFragmentLayout.addView(overlay, 0, params);
                    } catch (Exception e) {
                        ((BaseToolBarFragmentActivity) getActivity()).mSystemBarTintManager.setStatusBarTintEnabled(false);
                    }
                }
            }
        }
    }

    @Override
    public void onStart() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("onStart.()V", new Object[]{this});
        } else {
            super.onStart();
            if (AppUtils.isDebugMode && mWxAnalyzerDelegate != null) {
                mWxAnalyzerDelegate.onStart();
            }
            // Pages opened from a tab hide the back button. This is done in onStart because topBar
            // exists only after onCreateView.
            if (FROM_TAB.equals(mFrom)) {
                hideLeftButton();
            }
        }
    }

    @Override
    public void onPause() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("onPause.()V", new Object[]{this});
        } else {
            super.onPause();
            if (mInstance != null) {
                mInstance.onActivityPause();
            }
            if (AppUtils.isDebugMode && mWxAnalyzerDelegate != null) {
                mWxAnalyzerDelegate.onPause();
            }
        }
    }

    @Override
    public void onResume() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("onResume.()V", new Object[]{this});
        } else {
            super.onResume();
            if (AppUtils.isDebugMode && mWxAnalyzerDelegate != null) {
                mWxAnalyzerDelegate.onResume();
            }
        }
    }

    /**
     * Drops the current instance reference and renders mRenderUrl into a new WXSDKInstance. This
     * fragment is registered as its listener first, so the retry's callbacks come back here.
     */
    private void reInitWeexInstanceAndLoadUri(Uri uri) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("reInitWeexInstanceAndLoadUri.(Landroid/net/Uri;)V", new Object[]{this, uri});
        } else {
            mInstance = new WXSDKInstance(getActivity());
            mInstance.registerRenderListener(this);
            mInstance.renderByUrl("Weex_Page", mRenderUrl, null, null, WXRenderStrategy.APPEND_ASYNC);
        }
    }

    /**
     * Renders mRenderUrl into the existing instance, under the page name Weex_Page with
     * APPEND_ASYNC. It is used for the first load and for debug refreshes, unlike
     * reInitWeexInstanceAndLoadUri, which makes a new instance.
     */
    private void loadWXfromUri(Uri uri) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("loadWXfromUri.(Landroid/net/Uri;)V", new Object[]{this, uri});
        } else {
            if (mInstance != null) {
                mInstance.renderByUrl("Weex_Page", mRenderUrl, null, null, WXRenderStrategy.APPEND_ASYNC);
            }
        }
    }

    @Override
    public void onDestroy() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("onDestroy.()V", new Object[]{this});
        } else {
            super.onDestroy();
            // Tears down the current instance, then the debug receiver and the analyzer.
            if (mInstance != null) {
                mInstance.onActivityDestroy();
            }
            unregisterBroadcastReceiver();
            if (AppUtils.isDebugMode && mWxAnalyzerDelegate != null) {
                mWxAnalyzerDelegate.onDestroy();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("onActivityResult.(IILandroid/content/Intent;)V", new Object[]{this, new Integer(requestCode), new Integer(resultCode), data});
        } else {
            super.onActivityResult(requestCode, resultCode, data);
            // Reads the string extra resultData from the returned intent and passes it to the page
            // as backData. With no intent or no extras it stays an empty string; extras without
            // that key give null. Example: a result intent carrying resultData=ok yields callback
            // data {backData: ok}.
            String resultData = "";
            if (data != null) {
                Bundle bundle = data.getExtras();
                if (bundle != null) {
                    resultData = bundle.getString("resultData");
                }
            }
            Map<String, String> res = new HashMap<String, String>();
            res.put("backData", resultData);
            // Fires only after the page has registered both a callback id and a name through the
            // setters below; otherwise the result is not delivered.
            if (!TextUtils.isEmpty(comeBackHandlerCallback) && !TextUtils.isEmpty(comeBackHandlerId)) {
                WXSDKManager.getInstance().callback(comeBackHandlerId, comeBackHandlerCallback, CNWXBaseCallBack.getCallBackOption(CNWXConstant.WEEX_HY_SUCCESS, res, null, true, null));
            }
        }
    }

    @Override
    public void setComeBackHandlerCallback(String callback) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("setComeBackHandlerCallback.(Ljava/lang/String;)V", new Object[]{this, callback});
        } else {
            this.comeBackHandlerCallback = callback;
        }
    }

    @Override
    public void setComeBackHandlerId(String id) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("setComeBackHandlerId.(Ljava/lang/String;)V", new Object[]{this, id});
        } else {
            this.comeBackHandlerId = id;
        }
    }


    /**
     * Listens through the app-local LocalBroadcastManager for the Weex debug refresh action, which
     * RefreshBroadcastReceiver turns into a reload. Returns early without a host activity, because
     * the manager needs a context.
     */
    private void registerBroadcastReceiver() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("registerBroadcastReceiver.()V", new Object[]{this});
        } else {
            if (getActivity() == null) {
                return;
            }
            refreshBroadcastReceiver = new RefreshBroadcastReceiver();
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(WXSDKInstance.ACTION_DEBUG_INSTANCE_REFRESH);
            LocalBroadcastManager.getInstance(getActivity()).registerReceiver(refreshBroadcastReceiver, intentFilter);
        }
    }

    /**
     * Undoes registerBroadcastReceiver. Does nothing when no receiver was created, as in non-debug
     * builds, or when the fragment has no host activity.
     */
    private void unregisterBroadcastReceiver() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("unregisterBroadcastReceiver.()V", new Object[]{this});
        } else {
            if (getActivity() == null) {
                return;
            }
            if (refreshBroadcastReceiver != null) {
                LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(refreshBroadcastReceiver);
            }
        }
    }

    @Override
    public void onViewCreated(WXSDKInstance instance, View view) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("onViewCreated.(Lcom/taobao/weex/WXSDKInstance;Landroid/view/View;)V", new Object[]{this, instance, view});
        } else {
            // Removes the previous render's view, so a reload replaces the page instead of
            // stacking a second one in mContainer.
            if (mWAView != null && mWAView.getParent() == mContainer) {
                mContainer.removeView(mWAView);
            }
            View viewToAdd = view;
            // In debug mode the analyzer may wrap the Weex view. Whichever view gets added is
            // remembered in mWAView so the next render can remove it.
            if (AppUtils.isDebugMode) {
                View waView = mWxAnalyzerDelegate != null ? mWxAnalyzerDelegate.onWeexViewCreated(instance, view) : null;
                viewToAdd = waView != null ? waView : view;
            }
            mWAView = viewToAdd;
            mContainer.addView(viewToAdd);
            mContainer.requestLayout();
        }
    }

    @Override
    public void onRenderSuccess(WXSDKInstance instance, int width, int height) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("onRenderSuccess.(Lcom/taobao/weex/WXSDKInstance;II)V", new Object[]{this, instance, new Integer(width), new Integer(height)});
        } else {
            // A render that succeeds after an earlier failure clears the error view and the
            // spinner.
            mWxExceptionView.setVisibility(View.GONE);
            if (progressBar != null) {
                progressBar.setVisibility(View.GONE);
            }
            // Title priority: a title set by the page through the top bar module, else any title
            // already shown, else the app name string.
            String title = CNWXTopBarModule.getTitle();
            if (!TextUtils.isEmpty(title)) {
                topBar.setTitle(title);
            } else if (TextUtils.isEmpty(topBar.getTitle().getText())) {
                topBar.setTitle(getResources().getString(R.string.cn_wx_app_name));
            }

            if (AppUtils.isDebugMode && mWxAnalyzerDelegate != null) {
                mWxAnalyzerDelegate.onWeexRenderSuccess(instance);
            }
        }
    }


    @Override
    public void onRefreshSuccess(WXSDKInstance instance, int width, int height) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("onRefreshSuccess.(Lcom/taobao/weex/WXSDKInstance;II)V", new Object[]{this, instance, new Integer(width), new Integer(height)});
        }
    }

    @Override
    public void onException(WXSDKInstance instance, String errCode, String msg) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("onException.(Lcom/taobao/weex/WXSDKInstance;Ljava/lang/String;Ljava/lang/String;)V", new Object[]{this, instance, errCode, msg});
        } else {
            // Debug builds only log the error. Release builds report it as a WeexBusinessException
            // whose message is errCode|msg.
            if (AppUtils.isDebugMode) {
                LogUtil.w("Weex", errCode + msg);
            } else {
                Exception exception = new WeexBusinessException(errCode + "|" + msg);
                ErrorReporter.report(getActivity(), "DORADO_ERROR", exception);
            }
            // While fewer than 5 reloads have run, retry with a new instance one second later. The
            // counter grows inside the Runnable, so once the fifth delayed reload has run and
            // failed, weexReloadCount is 5 and the error view appears instead.
            if (mFragmentLayout != null && weexReloadCount < 5) {
                progressBar.setVisibility(View.VISIBLE);
                mFragmentLayout.postDelayed(new Runnable() {
                    public static transient volatile IpChange $ipChange;

                    @Override
                    public void run() {
                        IpChange runChange = $ipChange;
                        if (runChange != null && runChange instanceof IpChange) {
                            runChange.ipc$dispatch("run.()V", new Object[]{this});
                        } else {
                            reInitWeexInstanceAndLoadUri(mUri);
                            weexReloadCount++;
                        }
                    }
                }, 1000);
            } else {
                progressBar.setVisibility(View.GONE);
                mWxExceptionView.setVisibility(View.VISIBLE);
            }
            if (AppUtils.isDebugMode && mWxAnalyzerDelegate != null) {
                mWxAnalyzerDelegate.onException(instance, errCode, msg);
            }
        }
    }

    /**
     * With the native go-back catcher set, the back key only notifies the page through its
     * registered callback, with no data, and the activity stays open. Otherwise the spm URL is
     * updated for tracking and the host activity finishes.
     */
    private void back() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("back.()V", new Object[]{this});
        } else {
            if (nativeGoBackCatcher) {
                Map<String, String> res = null;
                WXSDKManager.getInstance().callback(nativeGoBackCatcherId, nativeGoBackCatcherCallback, CNWXBaseCallBack.getCallBackOption(CNWXConstant.WEEX_HY_SUCCESS, res, null, true, null));
            } else {
                MilavanStatistics.updateSpmUrl("a312p." + spmCnt);
                if (this.getActivity() != null) {
                    this.getActivity().finish();
                }
            }
        }
    }

    @Override
    public CNWXTopBar getTopBar() {
        IpChange change = $ipChange;
        return (change != null && change instanceof IpChange) ? (CNWXTopBar) change.ipc$dispatch("getTopBar.()Lcom/milavan/android/cnweexsdk/weex/view/CNWXTopBar;", new Object[]{this}) : topBar;
    }

    @Override
    public String getSpmCnt() {
        IpChange change = $ipChange;
        return (change != null && change instanceof IpChange) ? (String) change.ipc$dispatch("getSpmCnt.()Ljava/lang/String;", new Object[]{this}) : spmCnt;
    }

    @Override
    public void setSpmCnt(String spmName, String spmCnt) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("setSpmCnt.(Ljava/lang/String;Ljava/lang/String;)V", new Object[]{this, spmName, spmCnt});
        } else {
            // Stores both values, then pushes each non-empty one to statistics. The page code gets
            // the prefix, so spmCnt 123 is reported as a312p.123.
            this.spmCnt = spmCnt;
            this.spmName = spmName;
            if (!TextUtils.isEmpty(this.spmName)) {
                MilavanStatistics.updatePageName(this, spmName);
            }
            if (!TextUtils.isEmpty(spmCnt)) {
                MilavanStatistics.updateSpmPage(this, "a312p." + spmCnt);
            }
        }
    }

    @Override
    public void setComeBackHandler(boolean isCome, String backContext) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("setComeBackHandler.(ZLjava/lang/String;)V", new Object[]{this, new Boolean(isCome), backContext});
        } else {
            // Only stored here; none of the methods in this class reads the flag or its context
            // string back.
            comeBackHandler = isCome;
            comBackHandlerContext = backContext;
        }
    }

    @Override
    public void setNativeGoBackCatcher(boolean catcher, String backContext) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("setNativeGoBackCatcher.(ZLjava/lang/String;)V", new Object[]{this, new Boolean(catcher), backContext});
        } else {
            nativeGoBackCatcher = catcher;
            nativeGoBackCatcherContext = backContext;
        }
    }

    @Override
    public void setNativeGoBackCatcherId(String id) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("setNativeGoBackCatcherId.(Ljava/lang/String;)V", new Object[]{this, id});
        } else {
            this.nativeGoBackCatcherId = id;
        }
    }

    @Override
    public void setNativeGoBackCatcherCallback(String callback) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("setNativeGoBackCatcherCallback.(Ljava/lang/String;)V", new Object[]{this, callback});
        } else {
            this.nativeGoBackCatcherCallback = callback;
        }
    }

    @Override
    public void setAliasName(String aliasName) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("setAliasName.(Ljava/lang/String;)V", new Object[]{this, aliasName});
        } else {
            // Renames the host activity's entry in the shared page stack.
            PageStackManager.getInstance().updatePageName(aliasName, getActivity());
        }
    }

    @Override
    public void measureEndRender() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("measureEndRender.()V", new Object[]{this});
        } else {
            // Load time runs from onCreate to this call. For example, onCreate at 1000 ms and this
            // call at 1800 ms commit 800 ms under Page_guoguo_weex / weex_load_time, with the page
            // URL, network state name and load type as dimensions.
            long endTime = System.currentTimeMillis();
            long costTime = endTime - startTime;

            DimensionValueSet dvs = DimensionValueSet.create();
            dvs.setValue(WeexAppMonitorStatHelper.DIMENSION_WEEX_PAGEURL, mRenderUrl);
            dvs.setValue(WeexAppMonitorStatHelper.DIMENSION_WEEX_NETENV, DroidUtils.getNetworkState(getActivity()).name());
            dvs.setValue(WeexAppMonitorStatHelper.DIMENSION_WEEX_LOADTYPE, loadType);

            MeasureValueSet mvs = MeasureValueSet.create();
            mvs.setValue(WeexAppMonitorStatHelper.MEASURE_WEEX_LOADTIME, costTime);
            AppMonitor.Stat.commit("Page_guoguo_weex", "weex_load_time", dvs, mvs);
        }
    }

    /**
     * Only the back key is consumed here, through back(); other keys are left to the default
     * handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (Boolean) change.ipc$dispatch("onKeyDown.(ILandroid/view/KeyEvent;)Z", new Object[]{this, new Integer(keyCode), event});
        } else {
            // Returning true marks the back key as handled, even when back() only notified the
            // page and left the activity open.
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                back();
                return true;
            }
            return false;
        }
    }

    @Override
    public void hideLeftButton() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("hideLeftButton.()V", new Object[]{this});
        } else {
            // The null checks cover calls made before onCreateView has set topBar.
            if (topBar != null && topBar.getLeftBtn() != null) {
                topBar.getLeftBtn().setVisibility(View.GONE);
            }
        }
    }

    @Override
    public String getCurrentUrl() {
        IpChange change = $ipChange;
        // Returns the raw render URL string, not the parsed mUri.
        return (change != null && change instanceof IpChange) ? (String) change.ipc$dispatch("getCurrentUrl.()Ljava/lang/String;", new Object[]{this}) : mRenderUrl;
    }

    @Override
    public String getPageInput() {
        IpChange change = $ipChange;
        return (change != null && change instanceof IpChange) ? (String) change.ipc$dispatch("getPageInput.()Ljava/lang/String;", new Object[]{this}) : null;
    }

    @Override
    public View getBrowserContentView() {
        IpChange change = $ipChange;
        // Root of the layout inflated in onCreateView; null before that call.
        return (change != null && change instanceof IpChange) ? (View) change.ipc$dispatch("getBrowserContentView.()Landroid/view/View;", new Object[]{this}) : mContentView;
    }

    /**
     * Non-static inner receiver, so it can reach the owning fragment's mUri and loadWXfromUri.
     */
    public class RefreshBroadcastReceiver extends BroadcastReceiver {
        public static transient volatile IpChange $ipChange;

        @Override
        public void onReceive(Context context, Intent intent) {
            IpChange change = $ipChange;
            if (change != null && change instanceof IpChange) {
                change.ipc$dispatch("onReceive.(Landroid/content/Context;Landroid/content/Intent;)V", new Object[]{this, context, intent});
            } else {
                // Reloads only on the debug refresh action, and only for pages served over http or
                // https. The render goes into the existing instance rather than a new one.
                if (mUri != null && WXSDKInstance.ACTION_DEBUG_INSTANCE_REFRESH.equals(intent.getAction()) && (TextUtils.equals(mUri.getScheme(), "http") || TextUtils.equals(mUri.getScheme(), "https"))) {
                    loadWXfromUri(mUri);
                }
            }
        }
    }
}
