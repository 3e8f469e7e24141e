/*
 * Opens the address editor for the sender in mode 300, prefilled with the sender's current address
 * when one is available.
 */
package com.milavan.wireless.postman.presentation.view.fragment;

import android.os.Bundle;
import android.view.View;

import com.milavan.wireless.postman.data.api.entity.entry.CustomInfo;
import com.milavan.wireless.statistics.MilavanStatistics;
import com.milavan.wireless.utils.navigation.Nav;
import com.pnf.dex2jar0;

class PostmanOrderFragmentV2$7
  implements View.OnClickListener
{
  final PostmanOrderFragmentV2 fragment;

  PostmanOrderFragmentV2$7(PostmanOrderFragmentV2 fragment)
  {
    this.fragment = fragment;
  }
  
  public void onClick(View view)
  {
    dex2jar0.b(dex2jar0.a() ? 1 : 0);
    MilavanStatistics.updateSpmUrl("a312p.7897765.3.2");
    Bundle bundle = new Bundle();
    bundle.putString("address_type", "sender");
    bundle.putInt("address_mode", 300);
    Object tag = this.fragment.mSenderDetailAddress.getTag();
    // The sender view's tag takes priority. Otherwise the default sender info is used only when
    // its source equals 97, and with neither the editor opens with no address_info extra.
    if ((tag != null) && ((tag instanceof CustomInfo))) {
      bundle.putSerializable("address_info", this.fragment.convert2UserAddressInfo((CustomInfo)tag));
    } else if ((this.fragment.mSenderEntryDTO != null) && (this.fragment.mSenderEntryDTO.defaultSenderInfo != null)
        && (this.fragment.mSenderEntryDTO.defaultSenderInfo.source == 97)) {
      bundle.putSerializable("address_info", this.fragment.convert2UserAddressInfo(this.fragment.mSenderEntryDTO.defaultSenderInfo));
    }
    // The result comes back under request code 400, the same code the sender picker uses.
    Nav.from(this.fragment.getActivity()).withExtras(bundle).forResult(400).toUri("http://milavan.com/user_address_edit");
  }
}
