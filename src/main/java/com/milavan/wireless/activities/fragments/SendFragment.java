/*
 * Shows the send screen: a title bar with back and right buttons, and three rows for sending at a
 * station, sending by order and viewing send records. Each row is wired to its own click listener,
 * which receives this fragment. Every view comes from injection and is null-checked, so a view
 * missing from the layout is skipped and setup still completes.
 */
package com.milavan.wireless.activities.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.milavan.wireless.R;
import com.milavan.wireless.activities.base.BaseRoboFragment;
import com.milavan.wireless.uikit.view.component.TitleBarView;

import roboguice.inject.InjectView;

import unnamed.SendStationClickListener;
import unnamed.SendByOrderClickListener;
import unnamed.SendRecordsClickListener;

public class SendFragment extends BaseRoboFragment {

    @InjectView(R.id.send_fragment_titleBarView)
    private TitleBarView mTitleBarView;

    @InjectView(R.id.sender_package_station_relativelayout)
    private RelativeLayout mSenderStation;
    @InjectView(R.id.sender_package_by_order_relativelayout)
    private RelativeLayout mSenderByOrder;
    @InjectView(R.id.sender_package_records_relativelayout)
    private RelativeLayout mSenderRecords;


    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        return inflater.inflate(R.layout.fragment_send, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initTitleBar();
        initOnClickListeners();
    }

    private void initTitleBar() {
        // The null check keeps setup from failing when the layout has no title bar.
        if (mTitleBarView != null) {
            mTitleBarView.setTitle(R.string.sender);
            mTitleBarView.setBackVisible(true);
            mTitleBarView.setRightVisible(true);
        }
    }

    private void initOnClickListeners() {
        // Each listener receives this fragment; a row missing from the layout simply gets no
        // listener.
        if (mSenderStation != null) {
            mSenderStation.setOnClickListener(new SendStationClickListener(this));
        }
        if (mSenderByOrder != null) {
            mSenderByOrder.setOnClickListener(new SendByOrderClickListener(this));
        }
        if (mSenderRecords != null) {
            mSenderRecords.setOnClickListener(new SendRecordsClickListener(this));
        }
    }


}
