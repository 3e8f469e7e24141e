package com.milavan.commonsharelibrary.base;

/**
 * A station page that a presenter drives: it shows the presenter's messages.
 */
public interface BaseView {
    void showToast(String msg);

    void showToast(int resId);

    void showProgressMask(boolean isShow);
}
