package com.milavan.wireless.pickup.view.listener;

/**
 * Clicks on the pickup page's station and parcel cards: a button of a module, or a card folded or
 * unfolded.
 */
public interface PickUpPackageListClickListener {
    void onActionClick(String moduleMark, String buttonMark);

    void onExtendClick(String id, boolean isExtend);
}
