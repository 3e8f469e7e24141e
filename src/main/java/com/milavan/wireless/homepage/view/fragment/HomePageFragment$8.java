/*
 * Scroll listener for a RecyclerView on the home fragment. It passes drag-start, idle and
 * per-frame scroll events to helper objects that the fragment exposes through its access$
 * accessors, and fires a bottom-reached callback on downward scrolls.
 */
package com.milavan.wireless.homepage.view.fragment;

import android.support.v7.widget.RecyclerView;

public class HomePageFragment$8 extends RecyclerView.OnScrollListener {
    public final /* synthetic */ HomePageFragment this$0;

    public HomePageFragment$8(final HomePageFragment this$0) {
        this.this$0 = this$0;
    }

    public void onScrollStateChanged(final RecyclerView recyclerView, final int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        // The values are RecyclerView scroll states: 1 is dragging and 0 is idle. Settling (2)
        // matches no case, so a fling's settle phase calls neither onScrollStart nor onScrollStop.
        switch (newState) {
            case 1: {
                // The accessor can return null, so it is checked before its expansion is
                // collapsed.
                if (HomePageFragment.access$1300(this.this$0) != null) {
                    HomePageFragment.access$1300(this.this$0).setExpansionStatus(false);
                }
                HomePageFragment.access$1400(this.this$0).onScrollStart();
                HomePageFragment.access$1500(this.this$0);
                break;
            }
            case 0: {
                HomePageFragment.access$1400(this.this$0).onScrollStop();
                HomePageFragment.access$1600(this.this$0);
                break;
            }
        }
    }

    public void onScrolled(final RecyclerView recyclerView, final int dx, final int dy) {
        super.onScrolled(recyclerView, dx, dy);
        if (HomePageFragment.access$1100(this.this$0) != null) {
            HomePageFragment.access$1100(this.this$0).setTipViewVisible(recyclerView);
        }
        // A positive dy means the content moved toward its end. Requiring it means that an upward
        // scroll while the list sits at the bottom does not fire onScrolledToBottom again.
        if (HomePageFragment.access$1700(this.this$0) != null && dy > 0 && HomePageFragment.access$1700(this.this$0).isScrolledToBottom(recyclerView)) {
            HomePageFragment.access$1700(this.this$0).onScrolledToBottom();
        }
    }
}
