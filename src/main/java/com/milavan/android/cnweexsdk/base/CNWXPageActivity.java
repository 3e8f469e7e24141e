/*
 * Hosts a Weex page in an activity. onCreate takes the bundle URL from the intent extras or the
 * data URI, shows a progress dialog, and after a 100 ms delay renders the page into a container
 * through a new WXSDKInstance. The instance reports back through the IWXRenderListener callbacks,
 * which attach its view, set the top-bar title, and hide the dialog or show a tappable error text
 * that renders renderUrl again. Lifecycle callbacks are passed on to the current instance and, in
 * debuggable builds, to an analyzer delegate. The back key and the top-bar button both go through
 * back(), which either hands control to a Weex callback the page registered or finishes the
 * activity.
 */
package com.milavan.android.cnweexsdk.base;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.mtl.appmonitor.AppMonitor;
import com.alibaba.mtl.appmonitor.model.DimensionValueSet;
import com.alibaba.mtl.appmonitor.model.MeasureValueSet;
import com.milavan.android.cnweexsdk.etc.CNWXConstant;
import com.milavan.android.cnweexsdk.exception.WeexBusinessException;
import com.milavan.android.cnweexsdk.util.CNWXBaseCallBack;
import com.milavan.android.cnweexsdk.util.CNWXFileUtil;
import com.milavan.android.cnweexsdk.weex.modules.CNWXTopBarModule;
import com.milavan.android.cnweexsdk.weex.view.CNWXCommonProgressDialog;
import com.milavan.android.cnweexsdk.weex.view.CNWXTopBar;
import com.milavan.commonlibrary.navigation.BaseToolBarFragmentActivity;
import com.milavan.wireless.utils.DroidUtils;
import com.milavan.wireless.R;
import com.milavan.wireless.components.init.Initscheduler.initjob.WeexInitJob;
import com.milavan.wireless.mvp.activities.base.IBaseHybridInterface;
import com.taobao.weex.IWXRenderListener;
import com.taobao.weex.WXEnvironment;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.WXSDKManager;
import com.taobao.weex.common.WXRenderStrategy;

import java.util.HashMap;
import java.util.Map;

import unnamed.ErrorReporter;

/**
 * Activity for loading wx page
 */
public class CNWXPageActivity extends BaseToolBarFragmentActivity implements
        IBaseHybridInterface, IWXRenderListener {


  /**
   * Log tag used by the refresh receiver and by measureEndRender.
   */
  private static final String TAG="CNWXPageActivity";
    /**
     * mInstance is the instance of wx page.
     */
    private WXSDKInstance mInstance;
    /**
     * mContainer is which viewGroup mInstance will render on.
     */
    private ViewGroup mContainer;

    /**
     * mCover is the parent viewGroup for views covering the page.
     */
    private ViewGroup mCover;

    /**
     * mUri is the uri of wx page.
     */
    private Uri mUri;

    /**
     * mWAView is the view of the weex instance
     */
    private View mWAView;

    /**
     * Created in onCreate and replaced on each error-text retry; destroyed in onPause and
     * onDestroy.
     */
    private CNWXCommonProgressDialog commonProgressDialog;

    /**
     * Set to this activity during onCreate through setCurrentWxPageActivity.
     */
    public Activity wxPageActivityInstance;


    /**
     * Comes only from the WEEX_LOADING_URL extra, so it stays null when the page arrives through
     * the data URI; measureEndRender reports it as the page-url dimension.
     */
    private String mWeexUrl;

    /**
     * Set to "download" in onCreate and reported as the load-type dimension.
     */
    private String loadType;

    /**
     * cnWxExceptionView is a text which will show on the screen,if something wrong in mInstance render
     */
    private TextView cnWxExceptionView;

    /**
     * custom topBar at the top of the root view
     */
    private CNWXTopBar topBar;

    /**
     * a callback to handle the system back button
     */
    private String nativeGoBackCatcherId = "";
    /**
     * Together with nativeGoBackCatcherId, this names the Weex callback that back() invokes in
     * place of finishing, while nativeGoBackCatcher is true.
     */
    private String nativeGoBackCatcherCallback = "";
    /**
     * Changed only by the one-argument setNativeGoBackCatcher; the two-argument overload leaves it
     * as it is.
     */
    private boolean nativeGoBackCatcher = false;

    /**
     * a callback to handle the activity back listener
     */
    private boolean comeBackHandler = false;
    /**
     * onActivityResult uses this id and the callback below only when both are non-empty.
     */
    private String comeBackHandlerId = "";
    private String comeBackHandlerCallback = "";

    /**
     * Created only in debuggable builds and null otherwise, which unregisterBroadcastReceiver
     * checks for.
     */
    private RefreshBroadcastReceiver refreshBroadcastReceiver;


    //config map for loading weex file
    private HashMap mConfigMap = new HashMap();

    /**
     * Raw JSON string from the WEEX_LOADING_PARAM extra, passed to the renderer as the "config"
     * entry on every load.
     */
    private String paramStr;
    /**
     * Stays null when there are no extras or when parsing paramStr throws.
     */
    private HashMap<String, Object> paramMap;//from last page

    private boolean isActive = false;
    /**
     * Set by setAliasName, which also renames this activity's entry in PageStackManager.
     */
    private String aliasName = "";
    /**
     * Resolved by the no-argument loadWXfromService; it stays empty until an http or https URI has
     * been loaded.
     */
    private String renderUrl = "";
    /**
     * Sent to statistics with an "a312p." prefix, so "home" becomes "a312p.home".
     */
    private String spmCnt = "";
    private String spmName = "";
    /**
     * Static, so it is shared by every instance; once it is non-zero, later activities skip the
     * assignment block in onCreate.
     */
    public static int drawableId = 0;
    /**
     * Wall-clock milliseconds taken at creation; measureEndRender subtracts it to get the load
     * time.
     */
    private long time;

    /**
     * Constructed only when WXEnvironment reports a debuggable APK; every use checks it for null.
     */
    protected WXAnalyzerDelegate mWxAnalyzerDelegate;

    static {
        // The app's Weex set-up and modules, as the station page (BaseWeexFragment) starts them.
        WeexInitJob.execute();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Taken first so that the measured load time includes all the setup below.
        time = System.currentTimeMillis();
        WeexAppMonitorStatHelper.getInstance().registerAppMonitorForWeexLoadTime();
        loadType = "download";
        if (WXEnvironment.isApkDebugable()) {

            registerBroadcastReceiver();
        }
        if (WXEnvironment.isApkDebugable()) {
            mWxAnalyzerDelegate = new WXAnalyzerDelegate(this);
            mWxAnalyzerDelegate.onCreate();
        }

        // Pushed with an empty name; setAliasName renames the entry later.
        PageStackManager.getInstance().push("", this);

        setContentView(R.layout.cn_wx_activity_wxpage);
        setCurrentWxPageActivity(this);
        // The data URI is the default; a WEEX_LOADING_URL extra replaces it below.
        mUri = getIntent().getData();
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            paramStr = bundle.getString(CNWXConstant.WEEX_LOADING_PARAM);
            try {
                paramMap = JSON.parseObject(paramStr, HashMap.class);
            } catch (Exception e) {
            }
            if (drawableId == 0) {
                drawableId = bundle.getInt(CNWXConstant.WEEX_LOADING_ANIM_ID_KEY, 0);
                drawableId = R.drawable.loading_animation_short;
                CNWXConstant.drawableId = drawableId;
            }
            String wexUrl = bundle.getString(CNWXConstant.WEEX_LOADING_URL);
            mWeexUrl = wexUrl;
            // A non-null extra URL both replaces mUri and seeds the "bundleUrl" entry.
            if (wexUrl != null) {
                mConfigMap.put("bundleUrl", wexUrl);
                mUri = Uri.parse(wexUrl);
            }

        } else {
            if (mUri != null) {
                mConfigMap.put("bundleUrl", mUri.toString());
            }

        }
        // On an unsupported CPU, onCreate stops here: no dialog, no view wiring and no render.
        if (!WXEnvironment.isCPUSupport()) {
            return;
        }

        // Without a URI nothing can be rendered, so the activity shows a toast and closes.
        if (mUri == null) {
            Toast.makeText(this,"the uri is empty!",Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        commonProgressDialog = CNWXCommonProgressDialog.getInstance(this, CNWXConstant.drawableId, "");
        Handler handler = new Handler();
        // Posting delays showing the dialog until after onCreate returns, and the check skips it
        // if the activity is already finishing by then.
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (commonProgressDialog != null && CNWXPageActivity.this != null && !CNWXPageActivity.this.isFinishing()) {
                    commonProgressDialog.showDialog();
                }
            }
        });

        // Views must be bound first, because loadWXfromService reads mContainer's width and height
        // as the render size.
        initUIAndData();
        Handler handler1 = new Handler(getMainLooper());
        // The render runs 100 ms later on the main looper, not inline, so the container size is
        // read at that later time.
        handler1.postDelayed(new Runnable() {
            @Override
            public void run() {
                loadWXfromService();
            }
        }, 100);
        // Applies the status-bar mode named by the URI.
        setStatusBarMode();

    }

    /**
     * Drops the leading slash of the path, so "/pages/a.js" becomes "pages/a.js"; a null URI or
     * null path gives "".
     */
    private String assembleFilePath(Uri uri) {
        if (uri == null || uri.getPath() == null) {
            return "";
        }
        String url = uri.getPath();
        return url.replaceFirst("/", "");
    }

    /**
     * "white" calls setActionBarMode(false) and "black" calls setActionBarMode(true); any other
     * value leaves the mode unchanged.
     */
    private void setStatusBarMode() {
        String statusBarModel = CNWXFileUtil.getStausBarMode(mUri);
        if ("white".equals(statusBarModel)) {
            setActionBarMode(false);
        } else if ("black".equals(statusBarModel)) {
            setActionBarMode(true);
        }
    }

    /**
     * Wires the top bar, the container, the cover and the error text; the back button and the
     * error text get click handlers here.
     */
    private void initUIAndData() {
        topBar = (CNWXTopBar) findViewById(R.id.cn_wx_page_topbar);
        topBar.getLeftMainView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                back();
            }
        });

        boolean isTitleBarShow = CNWXFileUtil.getTitleBarVisiable(mUri);
        topBar.setVisibility(isTitleBarShow ? View.GONE:View.VISIBLE);

        mContainer = (ViewGroup) findViewById(R.id.cn_wx_page_container);
        mCover = (ViewGroup) findViewById(R.id.cn_wx_page_cover);

        cnWxExceptionView = (TextView) findViewById(R.id.cn_wx_container_page_exception);
        // Tapping the error text swaps in a fresh dialog, built without a drawable id, and renders
        // renderUrl again.
        cnWxExceptionView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (commonProgressDialog != null) {
                    commonProgressDialog.destroy();
                }
                commonProgressDialog = CNWXCommonProgressDialog.getInstance(CNWXPageActivity.this);
                commonProgressDialog.showDialog();

                loadWXfromService(renderUrl);
            }
        });
    }

    /**
     * Only http and https URIs are rendered; any other scheme leaves renderUrl empty and renders
     * nothing.
     */
    private void loadWXfromService() {
        if (TextUtils.equals("http", mUri.getScheme()) || TextUtils.equals("https", mUri.getScheme())) {
            String cdn = mUri.getQueryParameter("_wx_tpl");
            renderUrl = TextUtils.isEmpty(cdn) ? mUri.toString() : cdn;
            loadWXfromService(renderUrl);
        }
    }

    /**
     * Method for loading wx page
     *
     * @param url
     */
    private void loadWXfromService(final String url) {
        // The previous instance is destroyed first so that a retry or refresh does not leave two
        // instances running.
        if (null != mInstance) {
            mInstance.destroy();
        }
        mInstance = new WXSDKInstance(this);
        mInstance.registerRenderListener(this);
        // The same config map is reused on every load, and these two entries are overwritten each
        // time.
        mConfigMap.put("config", paramStr);
        mConfigMap.put("bundleUrl", url);
        // The url serves as both the page name and the bundle URL, and the container's current
        // size is passed along.
        mInstance.renderByUrl(url, url, mConfigMap, null, mContainer.getWidth(), mContainer.getHeight()
                , WXRenderStrategy.APPEND_ASYNC);
        mInstance.onActivityCreate();
    }


    @Override
    protected void onDestroy() {
        // Pops this activity from the page stack and passes destroy to the instance, the delegate
        // and the dialog.
        super.onDestroy();

        PageStackManager.getInstance().pop(this);

        if (mInstance != null) {
            mInstance.onActivityDestroy();
        }
        if (WXEnvironment.isApkDebugable()) {
            if (mWxAnalyzerDelegate != null) {
                mWxAnalyzerDelegate.onDestroy();
            }
        }

        if (null != commonProgressDialog) {
            commonProgressDialog.destroy();
        }
        unregisterBroadcastReceiver();
    }

    @Override
    protected void onResume() {
        // Sends the stored spm values again each time the page comes to the front, then records a
        // page appearance.
        super.onResume();

        if (mInstance != null) {
            mInstance.onActivityResume();
        }
        if (WXEnvironment.isApkDebugable()) {
            if (mWxAnalyzerDelegate != null) {
                mWxAnalyzerDelegate.onResume();
            }
        }
        if (!TextUtils.isEmpty(spmName)) {
            MilavanStatistics.updatePageName(this, spmName);
        }
        if (!TextUtils.isEmpty(spmCnt)) {
            MilavanStatistics.updateSpmPage(this, "a312p." + spmCnt);

        }
        MilavanStatistics.pageAppear(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (WXEnvironment.isApkDebugable()) {
            if (mWxAnalyzerDelegate != null) {
                mWxAnalyzerDelegate.onStart();
            }
        }
    }

    /**
     * Returns this activity once onCreate has run.
     */
    public Activity getCurrentWxPageActivity() {
        return wxPageActivityInstance;
    }

    public void setCurrentWxPageActivity(Activity wxPageActivityInstance) {
        this.wxPageActivityInstance = wxPageActivityInstance;
    }

    @Override
    public void onViewCreated(WXSDKInstance instance, View view) {
        // The old view is removed only while it is still a child of the container, so a re-render
        // replaces the page view instead of stacking a second one.
        if (null != mWAView && null != mContainer && mWAView.getParent() == mContainer) {
            mContainer.removeView(mWAView);
        }
        View resultView = null;
        if (WXEnvironment.isApkDebugable()) {
            if (mWxAnalyzerDelegate != null) {
                // The debug delegate may wrap the view; a null result falls back to the instance's
                // own view.
                resultView = mWxAnalyzerDelegate.onWeexViewCreated(instance, view);
            }

        }

        if (null == resultView) {
            resultView = view;
        }
        mWAView = resultView;
        mContainer.addView(mWAView);
        mContainer.requestLayout();
    }

    /**
     * Hides the error text and sets the title; a title set earlier on the top bar is kept when the
     * module gives none, and the app name is used only when both are empty.
     */
    @Override
    public void onRenderSuccess(WXSDKInstance instance, int width, int height) {

        cnWxExceptionView.setVisibility(View.GONE);

        String title = CNWXTopBarModule.getTitle();
        if (!TextUtils.isEmpty(title)) {
            topBar.setTitle(title);
        } else {
            if (TextUtils.isEmpty(topBar.getTitle().getText())) {
                topBar.setTitle(getResources().getString(R.string.cn_wx_app_name));
            }

        }
        commonProgressDialog.dismissDialog();
        if (WXEnvironment.isApkDebugable()) {
            if (mWxAnalyzerDelegate != null) {
                mWxAnalyzerDelegate.onWeexRenderSuccess(instance);
            }

        }
    }

    @Override
    public void hideLeftButton() {
        if (topBar != null && topBar.getLeftBtn() != null) {
            topBar.getLeftBtn().setVisibility(View.GONE);
        }
    }

    @Override
    public void onRefreshSuccess(WXSDKInstance instance, int width, int height) {

    }

    /**
     * Hides the dialog and shows the tappable error text so the user can retry.
     */
    @Override
    public void onException(WXSDKInstance instance, String errCode, String msg) {
        commonProgressDialog.dismissDialog();
        cnWxExceptionView.setVisibility(View.VISIBLE);
        // Checks the application's own FLAG_DEBUGGABLE: debuggable builds show errCode and msg
        // joined together, while others report them as "code|msg".
        if ((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            Toast.makeText(this, errCode + msg, Toast.LENGTH_LONG).show();
        } else {
            ErrorReporter.report(this, "DORADO_ERROR", new WeexBusinessException(errCode + "|" + msg));
        }
        if (WXEnvironment.isApkDebugable()) {
            if (mWxAnalyzerDelegate != null) {
                mWxAnalyzerDelegate.onException(instance, errCode, msg);
            }

        }
    }


    @Override
    protected void onPause() {
        super.onPause();

        if (mInstance != null) {
            mInstance.onActivityPause();
        }
        if (WXEnvironment.isApkDebugable()) {
            if (mWxAnalyzerDelegate != null) {
                mWxAnalyzerDelegate.onPause();
            }

        }

        // The dialog is destroyed when the page leaves the foreground.
        if (null != commonProgressDialog) {
            commonProgressDialog.destroy();
        }

        MilavanStatistics.pageDisAppear(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (mInstance != null) {
            mInstance.onActivityStop();
        }
        if (WXEnvironment.isApkDebugable()) {
            if (mWxAnalyzerDelegate != null) {
                mWxAnalyzerDelegate.onStop();
            }

        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (WXEnvironment.isApkDebugable()) {
            if (mWxAnalyzerDelegate != null) {
                mWxAnalyzerDelegate.onReceiveTouchEvent(event);
            }

        }
        return super.dispatchTouchEvent(event);
    }

    /**
     * The back key is always consumed here, so it never reaches super; closing goes only through
     * back().
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            back();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {

        // In non-debug builds the delegate is null, so this always falls through to super.
        if (mWxAnalyzerDelegate != null) {
            if (mWxAnalyzerDelegate.onKeyUp(keyCode, event)) {
                return true;
            }
        }

        return super.onKeyUp(keyCode, event);
    }

    public CNWXTopBar getTopBar() {
        return topBar;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Falls back to "" when no Intent or extras come back; the value is wrapped as "backData".
        String resultData = "";
        if (data != null) {
            Bundle backData = data.getExtras();

            if (backData != null) {
                resultData = backData.getString("resultData");
            }
        }
        Map<String, Object> resultMap = new HashMap<>();
        resultMap.put("backData", resultData);

        // The callback fires for any resultCode, as long as both the id and the callback are
        // non-empty.
        if (!TextUtils.isEmpty(comeBackHandlerCallback) && !TextUtils.isEmpty(comeBackHandlerId)) {
            WXSDKManager.getInstance().callback(comeBackHandlerId, comeBackHandlerCallback,
                    CNWXBaseCallBack.getCallBackOption(CNWXConstant.WEEX_HY_SUCCESS, resultMap, null, true, null));
        }
        if (null != mInstance) {
            mInstance.onActivityResult(requestCode, resultCode, data);
        }
    }

    public void setNativeGoBackCatcher(boolean nativeGoBackCatcher) {
        this.nativeGoBackCatcher = nativeGoBackCatcher;
    }

    public void setComeBackHandler(boolean comeBackHandler) {
        this.comeBackHandler = comeBackHandler;
    }


    /**
     * Returns the last URL loaded through the no-argument loadWXfromService, or "" before any such
     * load.
     */
    @Override
    public String getCurrentUrl() {
        return renderUrl;
    }


    @Override
    public String getPageInput() {
        return null;
    }

    @Override
    public View getBrowserContentView() {
        return mContainer;
    }

    /**
     * With the catcher set, the Weex callback runs and the activity stays open; otherwise the spm
     * URL is updated and the activity finishes.
     */
    private void back() {
        if (nativeGoBackCatcher) {
            WXSDKManager.getInstance().callback(nativeGoBackCatcherId, nativeGoBackCatcherCallback,
                    CNWXBaseCallBack.getCallBackOption(CNWXConstant.WEEX_HY_SUCCESS, null, null, true, null));
        } else {
            MilavanStatistics.updateSpmUrl("a312p." + spmCnt);
            finish();
        }
        // The global "back" event is sent to the page in both cases, after the branch above.
        if (mInstance != null) {
            mInstance.fireGlobalEventCallback("back", null);
        }
    }

    public String getNativeGoBackCatcherId() {
        return nativeGoBackCatcherId;
    }

    public String getNativeGoBackCatcherCallback() {
        return nativeGoBackCatcherCallback;
    }

    @Override
    public void setNativeGoBackCatcherId(String nativeGoBackCatcherId) {
        this.nativeGoBackCatcherId = nativeGoBackCatcherId;
    }

    @Override
    public void setNativeGoBackCatcherCallback(String nativeGoBackCatcherCallback) {
        this.nativeGoBackCatcherCallback = nativeGoBackCatcherCallback;
    }

    @Override
    public void setComeBackHandlerCallback(String comeBackHandlerCallback) {
        this.comeBackHandlerCallback = comeBackHandlerCallback;
    }

    @Override
    public void setComeBackHandlerId(String comeBackHandlerId) {
        this.comeBackHandlerId = comeBackHandlerId;
    }

    @Override
    public void setAliasName(String aliasName) {
        this.aliasName = aliasName;
        // Keeps the page stack's entry name in step with the alias.
        PageStackManager.getInstance().updatePageName(aliasName, this);
    }

    /**
     * Parent for views that cover the rendered page.
     */
    public ViewGroup getCoverParent() {
        return mCover;
    }

    public HashMap<String, Object> getParamMap() {
        return paramMap;
    }

    public String getParamStr() {
        return paramStr;
    }

    @Override
    public void setSpmCnt(String spmPage, String spmCnt) {
        this.spmCnt = spmCnt;
        this.spmName = spmPage;
        if (!TextUtils.isEmpty(spmName)) {
            MilavanStatistics.updatePageName(this, spmPage);
        }
        if (!TextUtils.isEmpty(spmCnt)) {
            MilavanStatistics.updateSpmPage(this, "a312p." + spmCnt);
        }
    }

    @Override
    public String getSpmCnt() {
        return spmCnt;
    }

    /**
     * Reloads the page when a local debug-refresh broadcast arrives.
     */
    public class RefreshBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {


            if (WXSDKInstance.ACTION_DEBUG_INSTANCE_REFRESH.equals(intent.getAction()) && mUri != null) {

                if (!TextUtils.equals(mUri.getScheme(), "http") && !TextUtils.equals(mUri.getScheme(), "https")) {
                    Log.e(TAG, "the uri is not available --> " + mUri.toString());
                    return;
                }
                // Reloads mUri as it is, without resolving _wx_tpl, and does not change renderUrl.
                loadWXfromService(mUri.toString());
                Log.i(TAG, "RefreshBroadcastReceiver.refresh");
            }
        }
    }

    /**
     * Does nothing; the state is set through setComeBackHandler(boolean) and the id and callback
     * setters.
     */
    @Override
    public void setComeBackHandler(boolean comeBackHandler, String id) {
    }

    /**
     * Does nothing; the one-argument setNativeGoBackCatcher and the id and callback setters hold
     * the state.
     */
    @Override
    public void setNativeGoBackCatcher(boolean nativeGoBackCatcher, String callbackId) {
    }

    /**
     * Uses LocalBroadcastManager, so only broadcasts sent inside this app's process reach the
     * receiver.
     */
    private void registerBroadcastReceiver() {
        refreshBroadcastReceiver = new RefreshBroadcastReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(WXSDKInstance.ACTION_DEBUG_INSTANCE_REFRESH);
        LocalBroadcastManager.getInstance(getApplicationContext()).registerReceiver(refreshBroadcastReceiver, intentFilter);
    }


    @Override
    public void measureEndRender() {
        // Elapsed time since onCreate: created at 1000 ms and called at 1850 ms gives 850.
        long loadTime = System.currentTimeMillis() - time;
        DimensionValueSet dimensionValueSet = DimensionValueSet.create();
        dimensionValueSet.setValue(WeexAppMonitorStatHelper.DIMENSION_WEEX_PAGEURL, mWeexUrl);
        // The network state's enum name is recorded as the network-environment dimension.
        dimensionValueSet.setValue(WeexAppMonitorStatHelper.DIMENSION_WEEX_NETENV, DroidUtils.obtainNetworkState(this).name());
        dimensionValueSet.setValue(WeexAppMonitorStatHelper.DIMENSION_WEEX_LOADTYPE, loadType);
        // 统计项
        MeasureValueSet measureValueSet = MeasureValueSet.create();
        measureValueSet.setValue(WeexAppMonitorStatHelper.MEASURE_WEEX_LOADTIME, loadTime);
        // Commits one sample under the "Page_guoguo_weex" module and the "weex_load_time" point.
        AppMonitor.Stat.commit("Page_guoguo_weex", "weex_load_time", dimensionValueSet, measureValueSet);
        Log.e(TAG, "OnLineMonitor WeexLoadTime--" + WeexAppMonitorStatHelper.DIMENSION_WEEX_PAGEURL + "=" + mWeexUrl + WeexAppMonitorStatHelper.DIMENSION_WEEX_NETENV + "=" + DroidUtils.obtainNetworkState(this).name() + WeexAppMonitorStatHelper.DIMENSION_WEEX_LOADTYPE + "=" + loadType + WeexAppMonitorStatHelper.MEASURE_WEEX_LOADTIME + "=" + loadTime);
    }

    private void unregisterBroadcastReceiver() {
        // The null check covers builds where the receiver was never registered.
        if (refreshBroadcastReceiver != null) {
            LocalBroadcastManager.getInstance(getApplicationContext()).unregisterReceiver(refreshBroadcastReceiver);
        }
    }

}
