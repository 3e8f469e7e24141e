/*
 * Cancel handler for the certification dialog. It records the cancel click with the statistics
 * helper and then finishes the fragment, so declining certification leaves the order screen.
 */
package com.milavan.wireless.postman.presentation.view.fragment;

import android.content.DialogInterface;

import com.milavan.wireless.statistics.MilavanStatistics;
import com.pnf.dex2jar0;

class PostmanOrderFragmentV2$20
  implements DialogInterface.OnClickListener
{
  final PostmanOrderFragmentV2 fragment;

  PostmanOrderFragmentV2$20(PostmanOrderFragmentV2 fragment)
  {
    this.fragment = fragment;
  }
  
  public void onClick(DialogInterface dialog, int which)
  {
    dex2jar0.b(dex2jar0.a() ? 1 : 0);
    MilavanStatistics.updateSpmUrlNoPage("Page_CNgraborder", "Button-Certification_cancel", "a312p.7897765.certifi.1");
    this.fragment.finish();
  }
}
