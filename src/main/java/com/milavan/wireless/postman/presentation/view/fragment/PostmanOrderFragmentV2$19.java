/*
 * Confirm handler for a certification dialog. It records the click, asks the presenter to reload
 * aging choice items, opens the given url, and then finishes the fragment.
 */
package com.milavan.wireless.postman.presentation.view.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.milavan.commonlibrary.utils.urljump.WVNavhelper;
import com.milavan.wireless.statistics.MilavanStatistics;
import com.milavan.wireless.utils.URLUtils;
import com.pnf.dex2jar0;

class PostmanOrderFragmentV2$19
  implements DialogInterface.OnClickListener
{
  final PostmanOrderFragmentV2 fragment;
  final String url;

  PostmanOrderFragmentV2$19(PostmanOrderFragmentV2 fragment, String url)
  {
    this.fragment = fragment;
    this.url = url;
  }
  
  public void onClick(DialogInterface dialog, int which)
  {
    dex2jar0.b(dex2jar0.a() ? 1 : 0);
    MilavanStatistics.updateSpmUrlNoPage("Page_CNgraborder", "Button-Certification_confirm", "a312p.7897765.certifi.2");
    this.fragment.mPresenter.getAgingChoiceItems();
    // Values that URLUtils accepts as URLs open in the in-app web view. Anything else becomes an
    // ACTION_VIEW intent that the system resolves, and startActivity throws if nothing can handle
    // it.
    if (URLUtils.isURL(this.url)) {
      WVNavhelper.gotoWVWebView(this.fragment.getActivity(), this.url);
    } else {
      this.fragment.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(this.url)));
    }
    this.fragment.finish();
  }
}
