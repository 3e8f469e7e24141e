package com.milavan.wireless.widget.view.scroll.inter;

import android.view.View;

/**
 * Told of each nested scroll step a nested-scrolling parent receives from its scrolling child.
 */
public interface NestScrollStatusListener {

    void onNestedScroll(View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type);
}
