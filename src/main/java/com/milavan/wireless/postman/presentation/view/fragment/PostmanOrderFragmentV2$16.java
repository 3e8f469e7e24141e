/*
 * Handles the order-submit click. It runs the fragment's validation and shows any error as a short
 * toast, or else builds an OrderCreateEntity from the tags on the fragment's views and passes it
 * to the presenter's submitOrder. The reservation tag decides whether the order is an immediate
 * service or a timed appointment.
 */
package com.milavan.wireless.postman.presentation.view.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.milavan.wireless.postman.data.api.entity.GoodsCategoryEntity;
import com.milavan.wireless.postman.data.api.entity.OrderCreateEntity;
import com.milavan.wireless.postman.data.api.entity.RecommendCourierEntity;
import com.milavan.wireless.postman.data.api.entity.entry.CustomInfo;
import com.milavan.wireless.postman.data.api.entity.entry.OrderServiceInfo;
import com.milavan.wireless.postman.data.api.entity.entry.ServiceTimeInfo;
import com.milavan.wireless.statistics.MilavanStatistics;
import com.pnf.dex2jar0;

class PostmanOrderFragmentV2$16
  implements View.OnClickListener
{
  final PostmanOrderFragmentV2 fragment;

  PostmanOrderFragmentV2$16(PostmanOrderFragmentV2 fragment)
  {
    this.fragment = fragment;
  }
  
  public void onClick(View view)
  {
    dex2jar0.b(dex2jar0.a() ? 1 : 0);
    MilavanStatistics.updateSpmUrl("a312p.7897765.5.2");
    MilavanStatistics.updateSpmUrlNoPage("graborder_next", "a312p.7897765.5.2");
    // A non-empty message means validation failed. Toast duration 0 is LENGTH_SHORT, and nothing
    // is submitted in that case.
    String message = this.fragment.new Verification().validate();
    if (!TextUtils.isEmpty(message))
    {
      Toast.makeText(this.fragment.getActivity(), message, 0).show();
      return;
    }
    OrderCreateEntity entity = new OrderCreateEntity();
    // The goods, sender and receiver views must already hold their tag objects here, because only
    // the reservation and aging tags are null- and type-checked.
    entity.packageType = ((GoodsCategoryEntity)this.fragment.mGoodsTextView.getTag()).name;
    Object value = this.fragment.mReservationTextView.getTag();
    if (value != null) {
      if ((value instanceof OrderServiceInfo))
      {
        value = (OrderServiceInfo)value;
        // serviceId must parse as a long, since this parse is not guarded. A tip price is sent
        // only when canGiveTips is set.
        entity.deliveryServiceId = Long.parseLong(((OrderServiceInfo)value).serviceId);
        if (((OrderServiceInfo)value).canGiveTips) {
          entity.addedPrice = String.valueOf(((OrderServiceInfo)value).servicePrice);
        }
        entity.appointDate = null;
        value = this.fragment.mChoosePostmanTextView.getTag();
        if ((value != null) && ((value instanceof RecommendCourierEntity)))
        {
          value = (RecommendCourierEntity)value;
          try
          {
            // A courier id that fails to parse is ignored, and the entity keeps its default
            // courier value.
            entity.designatedDeliveryUserId = Long.parseLong(((RecommendCourierEntity)value).courierId);
          }
          catch (Throwable e) {}
        }
      }
      else if ((value instanceof ServiceTimeInfo))
      {
        value = (ServiceTimeInfo)value;
        // Appointments use service id 1002, drop tips and courier, and join date and start time
        // with a space, so date D and start S give "D S".
        entity.deliveryServiceId = 1002L;
        entity.addedPrice = null;
        entity.appointDate = (((ServiceTimeInfo)value).date + " " + ((ServiceTimeInfo)value).startTime);
        entity.designatedDeliveryUserId = 0L;
      }
    }
    value = (CustomInfo)this.fragment.mSenderDetailAddress.getTag();
    entity.s_name = ((CustomInfo)value).name;
    entity.s_telePhone = ((CustomInfo)value).phone;
    entity.s_address = ((CustomInfo)value).address;
    entity.s_areaId = ((CustomInfo)value).areaId;
    entity.s_poiName = ((CustomInfo)value).poiName;
    entity.s_poiAddress = ((CustomInfo)value).poiAddress;
    entity.s_latitude = ((CustomInfo)value).latitude;
    entity.s_longitude = ((CustomInfo)value).longitude;
    value = (CustomInfo)this.fragment.mReceiverDetailAddress.getTag();
    entity.r_name = ((CustomInfo)value).name;
    entity.r_telePhone = ((CustomInfo)value).phone;
    entity.r_address = ((CustomInfo)value).address;
    entity.r_areaId = ((CustomInfo)value).areaId;
    entity.orderFrom = 0L;
    value = this.fragment.mAgingChoiceTextView.getTag();
    if ((value != null) && ((value instanceof String)))
    {
      entity.toDoorType = Integer.parseInt((String)value);
      value = (String)value;
      // This runs after the reservation step, so aging value "3" or "4" clears any courier chosen
      // above. A non-numeric string throws from parseInt.
      if (("3".equals(value)) || ("4".equals(value))) {
        entity.designatedDeliveryUserId = 0L;
      }
    }
    this.fragment.mPresenter.submitOrder(entity);
  }
}
