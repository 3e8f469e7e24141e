package com.milavan.wireless.mvp.view;

import android.app.Activity;
import android.content.Context;

import com.milavan.wireless.mvp.presenter.base.Function;

/**
 * What a presenter may ask of any screen: messages, toasts, the progress mask, closing, and the
 * screen's context.
 */
public interface BaseView {
    void showMessageDialog(String content);

    void showMessageDialog(String content, Function<Void, Void> callback);

    void showProgressMask(boolean isShow);

    void showProgressMask(boolean isShow, String content);

    void showProgressMask(boolean isShow, boolean cancelable);

    void showProgressMask(boolean isShow, boolean cancelable, boolean finishOnCancel);

    void showToast(String content);

    void showToast(int contentId);

    void finish();

    Activity getViewActivity();

    Context getViewContext();
}
