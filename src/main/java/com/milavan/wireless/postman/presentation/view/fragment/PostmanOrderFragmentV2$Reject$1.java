/*
 * Dialog button listener that finishes the activity hosting the reject flow's owner fragment,
 * closing the whole screen and not just the dialog.
 */
package com.milavan.wireless.postman.presentation.view.fragment;

import android.content.DialogInterface;

class PostmanOrderFragmentV2$Reject$1
  implements DialogInterface.OnClickListener
{
  final PostmanOrderFragmentV2.Reject reject;

  PostmanOrderFragmentV2$Reject$1(PostmanOrderFragmentV2.Reject reject)
  {
    this.reject = reject;
  }
  
  public void onClick(DialogInterface dialog, int which)
  {
    this.reject.owner.getActivity().finish();
  }
}
