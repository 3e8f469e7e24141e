package com.milavan.wireless.mvp.view;

/**
 * What the presenter shows on the Feedback screen.
 */
public interface IFeedbackView {

    void showSubmitFeedFailure();

    void showSubmitFeedSuccess();
}
