/*
 * Shows and hides a full-size error page inside a page's container view. Both show methods fill an
 * ErrorInfo and pass it to showErrorPage, which asks IPageLoadProxy for the view and tags it with
 * a fixed id. That id lets a later show replace the previous error view and lets hideErrorView
 * find and remove it, so error views added through this class never pile up.
 */
package com.alibaba.triver.content;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.alibaba.ariver.app.api.Page;
import com.alibaba.ariver.app.api.ui.ErrorView;
import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.triver.R;
import com.alibaba.triver.app.TriverAppWrapper;
import com.alibaba.triver.app.TriverPageWrapper;
import com.alibaba.triver.impl.TriverErrorView;
import com.alibaba.triver.kit.api.model.ErrorInfo;
import com.alibaba.triver.kit.api.proxy.IConfigProxy;
import com.alibaba.triver.kit.api.proxy.IPageLoadProxy;
import com.alibaba.triver.kit.api.utils.InternationalUtil;

import java.util.Map;

public class TriverPageErrorView implements ErrorView, TriverErrorView {
    private Context mContext;

    public TriverPageErrorView(Context context) {
        this.mContext = context;
    }

    @Override
    public void showErrorView(Page page, String error, int errorCode, String errorMsg, String keyMsg) {
        IPageLoadProxy pageLoadProxy = RVProxy.get(IPageLoadProxy.class);
        ErrorInfo errorInfo = new ErrorInfo();
        // The int code is stored as a string. The message is shown exactly as given, with no
        // localized default, and the button action is always back.
        errorInfo.errorCode = Integer.toString(errorCode);
        errorInfo.errorMsg = errorMsg;
        errorInfo.displayMsg = errorMsg;
        errorInfo.subTitle = keyMsg;
        errorInfo.actionType = ErrorInfo.buttonActionType.back;
        showErrorPage(page, errorInfo);
    }

    @Override
    public void showErrorWithType(Page page, int errorType, String errorCode, String errorMsg, String keyMsg, String errorLogo) {
        ErrorInfo errorInfo = new ErrorInfo();
        errorInfo.errorCode = errorCode;
        errorInfo.errorMsg = errorMsg;
        errorInfo.subTitle = keyMsg;
        errorInfo.errorLogo = errorLogo;

        // Type 1 gives a refresh button and type 2 a back button; both fill an empty title or
        // subtitle with localized wait texts. Type 3 gives an update button linked to the
        // configured URL. Any other type keeps ErrorInfo's default action and the texts as passed.
        switch (errorType) {
            case 1:
                errorInfo.actionType = ErrorInfo.buttonActionType.refresh;
                if (TextUtils.isEmpty(errorInfo.errorMsg)) {
                    errorInfo.errorMsg = InternationalUtil.getString(mContext, R.string.triver_wait_title);
                }
                if (TextUtils.isEmpty(errorInfo.subTitle)) {
                    errorInfo.subTitle = InternationalUtil.getString(mContext, R.string.triver_wait_tip);
                }
                break;
            case 2:
                errorInfo.actionType = ErrorInfo.buttonActionType.back;
                if (TextUtils.isEmpty(errorInfo.errorMsg)) {
                    errorInfo.errorMsg = InternationalUtil.getString(mContext, R.string.triver_wait_title);
                }
                if (TextUtils.isEmpty(errorInfo.subTitle)) {
                    errorInfo.subTitle = InternationalUtil.getString(mContext, R.string.triver_wait_tip2);
                }
                break;
            case 3:
                errorInfo.actionType = ErrorInfo.buttonActionType.update;
                IConfigProxy configProxy = RVProxy.get(IConfigProxy.class);
                Map<String, String> resourceUrl = configProxy.getConfigsByGroup("triver_common_config");
                String url = "";
                // Uses the built-in address when the config group is missing or has no non-empty
                // updateUrl.
                url = resourceUrl != null && !TextUtils.isEmpty(resourceUrl.get("updateUrl")) ? resourceUrl
                    .get("updateUrl") : "https://update.example/act/snipcode.html";
                errorInfo.buttonText = InternationalUtil.getString(mContext, R.string.triver_update_tip);
                errorInfo.buttonUrl = url;
                if (TextUtils.isEmpty(errorInfo.errorMsg)) {
                    errorInfo.errorMsg = InternationalUtil.getString(mContext, R.string.triver_version_too_lower);
                }
                if (TextUtils.isEmpty(errorInfo.subTitle)) {
                    errorInfo.subTitle = InternationalUtil.getString(mContext, R.string.triver_must_update_info);
                }
                break;
            default:
                break;
        }

        // Copied after the switch so the displayed text includes any default filled in above.
        errorInfo.displayMsg = errorInfo.errorMsg;

        showErrorPage(page, errorInfo);
    }

    private void showErrorPage(Page page, ErrorInfo errorInfo) {
        IPageLoadProxy pageLoadProxy = RVProxy.get(IPageLoadProxy.class);
        // If the page, its context, its container or the container view is missing, nothing is
        // shown and no exception is raised.
        if (page != null && page.getPageContext() != null && page.getPageContext().getPageContainer() != null &&
                page.getPageContext().getPageContainer().getView() != null) {
            ViewGroup rootView = page.getPageContext().getPageContainer().getView();

            // 如果之前已经展示过错误页, 则移除之前展示的
            View previousErrorView = rootView.findViewById(R.id.previous_error_view);
            if (previousErrorView != null) {
                rootView.removeView(previousErrorView);
            }

            // A new view is requested from the proxy on every call. The fixed id marks it for
            // removal by the next show or by hideErrorView.
            View errorPage = pageLoadProxy.getErrorView(mContext, new TriverPageWrapper(page, new TriverAppWrapper(page.getApp())), errorInfo);
            errorPage.setId(R.id.previous_error_view);
            rootView.addView(errorPage, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    @Override
    public void hideErrorView(Page page) {
        // Uses the same null guards as showErrorPage, and does nothing when no tagged error view
        // exists.
        if (page != null && page.getPageContext() != null && page.getPageContext().getPageContainer() != null &&
                page.getPageContext().getPageContainer().getView() != null) {
            ViewGroup rootView = page.getPageContext().getPageContainer().getView();

            // 如果之前已经展示过错误页, 则移除之前展示的
            View previousErrorView = rootView.findViewById(R.id.previous_error_view);
            if (previousErrorView != null) {
                rootView.removeView(previousErrorView);
            }
        }
    }

    @Override
    public boolean enableShowErrorPage() {
        return true;
    }
}
