/*
 * Handles a tap on a time cell in the appointment grid; cells with a negative dayTag are ignored,
 * matching how TimeAdapter disables them. A usable cell is stored as the grid's tag, which
 * TimeAdapter uses to highlight it, and becomes the selected time in place of any selected order
 * service. The first such pick after a service was chosen also checks the header, shows the time
 * list and redraws the service list to uncheck its rows.
 */
package com.milavan.wireless.postman.presentation.view.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;

import com.milavan.wireless.R;
import com.milavan.wireless.postman.data.api.entity.entry.ServiceTimeInfo;

class SendServiceFragmentV2$6 implements AdapterView.OnItemClickListener {
    final SendServiceFragmentV2 fragment;
    final ImageView checkIcon;
    final GridView gridView;
    final ViewGroup timeListViewGroup;

    SendServiceFragmentV2$6(SendServiceFragmentV2 sendServiceFragmentV2, GridView gridView, ImageView checkIcon, ViewGroup timeListViewGroup) {
        this.fragment = sendServiceFragmentV2;
        this.gridView = gridView;
        this.checkIcon = checkIcon;
        this.timeListViewGroup = timeListViewGroup;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        ServiceTimeInfo serviceTimeInfo = (ServiceTimeInfo)((SendServiceFragmentV2.TimeAdapter)this.gridView.getAdapter()).getItem(position);
        if (serviceTimeInfo.dayTag >= 0) {
            this.gridView.setTag(serviceTimeInfo);
            this.fragment.mSelectedServiceTimeInfo = serviceTimeInfo;
            this.fragment.mSelectedOrderService = null;
            // isSelected limits the header update to the first pick; later picks only repaint the
            // grid's highlight.
            if (!this.fragment.isSelected) {
                this.fragment.isSelected = true;
                this.checkIcon.setImageResource(R.drawable.postman_check_icon);
                this.timeListViewGroup.setVisibility(0);
                if (this.fragment.mServiceAdapter != null) {
                    this.fragment.mServiceAdapter.notifyDataSetChanged();
                }
            }
            ((SendServiceFragmentV2.TimeAdapter)this.gridView.getAdapter()).notifyDataSetChanged();
        }
    }
}
