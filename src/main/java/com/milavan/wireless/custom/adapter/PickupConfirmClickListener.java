/*
 * Runs when the pickup confirmation dialog is accepted. It asks the waiting-pickup fragment's
 * presenter to fetch the station package using the order's station id and station order id, then
 * hides the button that opened the dialog.
 */
package com.milavan.wireless.custom.adapter;

import android.content.DialogInterface;
import android.view.View;

import com.milavan.wireless.mvp.presenter.UnsignedSelfPickBagsPresenter;

class PickupConfirmClickListener implements DialogInterface.OnClickListener {
    final PickupClickListener pickupListener;
    final View anchorView;

    PickupConfirmClickListener(PickupClickListener pickupListener, View anchorView) {
        this.pickupListener = pickupListener;
        this.anchorView = anchorView;
    }

    /**
     * The cast assumes the fragment's presenter is an UnsignedSelfPickBagsPresenter. The fragment,
     * station and order-id values were already checked non-null in PickupClickListener before this
     * dialog could open.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        ((UnsignedSelfPickBagsPresenter) pickupListener.adapter.mUnsignedSelfPickBagsFragmemt.getPresenter())
                .fetchStationPackage(pickupListener.order.stationDTO.stationId,
                        pickupListener.order.stationOrderId);
        // Hiding the anchor button means this row no longer offers a second pickup confirmation.
        anchorView.setVisibility(View.GONE);
    }
}
