/*
 * Records the statistics page marker for the protocol text, then opens a fixed service page in the
 * in-app web view.
 */
package com.milavan.wireless.postman.presentation.view.fragment;

import android.view.View;

import com.milavan.commonlibrary.utils.urljump.WVNavhelper;
import com.milavan.wireless.statistics.MilavanStatistics;
import com.pnf.dex2jar0;

class PostmanOrderFragmentV2$15 implements View.OnClickListener {
    final PostmanOrderFragmentV2 orderFragment;
    
    PostmanOrderFragmentV2$15(final PostmanOrderFragmentV2 orderFragment) {
        this.orderFragment = orderFragment;
    }
    
    @Override
    public void onClick(final View view) {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        MilavanStatistics.updateSpmUrl("a312p.7897765.3.3");
        WVNavhelper.gotoWVWebView(this.orderFragment.getActivity(), "https://h5.app.example/service-provision.html");
    }
}
