/*
 * Hooks a mini-app container's page lifecycle to refresh login cookies for https pages, track a
 * stack of page routes, and report page events to feedback, layer and statistics helpers. On init,
 * the hash route of the URL is pushed onto PageStack, and on destroy the same route is popped.
 * Entering a page records it as the current page. onStarted later reads that page to send a
 * performance event before running the page start tasks. Hiding a page dismisses the app's bottom
 * layer.
 */
package com.milavan.commonlibrary.miniapp.alipaymini.app;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.ariver.app.api.Page;
import com.alibaba.ariver.app.api.point.page.PageDestroyPoint;
import com.alibaba.ariver.app.api.point.page.PageEnterPoint;
import com.alibaba.ariver.app.api.point.page.PageExitPoint;
import com.alibaba.ariver.app.api.point.page.PageHidePoint;
import com.alibaba.ariver.app.api.point.page.PageInitPoint;
import com.alibaba.ariver.app.api.point.page.PagePausePoint;
import com.alibaba.ariver.app.api.point.page.PageResumePoint;
import com.alibaba.ariver.app.api.point.page.PageShowPoint;
import com.alibaba.ariver.app.api.point.page.PageStartedPoint;
import com.alibaba.fastjson.JSONObject;
import com.milavan.cnloginsdk.customer.sdk.CnmcLogin;
import com.milavan.commonlibrary.miniapp.alipaymini.widget.bottomLayer.LayerManager;
import com.milavan.wireless.feedbackV2.FeedbackV2DataMgr;
import com.taobao.login4android.Login;

import java.util.HashMap;
import java.util.Map;

import unnamed.ActionTracker;
import unnamed.PageStack;
import unnamed.PageStartTasks;
import unnamed.StatisticsTracker;

public class CNPageLifeCycleExtension implements PageDestroyPoint, PageEnterPoint, PageExitPoint, PageHidePoint,
    PageInitPoint, PagePausePoint, PageResumePoint, PageShowPoint, PageStartedPoint {

    private static final String TAG = "CNTS.mini_page_life";

    /**
     * Last page passed to onPageEnter and read by onStarted; nothing here clears it when a page
     * exits.
     */
    private Page currentPage;


    @Override
    public void onPageInit(String url, Bundle bundle, Bundle bundle1) {
        Log.d(TAG, "onPageInit: ");

        // Both prefix tests must hold, so only URLs starting with "https:" refresh the cookies of
        // both login SDKs.
        if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(url) && url.startsWith("http") && url.startsWith("https:")) {
            Login.refreshCookies();
            CnmcLogin.refreshSessionOfCookie();
        }

        // 通过url获取pagePath
        if (!TextUtils.isEmpty(url) && url.indexOf("#") != -1) {
            String pagePath;
            if (url.indexOf("?") == -1) {
                if (url.length() - 1 > url.indexOf("#")) {
                    pagePath = url.substring(url.indexOf("#") + 1);
                } else {
                    pagePath = "";
                }
            } else {
                if (url.indexOf("?") < url.indexOf("#")) {
                    pagePath = url.substring(url.indexOf("#") + 1);
                } else {
                    pagePath = url.substring(url.indexOf("#") + 1, url.indexOf("?"));
                }
            }
            // The path is pushed even when it is empty. onPageDestroy pops a path derived by
            // identical rules, so any change here must be mirrored there.
            PageStack.push(pagePath);
        }

    }

    @Override
    public void onPageResume(Page page) {
        String url = page.getPageURI();
        // Repeats the https cookie refresh each time a page resumes, using the same prefix rule as
        // onPageInit.
        if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(url) && url.startsWith("http") && url.startsWith("https:")) {
            Login.refreshCookies();
            CnmcLogin.refreshSessionOfCookie();
        }
    }

    @Override
    public void onPageDestroy(Page page) {
        // 通过url获取pagePath
        String fullUrl = page.getPageURI();
        // Uses the same route extraction as onPageInit, applied to the page URI. URIs without a
        // '#' pop nothing.
        if (!TextUtils.isEmpty(fullUrl) && fullUrl.indexOf("#") != -1) {
            String pagePath;
            if (fullUrl.indexOf("?") == -1) {
                if (fullUrl.length() - 1 > fullUrl.indexOf("#")) {
                    pagePath = fullUrl.substring(fullUrl.indexOf("#") + 1);
                } else {
                    pagePath = "";
                }
            } else {
                if (fullUrl.indexOf("?") < fullUrl.indexOf("#")) {
                    pagePath = fullUrl.substring(fullUrl.indexOf("#") + 1);
                } else {
                    pagePath = fullUrl.substring(fullUrl.indexOf("#") + 1, fullUrl.indexOf("?"));
                }
            }
            PageStack.pop(pagePath);
        }
    }

    @Override
    public void onPageEnter(Page page) {
        // Stored before the null checks, so even a null page replaces the previous current page.
        currentPage = page;

        // Feedback needs both the app id and the hosting activity, so it is skipped when the app
        // or the page context is missing.
        if (page != null && page.getApp() != null && page.getPageContext() != null) {
            String appId = page.getApp().getAppId();
            Activity activity = page.getPageContext().getActivity();
            FeedbackV2DataMgr.getInstance().onMiniAppPageAppear(appId, activity);
        }
    }

    @Override
    public void onPageExit(Page page) {
        Log.d(TAG, "onPageExit: ");
    }

    @Override
    public void onPageHide(Page page) {

        // Dismisses the bottom layer using the app's Android context each time a page of that app
        // is hidden.
        LayerManager.getInstance().dismissLayer(page.getApp().getAppContext().getContext());

    }

    @Override
    public void onStarted(String s) {

        // If no page has been entered yet, the statistics event is skipped, but the start tasks
        // below still run.
        if (currentPage != null && currentPage.getApp() != null) {
            ActionTracker.ActionState state = ActionTracker.getActionState(currentPage.getApp().getAppId());
            Map<String, String> args = new HashMap<>();
            args.put("actionId", state.actionId + "");
            // Values are turned into strings with + "". hitOptimization carries isBuriedOrFailed()
            // for the current app id's action state.
            args.put("hitOptimization", state.isBuriedOrFailed() + "");
            args.put("currentAction", "appPageStart");
            StatisticsTracker.ctrlClick("Page_CNHome", "mini_performance_bury", args);
        }

        PageStartTasks.getInstance().onPageStarted();

    }

    /**
     * Empty bodies only satisfy the extension interfaces; these hooks, pause and show do nothing.
     */
    @Override
    public void onFinalized() {

    }

    @Override
    public void onInitialized() {

    }

    @Override
    public void onPagePause(Page page) {

    }

    @Override
    public void onPageShow(Page page, JSONObject jsonObject) {

    }
}
