/*
 * Handles a click on the splash ad's trade interaction image for the type fixed at construction:
 * buy, coupon or follow. Each of these counts an interaction, reports stage 2 and cancels the
 * countdown. If the user is logged in, the add flow runs at once. If not, the matching login
 * listener is registered and login starts, so the flow resumes in that listener's onLoginOK. Any
 * other type ignores the click. When $ipChange holds an IpChange, onClick forwards to
 * ipc$dispatch.
 */
package com.milavan.wireless.homepage.presenter;

import android.view.View;

import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.wireless.homepage.view.util.AdsUTHelper;
import com.milavan.wireless.homepage.view.util.AdsUtil;
import com.milavan.wireless.utils.RuntimeUtils;
import com.milavan.wireless.components.login.LoginStateManager;

public class InteractClickListener implements View.OnClickListener {
    public static transient volatile IpChange $ipChange;

    public final AdsActivityPresenter presenter;
    public final int type;
    /**
     * Receives the constructor's next argument, which AdsActivityPresenter fills with fromCold. It
     * is passed on to the add flows and to landing routing.
     */
    public final boolean forceHome;

    public InteractClickListener(AdsActivityPresenter presenter, int type, boolean next) {
        this.presenter = presenter;
        this.type = type;
        this.forceHome = next;
    }

    @Override
    public void onClick(View v) {
        IpChange ipChange = $ipChange;
        if (!(ipChange instanceof IpChange)) {
            switch (type) {
                case AdsActivityPresenter.INTERACT_TYPE_BUY:
                    AdsUtil.onAlimamaInteract(AdsActivityPresenter.currentSplashAd);
                    AdsUTHelper.reportTradeInteraction(type, 2);
                    // Cancelling before the add request or login keeps the countdown from sending
                    // the view home while the result or the login screen is pending.
                    presenter.cancelCountdown();
                    if (RuntimeUtils.isLogin()) {
                        AdsActivityPresenter.addBuyItem(presenter, forceHome);
                        return;
                    } else {
                        // The listener is registered before login() starts, so it is in place when
                        // the login result arrives. It keeps this object to reach the presenter
                        // and forceHome.
                        LoginStateManager.getInstance().addLoginOkListener(new AddBuyLoginListener(this));
                        RuntimeUtils.login();
                        return;
                    }
                case AdsActivityPresenter.INTERACT_TYPE_COUPON:
                    AdsUtil.onAlimamaInteract(AdsActivityPresenter.currentSplashAd);
                    AdsUTHelper.reportTradeInteraction(type, 2);
                    presenter.cancelCountdown();
                    if (RuntimeUtils.isLogin()) {
                        AdsActivityPresenter.addCouponToCart(presenter, forceHome);
                        return;
                    } else {
                        LoginStateManager.getInstance().addLoginOkListener(new AddCouponLoginListener(this));
                        RuntimeUtils.login();
                        return;
                    }
                case AdsActivityPresenter.INTERACT_TYPE_FOLLOW:
                    AdsUtil.onAlimamaInteract(AdsActivityPresenter.currentSplashAd);
                    AdsUTHelper.reportTradeInteraction(type, 2);
                    presenter.cancelCountdown();
                    if (RuntimeUtils.isLogin()) {
                        AdsActivityPresenter.addFollowCard(presenter, forceHome);
                        return;
                    } else {
                        LoginStateManager.getInstance().addLoginOkListener(new AddFollowLoginListener(this));
                        RuntimeUtils.login();
                        return;
                    }
                default:
                    return;
            }
        } else {
            ipChange.ipc$dispatch("", new Object[]{this, v});
        }
    }

}
