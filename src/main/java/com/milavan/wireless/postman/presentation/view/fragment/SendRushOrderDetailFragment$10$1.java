/*
 * Listener for the coupon-share dialog button that carries the cancel text. It records a reject
 * click in statistics and closes the dialog without sharing.
 */
package com.milavan.wireless.postman.presentation.view.fragment;

import android.content.DialogInterface;

import com.milavan.wireless.statistics.MilavanStatistics;

class SendRushOrderDetailFragment$10$1 implements DialogInterface.OnClickListener {
  final SendRushOrderDetailFragment$10 parent;

  SendRushOrderDetailFragment$10$1(SendRushOrderDetailFragment$10 parent)
  {
    this.parent = parent;
  }

  public void onClick(DialogInterface dialog, int which)
  {
    MilavanStatistics.ctrlClick("rejectcoupon");
    dialog.dismiss();
  }
}
