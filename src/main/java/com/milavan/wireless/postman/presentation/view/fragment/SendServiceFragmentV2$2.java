/*
 * Handles taps on rows of the service list; the fragment registers it only when grasp service is
 * enabled. Tapping an in-service row that differs from the current one makes it the selected order
 * service and clears any picked appointment time. It then redraws the list and resets the
 * appointment footer, if there is one, to unchecked with its time list and tips hidden (GONE).
 * Tapping the already-selected row or a row that is not in service changes nothing.
 */
package com.milavan.wireless.postman.presentation.view.fragment;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.milavan.wireless.R;
import com.milavan.wireless.postman.data.api.entity.entry.OrderServiceInfo;

class SendServiceFragmentV2$2 implements AdapterView.OnItemClickListener {
    final SendServiceFragmentV2 fragment;

    SendServiceFragmentV2$2(SendServiceFragmentV2 sendServiceFragmentV2) {
        this.fragment = sendServiceFragmentV2;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // ServiceAdapter returns the position as the item id; a negative id is ignored before
        // being used as an index into serviceInfos.
        int i = (int)id;
        if (i < 0) {
            return;
        }
        OrderServiceInfo orderServiceInfo = this.fragment.mServiceTime.serviceInfos.get(i);
        if (!orderServiceInfo.inService) {
            return;
        }
        if ((this.fragment.mSelectedOrderService == null) || (!this.fragment.mSelectedOrderService.serviceId.equals(orderServiceInfo.serviceId))) {
            this.fragment.mSelectedOrderService = orderServiceInfo;
            this.fragment.mSelectedServiceTimeInfo = null;
            this.fragment.mServiceAdapter.notifyDataSetChanged();
            if (this.fragment.mAppointmentView != null) {
                ((ImageView)this.fragment.mAppointmentView.findViewById(R.id.iv_service_time)).setImageResource(R.drawable.postman_uncheck_icon);
                this.fragment.mAppointmentView.findViewById(R.id.time_list_view_group).setVisibility(8);
                this.fragment.mAppointmentView.findViewById(R.id.tv_appointment_tips).setVisibility(8);
                this.fragment.isSelected = false;
            }
        }
    }
}
