/*
 * Extends the shared take-order presenter for a screen awaiting pickup. It adds a real-person
 * verification check whose result is cached in shared preferences, and a coupon dialog shown when
 * an overtime coupon event arrives. setView must be called before either, since both use the typed
 * view.
 */
package com.milavan.wireless.postman.presentation.presenter;

import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.R;
import com.milavan.wireless.components.rpverify.RPVerifyStatus;
import com.milavan.wireless.dagger.annotation.ActivityScope;
import com.milavan.wireless.postman.data.event.PostmanWaitingPickUpOvertimeCouponEvent;
import com.milavan.wireless.postman.presentation.view.IPostmanWaitingPickUpView;
import com.milavan.wireless.utils.SharedPreUtils;
import com.pnf.dex2jar0;

import javax.inject.Inject;

import unnamed.RPVerifyManager;

@ActivityScope
public class PostmanWaitingPickUpOrderPresenter extends BasePostmanTakeOrderPresenter {

    private IPostmanWaitingPickUpView mPostmanTakeOrderView;

    private static final String TAG =  PostmanWaitingPickUpOrderPresenter.class.getName();

    @Inject
    public PostmanWaitingPickUpOrderPresenter() {

    }

    public void setView(IPostmanWaitingPickUpView view) {
        super.setView(view);
        mPostmanTakeOrderView = view;
    }

    /**
     * Checks the sender's real-person verification, unless it is already known to have passed; a
     * sender who has not verified is asked to, on the view.
     */
    public void loadData() {
        // A cached pass status skips the remote check entirely. Any other cached value, or none,
        // leads to a new check.
        if (SharedPreUtils.getInstance().getIntStorage("user_rp_status") == RPVerifyStatus.CNAUDIT_PASS.getStatus()) {
            return;
        }
        RPVerifyManager.getInstance().checkVerify(new RPVerifyManager.RPVerifyListener() {
            @Override
            public void verifyResult(RPVerifyStatus rpVerifyStatus) {
                // Every result is cached, so a later pass makes future calls return early. Only
                // the not-verified status opens the dialog; other statuses are just stored.
                SharedPreUtils.getInstance().saveStorage("user_rp_status", rpVerifyStatus.getStatus());
                if (rpVerifyStatus == RPVerifyStatus.CNAUDIT_NOT) {
                    mPostmanTakeOrderView.showRPDialog(MilavanApplication.getInstance().getResources()
                            .getString(R.string.postman_rp_verify_dialog_content));
                }
            }
        });
    }

    /**
     * Passes the event's coupon value and tip straight to the view's dialog.
     */
    public void onEventMainThread(PostmanWaitingPickUpOvertimeCouponEvent event) {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        mPostmanTakeOrderView.showCouponDialog(event.couponValue, event.couponTip);
    }
}
