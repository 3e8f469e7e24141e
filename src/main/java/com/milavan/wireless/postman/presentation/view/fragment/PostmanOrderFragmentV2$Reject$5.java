/*
 * Dialog button listener that simulates a tap on the owner's reservation view group, so that
 * view's own click listener does the work.
 */
package com.milavan.wireless.postman.presentation.view.fragment;

import android.content.DialogInterface;

class PostmanOrderFragmentV2$Reject$5
  implements DialogInterface.OnClickListener
{
  final PostmanOrderFragmentV2.Reject reject;

  PostmanOrderFragmentV2$Reject$5(PostmanOrderFragmentV2.Reject reject)
  {
    this.reject = reject;
  }
  
  public void onClick(DialogInterface dialog, int which)
  {
    this.reject.owner.mReservationViewGroup.performClick();
  }
}
