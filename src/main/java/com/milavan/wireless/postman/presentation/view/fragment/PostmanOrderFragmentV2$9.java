/*
 * Opens the send-service picker as a fragment over the activity's content view. It passes the
 * fragment's service time data and the current reservation choice so the picker can preselect it.
 * The picker's selection returns through the nested select listener, which rewrites the
 * reservation view's tag.
 */
package com.milavan.wireless.postman.presentation.view.fragment;

import android.os.Bundle;
import android.view.View;

import com.milavan.wireless.mvp.activities.fragments.helper.CNFragmentController;
import com.milavan.wireless.postman.data.api.entity.entry.OrderServiceInfo;
import com.milavan.wireless.postman.data.api.entity.entry.ServiceTimeInfo;
import com.milavan.wireless.statistics.MilavanStatistics;
import com.pnf.dex2jar0;

class PostmanOrderFragmentV2$9
  implements View.OnClickListener
{
  final PostmanOrderFragmentV2 fragment;

  PostmanOrderFragmentV2$9(PostmanOrderFragmentV2 fragment)
  {
    this.fragment = fragment;
  }
  
  public void onClick(View view)
  {
    dex2jar0.b(dex2jar0.a() ? 1 : 0);
    MilavanStatistics.updateSpmUrl("a312p.7897765.2.1");
    SendServiceFragmentV2.ExtraParam param = new SendServiceFragmentV2.ExtraParam();
    param.serviceTime = this.fragment.mServiceTimeDTO;
    Object tag = this.fragment.mReservationTextView.getTag();
    // At most one of orderServiceInfo and serviceTimeInfo is set, matching the tag's type. A null
    // tag or a tag of another type leaves both unset.
    if (tag != null)
    {
      if ((tag instanceof OrderServiceInfo)) {
        param.orderServiceInfo = ((OrderServiceInfo)tag);
      } else if ((tag instanceof ServiceTimeInfo)) {
        param.serviceTimeInfo = ((ServiceTimeInfo)tag);
      }
    }
    Bundle bundle = new Bundle();
    bundle.putSerializable("extra_param", param);
    SendServiceFragmentV2 serviceFragment = new SendServiceFragmentV2();
    serviceFragment.setArguments(bundle);
    serviceFragment.setOnSelectListener(new PostmanOrderFragmentV2$9$1(this));
    // The picker's class name is the tag it is added under.
    CNFragmentController.addFragmentForDialog(this.fragment.getFragmentManager(), serviceFragment, android.R.id.content, SendServiceFragmentV2.class.getName());
  }
}
