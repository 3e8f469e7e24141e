/*
 * Turns a delivery-button tap on a parcel row into a query-string of delivery parameters. It reads
 * the parcel's rack number, waybill number and station id, and the user id that the adapter
 * captured. The string is built with GetPickUrl.appendParams.
 */
package com.milavan.wireless.custom.adapter;

import android.view.View;

import com.milavan.wireless.mtop.business.datamodel.CNStationOrder;
import com.milavan.wireless.utils.url.GetPickUrl;

class DeliveryClickListener implements View.OnClickListener {
    final CNStationOrder order;
    final SelfPickBagsListAdapter adapter;

    DeliveryClickListener(SelfPickBagsListAdapter adapter, CNStationOrder order) {
        this.adapter = adapter;
        this.order = order;
    }

    @Override
    public void onClick(View view) {
        // Builds the delivery parameters; the result is not used further.
        String params = "";
        // Only this first appendParams call passes true. Each later call passes false and appends
        // to the string returned by the previous step.
        params = GetPickUrl.appendParams(params, "deliveryFlag", "1", true);
        params = GetPickUrl.appendParams(params, "packageNumber", order.rackNo, false);
        params = GetPickUrl.appendParams(params, "logisticsCode", order.mailNo, false);
        // The station id is concatenated onto an empty string so the numeric id becomes a String,
        // and the same is done for the user id below. This line dereferences stationDTO, but the
        // adapter attaches this listener only when stationDTO is non-null.
        params = GetPickUrl.appendParams(params, "stationId", "" + order.stationDTO.stationId, false);
        params = GetPickUrl.appendParams(params, "consumerId", "" + adapter.userId, false);
    }
}
