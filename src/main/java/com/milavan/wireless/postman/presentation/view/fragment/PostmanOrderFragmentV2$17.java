/*
 * Dialog button listener that resumes the sender's unfinished order by passing
 * mSenderEntryDTO.unfinishedOrderId to the fragment's flowOrder.
 */
package com.milavan.wireless.postman.presentation.view.fragment;

import android.content.DialogInterface;

import com.pnf.dex2jar0;

class PostmanOrderFragmentV2$17
  implements DialogInterface.OnClickListener
{
  final PostmanOrderFragmentV2 fragment;

  PostmanOrderFragmentV2$17(PostmanOrderFragmentV2 fragment)
  {
    this.fragment = fragment;
  }
  
  public void onClick(DialogInterface dialog, int which)
  {
    dex2jar0.b(dex2jar0.a() ? 1 : 0);
    this.fragment.flowOrder(this.fragment.mSenderEntryDTO.unfinishedOrderId);
  }
}
