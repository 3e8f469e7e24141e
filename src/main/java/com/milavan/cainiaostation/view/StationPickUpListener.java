package com.milavan.cainiaostation.view;

import com.milavan.cainiaostation.net.domain.MBExtraGoodItem;

/**
 * Told when a good of the pickup row is checked or unchecked; isChecked holds every position's
 * state after the change.
 */
public interface StationPickUpListener {
    void onPick(MBExtraGoodItem item, boolean[] isChecked, int position);

    void onCancel(MBExtraGoodItem item, boolean[] isChecked, int position);
}
