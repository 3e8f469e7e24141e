package com.milavan.wireless.mvp.view;

import com.milavan.wireless.mtop.datamodel.CNUserDTO;

/**
 * What the presenter shows on the EntrustOrderFilInfo screen.
 */
public interface IEntrustOrderFilInfoView extends BaseView {

    void getCNUserDTOSuccess(CNUserDTO cnUserDTO);

    void resetCommitButton(int text, boolean status);

    void showProgressDialog(boolean show);

    void switchToDetailFragment(String proxyOrderCode);
}
