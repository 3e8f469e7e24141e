/*
 * Listener for the coupon-share dialog button that carries the confirm text. It records an accept
 * click, closes the dialog, and then asks the presenter's coupon sharer to share through the
 * fragment's activity.
 */
package com.milavan.wireless.postman.presentation.view.fragment;

import android.content.DialogInterface;

import com.milavan.wireless.statistics.MilavanStatistics;
import com.pnf.dex2jar0;

class SendRushOrderDetailFragment$10$2 implements DialogInterface.OnClickListener {
  final SendRushOrderDetailFragment$10 parent;

  SendRushOrderDetailFragment$10$2(SendRushOrderDetailFragment$10 parent)
  {
    this.parent = parent;
  }

  public void onClick(DialogInterface dialog, int which)
  {
    dex2jar0.b(dex2jar0.a() ? 1 : 0);
    MilavanStatistics.ctrlClick("accepptcoupon");
    dialog.dismiss();
    this.parent.fragment.mPresenter.getShareCoupon().shareCoupon(this.parent.fragment.activity);
  }
}
