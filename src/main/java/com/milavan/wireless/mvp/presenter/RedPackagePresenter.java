/*
 * Relays two event-bus events to the red-package view: a hybrid go-to-URL event becomes
 * gotoUrlPage with its title and URL, and an invitation-code share event hands its share DTO to
 * share. setView must be called before either event is delivered.
 */
package com.milavan.wireless.mvp.presenter;

import com.milavan.commonsharelibrary.event.STHybridGoToUrlEvent;
import com.milavan.wireless.eventbus.event.ShareInvitationCodeEvent;
import com.milavan.wireless.mtop.business.datamodel.InvitationCodeShareDto;
import com.milavan.wireless.mvp.presenter.base.BasePresenter;
import com.milavan.wireless.mvp.view.IRedPackageView;
import com.milavan.wireless.utils.LOG;

public class RedPackagePresenter extends BasePresenter {

    private IRedPackageView mView;

    public void setView(IRedPackageView view) {
        mView = view;
    }

    public void onEvent(STHybridGoToUrlEvent event) {
        mView.gotoUrlPage(event.getTitle(), event.getUrl());
    }

    public void onEvent (ShareInvitationCodeEvent event) {
            // Logs at info level with tag devuser, then passes the DTO on unchanged.
            LOG.i("devuser", "Lottery Share Event");
        InvitationCodeShareDto shareDto = event.getShareDto();
        mView.share(shareDto);
    }
}
