package com.milavan.wireless.mvp.view;

/**
 * What BindMobilePresenter shows on the bind mobile screen.
 */
public interface IBindMobileView extends BaseView {

    /** Binding ended: whether it succeeded, and the number that was to be bound. */
    void onBindMobileFinish(boolean success, String mobile);

    void onCheckCodeSmsSendSuccess();

    /** The number the account already has, offered to the user. */
    void onGetRecommondMobile(String mobile);
}
