/*
 * Hosts one hybrid page in a fragment. onCreate picks a page type and URL, builds either a Weex
 * fragment or a web-view fragment, hands it the URL through its arguments and places it in the
 * station_activity_content container. The set…Fragment helpers keep the three fragment fields in
 * step: mCurrentFragment is the active fragment, and after onCreate one of mWeexFragment or
 * mWebviewFragment points at it while the other is null. The interface methods forward to one of
 * these fields and do nothing or return null or false when that field is null, so Weex-only calls
 * answer null on a web page and web-view-only calls are ignored on a Weex page.
 */
package com.milavan.cainiaostation.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import com.milavan.android.cnweexsdk.base.PageStackManager;
import com.milavan.android.cnweexsdk.etc.CNWXConstant;
import com.milavan.android.cnweexsdk.weex.view.CNWXTopBar;
import com.milavan.commonlibrary.utils.UrlParamParser;
import com.milavan.wireless.R;
import com.milavan.wireless.mvp.activities.base.BaseFragmentActivity;
import com.milavan.wireless.mvp.activities.base.BaseUCWebViewFragment;
import com.milavan.wireless.mvp.activities.base.BaseWebViewFragment;
import com.milavan.wireless.mvp.activities.base.BaseWeexFragment;
import com.milavan.wireless.mvp.activities.base.IBaseHybridInterface;
import com.milavan.wireless.mvp.activities.base.IBaseWebviewInterface;
import com.milavan.wireless.mvp.activities.base.IBaseWeexInterface;
import com.milavan.wireless.mvp.presenter.base.BasePresenter;
import com.milavan.wireless.uikit.view.component.TitleBarView;
import com.taobao.orange.OrangeConfig;

import java.util.Map;

public class StationWeexActivity extends BaseFragmentActivity implements IBaseWebviewInterface, IBaseWeexInterface {

    /**
     * Query-parameter keys that processStatusBar reads from the page URL; only the exact value
     * "true" is acted on.
     */
    private static final String HANDLE_STATUS_BAR = "handle_status_bar";
    private static final String USE_UC_CORE = "uc_core";

    /**
     * Read by setWebviewFragment: true builds BaseUCWebViewFragment, false builds
     * BaseWebViewFragment.
     */
    private boolean mUseUCCore = true;

    /**
     * Key looked up in the "redirect" remote-config namespace to get the Weex page URL.
     */
    private static final String DEFAULT_ORANGE_KEY = "guoguo://go/stationProfile";
    private String mCurrentPageType;
    private String mCurrentPageUrl;

    private IBaseHybridInterface mCurrentFragment;
    private IBaseWebviewInterface mWebviewFragment;
    private IBaseWeexInterface mWeexFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate, so the skip-tint flag is already set when the base
        // activity's onCreate runs; it reads mCurrentPageUrl as it stands at this point, before
        // the assignments below.
        processStatusBar();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.station_weex_activity);

        mCurrentPageType = "weex";
        mCurrentPageUrl = "https://cn.alicdn.com/milavan-weex/station/1.0.8/homepage/station-homepage.js";

        if (TextUtils.isEmpty(mCurrentPageType) || TextUtils.isEmpty(mCurrentPageUrl)) {
            mCurrentPageType = "weex";
            mCurrentPageUrl =
                    "https://cn.alicdn.com/milavan-weex/station/1.0.8/homepage/station-homepage.js";
        }

        // Any type other than "h5" falls back to a Weex fragment, and only the "weex" case asks
        // remote config for the URL.
        switch (mCurrentPageType) {
            case "weex":
                setWeexFragment();
                // the page URL may be replaced through remote config
                mCurrentPageUrl = OrangeConfig.getInstance().getConfig("redirect",
                        DEFAULT_ORANGE_KEY, mCurrentPageUrl);
                break;
            case "h5":
                setWebviewFragment();
                break;

            default:
                setWeexFragment();
                break;
        }
        // Both the Weex and the web-view fragments receive their URL under the same
        // CNWXConstant.WEEX_LOADING_URL key.
        Bundle extra = new Bundle();
        extra.putString(CNWXConstant.WEEX_LOADING_URL, mCurrentPageUrl);
        // The hybrid interface is not itself a Fragment type, so an implementation that is not a
        // Fragment is never attached and the content container stays empty.
        if(!(mCurrentFragment instanceof Fragment)){
            return;
        }
        Fragment mCurrentFragmentTemp = (Fragment)mCurrentFragment;

        mCurrentFragmentTemp.setArguments(extra);
        replaceFragment(R.id.station_activity_content, mCurrentFragmentTemp);
    }

    @Override
    public BasePresenter getPresenter() {
        // No presenter is used; the activity only delegates to its fragment.
        return null;
    }

    /**
     * Clearing mWebviewFragment makes the web-view-only methods below do nothing or return null
     * while a Weex page is shown.
     */
    private void setWeexFragment() {
        BaseWeexFragment reFragment = new BaseWeexFragment();
        mCurrentFragment = reFragment;
        mWeexFragment = reFragment;
        mWebviewFragment = null;
    }

    /**
     * Clearing mWeexFragment at the end makes getTopBar return null while a web page is shown.
     */
    private void setWebviewFragment() {
        if (mUseUCCore) {
            BaseUCWebViewFragment reFragment = new BaseUCWebViewFragment(this);
            mCurrentFragment = reFragment;
            mWebviewFragment = reFragment;
        } else {
            BaseWebViewFragment reFragment = new BaseWebViewFragment(this);
            mCurrentFragment = reFragment;
            mWebviewFragment = reFragment;
        }
        mWeexFragment = null;
    }

    /**
     * Parses the query string of the current URL: handle_status_bar=true makes the base activity
     * skip its status-bar tinting, and uc_core=true selects the UC-core web view. Nothing happens
     * when the URL is null or empty.
     */
    private void processStatusBar() {
        if (!TextUtils.isEmpty(mCurrentPageUrl)) {
            Map<String, String> params = UrlParamParser.saxURLRequest(mCurrentPageUrl);

            String handleSystemStatusBar = params.get(HANDLE_STATUS_BAR);
            if ("true".equals(handleSystemStatusBar)) {
                setSkipHandleTint(true);
            }

            String useUCCore = params.get(USE_UC_CORE);
            if ("true".equals(useUCCore)) {
                mUseUCCore = true;
            }
        }
    }

    @Override
    public void setAliasName(String name) {
        // Renames this activity's entry in the shared page stack.
        PageStackManager.getInstance().updatePageName(name, this);
    }


    @Override
    public void onStart() {
        super.onStart();
        // There is no null check here because every branch of the switch in onCreate assigns
        // mCurrentFragment.
        mCurrentFragment.hideLeftButton();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // super.onKeyDown is never called, so the fragment's return value alone decides whether
        // the key is consumed; with no fragment, false is returned.
        if (mCurrentFragment != null) {
            return mCurrentFragment.onKeyDown(keyCode, event);
        }
        return false;
    }

    @Override
    public String getSpmCnt() {
        // From here to hideLeftButton, calls go to whichever fragment is current, whatever its
        // type.
        if (mCurrentFragment != null) {
            return mCurrentFragment.getSpmCnt();
        }
        return null;
    }

    @Override
    public void setSpmCnt(String pageName, String spmCnt) {
        if (mCurrentFragment != null) {
            mCurrentFragment.setSpmCnt(pageName, spmCnt);
        }
    }

    @Override
    public void setComeBackHandlerCallback(String operation) {
        if (mCurrentFragment != null) {
            mCurrentFragment.setComeBackHandlerCallback(operation);
        }
    }

    @Override
    public void setComeBackHandlerId(String handlerId) {
        if (mCurrentFragment != null) {
            mCurrentFragment.setComeBackHandlerId(handlerId);
        }
    }

    @Override
    public void setComeBackHandler(boolean isSet, String callbackName) {
        if (mCurrentFragment != null) {
            mCurrentFragment.setComeBackHandler(isSet, callbackName);
        }
    }

    @Override
    public void setNativeGoBackCatcher(boolean isSet, String callbackName) {
        if (mCurrentFragment != null) {
            mCurrentFragment.setNativeGoBackCatcher(isSet, callbackName);
        }
    }

    @Override
    public void setNativeGoBackCatcherId(String catcherId) {
        if (mCurrentFragment != null) {
            mCurrentFragment.setNativeGoBackCatcherId(catcherId);
        }
    }

    @Override
    public void setNativeGoBackCatcherCallback(String callbackName) {
        if (mCurrentFragment != null) {
            mCurrentFragment.setNativeGoBackCatcherCallback(callbackName);
        }
    }

    @Override
    public void measureEndRender() {
        if (mCurrentFragment != null) {
            mCurrentFragment.measureEndRender();
        }
    }

    @Override
    public void hideLeftButton() {
        if (mCurrentFragment != null) {
            mCurrentFragment.hideLeftButton();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are passed on by hand so the hosted fragment sees them; instanceof is also false
        // for null.
        if (mCurrentFragment != null && mCurrentFragment instanceof Fragment) {
            ((Fragment) mCurrentFragment).onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public CNWXTopBar getTopBar() {
        // Only a Weex fragment supplies a top bar.
        if (mWeexFragment != null) {
            return mWeexFragment.getTopBar();
        }
        return null;
    }

    @Override
    public void loginSuccess() {
        // From here to getCurrentUrl, calls reach only a web-view fragment: on a Weex page the
        // setters do nothing and the getters return null.
        if (mWebviewFragment != null) {
            mWebviewFragment.loginSuccess();
        }
    }

    @Override
    public void loginFailure() {
        if (mWebviewFragment != null) {
            mWebviewFragment.loginFailure();
        }
    }

    @Override
    public void showDialog() {
        if (mWebviewFragment != null) {
            mWebviewFragment.showDialog();
        }
    }

    @Override
    public void hideDialog() {
        if (mWebviewFragment != null) {
            mWebviewFragment.hideDialog();
        }
    }

    @Override
    public void loadErrorView() {
        if (mWebviewFragment != null) {
            mWebviewFragment.loadErrorView();
        }
    }

    @Override
    public void addShoppingCartSuccess() {
        if (mWebviewFragment != null) {
            mWebviewFragment.addShoppingCartSuccess();
        }
    }

    @Override
    public TitleBarView getTitleBarView() {
        if (mWebviewFragment != null) {
            return mWebviewFragment.getTitleBarView();
        }
        return null;
    }

    @Override
    public String getPageInput() {
        if (mWebviewFragment != null) {
            return mWebviewFragment.getPageInput();
        }
        return null;
    }

    @Override
    public void setPullDownRefresh(boolean canRefresh) {
        if (mWebviewFragment != null) {
            mWebviewFragment.setPullDownRefresh(canRefresh);
        }
    }

    @Override
    public View getBrowserContentView() {
        if (mWebviewFragment != null) {
            return mWebviewFragment.getBrowserContentView();
        }
        return null;
    }

    @Override
    public String getCurrentUrl() {
        if (mWebviewFragment != null) {
            return mWebviewFragment.getCurrentUrl();
        }
        return null;
    }
}
