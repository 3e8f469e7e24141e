/* Stand-in for the Pissarro image editor's feature hook type: around the view's layout. */
package com.taobao.android.pissarro.view.feature;

public interface LayoutCallback {
    void beforeOnLayout(boolean changed, int left, int top, int right, int bottom);

    void afterOnLayout(boolean changed, int left, int top, int right, int bottom);
}
