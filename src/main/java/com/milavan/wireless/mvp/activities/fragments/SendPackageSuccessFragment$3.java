/*
 * Click handler for the station panel that opens the station's profile page in the web view.
 */
package com.milavan.wireless.mvp.activities.fragments;

import android.view.View;

import com.milavan.commonlibrary.utils.urljump.WVNavhelper;
import com.milavan.wireless.statistics.MilavanStatistics;
import com.pnf.dex2jar0;
import com.taobao.orange.OrangeConfig;

class SendPackageSuccessFragment$3 implements View.OnClickListener {

    final SendPackageSuccessFragment fragment;

    SendPackageSuccessFragment$3(SendPackageSuccessFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {dex2jar0.b(dex2jar0.a() ? 1 : 0);
        // When no station was passed in the fragment's arguments, the click does nothing, not even
        // the statistics event.
        if (fragment.mStationDTO != null) {
            MilavanStatistics.ctrlClick("sendeco_station");
            long stationId = fragment.mStationDTO.stationId;
            // The returned string is used as the base URL with the station id appended after a
            // "?", so station 1001 gives base + "?stationId=1001".
            String config = OrangeConfig.a().a("station",
                    "stationProfile", "http://h5.m.taobao.com/lnn/lnn-profile.html");
            String url = config + "?stationId=" + stationId;
            WVNavhelper.gotoWVWebView(fragment.getActivity(), url);
        }
    }
}
