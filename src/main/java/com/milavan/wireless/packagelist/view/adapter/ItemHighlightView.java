/*
 * Declares methods for views that run a highlight animation, and a listener whose onDone receives
 * a PackageNativeDataItem.
 */
package com.milavan.wireless.packagelist.view.adapter;

import com.milavan.wireless.newpackagelist.entity.PackageNativeDataItem;

public interface ItemHighlightView {
    void refreshGroupHighlightAnimation(boolean selected);
    void toggleHighlightAnimation(boolean isToAnimationEnd, Runnable animEndRunnable);

    interface OnCompletedListener {
        void onDone(PackageNativeDataItem item);
    }
}
