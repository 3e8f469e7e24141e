/*
 * Opens the price tool web page for the sender and receiver areas. The page address is picked by
 * the application stage. Both area ids come from the CustomInfo tags on the address views and are
 * put into its query string.
 */
package com.milavan.wireless.postman.presentation.view.fragment;

import android.view.View;

import com.milavan.commonlibrary.utils.urljump.WVNavhelper;
import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.components.init.Stage;
import com.milavan.wireless.postman.data.api.entity.entry.CustomInfo;
import com.milavan.wireless.utils.StringUtil;
import com.pnf.dex2jar0;

class PostmanOrderFragmentV2$14 implements View.OnClickListener {
    final PostmanOrderFragmentV2 orderFragment;
    
    PostmanOrderFragmentV2$14(final PostmanOrderFragmentV2 orderFragment) {
        this.orderFragment = orderFragment;
    }
    
    @Override
    public void onClick(final View view) {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        final Stage stage = MilavanApplication.getInstance().getStage();
        String s;
        if (Stage.TEST == stage) {
            s = "http://h5-test.app.example/pickup/price-tool.html?areaId=%s&recieverId=%s";
        }
        else if (Stage.PRE == stage) {
            s = "http://h5-pre.app.example/pickup/price-tool.html?areaId=%s&recieverId=%s";
        }
        else if (Stage.ONLINE == stage) {
            s = "http://h5.app.example/pickup/price-tool.html?areaId=%s&recieverId=%s";
        }
        else {
            s = "http://h5.app.example/pickup/price-tool.html?areaId=%s&recieverId=%s";
        }
        final Object tag = this.orderFragment.mSenderDetailAddress.getTag();
        String trimNull2Blank;
        // A missing or non-CustomInfo tag gives an empty id, so the page opens with an empty
        // parameter instead of the click failing.
        if (tag != null && tag instanceof CustomInfo) {
            trimNull2Blank = StringUtil.trimNull2Blank(((CustomInfo)tag).areaId);
        }
        else {
            trimNull2Blank = "";
        }
        final Object tag2 = this.orderFragment.mReceiverDetailAddress.getTag();
        // format fills the two %s in order, sender first; for example sender 330100 and receiver
        // 310000 give areaId=330100&recieverId=310000.
        WVNavhelper.gotoWVWebView(this.orderFragment.getActivity(), String.format(s, trimNull2Blank, (tag2 != null && tag2 instanceof CustomInfo) ? StringUtil.trimNull2Blank(((CustomInfo)tag2).areaId) : ""));
    }
}
