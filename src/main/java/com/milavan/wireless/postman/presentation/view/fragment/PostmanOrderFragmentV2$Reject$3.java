/*
 * Re-queries service times for the sender's area when the sender view holds a CustomInfo tag, and
 * does nothing otherwise.
 */
package com.milavan.wireless.postman.presentation.view.fragment;

import android.content.DialogInterface;

import com.milavan.wireless.postman.data.api.entity.entry.CustomInfo;
import com.pnf.dex2jar0;

class PostmanOrderFragmentV2$Reject$3
  implements DialogInterface.OnClickListener
{
  final PostmanOrderFragmentV2.Reject reject;

  PostmanOrderFragmentV2$Reject$3(PostmanOrderFragmentV2.Reject reject)
  {
    this.reject = reject;
  }
  
  public void onClick(DialogInterface dialog, int which)
  {
    dex2jar0.b(dex2jar0.a() ? 1 : 0);
    Object tag = this.reject.owner.mSenderDetailAddress.getTag();
    if ((tag == null) || (!(tag instanceof CustomInfo))) {
      return;
    }
    // isAutoJump is set before the query is issued. areaId must parse as a long, or the parse
    // throws.
    this.reject.owner.isAutoJump = true;
    this.reject.owner.mPresenter.queryServiceTimeList(Long.parseLong(((CustomInfo)tag).areaId));
  }
}
