/*
 * Click listener that records a phone-click statistic and then calls the phone number captured
 * when the listener was created.
 */
package com.milavan.wireless.postman.presentation.view.fragment;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.milavan.wireless.statistics.MilavanStatistics;
import com.pnf.dex2jar0;

class SendRushOrderDetailFragment$4 implements View.OnClickListener {
  final SendRushOrderDetailFragment fragment;
  final String phoneNumber;

  SendRushOrderDetailFragment$4(SendRushOrderDetailFragment fragment, String phoneNumber)
  {
    this.fragment = fragment;
    this.phoneNumber = phoneNumber;
  }

  public void onClick(View view)
  {
    dex2jar0.b(dex2jar0.a() ? 1 : 0);
    MilavanStatistics.ctrlClick("graporderdetail_phone");
    // ACTION_CALL dials at once, without asking the user, and needs the CALL_PHONE permission. The
    // number is appended as-is to a tel: URI.
    Intent intent = new Intent("android.intent.action.CALL");
    intent.setData(Uri.parse("tel:" + this.phoneNumber));
    this.fragment.startActivity(intent);
  }
}
