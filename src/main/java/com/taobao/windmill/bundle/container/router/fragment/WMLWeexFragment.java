/*
 * Hosts a Weex page inside a container fragment. onCreate takes the entry URL and home flag from
 * the page model. onCreateView builds a vertical root with a 1dp progress line and calls loadPage,
 * which creates a fresh WXSDKInstance and renders the URL asynchronously. The fragment is that
 * instance's render listener, so onViewCreated attaches the rendered view, onRenderSuccess hides
 * the line, and onException reports the error and asks the router to downgrade. Lifecycle
 * callbacks forward to the current instance when one exists, and becoming visible reports a
 * page-show event.
 */
package com.taobao.windmill.bundle.container.router.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.taobao.weex.IWXRenderListener;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.common.WXRenderStrategy;
import com.taobao.windmill.bundle.container.router.WMLBaseFragment;
import com.taobao.windmill.bundle.container.utils.WMLLogUtils;
import com.taobao.windmill.bundle.container.widget.WMLNavBar;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import unnamed.ActivityViewHelper;
import unnamed.BundleUrlResolver;
import unnamed.DeviceUtil;
import unnamed.ExternalUrlChecker;
import unnamed.HandlerProvider;
import unnamed.LauncherReporter;
import unnamed.Logger;
import unnamed.NestedInterceptor;
import unnamed.SecureHandlerProvider;
import unnamed.SecureNestedInterceptor;
import unnamed.UrlChecker;
import unnamed.WarningNotiView;

public class WMLWeexFragment extends WMLBaseFragment implements IWXRenderListener {
    private static String TAG = WMH5Fragment.class.getSimpleName();
    private int mScreenWidth;
    /**
     * Vertical container whose first child is always the progress line, because onCreateView adds
     * it first; the Weex root view is kept after it.
     */
    private LinearLayout mRootView;
    private View mProgressLine;
    /**
     * Replaced on every loadPage and null until onCreateView first runs, which is why each
     * lifecycle forwarder checks it for null.
     */
    private WXSDKInstance mWxSDKInstance;
    /**
     * Entry page URL from the page model; it stays null when onCreate finds no page model.
     */
    private String url = null;
    private boolean isHome;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mScreenWidth = DeviceUtil.getScreenWidth();
        if (mPageModel != null) {
            url = mPageModel.getEnterPageUrl();
            isHome = mPageModel.isHomePage;
        }
    }

    @Override
    public void onDestroy() {
        // Weex is destroyed before the base class; an exception thrown by the base onDestroy is
        // logged and swallowed instead of propagating.
        if(mWxSDKInstance != null) {
            mWxSDKInstance.onActivityDestroy();
        }
        try {
            super.onDestroy();
        } catch (Exception e) {
            Logger.e(TAG, e.getMessage(), e);
        }
    }

    @Override
    public void onPause() {
        if (mWxSDKInstance != null) {
            mWxSDKInstance.onActivityPause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        if (mWxSDKInstance != null) {
            mWxSDKInstance.onActivityResume();
        }
        super.onResume();
        // Page-show is reported twice, once for the fragment and once for the activity with the
        // URL and home flag, and only when the visibility check passes.
        if (isVisibleWithParent()){
            LauncherReporter.onPageShow(this, mContext);
            LauncherReporter.onPageShow(getActivity(), mContext, url, isHome);
        }
    }

    @Override
    public void reload() {
        // The base reload runs first, then loadPage swaps in a brand-new Weex instance.
        super.reload();
        loadPage();
    }

    private void loadPage(){
        // The previous instance is destroyed before its replacement is created, so only one
        // instance is kept per fragment.
        if (mWxSDKInstance != null) {
            mWxSDKInstance.onActivityDestroy();
        }
        mWxSDKInstance = new WXSDKInstance(getContext());
        mWxSDKInstance.onActivityCreate();
        // Registering this fragment routes onViewCreated, onRenderSuccess and onException for the
        // new instance back to this class.
        mWxSDKInstance.registerRenderListener(this);
        //build url
        String srcUrl = null;
        // In secure mode the nested interceptor gets the secure handler and the bundle URL is
        // resolved; otherwise srcUrl stays null.
        if(DeviceUtil.isSecureMode()) {
            mWxSDKInstance.setNestedInstanceInterceptor(new SecureNestedInterceptor(getContext(), new SecureHandlerProvider(getActivity()).getHandler()));
            srcUrl = BundleUrlResolver.resolve(mWxSDKInstance, url);
        } else {
            mWxSDKInstance.setNestedInstanceInterceptor(new NestedInterceptor(getContext(), new HandlerProvider(getActivity()).getHandler()));
        }
        Map<String, Object> options = new HashMap<>();
        // Falls back to the raw url when srcUrl is null or empty, so in non-secure mode bundleUrl
        // is always url.
        options.put("bundleUrl", TextUtils.isEmpty(srcUrl) ? url : srcUrl);
        String initData = getInitData();
        // url serves as both the page name and the render URL; a resolved URL travels only in the
        // bundleUrl option.
        mWxSDKInstance.renderByUrl(url, url, options, initData, WXRenderStrategy.APPEND_ASYNC);
    }

    /**
     * Flattens the enter URL's query into a JSON object of strings, e.g. "...?a=1&b=x" gives
     * {"a":"1","b":"x"}; without a page model it returns an empty object. For a repeated key
     * getQueryParameter returns the first value, so "a=1&a=2" gives a as "1".
     */
    private String getInitData(){
        JSONObject jo = new JSONObject();
        if (mPageModel == null) {
            return jo.toJSONString();
        }
        Uri uri = Uri.parse(mPageModel.getEnterUrl());
        Set<String> keys = uri.getQueryParameterNames();
        if (keys != null){
            for(String key : keys){
                jo.put(key, uri.getQueryParameter(key));
            }
        }
        return jo.toJSONString();
    }

    /**
     * Lets Weex consume back first; false with no instance tells the caller to handle back itself.
     */
    public boolean onBackPressed() {
        if (mWxSDKInstance != null) {
            return mWxSDKInstance.onBackPressed();
        } else {
            return false;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (mWxSDKInstance != null) {
            mWxSDKInstance.onActivityResult(requestCode, resultCode, data);
        }
    }


    @Override
    public void onStop() {
        if (mWxSDKInstance != null) {
            mWxSDKInstance.onActivityStop();
        }
        super.onStop();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
    }

    @Override
    public void onStart() {
        // Start order is base then Weex, the reverse of onStop, which stops Weex before the base.
        super.onStart();
        if (mWxSDKInstance != null) {
            mWxSDKInstance.onActivityStart();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Becoming shown mirrors onResume (resume plus page-show report); becoming hidden mirrors
        // onPause.
        if (!hidden) {
            if (mWxSDKInstance != null) {
                mWxSDKInstance.onActivityResume();
            }
            if (isVisibleWithParent()){
                LauncherReporter.onPageShow(this, mContext);
                LauncherReporter.onPageShow(getActivity(), mContext, url,isHome);
            }
        } else {
            if (mWxSDKInstance != null) {
                mWxSDKInstance.onActivityPause();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is built in code with the progress line at index 0, which onViewCreated
        // relies on when it clears old views.
        mRootView = new LinearLayout(getContext());
        mRootView.setOrientation(LinearLayout.VERTICAL);
        mProgressLine = new View(getContext());
        mProgressLine.setBackgroundColor(Color.parseColor("#FE5A00"));
        mProgressLine.setVisibility(View.GONE);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, DeviceUtil.dp2px(1));
        mRootView.addView(mProgressLine, params);
        // The line is shown before rendering starts and hidden again only by onRenderSuccess.
        showProgressLine(true);
        loadPage();
        // The container is notified once rendering has been started; the Weex render itself
        // completes later, asynchronously.
        if (getWMContainerContext() != null){
            getWMContainerContext().onRenderSuccess();
        }
        return mRootView;
    }

    @Override
    public WMLNavBar getNavBar() {
        return null;
    }

    /**
     * Only switches between VISIBLE and GONE; a line left INVISIBLE is not changed by either
     * branch.
     */
    private void showProgressLine(boolean show){
        if (show){
            if (mProgressLine.getVisibility() == View.GONE){
                mProgressLine.setVisibility(View.VISIBLE);
            }
        }else{
            if (mProgressLine.getVisibility() == View.VISIBLE){
                mProgressLine.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Weex callback with the rendered root. On the first render the child count is 1, so
     * removeViews(1, 0) removes nothing; after a reload it drops the previous root.
     */
    @Override
    public void onViewCreated(WXSDKInstance wxsdkInstance, View view) {
        // The Weex root replaces any earlier page view below the progress line.
        mRootView.removeViews(1, mRootView.getChildCount() - 1);
        mRootView.addView(view);
        // Secure mode checks with ExternalUrlChecker and overlays a notice offset by the
        // activity's top offset; otherwise UrlChecker decides and a short toast shows the same
        // fixed text.
        if (DeviceUtil.isSecureMode()) {
            if (ExternalUrlChecker.isExternalUrl(url)) {
                WarningNotiView warningNotiView = new WarningNotiView(getContext(), view);
                warningNotiView.showNotiView(null, "检测到该网址为外部网站，外部网站打开可能存在安全隐患，请注意保护您的个人隐私", ActivityViewHelper.getTopOffset(getActivity()));
            }
        } else {
            if (UrlChecker.isExternalUrl(url)) {
                Toast.makeText(getContext(), "检测到该网址为外部网站，外部网站打开可能存在安全隐患，请注意保护您的个人隐私", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onRenderSuccess(WXSDKInstance wxsdkInstance, int i, int i1) {
        // Render finished, so the progress line shown in onCreateView is hidden.
        showProgressLine(false);
    }

    @Override
    public void onRefreshSuccess(WXSDKInstance wxsdkInstance, int i, int i1) {

    }


    @Override
    public void onException(WXSDKInstance wxsdkInstance, String errorCode, String msg) {
        // Empty-page errors are reported first, whether or not a downgrade follows.
        if (LauncherReporter.PageErrorReporter.isPageEmptyError(errorCode)){
            LauncherReporter.PageErrorReporter.report(getWMContainerContext(),"weexPageEmpty", msg, mPageModel);
        }
        if(getWMContainerContext() != null && getWMContainerContext().getRouter() != null) {
            // The downgrade and its log happen only with a container context, a router and a
            // non-empty url; otherwise the error is not acted on further here.
            if (!TextUtils.isEmpty(url)){
                getWMContainerContext().getRouter().downgrade(url, mPageModel.isHomePage);
                WMLLogUtils.DowngradeLogger.logDowngradeFail(mContext, url, errorCode, msg);
            }
        }
    }

}
