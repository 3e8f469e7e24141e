package com.milavan.wireless.mvp.view;

import com.milavan.wireless.mtop.business.datamodel.CNAppealFlowDetail;

/**
 * What the presenter shows on the ComplainDetailDisplay screen.
 */
public interface IComplainDetailDisplayView {

    void dismissDialogComplete();

    void showDialog();

    void showError();

    void updateComplainServiceArea(CNAppealFlowDetail data);
}
