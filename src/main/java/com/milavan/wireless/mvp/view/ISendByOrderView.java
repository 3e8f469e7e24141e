package com.milavan.wireless.mvp.view;

/**
 * What the presenter shows on the SendByOrder screen.
 */
public interface ISendByOrderView {

    void onObtainLogisticsCompanyInfoSuccess();
}
