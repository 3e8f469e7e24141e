/*
 * Dialog button listener holding the Reject instance it was created with; onClick is empty, so
 * pressing this button runs no code here.
 */
package com.milavan.wireless.postman.presentation.view.fragment;

import android.content.DialogInterface;

class PostmanOrderFragmentV2$Reject$9
  implements DialogInterface.OnClickListener
{
  final PostmanOrderFragmentV2.Reject reject;
  
  PostmanOrderFragmentV2$Reject$9(PostmanOrderFragmentV2.Reject reject)
  {
    this.reject = reject;
  }
  
  @Override
  public void onClick(DialogInterface dialog, int which) {}
}
