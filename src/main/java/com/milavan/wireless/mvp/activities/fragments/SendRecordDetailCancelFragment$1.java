/*
 * Click handler for the station-name panel that opens the station's profile page in the app's web
 * view, for the station captured when the listener was created.
 */
package com.milavan.wireless.mvp.activities.fragments;

import android.view.View;

import com.milavan.commonlibrary.utils.urljump.WVNavhelper;
import com.milavan.wireless.mtop.business.datamodel.TBStationInfo;
import com.pnf.dex2jar0;
import com.taobao.orange.OrangeConfig;

class SendRecordDetailCancelFragment$1 implements View.OnClickListener {
	final SendRecordDetailCancelFragment fragment;
	final TBStationInfo stationInfo;

    SendRecordDetailCancelFragment$1(SendRecordDetailCancelFragment fragment, TBStationInfo stationInfo) {
        this.fragment = fragment;
        this.stationInfo = stationInfo;
    }

    public void onClick(View view) {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        long stationId = this.stationInfo.getStationId();
        // The page address is read through OrangeConfig under namespace station and key
        // stationProfile, with the built-in default used when no value is configured.
        String profileUrl = OrangeConfig.getInstance().getConfig("station", "stationProfile", "http://h5.m.taobao.com/lnn/lnn-profile.html");
        // The query is built by hand, so station 42 yields the configured address followed by
        // ?stationId=42.
        WVNavhelper.gotoWVWebView(fragment.getActivity(), new StringBuilder().append(profileUrl).append("?").append("stationId")
                .append("=").append(stationId).toString());
    }
}
