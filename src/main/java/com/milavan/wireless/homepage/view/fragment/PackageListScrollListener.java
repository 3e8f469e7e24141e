/*
 * Drives the home package list's sticky header from scroll events. Each onScroll moves the
 * floating anchor bar and action-bar mask according to the inline anchor bar's top. Then, only
 * when the first visible package index changes, it selects the matching anchor tab and logs the
 * move. onScrollStateChanged keeps the fragment's idle flag and the click flags
 * (mTriggeredByClick, mCurrentAnchorPos) that decide whether onScroll may change tabs. On idle it
 * also hands leftover velocity to the recommend view and posts a dismiss event.
 */
package com.milavan.wireless.homepage.view.fragment;

import android.widget.AbsListView;

import com.milavan.wireless.components.event.FloatDismissEvent;
import com.milavan.wireless.components.statistics.MilavanStatistics;
import com.milavan.wireless.homepage.view.widget.LayerParentView;
import com.milavan.wireless.homepage.view.widget.PackageViewAnchorManager;
import com.milavan.wireless.homepage.view.widget.list.AbsListViewScrollDetector;
import com.milavan.wireless.newpackagelist.entity.PackageAnchorItem;
import com.milavan.wireless.packagelist.view.adapter.PackageAnchorParentView;
import com.milavan.wireless.packagelist.view.adapter.PackageAnchorView;

import de.greenrobot.event.EventBus;

import java.util.HashMap;

/**
 * Follows the home package list's scrolling: the sticky anchor bar and floating header, the anchor
 * tab that matches the first visible package, and the idle state the page reports with.
 */
public class PackageListScrollListener extends AbsListViewScrollDetector {
    /**
     * Holds the last first-visible index that tab syncing handled. It starts at -1, so the first
     * real index always differs and gets processed.
     */
    private int lastAnchorIndex;
    public final /* synthetic */ HomePageFragment this$0;
    
    public PackageListScrollListener(final HomePageFragment this$0) {
        this.lastAnchorIndex = -1;
        this.this$0 = this$0;
    }
    
    public void onScroll(final AbsListView absListView, final int firstVisibleItem, final int visibleItemCount, final int totalItemCount) {
        super.onScroll(absListView, firstVisibleItem, visibleItemCount, totalItemCount);
        if (this.this$0.mCNRecommendView != null) {
            this.this$0.mCNRecommendView.onParentScroll();
        }
        // Without an adapter there is no anchor bar to measure, so only the recommend-view
        // notification above runs.
        if (this.this$0.mPackageListAdapter == null) {
            return;
        }
        this.this$0.handleRewardFloatingView();
        // When the footer handler reports true, the header, mask and tab work below is skipped for
        // this frame.
        if (this.this$0.handleFooterScroll()) {
            this.this$0.setVisibleWhenAnchorShow(true);
            return;
        }
        this.this$0.setVisibleWhenAnchorShow(false);
        final PackageAnchorParentView anchorParentView = this.this$0.mPackageListAdapter.getPackageAnchorParentView();
        final PackageAnchorView anchorView = this.this$0.mPackageListAdapter.getAnchorView();
        if (anchorParentView == null) {
            return;
        }
        int top;
        // A detached anchor bar counts as top 0. Unless the list is at item 0, that puts it at or
        // above the sticky threshold.
        if (anchorParentView.isAttachedToWindow()) {
            top = anchorParentView.getTop();
        }
        else {
            top = 0;
        }
        // With top 0 at first item 0, the frame returns early and header, mask and tabs keep their
        // current state.
        if (top == 0 && firstVisibleItem == 0) {
            return;
        }
        // The anchor bar has reached the sticky threshold: show the floating header and animate it in
        if (top <= this.this$0.mActionBarHeight) {
            if (this.this$0.isShouldShowPackageAnchorView()) {
                this.this$0.mPackageAnchorView.setVisibility(0);
            }
            this.this$0.mPackageListTabLayout.setVisibility(0);
            final int stickyThreshold = this.this$0.mActionBarHeight;
            // max is clamped to the range 0 to mActionBarHeight. With an action bar of 150: top
            // 100 gives 50, and top -20 gives min(170, 150) = 150.
            final int max = Math.max(Math.min(this.this$0.mActionBarHeight - top, stickyThreshold), 0);
            // When the action bar height is 0, the icon animation and its statistic are skipped.
            if (stickyThreshold != 0) {
                final int halfDistance = (this.this$0.mActionBarHeight - this.this$0.mStatusBarHeight) / 2;
                this.this$0.mPackageListTabLayout.startConditionIconAnimation(max, halfDistance);
                // The display statistic fires only on a frame where max lands exactly on
                // halfDistance.
                if (halfDistance == max) {
                    MilavanStatistics.ctrlShow("Page_CNHome", "screen_button_display");
                }
            }
            // The fade distance is mActionBarHeight minus mStatusBarHeight. At or past it, alpha is pinned at
            // 1 and the translation is capped. Below it, both are proportional: with a distance of
            // 100 and max 40, alpha is 0.4 and translationY is -40.
            if (max >= this.this$0.mActionBarHeight - this.this$0.mStatusBarHeight) {
                this.this$0.mHomeActionBarFloatMaskView.setAlpha(1.0f);
                this.this$0.actionbarAnchorLayout.setTranslationY((float)(this.this$0.mStatusBarHeight - this.this$0.mActionBarHeight));
                this.this$0.mPackageAnchorViewShadowBg.setVisibility(0);
            }
            else {
                this.this$0.actionbarAnchorLayout.setTranslationY((float)(-max));
                this.this$0.mHomeActionBarFloatMaskView.setAlpha(max / (float)(this.this$0.mActionBarHeight - this.this$0.mStatusBarHeight));
                this.this$0.mPackageAnchorViewShadowBg.setVisibility(8);
            }
        }
        else {
            // The anchor bar is still below the threshold, so the floating header is hidden and
            // the translation and mask are reset to 0.
            this.this$0.mPackageAnchorView.setVisibility(8);
            this.this$0.mPackageListTabLayout.setVisibility(8);
            this.this$0.actionbarAnchorLayout.setTranslationY(0.0f);
            this.this$0.mPackageAnchorViewShadowBg.setVisibility(8);
            this.this$0.mHomeActionBarFloatMaskView.setAlpha(0.0f);
        }
        final int anchorPosition = this.this$0.getPackageListRealFirstVisibleIndex();
        // Visibility and alpha above update on every frame, but tab selection and tracking run
        // only when this index changes.
        if (anchorPosition == this.lastAnchorIndex) {
            return;
        }
        this.lastAnchorIndex = anchorPosition;
        this.this$0.checkIfResetTabVariable(anchorPosition);
        // Below the threshold, the inline anchor view goes back to the default tab and the
        // fragment is told the tabs scroll with the list.
        if (top > this.this$0.mActionBarHeight) {
            if (anchorView != null) {
                anchorView.selectTab(this.this$0.mDefaultAnchorIndex);
            }
            this.this$0.notifyTabScrollStatus(true);
            return;
        }
        this.this$0.notifyTabScrollStatus(false);
        // At the index returned by getAnchorOffset, the floating view selects the default tab
        // unless a click started the move.
        if (anchorPosition == PackageViewAnchorManager.getAnchorOffset()) {
            if (!this.this$0.mTriggeredByClick) {
                this.this$0.mPackageAnchorView.selectTab(this.this$0.mDefaultAnchorIndex);
            }
            return;
        }
        // The anchor lookup uses the position one before the first visible index.
        final int anchorIndexAt = PackageViewAnchorManager.getAnchorIndexAt(anchorPosition - 1);
        // mTriggeredByClick blocks syncing while a click-driven move runs. onScrollStateChanged
        // clears it on a touch scroll, or on idle at mCurrentAnchorPos.
        if (!this.this$0.mTriggeredByClick) {
            final int selectedIndex = this.this$0.mPackageAnchorView.getSelectedIndex();
            this.this$0.mPackageAnchorView.selectTab(anchorIndexAt);
            if (anchorView != null) {
                anchorView.selectTab(anchorIndexAt);
            }
            // The event is tracked only when the selected tab actually changed. If either anchor
            // item is null, it is sent with an empty map.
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
    
    public void onScrollStateChanged(final AbsListView absListView, final int scrollState) {
        // This flag is set on every scroll-state change, whatever the new state is.
        LayerParentView.HOME_FRAGMENT_STATE_CHANGE = true;
        final int firstVisiblePosition = this.this$0.mPackageListView.getFirstVisiblePosition();
        // The values are AbsListView states: 2 is fling, 1 is touch scroll and 0 is idle. The list
        // counts as idle only in state 0.
        switch (scrollState) {
            case 2: {
                this.this$0.isPackageListIDLE = false;
                break;
            }
            case 1: {
                this.this$0.isPackageListIDLE = false;
                // A touch scroll cancels any pending click target, so the idle check below cannot
                // match a stale position.
                this.this$0.mCurrentAnchorPos = -1;
                this.this$0.mTriggeredByClick = false;
                this.this$0.mHomeTaskView.setExpansionStatus(false);
                this.this$0.mFloatingManager.dismissVipView();
                break;
            }
            case 0: {
                this.this$0.isPackageListIDLE = true;
                // When the list stops exactly on the clicked anchor position, the click flag is
                // cleared and onScroll resumes tab syncing.
                if (this.this$0.mCurrentAnchorPos >= 0 && firstVisiblePosition == this.this$0.mCurrentAnchorPos) {
                    this.this$0.mTriggeredByClick = false;
                }
                this.this$0.mFloatingManager.restoreVipAfterDelay();
                // When the list cannot scroll further down, half of the tracked Y velocity is
                // passed on to the recommend view; for example, 3000 becomes a fling of 1500.
                if (this.this$0.viewVelocityTracker != null && this.this$0.mCNRecommendView != null && !this.this$0.mPackageListView.canScrollVertically(1)) {
                    this.this$0.mCNRecommendView.flingRecyclerView((int)(this.this$0.viewVelocityTracker.consumeYVelocity() / 2.0f));
                }
                if (this.this$0.mPackageListView != null) {
                    this.this$0.mPackageListView.post(new Runnable() {
                        // Posted from the idle scroll state, so the dismiss event goes out after the
                        // scroll-state callback returns.
                        @Override
                        public void run() {
                            EventBus.getDefault().post(new FloatDismissEvent());
                        }
                    });
                    break;
                }
                break;
            }
        }
    }
    
    /**
     * The base detector requires the direction callbacks, but this listener reacts to neither.
     */
    @Override
    public void onScrollUp(final AbsListView absListView) {
    }
    
    @Override
    public void onScrollDown(final AbsListView absListView) {
    }
}
