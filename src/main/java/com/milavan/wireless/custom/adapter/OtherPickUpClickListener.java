/*
 * Opens the entrust-order page for a parcel's proxy ("find others to take") order when its status
 * label is tapped. It chooses which fragment to show and which ids to send from proxyOrderStatus
 * and proxyOrderOptions, and puts them in a Bundle. Navigation then goes to a fixed URI. The
 * adapter attaches this listener only after it has replaced a null status with 0, so the switch
 * always receives a value. Taps are ignored while the adapter's buttonEnable flag is false.
 */
package com.milavan.wireless.custom.adapter;

import android.os.Bundle;
import android.view.View;

import com.milavan.wireless.mtop.business.datamodel.CNStationOrder;
import com.milavan.wireless.statistics.MilavanStatistics;
import com.milavan.wireless.utils.navigation.Nav;

class OtherPickUpClickListener implements View.OnClickListener {
    final CNStationOrder order;
    final SelfPickBagsListAdapter adapter;
    final int position;

    OtherPickUpClickListener(SelfPickBagsListAdapter adapter, CNStationOrder order, int position) {
        this.adapter = adapter;
        this.order = order;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // setButtonStat on the adapter controls this flag, which lets the screen block navigation,
        // for example while a request is in flight.
        if (adapter.buttonEnable) {
            Bundle bundle = new Bundle();
            switch (order.proxyOrderStatus) {
                case -1:
                case 0:
                    // Statuses -1 and 0 share this branch, but only status 0 logs this event. For
                    // example, status -1 skips the event and adds the existing entrust order id
                    // below.
                    if (order.proxyOrderStatus == 0)
                        MilavanStatistics.ctrlClick("tackpackage_waitpickuprecruit");
                    bundle.putInt("entrust_show_fragment", 0);
                    bundle.putString("station_order_id", order.stationOrderCode);
                    bundle.putLong("station_id", order.stationDTO.stationId);
                    bundle.putInt("is_item_position", position);
                    // For status -1 the proxy order code is still present, so the page receives it
                    // alongside the station order id.
                    if (order.proxyOrderStatus == -1) {
                        bundle.putString("entrust_order_id", order.proxyOrderCode);
                    }
                    break;
                // Statuses 1 and 2 open fragment 1 for the existing proxy order and send no
                // station order id.
                case 1:
                case 2:
                    bundle.putInt("entrust_show_fragment", 1);
                    bundle.putLong("station_id", order.stationDTO.stationId);
                    bundle.putString("entrust_order_id", order.proxyOrderCode);
                    bundle.putInt("is_item_position", position);
                    break;
                // Status 3 opens a different fragment depending on the options. For options 0 or 2
                // it shows fragment 2 marked as opened by the entruster. For options 1 or 3 it
                // shows fragment 3 without the item position. Any other options fall out of the
                // switch with an empty bundle.
                case 3:
                    if (order.proxyOrderOptions == 0 || order.proxyOrderOptions == 2) {
                        MilavanStatistics.ctrlClick("tackpackage_pickuprecruitinfo");
                        bundle.putLong("station_id", order.stationDTO.stationId);
                        bundle.putInt("entrust_show_fragment", 2);
                        bundle.putString("entrust_order_id", order.proxyOrderCode);
                        bundle.putBoolean("is_from_entruster", true);
                        bundle.putInt("is_item_position", position);
                        break;
                    } else if (order.proxyOrderOptions == 1 || order.proxyOrderOptions == 3) {
                        MilavanStatistics.ctrlClick("tackpackage_pickupevaluate");
                        bundle.putInt("entrust_show_fragment", 3);
                        bundle.putLong("station_id", order.stationDTO.stationId);
                        bundle.putString("entrust_order_id", order.proxyOrderCode);
                        break;
                    }
            }
            // Navigation runs for every status, including values no case matches. In those cases
            // the bundle carries no extras.
            Nav.from(adapter.mContext).withExtras(bundle).toUri("http://milavan.com/entrust_order");
        }
    }
}
