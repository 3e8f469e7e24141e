/*
 * Opens the address editor for the receiver in mode 300, and the result comes back under request
 * code 500.
 */
package com.milavan.wireless.postman.presentation.view.fragment;

import android.os.Bundle;
import android.view.View;

import com.milavan.wireless.postman.data.api.entity.entry.CustomInfo;
import com.milavan.wireless.statistics.MilavanStatistics;
import com.milavan.wireless.utils.navigation.Nav;
import com.pnf.dex2jar0;

class PostmanOrderFragmentV2$8
  implements View.OnClickListener
{
  final PostmanOrderFragmentV2 fragment;

  PostmanOrderFragmentV2$8(PostmanOrderFragmentV2 fragment)
  {
    this.fragment = fragment;
  }
  
  public void onClick(View view)
  {
    dex2jar0.b(dex2jar0.a() ? 1 : 0);
    MilavanStatistics.updateSpmUrl("a312p.7897765.4.2");
    Bundle bundle = new Bundle();
    bundle.putString("address_type", "receiver");
    bundle.putInt("address_mode", 300);
    Object tag = this.fragment.mReceiverDetailAddress.getTag();
    // Only the receiver view's CustomInfo tag can prefill the editor. Unlike the sender flow there
    // is no default-info fallback, so without a tag no address_info extra is sent.
    if ((tag != null) && ((tag instanceof CustomInfo))) {
      bundle.putSerializable("address_info", this.fragment.convert2UserAddressInfo((CustomInfo)tag));
    }
    Nav.from(this.fragment.getActivity()).withExtras(bundle).forResult(500).toUri("http://milavan.com/user_address_edit");
  }
}
