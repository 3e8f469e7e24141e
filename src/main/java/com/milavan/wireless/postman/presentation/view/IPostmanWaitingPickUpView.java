package com.milavan.wireless.postman.presentation.view;

public interface IPostmanWaitingPickUpView extends IPostmanBaseTakeOrderView {

    /**
     * The coupon title and the amount are both passed as display strings.
     */
    public void showCouponDialog(String couponTitle, String amount);

    /**
     * Asks the sender to verify their real name; the text says why.
     */
    public void showRPDialog(String dialogText);
}
