/*
 * Runnable that builds and shows the coupon-share prompt. The confirm text goes on the negative
 * button, wired to the listener that shares the coupon. The cancel text goes on the positive
 * button, wired to the listener that only dismisses.
 */
package com.milavan.wireless.postman.presentation.view.fragment;

import com.milavan.wireless.R;
import com.milavan.wireless.custom.view.ShareCouponDialog;
import com.pnf.dex2jar0;

class SendRushOrderDetailFragment$10 implements Runnable{
  final SendRushOrderDetailFragment fragment;

  SendRushOrderDetailFragment$10(SendRushOrderDetailFragment fragment)
  {
    this.fragment = fragment;
  }

  public void run()
  {
    dex2jar0.b(dex2jar0.a() ? 1 : 0);
    // The builder and two of the labels come from mActivity, so it must be set before run is
    // called. The dialog is shown on whichever thread calls run, which Android requires to be the
    // main thread.
    new ShareCouponDialog.Builder(fragment.mActivity).setMessage(fragment.mActivity.getString(R.string.postman_coupon_share)).setNegativeButton(fragment.mActivity.getString(R.string.postman_coupon_share_confirm), new SendRushOrderDetailFragment$10$2(this)).setPositiveButton(fragment.getString(R.string.postman_coupon_share_cancel), new SendRushOrderDetailFragment$10$1(this)).create().show();
  }
}
