package com.milavan.wireless.mvp.view;

import com.milavan.wireless.mtop.business.response.data.IntrustDetailData;

/**
 * What the presenter shows on the EntrustOrderComplete screen.
 */
public interface IEntrustOrderCompleteView extends BaseView {

    void dismissDialog();

    void updataView(IntrustDetailData data);
}
