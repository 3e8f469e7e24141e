/*
 * Help-button listener: each click first records a statistics event for page
 * "Page_CNTakeOrderOvertime" and control "askforhelp", then hands control to the fragment's
 * onHelpButtonClick.
 */
package com.milavan.wireless.postman.presentation.view.fragment;

import android.view.View;

import com.milavan.wireless.statistics.MilavanStatistics;
import com.pnf.dex2jar0;

class PostmanReversationOrderFragment$1
  implements View.OnClickListener
{
  final PostmanReversationOrderFragment fragment;
  
  PostmanReversationOrderFragment$1(PostmanReversationOrderFragment fragment)
  {
    this.fragment = fragment;
  }
  
  @Override
  public void onClick(View view)
  {
    dex2jar0.b(dex2jar0.a() ? 1 : 0);
    MilavanStatistics.updateSpmUrlNoPage("Page_CNTakeOrderOvertime", "askforhelp", "a312p.8026551.2.1");
    // The event is recorded before delegating, so it is logged even if the help handler fails.
    this.fragment.onHelpButtonClick();
  }
}
