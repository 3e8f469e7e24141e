package com.milavan.wireless.mvp.view;

/**
 * What the presenter shows on the SendComplaint screen.
 */
public interface ISendComplaintView {

    void showComplainFailure();

    void showComplainSuccess();
}
