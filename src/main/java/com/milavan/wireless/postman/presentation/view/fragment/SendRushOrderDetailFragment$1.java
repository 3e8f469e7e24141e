/*
 * Handles picks from an action sheet on the order detail screen. Only the online-advisory entry
 * does anything: it opens a web page built from the current order's id and mail number. The
 * position callback is empty, so selection works by title text alone.
 */
package com.milavan.wireless.postman.presentation.view.fragment;

import com.milavan.commonlibrary.utils.urljump.WVNavhelper;
import com.milavan.wireless.R;
import com.milavan.wireless.postman.data.api.entity.PostmanOrderInfoEntity;
import com.milavan.wireless.postman.presentation.view.helper.PostmanHelper;
import com.milavan.wireless.uikit.view.ActionSheetPopupWindow;
import com.pnf.dex2jar0;

class SendRushOrderDetailFragment$1 implements ActionSheetPopupWindow.OnActionSheetClickListener {
  final SendRushOrderDetailFragment fragment;

  SendRushOrderDetailFragment$1(SendRushOrderDetailFragment fragment)
  {
    this.fragment = fragment;
  }

  public void onClick(int position)
  {
  }

  public void onClick(String title)
  {
    dex2jar0.b(dex2jar0.a() ? 1 : 0);
    // The title is matched against the localized string resource, so the sheet's label must match
    // this resource exactly. The detail entity must already be loaded when the entry is tapped.
    if (this.fragment.getString(R.string.postman_advisory_online).equals(title))
    {
      PostmanOrderInfoEntity orderInfo = this.fragment.mOrderDetailEntity.getOrderInfo();
      // If the detail entity has no order info, the pick is ignored.
      if (orderInfo != null)
      {
        WVNavhelper.gotoWVWebView(this.fragment.getActivity(), PostmanHelper.buildAdvisoryOnlineUrl("cnwl_app_detail", orderInfo.getOrderId(), orderInfo.getPackageMailNo()));
      }
    }
  }
}
