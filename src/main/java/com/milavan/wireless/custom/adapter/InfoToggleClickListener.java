/*
 * Expands or collapses a parcel row's station-info panel when the station-name area is tapped. It
 * swaps the arrow icon to match and records a statistics click only when the panel opens. The
 * adapter resets every panel to collapsed on each bind and gives this listener the holder's info
 * and arrow views.
 */
package com.milavan.wireless.custom.adapter;

import android.view.View;
import android.widget.ImageView;

import com.milavan.wireless.R;
import com.milavan.wireless.statistics.MilavanStatistics;

class InfoToggleClickListener implements View.OnClickListener {
    final View infoView;
    final ImageView arrowView;
    final SelfPickBagsListAdapter adapter;

    InfoToggleClickListener(SelfPickBagsListAdapter adapter, View infoView, ImageView arrowView) {
        this.adapter = adapter;
        this.infoView = infoView;
        this.arrowView = arrowView;
    }

    @Override
    public void onClick(View view) {
        // A null info view makes the tap do nothing. A panel that is INVISIBLE is also left
        // unchanged, because only GONE and VISIBLE are handled.
        if (infoView != null) {
            if (infoView.getVisibility() == View.GONE) {
                arrowView.setImageDrawable(adapter.mContext.getResources().getDrawable(R.drawable.drop_up));
                infoView.setVisibility(View.VISIBLE);
                if (adapter.mUnsignedSelfPickBagsFragmemt != null) {
                    // A non-null fragment reference on the adapter marks the waiting-pickup list,
                    // so the event key tells the two lists apart.
                    MilavanStatistics.ctrlClick("waitpickup_info");
                } else {
                    MilavanStatistics.ctrlClick("pickup_info");
                }
            } else if (infoView.getVisibility() == View.VISIBLE) {
                arrowView.setImageDrawable(adapter.mContext.getResources().getDrawable(R.drawable.drop_down));
                infoView.setVisibility(View.GONE);
            }
        }
    }
}
