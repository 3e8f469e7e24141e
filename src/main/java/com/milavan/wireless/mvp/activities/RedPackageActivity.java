package com.milavan.wireless.mvp.activities;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.taobao.windvane.fragment.WVWebViewFragment;
import android.taobao.windvane.urlintercept.WVURLInterceptService;
import android.taobao.windvane.webview.WVWebView;
import android.taobao.windvane.webview.WVWebViewClient;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.milavan.wireless.R;
import com.milavan.wireless.components.provider.SingletonProgressDialog;
import com.milavan.wireless.mtop.business.datamodel.InvitationCodeShareDto;
import com.milavan.wireless.mvp.activities.base.BaseFragmentActivity;
import com.milavan.wireless.mvp.presenter.RedPackagePresenter;
import com.milavan.wireless.mvp.presenter.base.BasePresenter;
import com.milavan.wireless.mvp.view.IRedPackageView;
import com.milavan.wireless.share.ShareInvitationCode;
import com.milavan.wireless.utils.StringUtil;
import com.milavan.wireless.windvane.WVURLIntercepterHandlerImp;

import unnamed.CloseClickListener;
import unnamed.RedPackageWebViewClient;
import unnamed.TimeoutRunnable;
import unnamed.WebPageLauncher;

/**
 * 红包页面
 */
public class RedPackageActivity extends BaseFragmentActivity implements IRedPackageView {
    /**
     * Milliseconds: 20 * 1000 = 20,000, that is 20 seconds.
     */
    public static long URL_LOADING_TIMEOUT_VALUE = 20 * 1000;

    @Bind(R.id.close)
    ImageView mClose; //关闭按钮

    /**
     * Null until initWebView runs; onBackPressed and onActivityResult check for null before using
     * it.
     */
    public MyWVWebViewFragment fragment = null;    //WebApp容器

    public Handler mHandler = new Handler();
    public Runnable mTimeoutRunnable = new TimeoutRunnable(this);

    private RedPackagePresenter mPresenter = new RedPackagePresenter();
    private ShareInvitationCode mShare = new ShareInvitationCode();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps any dialog that already exists and creates one only when none is set.
        if (mProgressDialog == null) {
            mProgressDialog = new SingletonProgressDialog(this);
        }
        setContentView(R.layout.red_package_activity);

        ButterKnife.bind(this);
        mPresenter.setView(this);

        initTitleBar();
        Bundle bundle = null;
        Intent intent = getIntent();
        // A data string that reBuildGuoGuoAddr cannot parse, including show()'s http URI, falls
        // back to the extras. A missing intent leaves the bundle null.
        if (intent != null && StringUtil.isNotBlank(intent.getDataString())) {
            String url = reBuildGuoGuoAddr(intent.getDataString());
            if (StringUtil.isNotBlank(url)) {
                bundle = new Bundle();
                bundle.putString(WVWebViewFragment.URL, url);
            } else {
                bundle = intent.getExtras();
            }
        } else if (intent != null) {
            bundle = intent.getExtras();
        }
        initWebView(bundle);
    }

    /**
     * init title bar
     */
    private void initTitleBar() {
        mClose.setOnClickListener(new CloseClickListener(this));
    }

    /**
     * init web view
     */
    private void initWebView(Bundle bundle) {
        // register the URL intercept handler
        WVURLIntercepterHandlerImp handlerImp = new WVURLIntercepterHandlerImp(this);
        // Registered before the fragment is added, so the handler is already in place when the
        // page starts loading.
        WVURLInterceptService.registerWVURLInterceptHandler(handlerImp);

        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        // The fragment is assigned inside the add call, so the lines below can set its client and
        // arguments before commit.
        fragmentTransaction.add(R.id.browser_fragment_layout, fragment = new MyWVWebViewFragment(this));

        WVWebViewClient wvAppStageJdWebViewClient =
                new RedPackageWebViewClient(this, this);
        fragment.setWebViewClient(wvAppStageJdWebViewClient);
        fragment.setArguments(bundle);
        fragmentTransaction.commit();
    }

    public final String reBuildGuoGuoAddr(String addr) {
        String url = "";
        if (addr.startsWith("intent://guoguo/")) {
            // extract the url between ref={"url":" and "}#Intent
            int indexStar = addr.indexOf("ref={\"url\":\"") + "ref={\"url\":\"".length();
            int indexEnd = addr.indexOf("\"}#Intent");
            if (indexStar < "ref={\"url\":\"".length() || indexEnd < indexStar) {
                return "";
            }

            Log.e("rp_debug", "shouldOverrideUrlLoading xxxx= " + addr.substring(indexStar, indexEnd));
            url = addr.substring(indexStar, indexEnd);
        } else {
            url = "";
        }
        return url;
    }

    @Override
    public void onPause() {
        // Set before super.onPause() runs, so the value is already in place while the base
        // implementation executes.
        needUnregisteOnPause = false;
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops a pending timeout runnable from running after the activity is destroyed.
        mHandler.removeCallbacks(mTimeoutRunnable);
    }

    @Override
    public void onBackPressed() {
        // When fragment is null the back press is ignored. Otherwise the activity finishes only if
        // the fragment did not consume the press, and the exit animation is applied either way.
        if (fragment != null) {
            if (!fragment.onBackPressed()) {
                finish();
            }
            overridePendingTransition(R.anim.anim_webview_none, R.anim.anim_webview_out);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (fragment != null) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
        super.onActivityResult(requestCode, resultCode, data);
        // The share helper sees every result, after the fragment and the base class.
        mShare.shareCallBack(requestCode, resultCode, data);
    }

    @Override
    public void share(InvitationCodeShareDto shareDto) {
        mShare.shareInvitationCode(this, shareDto);
    }

    /**
     * @param pageName 页面名
     * @param url      打开的url
     */
    @Override
    public void gotoUrlPage(String pageName, String url) {
        Log.d("rp_trace", "RedPackageActivity.GoToUrl:" + url);
        // Opens the URL elsewhere and closes this page; pageName is only part of the signature.
        WebPageLauncher.launch((Context) this, url);
        finish();
        overridePendingTransition(R.anim.anim_webview_none, R.anim.anim_webview_out);
    }

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    public static void show(Activity activity, String url) {
        Bundle bundle = new Bundle();
        bundle.putString(WVWebViewFragment.URL, url);
        Intent intent = new Intent();
        intent.setClass(activity, RedPackageActivity.class);
        intent.putExtras(bundle);
        intent.setData(Uri.parse("http://courier.example/windvane_go"));
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.anim_webview_in, R.anim.anim_webview_none);
    }

    public static class MyWVWebViewFragment extends WVWebViewFragment {

        /**
         * Android recreates fragments through a no-argument constructor.
         */
        public MyWVWebViewFragment() {
        }

        @SuppressLint("ValidFragment")
        public MyWVWebViewFragment(Activity activity) {
            super(activity);
        }

        /**
         * Stays null until onViewCreated, and also if the fragment's web view is not a WVWebView.
         */
        private WVWebView mWVWebView;

        public WVWebView getWVWebView() {
            return mWVWebView;
        }

        @Override
        public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);
            WebView webView = getWebView();
            if (webView instanceof WVWebView) {
                mWVWebView = (WVWebView) webView;
                mWVWebView.setPadding(0, 0, 0, 0);
                mWVWebView.setVerticalScrollBarEnabled(false);

                // Overview mode with a wide viewport fits the page to the screen width; JavaScript
                // is turned on and password saving off.
                mWVWebView.getSettings().setLoadWithOverviewMode(true);
                mWVWebView.getSettings().setUseWideViewPort(true);
                mWVWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
                mWVWebView.getSettings().setJavaScriptEnabled(true);
                mWVWebView.getSettings().setSavePassword(false);
            }
        }
    }
}
