/*
 * Dialog button listener that, on each click, looks up the "postman_opened_city_url" key in the
 * OrangeConfig "postman" namespace. It then opens the resulting URL in a web view over the
 * activity of the fragment that owns the Reject instance.
 */
package com.milavan.wireless.postman.presentation.view.fragment;

import android.content.DialogInterface;

import com.milavan.commonlibrary.utils.urljump.WVNavhelper;
import com.pnf.dex2jar0;
import com.taobao.orange.OrangeConfig;

class PostmanOrderFragmentV2$Reject$8
  implements DialogInterface.OnClickListener
{
  final PostmanOrderFragmentV2.Reject reject;
  
  PostmanOrderFragmentV2$Reject$8(PostmanOrderFragmentV2.Reject reject)
  {
    this.reject = reject;
  }
  
  @Override
  public void onClick(DialogInterface dialog, int which)
  {
    dex2jar0.b(dex2jar0.a() ? 1 : 0);
    // Remotely configured page of served cities, with a built-in default
    String url = OrangeConfig.getInstance().getConfig("postman", "postman_opened_city_url", "http://h5.postman.example/act/post-city-range.html");
    // this$0 is the fragment that encloses the Reject instance, so the page opens over that
    // fragment's activity.
    WVNavhelper.gotoWVWebView(this.reject.this$0.getActivity(), url);
  }
}
