/*
 * Dialog button listener whose click does nothing, so any outcome comes only from the dialog's own
 * button handling.
 */
package com.milavan.wireless.postman.presentation.view.fragment;

import android.content.DialogInterface;

class PostmanOrderFragmentV2$18
  implements DialogInterface.OnClickListener
{
  final PostmanOrderFragmentV2 fragment;

  PostmanOrderFragmentV2$18(PostmanOrderFragmentV2 fragment)
  {
    this.fragment = fragment;
  }
  
  public void onClick(DialogInterface dialog, int which) {}
}
