/*
 * Resumes a follow-and-cart interaction on the splash ad after the login it triggered. A
 * successful login runs AdsActivityPresenter.addFollowCard with the presenter and forceHome taken
 * from the given InteractClickListener. A failed login shows a toast and routes to the landing
 * pages. When $ipChange holds an IpChange, each callback passes its arguments to ipc$dispatch
 * instead of running its own body.
 */
package com.milavan.wireless.homepage.presenter;

import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.wireless.R;
import com.milavan.wireless.ServiceLocator;
import com.milavan.wireless.components.login.LoginOkListener;
import com.milavan.wireless.components.login.LoginStateManager;
import com.milavan.wireless.utils.ToastUtil;

public class AddFollowLoginListener extends LoginOkListener {
    public static transient volatile IpChange $ipChange;
    /**
     * Supplies the presenter and forceHome flag for both callbacks.
     */
    public final InteractClickListener clickListener;

    public AddFollowLoginListener(InteractClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onLoginOK(LoginStateManager loginStateManager) {
        IpChange ipChange = $ipChange;
        if (!(ipChange instanceof IpChange)) {
            AdsActivityPresenter.addFollowCard(this.clickListener.presenter, this.clickListener.forceHome);
            return;
        }
        ipChange.ipc$dispatch("", new Object[]{this, loginStateManager});
    }

    @Override
    public void onLoginFailed(LoginStateManager loginStateManager) {
        IpChange ipChange = $ipChange;
        if (!(ipChange instanceof IpChange)) {
            // The presenter is read into a local before super.onLoginFailed runs. The toast and
            // the routing both use that same local.
            AdsActivityPresenter cachePresenter = this.clickListener.presenter;
            super.onLoginFailed(loginStateManager);
            ToastUtil.showToastWithLocation(AdsActivityPresenter.getContext(cachePresenter), R.string.splash_login_failed_message, ServiceLocator.instance.getDevice2().getWidthPixel() * 750 / 1334);
            AdsActivityPresenter.routeToLanding(cachePresenter, this.clickListener.forceHome);
            return;
        }
        ipChange.ipc$dispatch("", new Object[]{this, loginStateManager});
    }
}
