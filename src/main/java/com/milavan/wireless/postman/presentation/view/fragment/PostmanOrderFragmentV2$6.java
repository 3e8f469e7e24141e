/*
 * Opens the address picker for the receiver, with is_from_sender false and caching off.
 */
package com.milavan.wireless.postman.presentation.view.fragment;

import android.os.Bundle;
import android.view.View;

import com.milavan.wireless.statistics.MilavanStatistics;
import com.milavan.wireless.utils.navigation.Nav;
import com.pnf.dex2jar0;

class PostmanOrderFragmentV2$6
  implements View.OnClickListener
{
  final PostmanOrderFragmentV2 fragment;

  PostmanOrderFragmentV2$6(PostmanOrderFragmentV2 fragment)
  {
    this.fragment = fragment;
  }
  
  public void onClick(View view)
  {
    dex2jar0.b(dex2jar0.a() ? 1 : 0);
    MilavanStatistics.updateSpmUrl("a312p.7897765.4.1");
    Bundle bundle = new Bundle();
    bundle.putBoolean("is_from_sender", false);
    bundle.putBoolean("use_cache", false);
    // Receiver results come back under 500, which keeps them apart from sender results that come
    // back under 400.
    Nav.from(this.fragment.getActivity()).withExtras(bundle).forResult(500).toUri("http://milavan.com/selec_user_address");
  }
}
