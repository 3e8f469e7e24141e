/*
 * Click listener that opens the url given at construction in the in-app web view, hosted by the
 * fragment's activity.
 */
package com.milavan.wireless.postman.presentation.view.fragment;

import android.view.View;

import com.milavan.commonlibrary.utils.urljump.WVNavhelper;
import com.pnf.dex2jar0;

class PostmanOrderFragmentV2$3
  implements View.OnClickListener
{
  final PostmanOrderFragmentV2 fragment;
  /**
   * The url is fixed for each listener instance, so each distinct link needs its own listener.
   */
  final String url;

  PostmanOrderFragmentV2$3(PostmanOrderFragmentV2 fragment, String url)
  {
    this.fragment = fragment;
    this.url = url;
  }
  
  public void onClick(View view)
  {
    dex2jar0.b(dex2jar0.a() ? 1 : 0);
    WVNavhelper.gotoWVWebView(this.fragment.getActivity(), this.url);
  }
}
