package com.milavan.wireless.mvp.activities.base;

/**
 * Told by a paged list adapter that the user reached the end of the loaded items, so the next
 * page should be asked for.
 */
public interface IAdapterCallback {
    void onLoadNewPage();
}
