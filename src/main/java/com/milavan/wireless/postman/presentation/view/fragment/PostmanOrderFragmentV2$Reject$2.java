/*
 * Dialog button listener with an empty click body, so pressing it triggers no action from this
 * code.
 */
package com.milavan.wireless.postman.presentation.view.fragment;

import android.content.DialogInterface;

class PostmanOrderFragmentV2$Reject$2
  implements DialogInterface.OnClickListener
{
  final PostmanOrderFragmentV2.Reject reject;

  PostmanOrderFragmentV2$Reject$2(PostmanOrderFragmentV2.Reject reject)
  {
    this.reject = reject;
  }
  
  public void onClick(DialogInterface dialog, int which) {}
}
