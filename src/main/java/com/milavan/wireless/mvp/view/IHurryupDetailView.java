package com.milavan.wireless.mvp.view;

import com.milavan.wireless.mtop.business.datamodel.CNHurryupDetailInfo;

/**
 * What the presenter shows on the HurryupDetail screen.
 */
public interface IHurryupDetailView {

    void updateCurrentStatus(CNHurryupDetailInfo hurryupDetailInfo);

    void updateHurryupServiceArea(CNHurryupDetailInfo hurryupDetailInfo);

    void loadDataComplete();

    void showMessage(String message);
}
