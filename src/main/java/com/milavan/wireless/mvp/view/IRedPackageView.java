package com.milavan.wireless.mvp.view;

import com.milavan.wireless.mtop.business.datamodel.InvitationCodeShareDto;

/**
 * What the presenter shows on the RedPackage screen.
 */
public interface IRedPackageView {

    void gotoUrlPage(String pageName, String url);

    void share(InvitationCodeShareDto shareDto);
}
