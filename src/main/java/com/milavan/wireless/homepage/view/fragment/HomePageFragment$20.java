package com.milavan.wireless.homepage.view.fragment;

import android.widget.AbsListView;

import com.milavan.wireless.components.statistics.MilavanStatistics;
import com.milavan.wireless.homepage.view.widget.LayerParentView;
import com.milavan.wireless.homepage.view.widget.PackageViewAnchorManager;
import com.milavan.wireless.homepage.view.widget.list.AbsListViewScrollDetector;
import com.milavan.wireless.packagelist.entity.PackageAnchorItem;
import com.milavan.wireless.packagelist.view.adapter.PackageAnchorParentView;
import com.milavan.wireless.packagelist.view.adapter.PackageAnchorView;

import java.util.HashMap;

public class HomePageFragment$20 extends AbsListViewScrollDetector {
    private int lastAnchorIndex;
    public final /* synthetic */ HomePageFragment this$0;
    
    public HomePageFragment$20(final HomePageFragment this$0) {
        // -1 means no anchor position has been handled yet, so the first non-negative position
        // always passes the change check.
        this.lastAnchorIndex = -1;
        this.this$0 = this$0;
    }
    
    public void onScroll(final AbsListView absListView, final int firstVisibleItem, final int visibleItemCount, final int totalItemCount) {
        super.onScroll(absListView, firstVisibleItem, visibleItemCount, totalItemCount);
        if (HomePageFragment.access$1100(this.this$0) != null) {
            HomePageFragment.access$1100(this.this$0).onParentScroll();
        }
        if (HomePageFragment.access$600(this.this$0) == null) {
            return;
        }
        HomePageFragment.access$4400(this.this$0);
        if (HomePageFragment.access$4500(this.this$0)) {
            HomePageFragment.access$4600(this.this$0, true);
            return;
        }
        HomePageFragment.access$4600(this.this$0, false);
        final PackageAnchorParentView anchorParentView = HomePageFragment.access$600(this.this$0).getPackageAnchorParentView();
        final PackageAnchorView anchorView = HomePageFragment.access$600(this.this$0).getPackageAnchorView();
        if (anchorParentView == null) {
            return;
        }
        // A detached anchor row counts as top 0. Together with the first item being visible, that
        // ends the pass early.
        int top;
        if (anchorParentView.isAttachedToWindow()) {
            top = anchorParentView.getTop();
        }
        else {
            top = 0;
        }
        if (top == 0 && firstVisibleItem == 0) {
            return;
        }
        // The anchor bar has reached the sticky threshold: show the floating header and animate it in
        if (top <= HomePageFragment.access$2300(this.this$0)) {
            if (HomePageFragment.access$4700(this.this$0)) {
                HomePageFragment.access$4800(this.this$0).setVisibility(0);
            }
            HomePageFragment.access$000(this.this$0).setVisibility(0);
            final int stickyThreshold = HomePageFragment.access$2300(this.this$0);
            // Scroll progress past the threshold, clamped to [0, threshold]. For example, with
            // threshold 200, top 50 gives 150 and top -300 gives 200.
            final int max = Math.max(Math.min(HomePageFragment.access$2300(this.this$0) - top, stickyThreshold), 0);
            if (stickyThreshold != 0) {
                final int halfDistance = (HomePageFragment.access$2300(this.this$0) - HomePageFragment.access$700(this.this$0)) / 2;
                HomePageFragment.access$000(this.this$0).startConditionIconAnimation(max, halfDistance);
                // Logged only when progress hits halfDistance exactly. A scroll that jumps over
                // that value logs nothing.
                if (halfDistance == max) {
                    MilavanStatistics.ctrlShow("Page_CNHome", "screen_button_display");
                }
            }
            // The fade distance is access$2300 minus access$700. At or past it, alpha is pinned at
            // 1 and the translation is capped. Below it, both are proportional: with a distance of
            // 100 and max 40, alpha is 0.4 and translationY is -40.
            if (max >= HomePageFragment.access$2300(this.this$0) - HomePageFragment.access$700(this.this$0)) {
                HomePageFragment.access$4900(this.this$0).setAlpha(1.0f);
                HomePageFragment.access$5000(this.this$0).setTranslationY((float)(HomePageFragment.access$700(this.this$0) - HomePageFragment.access$2300(this.this$0)));
                HomePageFragment.access$5100(this.this$0).setVisibility(0);
            }
            else {
                HomePageFragment.access$5000(this.this$0).setTranslationY((float)(-max));
                HomePageFragment.access$4900(this.this$0).setAlpha(max / (float)(HomePageFragment.access$2300(this.this$0) - HomePageFragment.access$700(this.this$0)));
                HomePageFragment.access$5100(this.this$0).setVisibility(8);
            }
        }
        else {
            // Above the threshold, every floating header view is hidden and reset, so none keeps a
            // partial fade or offset.
            HomePageFragment.access$4800(this.this$0).setVisibility(8);
            HomePageFragment.access$000(this.this$0).setVisibility(8);
            HomePageFragment.access$5000(this.this$0).setTranslationY(0.0f);
            HomePageFragment.access$5100(this.this$0).setVisibility(8);
            HomePageFragment.access$4900(this.this$0).setAlpha(0.0f);
        }
        final int anchorPosition = HomePageFragment.access$5200(this.this$0);
        // Anchor status and tracking run only when the position changes. Repeated scroll events at
        // the same position stop here.
        if (anchorPosition == this.lastAnchorIndex) {
            return;
        }
        this.lastAnchorIndex = anchorPosition;
        HomePageFragment.access$5300(this.this$0, anchorPosition);
        if (top > HomePageFragment.access$2300(this.this$0)) {
            if (anchorView != null) {
                anchorView.changeStatus(HomePageFragment.access$5400(this.this$0));
            }
            HomePageFragment.access$5500(this.this$0, true);
            return;
        }
        HomePageFragment.access$5500(this.this$0, false);
        if (anchorPosition == PackageViewAnchorManager.getMainAnchorPosition()) {
            if (!HomePageFragment.access$500(this.this$0)) {
                HomePageFragment.access$4800(this.this$0).changeStatus(HomePageFragment.access$5400(this.this$0));
            }
            return;
        }
        // The anchor index is looked up at anchorPosition - 1, not at anchorPosition.
        final int anchorIndexAt = PackageViewAnchorManager.getAnchorIndexAt(anchorPosition - 1);
        if (!HomePageFragment.access$500(this.this$0)) {
            final int selectedIndex = HomePageFragment.access$4800(this.this$0).getSelectedIndex();
            HomePageFragment.access$4800(this.this$0).changeStatus(anchorIndexAt);
            if (anchorView != null) {
                anchorView.changeStatus(anchorIndexAt);
            }
            // Tracked only when the selected index really changes. If either anchor item is null,
            // the event is still sent with an empty map.
            if (selectedIndex != anchorIndexAt) {
                final HashMap<String, String> hashMap = new HashMap<String, String>();
                final PackageAnchorItem mainAnchorAt = PackageViewAnchorManager.getMainAnchorAt(anchorIndexAt);
                final PackageAnchorItem anchorAt = PackageViewAnchorManager.getAnchorAt(anchorIndexAt);
                if (mainAnchorAt != null && anchorAt != null) {
                    hashMap.put("firstAnchorId", mainAnchorAt.anchorId);
                    hashMap.put("anchorId", anchorAt.anchorId);
                }
                MilavanStatistics.trackEvent("Page_CNHome", "move_package_to_anchorId", hashMap);
            }
        }
    }
    
    /**
     * The states are AbsListView's SCROLL_STATE_IDLE (0), SCROLL_STATE_TOUCH_SCROLL (1) and
     * SCROLL_STATE_FLING (2).
     */
    public void onScrollStateChanged(final AbsListView absListView, final int scrollState) {
        // This static flag is set on every state change and is never cleared here.
        LayerParentView.HOME_FRAGMENT_STATE_CHANGE = true;
        final int firstVisiblePosition = HomePageFragment.access$100(this.this$0).getFirstVisiblePosition();
        switch (scrollState) {
            case 2: {
                HomePageFragment.access$202(this.this$0, false);
                break;
            }
            case 1: {
                HomePageFragment.access$202(this.this$0, false);
                // Drag start resets this to -1. The idle-state match below then holds only if it
                // is set again before the scroll stops.
                HomePageFragment.access$4202(this.this$0, -1);
                HomePageFragment.access$502(this.this$0, false);
                HomePageFragment.access$1300(this.this$0).setExpansionStatus(false);
                HomePageFragment.access$1400(this.this$0).onScrollStart();
                break;
            }
            case 0: {
                HomePageFragment.access$202(this.this$0, true);
                if (HomePageFragment.access$4200(this.this$0) >= 0 && firstVisiblePosition == HomePageFragment.access$4200(this.this$0)) {
                    HomePageFragment.access$502(this.this$0, false);
                }
                HomePageFragment.access$1400(this.this$0).onScrollStop();
                // canScrollVertically(1) being false means the list is at its bottom. Half the
                // fling velocity passes to the inner list, so 3000 becomes 1500.
                if (HomePageFragment.access$4300(this.this$0) != null && !HomePageFragment.access$100(this.this$0).canScrollVertically(1)) {
                    HomePageFragment.access$1100(this.this$0).flingInnerRecyclerView((int)(HomePageFragment.access$4300(this.this$0).getFlingVelocity() / 2.0f));
                }
                if (HomePageFragment.access$100(this.this$0) != null) {
                    HomePageFragment.access$100(this.this$0).post(new HomePageFragment$20$1(this));
                    break;
                }
                break;
            }
        }
    }
    
    @Override
    public void onScrollUp(final AbsListView absListView) {
    }
    
    @Override
    public void onScrollDown(final AbsListView absListView) {
    }
}
