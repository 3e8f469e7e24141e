package com.milavan.cainiaostation.activitys.adapter.base;

/**
 * The screen behind a station list adapter: asked for the next page when the list's loading row
 * is reached.
 */
public interface IStationAdapterCallback {
    void onLoadNewPage();
}
