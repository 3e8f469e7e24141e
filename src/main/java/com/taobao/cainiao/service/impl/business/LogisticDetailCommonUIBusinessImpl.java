package com.taobao.cainiao.service.impl.business;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.milavan.wireless.components.provider.SingletonProgressDialog;
import com.milavan.wireless.widget.view.CNGGLottieView;
import com.taobao.application.common.ApmManager;
import com.taobao.cainiao.service.business.LogisticDetailCommonUIBusiness;
import com.taobao.monitor.procedure.ViewToken;

/**
 * The app's common UI of the logistic detail: the loading spinner on the page in front, no
 * skeleton view (the spinner is used), no picture of its own while the map loads, lottie views
 * through the app's lottie view, and the page-load timing mark on a view.
 */
public class LogisticDetailCommonUIBusinessImpl implements LogisticDetailCommonUIBusiness {

    private SingletonProgressDialog mProgressDialog;
    private Activity mDialogActivity;

    @Override
    public void showLoading(boolean show) {
        if (show) {
            Activity activity = ApmManager.getTopActivity();
            if (activity == null) {
                return;
            }
            if (mProgressDialog == null || mDialogActivity != activity) {
                mProgressDialog = new SingletonProgressDialog(activity);
                mDialogActivity = activity;
            }
            mProgressDialog.showDialog();
        } else if (mProgressDialog != null) {
            mProgressDialog.dismissDialog();
        }
    }

    @Override
    public boolean isShowLoadingSkeletonView() {
        return false;
    }

    @Override
    public Drawable getMapLoadingDrawable(Context context) {
        return null;
    }

    @Override
    public View getLottieView(Context context, String lottieUrl, String defaultImage) {
        CNGGLottieView lottieView = new CNGGLottieView(context);
        lottieView.doLottie(lottieUrl, defaultImage);
        return lottieView;
    }

    /** Marks the view as counted (valid) or not (invalid) in the page-load timing. */
    @Override
    public void setTagByAPM(View view, boolean valid) {
        if (view != null) {
            view.setTag(ViewToken.VIEW_TAG_KEY, valid ? "valid_view" : "invalid_view");
        }
    }
}
