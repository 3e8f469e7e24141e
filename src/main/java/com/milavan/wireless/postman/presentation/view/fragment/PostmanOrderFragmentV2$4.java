/*
 * Handles a click on the freight and coupon estimate. It records the click and, when
 * controlFreightAndCouponShow() returns true, queries the presenter with the sender and receiver
 * area ids.
 */
package com.milavan.wireless.postman.presentation.view.fragment;

import android.view.View;

import com.milavan.wireless.R;
import com.milavan.wireless.postman.data.api.entity.entry.CustomInfo;
import com.milavan.wireless.statistics.MilavanStatistics;
import com.pnf.dex2jar0;

class PostmanOrderFragmentV2$4
  implements View.OnClickListener
{
  final PostmanOrderFragmentV2 fragment;

  PostmanOrderFragmentV2$4(PostmanOrderFragmentV2 fragment)
  {
    this.fragment = fragment;
  }
  
  public void onClick(View view)
  {
    dex2jar0.b(dex2jar0.a() ? 1 : 0);
    MilavanStatistics.updateSpmUrl("a312p.7897765.5.1");
    if (this.fragment.controlFreightAndCouponShow())
    {
      // Both address tags must hold CustomInfo objects when the check passes, or these casts and
      // field reads fail.
      CustomInfo senderInfo = (CustomInfo)this.fragment.mSenderDetailAddress.getTag();
      CustomInfo receiverInfo = (CustomInfo)this.fragment.mReceiverDetailAddress.getTag();
      this.fragment.mPresenter.queryEntryRolling(senderInfo.areaId, receiverInfo.areaId);
    }
    // The loading text is shown and the click listener removed whether or not a query was sent, so
    // repeated taps start nothing until a listener is set again.
    this.fragment.mFreightAndCouponTextView.setText(R.string.postman_freight_reckon_loading);
    this.fragment.mFreightAndCouponTextView.setOnClickListener(null);
  }
}
