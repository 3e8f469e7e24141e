/*
 * Handles a tap on the appointment header in the footer, switching the choice from an order
 * service to an appointment time. It clears the selected service, restores the time last picked in
 * the grid (kept as the grid's tag), marks the fragment as selected and shows the check icon, time
 * list and tips. It then redraws the service list so that no service row stays checked.
 */
package com.milavan.wireless.postman.presentation.view.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.milavan.wireless.R;
import com.milavan.wireless.postman.data.api.entity.entry.ServiceTimeInfo;
import com.pnf.dex2jar0;

class SendServiceFragmentV2$4 implements View.OnClickListener {
    final SendServiceFragmentV2 fragment;
    final ImageView checkIcon;
    final GridView gridView;
    final ViewGroup timeListViewGroup;
    final TextView tipsView;

    SendServiceFragmentV2$4(SendServiceFragmentV2 sendServiceFragmentV2, GridView gridView, ImageView checkIcon, ViewGroup timeListViewGroup, TextView tipsView) {
        this.fragment = sendServiceFragmentV2;
        this.gridView = gridView;
        this.checkIcon = checkIcon;
        this.timeListViewGroup = timeListViewGroup;
        this.tipsView = tipsView;
    }

    @Override
    public void onClick(View view) {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        this.fragment.mSelectedOrderService = null;
        // With no tag, no time has been picked in the grid yet, and mSelectedServiceTimeInfo keeps
        // whatever value it already had.
        if (this.gridView.getTag() != null) {
            this.fragment.mSelectedServiceTimeInfo = ((ServiceTimeInfo)this.gridView.getTag());
        }
        this.fragment.isSelected = true;
        this.checkIcon.setImageResource(R.drawable.postman_check_icon);
        this.timeListViewGroup.setVisibility(0);
        this.tipsView.setVisibility(0);
        if (this.fragment.mServiceAdapter != null) {
            this.fragment.mServiceAdapter.notifyDataSetChanged();
        }
    }
}
