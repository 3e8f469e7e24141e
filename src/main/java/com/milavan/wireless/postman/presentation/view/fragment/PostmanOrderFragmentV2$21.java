/*
 * Opens the nearby-courier page as a Weex page. Its URL comes from the remote config key
 * nearby_courier in the postman namespace.
 */
package com.milavan.wireless.postman.presentation.view.fragment;

import android.content.DialogInterface;

import com.milavan.commonlibrary.utils.urljump.UrlJumper;
import com.pnf.dex2jar0;
import com.taobao.orange.OrangeConfig;

class PostmanOrderFragmentV2$21
  implements DialogInterface.OnClickListener
{
  final PostmanOrderFragmentV2 fragment;

  PostmanOrderFragmentV2$21(PostmanOrderFragmentV2 fragment)
  {
    this.fragment = fragment;
  }
  
  public void onClick(DialogInterface dialog, int which)
  {
    dex2jar0.b(dex2jar0.a() ? 1 : 0);
    // The third argument is the default that is returned when the config holds no value for that
    // key.
    String url = OrangeConfig.getInstance().getConfig("postman", "nearby_courier", "http://g.alicdn.com/mcn/app-guoguo-weex/1.2.0/CNNearbyCourier.js?navtype=weex");
    UrlJumper.jumpWeex(url, this.fragment.getActivity());
  }
}
