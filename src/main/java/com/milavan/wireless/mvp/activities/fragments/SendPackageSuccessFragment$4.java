/*
 * Click handler for the go-to-record button. It records a statistics click, routes to a record
 * page, then finishes the hosting activity.
 */
package com.milavan.wireless.mvp.activities.fragments;

import android.view.View;

import com.milavan.commonlibrary.utils.urljump.WVNavhelper;
import com.milavan.wireless.statistics.MilavanStatistics;
import com.milavan.wireless.utils.navigation.Nav;
import com.pnf.dex2jar0;
import com.taobao.orange.OrangeConfig;

class SendPackageSuccessFragment$4 implements View.OnClickListener {

    final SendPackageSuccessFragment fragment;

    SendPackageSuccessFragment$4(SendPackageSuccessFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {dex2jar0.b(dex2jar0.a() ? 1 : 0);
        MilavanStatistics.ctrlClick("sendeco_lookstationsendrecord");

        // Without order info it navigates to the fixed sender-record URI. With order info it opens
        // a web page for that order code, built on the same configured base as the station profile
        // plus "?orderCode=".
        if (fragment.mOrderBaseInfo == null) {
            Nav.from(fragment.getActivity()).toUri("http://milavan.com/sender_record");
        } else {
            String orderCode = fragment.mOrderBaseInfo.getSenderOrderCode();
            String url = OrangeConfig.a().a("station", "stationProfile", "http://h5.m.taobao.com/lnn/lnn-profile.html");
            url += "?orderCode=" + orderCode;
            WVNavhelper.gotoWVWebView(fragment.getActivity(), url);
        }
        // Runs on both branches after the navigation call is issued, so the success screen's
        // activity is closed either way.
        fragment.getActivity().finish();
    }
}
