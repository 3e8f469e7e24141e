/*
 * Receives the choice made in the send-service picker and writes it back to the reservation view.
 * The chosen object becomes the view's tag, which the submit and picker handlers later read by
 * type, and a matching label becomes its text.
 */
package com.milavan.wireless.postman.presentation.view.fragment;

import com.milavan.wireless.R;
import com.milavan.wireless.postman.data.api.entity.entry.OrderServiceInfo;
import com.milavan.wireless.postman.data.api.entity.entry.ServiceTimeInfo;
import com.pnf.dex2jar0;

class PostmanOrderFragmentV2$9$1
  implements SendServiceFragmentV2.OnSelectListener
{
  final PostmanOrderFragmentV2$9 clickListener;

  PostmanOrderFragmentV2$9$1(PostmanOrderFragmentV2$9 clickListener)
  {
    this.clickListener = clickListener;
  }
  
  public void onSelect(OrderServiceInfo serviceInfo, ServiceTimeInfo timeInfo)
  {
    dex2jar0.b(dex2jar0.a() ? 1 : 0);
    // A service selection takes precedence over a time selection. If both are null, the tag and
    // text stay unchanged and only controlChoosePostmanShow runs.
    if (serviceInfo != null)
    {
      this.clickListener.fragment.mReservationTextView.setTag(serviceInfo);
      String title = serviceInfo.serviceShowTitle;
      if (serviceInfo.canGiveTips) {
        title = title + "  " + String.format(this.clickListener.fragment.getString(R.string.postman_service_price_add), new Object[] { String.valueOf(serviceInfo.servicePrice) });
      }
      this.clickListener.fragment.mReservationTextView.setText(title);
    }
    else if (timeInfo != null)
    {
      this.clickListener.fragment.mReservationTextView.setTag(timeInfo);
      StringBuffer buffer = new StringBuffer(this.clickListener.fragment.getString(R.string.postman_make_an_appointment));
      // The label is the appointment prefix followed by date, two spaces, and start-end, so date D
      // from S to E reads prefix plus "D  S-E".
      buffer.append(timeInfo.date).append("  ").append(timeInfo.startTime).append("-").append(timeInfo.endTime);
      this.clickListener.fragment.mReservationTextView.setText(buffer.toString());
    }
    this.clickListener.fragment.controlChoosePostmanShow();
  }
}
