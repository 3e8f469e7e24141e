/*
 * Asks the presenter for the service time list of the sender's area, taking the area id from the
 * CustomInfo tag on the sender detail address view; with no such tag the click does nothing.
 */
package com.milavan.wireless.postman.presentation.view.fragment;

import android.view.View;

import com.milavan.wireless.postman.data.api.entity.entry.CustomInfo;
import com.pnf.dex2jar0;

class PostmanOrderFragmentV2$10 implements View.OnClickListener {
    final PostmanOrderFragmentV2 orderFragment;
    
    PostmanOrderFragmentV2$10(final PostmanOrderFragmentV2 orderFragment) {
        this.orderFragment = orderFragment;
    }
    
    @Override
    public void onClick(final View view) {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        final Object tag = this.orderFragment.mSenderDetailAddress.getTag();
        if (tag != null && tag instanceof CustomInfo) {
            // Long.parseLong throws NumberFormatException when areaId is null or not numeric, and
            // nothing here catches it.
            this.orderFragment.mPresenter.queryServiceTimeList(Long.parseLong(((CustomInfo) tag).areaId));
        }
    }
}
