/*
 * Closes the announcement banner by hiding the announcement area (GONE) and showing the tab margin
 * view (VISIBLE) in its place.
 */
package com.milavan.wireless.postman.presentation.view.fragment;

import android.view.View;

import com.pnf.dex2jar0;

class PostmanOrderFragmentV2$2
  implements View.OnClickListener
{
  final PostmanOrderFragmentV2 fragment;

  PostmanOrderFragmentV2$2(PostmanOrderFragmentV2 fragment)
  {
    this.fragment = fragment;
  }
  
  public void onClick(View view)
  {
    dex2jar0.b(dex2jar0.a() ? 1 : 0);
    this.fragment.mAnnouncementAreaViewGroup.setVisibility(8);
    this.fragment.mTabMarginResverationView.setVisibility(0);
  }
}
