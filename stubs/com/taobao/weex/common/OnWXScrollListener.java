/* Stand-in for Weex's scroll listener of a page's scrollers. */
package com.taobao.weex.common;

import android.view.View;

public interface OnWXScrollListener {
    void onScrolled(View view, int dx, int dy);

    void onScrollStateChanged(View view, int newState, int diffX, int diffY);
}
