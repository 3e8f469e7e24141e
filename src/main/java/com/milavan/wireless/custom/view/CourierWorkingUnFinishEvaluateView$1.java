/*
 * Handles a tap on the row's evaluate button: it records a click statistic, then opens the
 * entrust-order screen with extras taken from the row's current item.
 */
package com.milavan.wireless.custom.view;

import android.os.Bundle;
import android.view.View;

import com.milavan.wireless.statistics.MilavanStatistics;
import com.milavan.wireless.utils.navigation.Nav;
import com.pnf.dex2jar0;

class CourierWorkingUnFinishEvaluateView$1 implements View.OnClickListener {
    final CourierWorkingUnFinishEvaluateView itemView;

    CourierWorkingUnFinishEvaluateView$1(CourierWorkingUnFinishEvaluateView itemView) {
        this.itemView = itemView;
    }

    @Override
    public void onClick(View view) {
        dex2jar0.mark((dex2jar0.isActive() ? 1 : 0));
        MilavanStatistics.ctrlClick("mymission_evaluate");
        Bundle bundle = new Bundle();
        // The item and position are read at tap time, so they come from the latest setValue call
        // on the row rather than from when the listener was created.
        bundle.putString("entrust_order_id", this.itemView.date.proxyOrderCode);
        bundle.putBoolean("is_from_entruster", false);
        bundle.putInt("entrust_show_fragment", 2);
        bundle.putLong("station_id", this.itemView.date.stationId);
        bundle.putInt("is_courier_item_position", this.itemView.position);
        Nav.from(this.itemView.context).withExtras(bundle).toUri("http://courier.example/entrust_order");
    }
}
