/*
 * Handles a tap on one day tab in the appointment footer. It loads that tab's time list into the
 * grid, sizes the grid to its row count and makes the tapped tab the only selected one. It then
 * shows or hides the tips line.
 */
package com.milavan.wireless.postman.presentation.view.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.milavan.wireless.postman.data.api.entity.entry.ReservationServiceInfo;
import com.pnf.dex2jar0;

class SendServiceFragmentV2$5 implements View.OnClickListener {
    final SendServiceFragmentV2 fragment;
    final GridView gridView;
    final ViewGroup timeTabViewGroup;
    final TextView tipsView;

    SendServiceFragmentV2$5(SendServiceFragmentV2 sendServiceFragmentV2, GridView gridView, ViewGroup timeTabViewGroup, TextView tipsView) {
        this.fragment = sendServiceFragmentV2;
        this.gridView = gridView;
        this.timeTabViewGroup = timeTabViewGroup;
        this.tipsView = tipsView;
    }

    @Override
    public void onClick(View view) {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        // The tag is the ReservationServiceInfo set in createAppointmentView. The grid's own tag is left
        // alone, so the picked time stays highlighted when its tab is shown again.
        ReservationServiceInfo serviceTimeItem = (ReservationServiceInfo)view.getTag();
        this.gridView.setAdapter(this.fragment.new TimeAdapter(this.fragment.getActivity(), serviceTimeItem.timeList, this.gridView));
        // Width -1 is MATCH_PARENT; the height comes from calculateGridViewHeight, so for example
        // 7 times give 3 rows of cells.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, this.fragment.calculateGridViewHeight(serviceTimeItem.timeList.size()));
        this.gridView.setLayoutParams(layoutParams);
        int childCount = this.timeTabViewGroup.getChildCount();
        int j = 0;
        // Every tab is deselected first, so only the tapped tab is left selected.
        while (j < childCount) {
            this.timeTabViewGroup.getChildAt(j).setSelected(false);
            j += 1;
        }
        view.setSelected(true);
        // A tab with tips shows them, and only the text changes if the line is already visible;
        // null tips hide the line (GONE).
        if (serviceTimeItem.tips != null) {
            this.tipsView.setText(serviceTimeItem.tips);
            if (this.tipsView.getVisibility() != 0) {
                this.tipsView.setVisibility(0);
                return;
            }
        }
        else {
            this.tipsView.setVisibility(8);
        }
    }
}
