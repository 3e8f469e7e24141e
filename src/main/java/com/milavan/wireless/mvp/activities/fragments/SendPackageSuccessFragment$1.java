/*
 * Click handler for the request-pickup button that opens a web page in the app's web view, passing
 * the fragment's station id and user id.
 */
package com.milavan.wireless.mvp.activities.fragments;

import android.view.View;

import com.milavan.commonlibrary.utils.urljump.WVNavhelper;
import com.milavan.wireless.utils.url.GetPickUrl;
import com.pnf.dex2jar0;

class SendPackageSuccessFragment$1 implements View.OnClickListener {

    final SendPackageSuccessFragment fragment;

    SendPackageSuccessFragment$1(SendPackageSuccessFragment fragment) {
        this.fragment = fragment;
    }


    @Override
    public void onClick(View v) {dex2jar0.b(dex2jar0.a() ? 1 : 0);
        // Parameters are appended in a fixed order onto an empty base, with deliveryFlag always 2.
        // mStationDTO is non-null here because the button only receives this listener after that
        // check.
        String url = GetPickUrl.appendParams("", "deliveryFlag", String.valueOf(2), true);
        url = GetPickUrl.appendParams(url, "stationId", "" + fragment.mStationDTO.stationId, false);
        url = GetPickUrl.appendParams(url, "consumerId", "" + fragment.userId, false);
        WVNavhelper.gotoWVWebView(fragment.getActivity(), url);
    }
}
