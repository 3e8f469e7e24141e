/*
 * Hosts a WVWebViewFragment as a full screen. onCreate registers a broadcast receiver, binds
 * views, builds the title bar and pull-to-refresh, chooses the start URL from the intent data or
 * extras, and adds the fragment. The inline web view and chrome clients share one loading state
 * made of the progress dialog, mHandler, mTimeoutRunnable and the refresh indicator, and can swap
 * in a full-screen custom view. Calls through the view interface let the page control refresh,
 * title-bar buttons, photo upload, sharing, login reloads and the result returned to the caller.
 */
package com.milavan.wireless.mvp.activities;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.taobao.windvane.fragment.WVWebViewFragment;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.jsbridge.WVResult;
import android.taobao.windvane.urlintercept.WVURLInterceptService;
import android.taobao.windvane.webview.WVWebChromeClient;
import android.taobao.windvane.webview.WVWebView;
import android.taobao.windvane.webview.WVWebViewClient;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.milavan.commonlibrary.utils.urljump.UrlJumper;
import com.milavan.commonlibrary.utils.urljump.WVNavhelper;
import com.milavan.wireless.R;
import com.milavan.wireless.custom.view.CustomDialog;
import com.milavan.wireless.custom.view.EmptyResultView;
import com.milavan.wireless.eventbus.event.BackAndRefreshEvent;
import com.milavan.wireless.eventbus.event.WVCameraCallBackEvent;
import com.milavan.wireless.widget.multiphotopick.CameraTakePhotoListener;
import com.milavan.wireless.widget.multiphotopick.UploadPhotoListener;
import com.milavan.wireless.components.provider.SingletonProgressDialog;
import com.milavan.wireless.mtop.business.datamodel.InvitationCodeShareDto;
import com.milavan.wireless.mvp.activities.helper.SendEntryProxy;
import com.milavan.wireless.mvp.presenter.WVWebviewPresenter;
import com.milavan.wireless.mvp.presenter.base.BasePresenter;
import com.milavan.wireless.mvp.view.IWVWebviewView;
import com.milavan.wireless.postman.presentation.view.activity.PostmanTakeOrderActivity;
import com.milavan.wireless.share.ShareInvitationCode;
import com.milavan.wireless.statistics.MilavanStatistics;
import com.milavan.wireless.uikit.view.component.TitleBarView;
import com.milavan.wireless.uikit.view.feature.PtrBirdFrameLayout;
import com.milavan.wireless.utils.PtrDefaultHandler;
import com.milavan.wireless.uikit.view.feature.bird.pullrefresh.PtrFrameLayout;
import com.milavan.wireless.uikit.view.feature.bird.pullrefresh.PtrHandler;
import com.milavan.wireless.utils.CameraTakePhotoUtil;
import com.milavan.wireless.utils.PicPathToUrlByCDN;
import com.milavan.wireless.utils.RuntimeUtils;
import com.milavan.wireless.utils.StringUtil;
import com.milavan.wireless.utils.navigation.Nav;
import com.milavan.wireless.windvane.WVURLIntercepterHandlerImp;
import com.milavan.wireless.windvane.WVUtils;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class WVWebviewActivity extends MilavanFragmentActivity
        implements CameraTakePhotoListener, UploadPhotoListener, IWVWebviewView {
    /**
     * Created in onCreate only if still null; the web view client callbacks then use it without a
     * null check.
     */
    protected SingletonProgressDialog mProgressDialog;
    @Bind(R.id.webview_titleBarView)
    TitleBarView mTitleBarView;
    @Bind(R.id.ptr_frame_layout)
    PtrBirdFrameLayout mPtrFrameLayout;
    /**
     * Broadcast actions handled by CommonReceiver: reload the page, load a new URL, or change the
     * title.
     */
    private static final String COMMON_RELOAD_ACTION = "com.milavan.wireless.webview.RELOAD_ACTION";
    private static final String COMMON_RELOAD_URL_ACTION = "com.milavan.wireless.webview.RELOAD_URL_ACTION";

    // 需要更新标题的广播
    private static final String COMMON_UPDATE_WINDVANE_TITLE = "com.milavan.wireless.webview.UPDATE_WINDVANE_TITLE";

    // 广播过来需要 Load 的新 url
    private static final String LOAD_URL_KEY = "new_url_key";
    // 广播过来需要更新的标题
    private static final String LOAD_TITLE_KEY = "new_title_key";

    private CommonReceiver commonReceiver;
    private IntentFilter intentFilter;
    /**
     * Reassigned from fragment.getWebView() by initWebView and by the refresh and custom-view
     * handlers, and null until one of them finds a WVWebView.
     */
    protected WVWebView mWVWebView;
    /**
     * Callback of the page's latest camera request, set in h5CallBack and answered by the upload
     * listeners.
     */
    private WVCallBackContext mCallback;
    protected CameraTakePhotoUtil mCameraTakePhotoUtil;
    /**
     * Extra keys written by setReturnInfo and read back by onActivityResult for request 165.
     */
    private final String UPDATE_KEY = "update_webview";
    private final String RETURNINFO_KEY = "return_info_webview";
    private final String RETURNINFO_DATA_KEY = "return_info_data_webview";

    private ShareInvitationCode mShare = new ShareInvitationCode();

    /**
     * Created in initWebView and used by the handlers to reach the current web view.
     */
    MyWVWebViewFragment fragment = null;

    @Bind(R.id.browser_fragment_layout)
    RelativeLayout relativeLayout;
    /**
     * 加载超时的处理
     */
    Handler mHandler = new Handler();

    protected WVWebviewPresenter mPresenter = new WVWebviewPresenter();

    /**
     * Uploads cropped images; it is built with this activity, which implements the upload listener
     * that receives the results.
     */
    private PicPathToUrlByCDN pathToUrlByCDN = new PicPathToUrlByCDN(this);

    /**
     * Pull-to-refresh stays off until the page turns it on through pullToRefreshSwitch.
     */
    boolean mPtrFrameLayoutIsOk = false;

    /**
     * Filled by backAndRefresh and sent back to the caller by setReturnInfo; returnInfoNeed, read
     * from the return_info extra, decides whether any result is set at all.
     */
    private boolean returnInfo = false;
    private boolean updateWebview = false;
    private boolean returnInfoNeed = false;
    private String returnJsonData;

    /**
     * The full-screen custom view and its callback while one is shown; a non-null myCallback
     * blocks further show requests.
     */
    View myView = null;
    WebChromeClient.CustomViewCallback myCallback = null;

    /**
     * Last title shown, from the title extra or from the page in auto-title mode; onBackPressed
     * compares it with three fixed titles.
     */
    String titleString = "";
    /**
     * Request codes checked in onActivityResult; the three photo codes set isTackPhoto.
     */
    private static final int FILECHOOSER_RESULTCODE = 1;
    private static final int PHOTO_SELECT_RESULTCODE = 161;
    private static final int TACK_PHOTO_SELECT_RESULTCODE = 162;
    private static final int TACK_PHOTO_RESULTCODE = 163;
    private boolean isTackPhoto = false;
    private ValueCallback<Uri> mUploadMessage;

    protected boolean isDebugMode = false;

    /**
     * Set when a login URL is intercepted and cleared by onResume once the user is logged in, so
     * that resume reloads the start URL.
     */
    boolean updateWebViewLoginSuccess = false;
    boolean isAutoTitle = false;
    /**
     * Per page URL, the value of needUnregisteOnPause when a login URL was intercepted;
     * loginCancel finishes the activity when it is false for currentUrl.
     */
    Map<String, Boolean> pauseEventBusMap = new HashMap<String, Boolean>();

    /**
     * Start URL read from the launch bundle in onCreate, empty when none; no other code in this
     * class assigns it, so it does not follow page navigation.
     */
    protected String currentUrl = "";
    /**
     * 网页加载超时，默认20秒
     */
    protected static long URL_LOADING_TIMEOUT_VALUE = 20 * 1000;
    /**
     * 加载状态的超时处理
     */
    Runnable mTimeoutRunnable = new Runnable() {
        @Override
        public void run() {
            // Only a dialog still showing after the delay counts as a timeout; a load that already
            // ended has dismissed it and removed this runnable.
            if (mProgressDialog != null && mProgressDialog.isShowing()) {
                mProgressDialog.dismissDialog();
                if(fragment != null && fragment.getWebView() != null) {
                    fragment.getWVWebView().getWvUIModel().loadErrorPage();
                }
            }
        }
    };

    /**
     * Order matters: the layout is bound before the title bar, refresh control and camera helper
     * use the bound views, and initWebView needs the final bundle.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        commonReceiver = new CommonReceiver();
        intentFilter = new IntentFilter();
        intentFilter.addAction(COMMON_RELOAD_ACTION);
        intentFilter.addAction(COMMON_RELOAD_URL_ACTION);
        intentFilter.addAction(COMMON_UPDATE_WINDVANE_TITLE);
        // From API 33 a runtime receiver must state that it is not exported; below that the
        // receiver is instead guarded by a permission named after the package, which senders must
        // hold.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(commonReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(commonReceiver, intentFilter,
                    getPackageName() + ".DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION", null);
        }

        if (mProgressDialog == null) {
            mProgressDialog = new SingletonProgressDialog(WVWebviewActivity.this);
        }

        // Created before the content view and handed to the web view's UI model when a load error
        // occurs.
        errorView = new EmptyResultView(getActivity());
        setContentView(R.layout.fragementcontainer);
        ButterKnife.bind(this);
        mPresenter.setView(this);

        mCameraTakePhotoUtil = new CameraTakePhotoUtil(this, this, mTitleBarView);
        // 初始化titleBar
        initTitleBar();
        //初始化下拉刷新控件
        initPtrFrameLayout();
        Intent intent = getIntent();
        // The caller asks for a result by setting return_info; setReturnInfo reads this flag.
        returnInfoNeed = intent.getBooleanExtra("return_info", false);
        Bundle bundle;
        // Intent data wins over extras only when it rebuilds into a non-empty address; otherwise
        // the extras are used, and a missing bundle becomes an empty one so the fragment still
        // gets arguments.
        if (intent != null && StringUtil.isNotBlank(intent.getDataString())) {
            String guoguoAddr = reBuildGuoGuoAddr(intent.getDataString());
            if (StringUtil.isNotBlank(guoguoAddr)) {
                bundle = new Bundle();
                bundle.putString(WVWebViewFragment.URL, guoguoAddr);
            } else {
                bundle = intent.getExtras();
            }
        } else {
            bundle = intent.getExtras();
        }
        if (bundle == null) {
            bundle = new Bundle();
        }
        currentUrl = bundle.getString(WVWebViewFragment.URL, "");
        initWebView(bundle);
        // Debug mode is the inverse of the release_mode boolean resource; in debug builds from API
        // 19 the web contents can be inspected remotely.
        isDebugMode = !(getResources().getBoolean(R.bool.release_mode));

        if (isDebugMode && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            mWVWebView.setWebContentsDebuggingEnabled(true);
        }
        final Bundle intentBundle = getIntent().getExtras();
        // An order_id extra shows a non-cancelable prompt; the positive button opens the
        // take-order screen for that id and the negative one does nothing.
        if (intentBundle != null && intentBundle.containsKey("order_id")) {
            final String orderId = intentBundle.getString("order_id");

            if (!TextUtils.isEmpty(orderId)) {
                new CustomDialog.Builder(getActivity()).setNoTitlebar(true).setCancelable(false)
                        .setMessage(R.string.postman_order_unfinished)
                        .setNegativeButton(R.string.postman_another_time, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        })
                        .setPositiveButton(R.string.postman_open, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                PostmanTakeOrderActivity.TakeOrderExchange takeOrderExchange = new PostmanTakeOrderActivity.TakeOrderExchange();
                                takeOrderExchange.orderId = orderId;
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("take_order", takeOrderExchange);
                                Nav.from(getActivity()).withExtras(bundle).toUri("guoguo://go/postman_take_order");
                            }
                        }).create().show();

            }
        }
    }

    /**
     * 初始化下拉刷新控件
     */
    protected void initPtrFrameLayout() {
        // Pulls are allowed only when the page enabled them and PtrDefaultHandler says the web
        // view can be pulled down; a refresh reloads the fragment's web view.
        mPtrFrameLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return mPtrFrameLayoutIsOk ? PtrDefaultHandler.checkContentCanBePulledDown(frame, mWVWebView, header) : false;
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                if (fragment == null) {
                    // Without a fragment nothing will finish loading, so the indicator is closed
                    // right away.
                    mPtrFrameLayout.refreshComplete();
                } else {
                    WebView webView = fragment.getWebView();
                    if(webView instanceof WVWebView) {
                        mWVWebView = (WVWebView)webView;
                        mWVWebView.reload();
                    }
                }
            }
        });
    }

    /**
     * 初始化TitleBar
     */
    private void initTitleBar() {
        String title = getIntent().getStringExtra("title");
        boolean isShowShare = getIntent().getBooleanExtra("isShowShare", false);
        // An explicit title wins; without one, autoTitle makes onPageFinished copy the page title,
        // and otherwise the app name is shown.
        if (TextUtils.isEmpty(title)) {
            boolean autoTitle = getIntent().getBooleanExtra("autoTitle", false);
            if (autoTitle) {
                //根据 h5 页面 title 适配
                isAutoTitle = true;
            } else {
                mTitleBarView.updateTitle(R.string.app_name);
            }
        } else {
            mTitleBarView.updateTitle(title);
            titleString = title;
        }
        mTitleBarView.updateLeftButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // The share button does no sharing itself; it only fires a share event, with the
        // navigation bar as source, into the page.
        if (isShowShare) {
            mTitleBarView.updateRightButton(R.drawable.icon_share_selector, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    postNotificationToJS(fragment.getWVWebView(), "share", "{\"from\": \"navbar\"}");
                }
            });
        }
    }

    /**
     * initialize WebView
     */
    protected void initWebView(Bundle bundle) {
        WVURLInterceptService.registerWVURLInterceptHandler(new WVURLIntercepterHandlerImp(this));
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        fragment = new MyWVWebViewFragment(this);
        fragment.setWebchormeClient(new WVWebChromeClient(this) {
        });
        // Holding myCallback marks a custom view as active, so a second show request is refused by
        // reporting it hidden at once.
        fragment.setWebchormeClient(new WVWebChromeClient() {
            @Override
            public void onShowCustomView(View view, CustomViewCallback callback) {
                if (myCallback != null) {
                    callback.onCustomViewHidden();
                    return;
                }
                if(fragment == null) {
                    return;
                }
                WebView webView = fragment.getWebView();
                if(webView instanceof WVWebView) {
                    mWVWebView = (WVWebView)webView;
                } else {
                    return;
                }
                // The custom view takes the web view's place in the same parent and the title bar
                // is hidden, so it fills the area the web view used.
                ViewGroup parent = (ViewGroup) mWVWebView.getParent();
                parent.removeView(mWVWebView);
                mTitleBarView.setVisibility(View.GONE);
                parent.addView(view);
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR); // 切换横竖屏

                myView = view;
                myCallback = callback;
            }

            @Override
            public void onHideCustomView() {
                if (myView != null) {
                    if (myCallback != null) {
                        myCallback.onCustomViewHidden();
                        myCallback = null;
                    }
                    if(fragment == null) {
                        return;
                    }
                    WebView webView = fragment.getWebView();
                    if(webView instanceof WVWebView) {
                        mWVWebView = (WVWebView)webView;
                    } else {
                        return;
                    }
                    // myView's parent is the one the web view was removed from, so re-adding the
                    // web view there restores the layout, and portrait is locked again.
                    ViewGroup parent = (ViewGroup) myView.getParent();
                    parent.removeView(myView);
                    parent.addView(mWVWebView);
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    mTitleBarView.setVisibility(View.VISIBLE);

                    myView = null;
                }
            }
        });


        // Pairs each page start with a timeout that finish, error and SSL error cancel, and routes
        // special URLs to native screens before the base client sees them.
        fragment.setWebViewClient(new WVWebViewClient(this) {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                boolean reloadUrl = false;
                if (StringUtil.isNotBlank(url)) {
                    try {
                        // Prefixes are tested in order and each match returns true, which keeps
                        // the web view from loading the URL.
                        if (url.startsWith("guoguo://go/logistic")) {
                            redirectToLogisticDetail(url);
                            return true;
                        } else if (url.startsWith("intent://guoguo/")) {
                            view.loadUrl(reBuildGuoGuoAddr(url));
                            return true;
                        } else if (url.startsWith("guoguo://go/makeOnDoorPackageOrder")) {
                            redirectToPostmanOrder();
                            return true;
                        } else if (url.startsWith("sms:")) {
                            // For sms:12345 the index is 0 and len is 4, so the number passed to
                            // smsto: is 12345.
                            String mobile = null;
                            int index = url.indexOf("sms:");
                            int len = index + "sms:".length();
                            mobile = url.substring(len);

                            Intent sms = new Intent(Intent.ACTION_VIEW, Uri.parse("smsto:" + mobile));
                            startActivity(sms);
                            return true;
                        } else if (WVUtils.isLoginUrl(new URL(url).getHost())) {
                            if(view instanceof WVWebView) {
                                WVWebView wvWebView = (WVWebView)view;
                                // Recording false for currentUrl lets loginCancel close the page,
                                // and updateWebViewLoginSuccess lets onResume reload the start URL
                                // after login.
                                needUnregisteOnPause = false;
                                pauseEventBusMap.put(currentUrl, needUnregisteOnPause);
                                WVURLInterceptService.getWVURLInterceptHandler().doURLIntercept(WVWebviewActivity.this, wvWebView, url, null);
                                updateWebViewLoginSuccess = true;
                                reloadUrl = true;
                            }
                            return reloadUrl;
                        } else {
                            // The native jumper is tried, but the method still falls through, so
                            // the base client's answer is returned for these URLs.
                            UrlJumper.jumpNative(url);
                        }
                    } catch (MalformedURLException e) {
                        e.printStackTrace();
                        try {
                            Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                            // NEW_TASK is required because the application context, not the
                            // activity, starts the intent; a missing handler is only logged.
                            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                    | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                            getApplicationContext().startActivity(i);
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }

                    }
                }
                if (!reloadUrl) {
                    reloadUrl = super.shouldOverrideUrlLoading(view, url);
                }

                return reloadUrl;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                mProgressDialog.showDialog();
                // Every start queues one more timeout; removeCallbacks later drops all queued
                // copies, so redirects do not leave stale timers.
                mHandler.postDelayed(mTimeoutRunnable, URL_LOADING_TIMEOUT_VALUE);
            }

            /**
             * 加载出错时，用自定义的错误页面替代 WebView 默认的错误显示
             */
            @Override
            public void onReceivedError(WebView view, int errorCode,
                                        String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                mProgressDialog.dismissDialog();
                mPtrFrameLayout.refreshComplete();
                // The custom error view is installed only when the fragment, its web view and the
                // error view all exist; the code is passed to EmptyResultView as is.
                if (fragment != null && fragment.getWebView() != null && errorView != null) {
                    errorView.emptyLayoutWithError(4097, null);
                    fragment.getWVWebView().getWvUIModel().setErrorView(errorView);
                    fragment.getWVWebView().getWvUIModel().loadErrorPage();
                }
                // 不支持的 scheme，交给系统打开
                if (-10 == errorCode) {
                    try {
                        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(failingUrl));
                        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                        getApplicationContext().startActivity(i);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                mHandler.removeCallbacks(mTimeoutRunnable);
            }


            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                mHandler.removeCallbacks(mTimeoutRunnable);
                // A visible error view after a finished load means a retry succeeded, so the error
                // page is hidden.
                final boolean isVisible = fragment.getWVWebView().getWvUIModel().getErrorView().getVisibility() == View.VISIBLE;
                if (isVisible) {
                    fragment.getWVWebView().getWvUIModel().hideErrorPage();
                }
                mPtrFrameLayout.refreshComplete();
                mProgressDialog.dismissDialog();
                if (isAutoTitle) {
                    String title = view.getTitle();
                    // An empty title or one equal to the URL falls back to the app name and leaves
                    // titleString unchanged.
                    if (!TextUtils.isEmpty(title) && !url.equals(title)) {
                        titleString = title;
                        mTitleBarView.updateTitle(title);
                    } else {
                        mTitleBarView.updateTitle(R.string.app_name);
                    }
                }
            }

            @Override
            public void onReceivedSslError(WebView webView,SslErrorHandler sslErrorHandler, SslError sslError) {
                // Whether the load proceeds is left to the base class; here only the loading UI
                // and the pending timeout are cleared.
                super.onReceivedSslError(webView,sslErrorHandler,sslError);
                mPtrFrameLayout.refreshComplete();
                mProgressDialog.dismissDialog();
                mHandler.removeCallbacks(mTimeoutRunnable);
            }
        });

        // onResume and loginSuccess read the start URL back from this bundle through getArguments.
        fragment.setArguments(bundle);
        ft.add(R.id.browser_fragment_layout, fragment);
        ft.commit();
        // When the fragment already provides a WVWebView, it is cached here with inside-overlay
        // scroll bars.
        if(fragment != null) {
            WebView webView = fragment.getWebView();
            if (webView instanceof WVWebView) {
                mWVWebView = (WVWebView) webView;
                mWVWebView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
                mWVWebView.setVerticalScrollBarEnabled(true);
            }
        }

    }

    /**
     * Extracts the address embedded in an intent URL between the ref JSON marker and the closing
     * quote before #Intent; any other input, or a URL lacking either marker in order, gives an
     * empty string.
     */
    protected String reBuildGuoGuoAddr(String intentUrl) {
        String addr = "";
        if (intentUrl.startsWith("intent://guoguo/")) {
            int indexS = intentUrl.indexOf("ref={\"url\":\"") + "ref={\"url\":\"".length();
            int indexE = intentUrl.indexOf("\"}#Intent");
            // indexOf returns -1 for a missing start marker, so indexS becomes -1 + 12 = 11, below
            // the 12-character marker length; an end before the start is also rejected.
            if (indexS < "ref={\"url\":\"".length() || indexE < indexS) {
                return addr;
            }
            Log.e("WVWebviewActivity", "shouldOverrideUrlLoading xxxx= " + intentUrl.substring(indexS, indexE));
            addr = intentUrl.substring(indexS, indexE);
        }
        return addr;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Both branches act the same: after a login URL was intercepted and the user is now logged
        // in, the start URL from the fragment arguments is reloaded once.
        if (isTackPhoto) {
            if (fragment != null && updateWebViewLoginSuccess) {
                if (RuntimeUtils.isLogin()) {
                    updateWebViewLoginSuccess = false;
                    Bundle bundle = fragment.getArguments();
                    if (bundle != null && !TextUtils.isEmpty(bundle.getString(WVWebViewFragment.URL))) {
                        fragment.getWVWebView().loadUrl(bundle.getString(WVWebViewFragment.URL));
                    }
                }
            }
        } else if (fragment != null && updateWebViewLoginSuccess) {
            if (RuntimeUtils.isLogin()) {
                updateWebViewLoginSuccess = false;
                Bundle bundle = fragment.getArguments();
                if (bundle != null && !TextUtils.isEmpty(bundle.getString(WVWebViewFragment.URL))) {
                    fragment.getWVWebView().loadUrl(bundle.getString(WVWebViewFragment.URL));
                }
            }

        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dropping the pending timeout keeps it from touching the dialog after destroy, and the
        // receiver registered in onCreate is released.
        mHandler.removeCallbacks(mTimeoutRunnable);
        unregisterReceiver(commonReceiver);
        if (mSendEntryProxy != null) {
            mSendEntryProxy.release();
        }
    }

    @Override
    public void onBackPressed() {
        // On pages titled with one of these three fixed strings, back closes the screen directly
        // without asking the fragment first.
        if (titleString.equals("送货上门") || titleString.equals("上门取件") || titleString.equals("我要代收")) {
            finish();
        } else {
            // The activity finishes only when fragment.onBackPressed returns false; with no
            // fragment, back does nothing.
            if (fragment != null && !fragment.onBackPressed()) {
                fragment.getWVWebView().clearFocus();
                finish();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Every result goes to the camera helper and the share helper first, whatever the request
        // code.
        mCameraTakePhotoUtil.activityResult(requestCode, resultCode, intent);
        mShare.shareCallBack(requestCode, resultCode, intent);
        // Request 165 carries the extras setReturnInfo writes: return data becomes a resume event
        // for the page and the update flag reloads it; a null intent returns early, so the
        // fragment and super are not called.
        if (requestCode == 165) {
            if (intent == null) {
                return;
            }
            boolean needUpdate = intent.getBooleanExtra(UPDATE_KEY, false);
            boolean returnNeedInfo = intent.getBooleanExtra(RETURNINFO_KEY, false);
            String infoData = null;
            if (returnNeedInfo) {
                infoData = intent.getStringExtra(RETURNINFO_DATA_KEY);
                if (infoData != null) {
                    postNotificationToJS(mWVWebView, "resume", infoData);
                }
            }
            if (needUpdate) {
                if (mWVWebView != null) {
                    mWVWebView.reload();
                }
            }
        }
        if (requestCode == FILECHOOSER_RESULTCODE) {
            if (null == mUploadMessage) {
                return;
            }
            // A cancelled chooser or a missing intent delivers null to the callback, which is
            // answered once and then cleared.
            Uri result = intent == null || resultCode != Activity.RESULT_OK ? null
                    : intent.getData();
            mUploadMessage.onReceiveValue(result);
            mUploadMessage = null;
        }
        // Records whether the last result came from the photo flow; onResume reads it.
        if (requestCode == TACK_PHOTO_RESULTCODE || requestCode == TACK_PHOTO_SELECT_RESULTCODE
                || requestCode == PHOTO_SELECT_RESULTCODE) {
            isTackPhoto = true;
        } else {
            isTackPhoto = false;
        }
        if (null != fragment) {
            fragment.onActivityResult(requestCode, resultCode, intent);
        }
        super.onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void loginSuccess() {
        // Reloads the start URL from the fragment arguments so the page is shown again after
        // login.
        needUnregisteOnPause = true;
        if (null != fragment) {
            Bundle bundle = fragment.getArguments();
            if (bundle != null && !TextUtils.isEmpty(bundle.getString(WVWebViewFragment.URL))) {
                fragment.getWVWebView().loadUrl(bundle.getString(WVWebViewFragment.URL));
            }
        }
    }

    /**
     * 向 H5 页面发送事件
     */
    public static void postNotificationToJS(WVWebView webView, String eventName, String data) {
        WVCallBackContext.fireEvent(webView, eventName, data);
    }

    @Override
    public void showDialogDial(final String courierMobile, boolean isPostman) {
        // Postmen get a choice between calling and texting; anyone else is called directly with
        // ACTION_CALL, which needs the call-phone permission.
        if (isPostman) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setItems(new String[]{"拨打电话", "发送短信"}, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int item) {
                    switch (item) {
                        case 0:
                            MilavanStatistics.ctrlClick("detail_courierphone");
                            Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + courierMobile));
                            startActivity(intent);
                            break;
                        case 1:
                            MilavanStatistics.ctrlClick("detail_couriermessage");
                            Intent sms = new Intent(Intent.ACTION_VIEW, Uri.parse("smsto:" + courierMobile));
                            startActivity(sms);
                            break;

                        default:
                            break;
                    }
                }
            });
            builder.show();
        } else {
            MilavanStatistics.ctrlClick("detail_courierphone");
            Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + courierMobile));
            startActivity(intent);
        }

    }

    /** The photo as taken is uploaded, as a cropped one is. */
    @Override
    public void getPhotoSuccess(String[] localPaths) {
        // Only the first path is used; an empty or null array counts as a failure.
        if (localPaths != null && localPaths.length > 0) {
            cropPicSuccess(localPaths[0]);
        } else {
            cropPicError();
        }
    }

    /** This screen asks for local files (CameraTakePhotoUtil's default), so no CDN answer comes. */
    @Override
    public void getPhotoCDNSuccess(java.util.List<com.milavan.wireless.components.hybrid.model.CameraPhotoModel> photos) {
    }

    @Override
    public void getPhotoFailed() {
        cropPicError();
    }

    @Override
    public void userChosedPhoto() {
    }

    @Override
    public void cropPicSuccess(String imagePath) {
        // The upload result arrives through onUploadSuccess or onUploadFailed, which answer the
        // callback saved by h5CallBack.
        pathToUrlByCDN.uploadImage(imagePath);
    }

    @Override
    public void cropPicError() {

    }

    @Override
    public void onUploadFailed(String errorCode, String errorMsg, String imagePath,
                               String photoName) {
        // The page's callback gets a plain error with no code or message.
        mCallback.error();
    }

    @Override
    public void onUploadSuccess(String imagePath, String photoName) {
        WVResult result = new WVResult();
        // The page receives responseData holding picUrl set to the path passed in by the uploader.
        JSONObject obj = new JSONObject();
        try {
            obj.put("picUrl", imagePath);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        result.addData("responseData", obj);
        mCallback.success(result);
    }

    @Override
    public void h5CallBack(WVCameraCallBackEvent event) {
        // The callback is saved before the photo popup opens so the upload listeners can answer
        // this request; a later request replaces it.
        mCallback = event.callback;
        mCameraTakePhotoUtil.showPopupController();
        mCameraTakePhotoUtil.setTakePhotoType(event.takePhotoType);
        // 关闭输入法
        InputMethodManager imm = (InputMethodManager) WVWebviewActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // The keyboard is closed so it does not stay open over the popup.
            imm.hideSoftInputFromWindow(WVWebviewActivity.this.getWindow().getDecorView().getWindowToken(), 0);
        }
    }

    @Override
    public void pullToRefreshSwitch(boolean on, WVCallBackContext callback) {
        // Only the flag changes; a refresh already running is not stopped, and the next pull
        // checks the new value.
        mPtrFrameLayoutIsOk = on;
        callback.success();
    }

    @Override
    public void backAndRefresh(BackAndRefreshEvent backAndRefreshEvent) {
        // Stores what the page wants returned and closes at once through setReturnInfo.
        returnInfo = backAndRefreshEvent.triggerEvent;
        updateWebview = backAndRefreshEvent.isNeedRefresh;
        returnJsonData = backAndRefreshEvent.data;
        setReturnInfo();
    }

    @Override
    public void showLoading(boolean show) {
        // Lets the presenter show or hide the same dialog that page loads use, so its calls and
        // the loading callbacks can dismiss each other's dialog.
        if (mProgressDialog != null) {
            if (show) {
                mProgressDialog.showDialog();
            } else {
                mProgressDialog.dismissDialog();
            }
        }
    }

    @Override
    public void jumpMap(double longitude, double latitude) {
        // Builds geo:longitude,latitude from the doubles, so 120.5 and 30.25 give geo:120.5,30.25,
        // and opens it with an app that handles geo URIs.
        Uri uri = Uri.parse("geo:" + longitude + "," + latitude);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        startActivity(intent);
    }

    @Override
    public void loginCancel() {
        // Closes the page only when a login URL was intercepted for the current URL, which stored
        // false in the map; containsKey avoids unboxing a missing entry.
        if (pauseEventBusMap.containsKey(currentUrl) && !pauseEventBusMap.get(currentUrl)) {
            finish();
        }
    }

    @Override
    public void share(InvitationCodeShareDto shareEntity) {
        // The share flow's result comes back through onActivityResult, which forwards every result
        // to mShare.
        mShare.shareInvitationCode(this, shareEntity);
    }

    @Override
    public void gotoUrlPage(String urlTitle, String url) {
        // Opens the URL in another web view screen that can return a result here, and replaces the
        // default transition with the given animations.
        WVNavhelper.gotoWVWebViewForResult(this, url);
        overridePendingTransition(R.anim.anim_webview_none, R.anim.anim_webview_out);
    }

    @Override
    public void finishPage() {
        setReturnInfo();
    }

    // 页面返回时，按需给上个页面返回数据和刷新标识，然后关闭页面

    public void setReturnInfo() {
        // Result extras are set only when the caller asked with return_info, and the data extra
        // only when returnInfo is true; the screen finishes in every case.
        if (returnInfoNeed) {
            Intent resultIntent = new Intent();
            resultIntent.putExtra(UPDATE_KEY, updateWebview);
            resultIntent.putExtra(RETURNINFO_KEY, returnInfo);
            if (returnInfo) {
                resultIntent.putExtra(RETURNINFO_DATA_KEY, returnJsonData);
            }
            setResult(RESULT_OK, resultIntent);
        }
        finish();
    }

    // 拦截键盘事件
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is always consumed here and routed to onBackPressed; other keys return false
        // without calling super.
        if (keyCode == event.KEYCODE_BACK) {
            onBackPressed();
            return true;
        }
        return false;
    }

    //跳转到原生物流详情页
    final void redirectToLogisticDetail(String url) {
        // Copies the mailNo, cpCode and orderCode query parameters into mail_number, company_code
        // and order_code extras; missing parameters become null entries.
        Uri uri = Uri.parse(url);
        Bundle bundle = new Bundle();
        bundle.putString("mail_number", uri.getQueryParameter("mailNo"));
        bundle.putString("company_code", uri.getQueryParameter("cpCode"));
        bundle.putString("order_code", uri.getQueryParameter("orderCode"));
        Nav.from(this).withExtras(bundle).toUri("guoguo://go/logistic");
    }

    private SendEntryProxy mSendEntryProxy;

    final void redirectToPostmanOrder() {
        // A new proxy replaces any earlier one each time, and onDestroy releases only the latest.
        mSendEntryProxy = new SendEntryProxy(this);
        mSendEntryProxy.enter();
    }

    @Override
    public void logoutSuccess() {
        needUnregisteOnPause = true;
    }

    @Override
    public void setNavigationBarOperate(String operatorName, boolean visible, final String eventName) {
        // Nothing happens before the title bar is bound; when visible, the right button shows
        // operatorName with a 15 dp right margin and fires eventName into the page on tap.
        if (null != mTitleBarView) {
            if (visible) {
                mTitleBarView.setRightTipsMargin(0, 0, dp2px(this, 15f), 0);
                mTitleBarView.updateRightButton(operatorName, 0, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        WVWebviewActivity.postNotificationToJS(fragment.getWVWebView(), eventName, "");
                    }
                });
            } else {
                // Hiding clears the text and listener as well as hiding the button.
                mTitleBarView.updateRightButton("", 0, null);
                mTitleBarView.hiddenRightButton(true);
            }
        }
    }

    /**
     * Fragment that keeps a typed reference to its WVWebView once its view is created;
     * getWVWebView returns null before onViewCreated or when the web view is another type.
     */
    public static class MyWVWebViewFragment extends WVWebViewFragment {
        private WVWebView mWVWebView;

        public WVWebView getWVWebView(){
            return mWVWebView;
        }

        /**
         * The no-argument constructor lets the system recreate the fragment; the activity
         * constructor is the one this screen uses.
         */
        public MyWVWebViewFragment() {

        }

        @SuppressLint("ValidFragment")
        public MyWVWebViewFragment(Activity activity) {
            super(activity);
        }

        @Override
        public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);
            WebView webView = getWebView();
            // 隐藏滚动条
            if(webView instanceof WVWebView) {
                mWVWebView = (WVWebView)webView;
                mWVWebView.setPadding(0, 0, 0, 0);
                mWVWebView.setVerticalScrollBarEnabled(false);
                // Wide viewport with overview mode fits pages to the screen width; JavaScript is
                // on and password saving is off.
                mWVWebView.getSettings().setLoadWithOverviewMode(true);
                mWVWebView.getSettings().setUseWideViewPort(true);
                mWVWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
                mWVWebView.getSettings().setJavaScriptEnabled(true);
                mWVWebView.getSettings().setSavePassword(false);
            }
            // ADJUST_RESIZE shrinks the window when the keyboard opens, so page inputs stay
            // visible.
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
    }

    //按钮状态设置
    public static int dp2px(Context context, float dpValue) {
        // Adding 0.5 before the cast rounds to nearest: 15 dp at density 2.0 is 30.5, giving 30,
        // and at density 1.5 is 23.0, giving 23.
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue,
                context.getResources().getDisplayMetrics()) + 0.5f);
    }


    /**
     * Reacts to the three actions registered in onCreate; reloads and loads use mWVWebView, so
     * they act on whichever web view was cached last.
     */
    class CommonReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            Bundle data = intent.getExtras();
            if (action.equals(COMMON_RELOAD_ACTION)) {
                mWVWebView.reload();
            } else if (action.equals(COMMON_RELOAD_URL_ACTION)) { // 广播过来的消息，改变当前的url
                String url = null;
                if (data != null) {
                    url = data.getString(LOAD_URL_KEY);
                    if (!TextUtils.isEmpty(url)) {
                        mWVWebView.loadUrl(url);
                    } else {
                        mWVWebView.reload();
                    }
                } else {
                    mWVWebView.reload();
                }
            } else if (action.equals(COMMON_UPDATE_WINDVANE_TITLE)) { // 广播过来的消息，改变标题栏
                String newTitle = null;
                if (data != null) {
                    newTitle = data.getString(LOAD_TITLE_KEY);
                    // An empty or missing title leaves the title bar unchanged.
                    if (!TextUtils.isEmpty(newTitle)) {
                        mTitleBarView.updateTitle(newTitle);
                    }
                }
            }
        }
    }

    /**
     * 加载错误页面的UI
     */
    EmptyResultView errorView;
}
