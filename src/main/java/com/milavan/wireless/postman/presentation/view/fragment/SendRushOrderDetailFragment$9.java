/*
 * Coupon button listener that records a statistics tag and a coupon click. It then asks the
 * presenter's coupon sharer to share through the fragment's activity, the same share step the
 * dialog's confirm button runs.
 */
package com.milavan.wireless.postman.presentation.view.fragment;

import android.view.View;

import com.milavan.wireless.statistics.MilavanStatistics;
import com.pnf.dex2jar0;

class SendRushOrderDetailFragment$9 implements View.OnClickListener {
  final SendRushOrderDetailFragment fragment;

  SendRushOrderDetailFragment$9(SendRushOrderDetailFragment fragment)
  {
    this.fragment = fragment;
  }

  public void onClick(View view)
  {
    dex2jar0.b(dex2jar0.a() ? 1 : 0);
    MilavanStatistics.updateSpmUrl("a312p.7897772.4.1");
    MilavanStatistics.ctrlClick("graporderdetail_coupon");
    this.fragment.mPresenter.getShareCoupon().shareCoupon(this.fragment.activity);
  }
}
