package com.milavan.wireless.mvp.view;

/**
 * A page where the user signs in to another company's site so that its packages can be imported:
 * the progress mask while the sign-in is handed on, then its outcome.
 */
public interface IThirdCompanyLoginView {
    void showProgressMask(boolean isShow);

    void loginSuccess();

    void loginFailed();
}
