/* Stand-in for vlayout's StickyLayoutHelper: keeps its offset and listener; with no virtual layout
 * engine the item scrolls with the list and never sticks, so the listener is not called. */
package com.alibaba.android.vlayout.layout;

import android.view.View;

public class StickyLayoutHelper extends MarginLayoutHelper {
    private int offset;
    private StickyListener stickyListener;

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public void setStickyListener(StickyListener stickyListener) {
        this.stickyListener = stickyListener;
    }

    public interface StickyListener {
        void onSticky(int pos, View view);

        void onUnSticky(int pos, View view);
    }
}
