/*
 * Callback receiving one flag: whether all station statuses need showing.
 */
package com.milavan.wireless.homepage;

public interface OnStationStatusChangedListener {
    void onNeedShowAllStationStatusChanged(boolean needShowAll);
}
