/*
 * Asks for confirmation before a parcel is marked as picked up. It shows a no-title dialog with
 * confirm and cancel buttons. Confirming hands control to PickupConfirmClickListener, which reads
 * this listener's adapter and order and receives the tapped button.
 */
package com.milavan.wireless.custom.adapter;

import android.view.View;

import com.milavan.wireless.R;
import com.milavan.wireless.custom.view.CustomDialog;
import com.milavan.wireless.mtop.business.datamodel.CNStationOrder;

class PickupClickListener implements View.OnClickListener {
    final CNStationOrder order;
    final SelfPickBagsListAdapter adapter;

    PickupClickListener(SelfPickBagsListAdapter adapter, CNStationOrder order) {
        this.adapter = adapter;
        this.order = order;
    }

    @Override
    public void onClick(View view) {
        // The dialog appears only on the waiting-pickup list (fragment set) and when the order has
        // both a station and a station order id. PickupConfirmClickListener relies on these
        // checks, so tapping the button does nothing if any of them is missing.
        if (adapter.mUnsignedSelfPickBagsFragmemt != null && order.stationDTO != null && order.stationOrderId != null) {
            CustomDialog.Builder customBuilder = new CustomDialog.Builder(adapter.mContext);
            customBuilder.setNoTitlebar(true);
            customBuilder.setMessage(adapter.mContext.getString(R.string.self_pick_bags_pickup_confirm));
            customBuilder.setPositiveButton(adapter.mContext.getString(R.string
                            .confirm),
                    new PickupConfirmClickListener(this, view));
            customBuilder.setNegativeButton(adapter.mContext.getString(R.string
                    .cancel), null);
            // A null listener for cancel means cancel only closes the dialog and leaves the button
            // visible.
            customBuilder.create().show();
        }
    }
}
