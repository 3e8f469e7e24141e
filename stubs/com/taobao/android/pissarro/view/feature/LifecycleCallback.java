/* Stand-in for the Pissarro image editor's feature hook type: the view joins and leaves its window. */
package com.taobao.android.pissarro.view.feature;

public interface LifecycleCallback {
    void onAttachedToWindow();

    void onDetachedFromWindow();
}
