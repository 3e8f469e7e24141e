/*
 * Drives the home page's scroll-linked UI from RecyclerView scroll callbacks by reading and
 * writing the fragment's state, directly and through its access$ accessors. onScrollStateChanged
 * handles the idle, dragging and settling transitions: it logs and resets a scroll-distance
 * counter, keeps an idle flag up to date and clears click-driven anchor state. onScrolled runs on
 * each scroll step and does most of the work. It adds dy to several counters, moves the background
 * and action bar, then animates the anchor group's guide, switches the status bar mode, fades the
 * mask and updates the selected anchor tab. The three last* fields carry values between onScrolled
 * calls so the tab update is skipped when nothing relevant changed. Both callbacks hand off to
 * $ipChange when it is set.
 */
package com.milavan.wireless.homepage.view.fragment;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.commonlibrary.navigation.BaseToolBarFragmentActivity;
import com.milavan.log.MilavanLog;
import com.milavan.wireless.ads.utils.AdsInfoUtils;
import com.milavan.wireless.components.event.FloatDismissEvent;
import com.milavan.wireless.dpl.utils.ThemeUtils;
import com.milavan.wireless.footer.utils.FeedsFooterUtils;
import com.milavan.wireless.homepage.view.widget.HomeTabHelper;
import com.milavan.wireless.newpackagelist.entity.PackageAnchorItem;
import com.milavan.wireless.packagelist.view.adapter.anchor.PackageAnchorGroupOldBetterView;

import de.greenrobot.event.EventBus;

import java.util.HashMap;

import unnamed.StatisticsTracker;

public class HomePageScrollListener extends RecyclerView.OnScrollListener {
    public static transient volatile IpChange $ipChange;

    /**
     * Fragment whose fields this listener mutates. It is the only target of every state change
     * made here.
     */
    public final HomePageRecycleViewFragment homeFragment;

    public HomePageScrollListener(HomePageRecycleViewFragment homeFragment) {
        this.homeFragment = homeFragment;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("7fb6f2bf", new Object[]{this, recyclerView, new Integer(newState)});
            return;
        }
        super.onScrollStateChanged(recyclerView, newState);
        // Despite its name, this holds the first visible position, which may be only partly shown.
        int firstCompletelyVisibleItemPosition = HomePageRecycleViewFragment.access$200(this.homeFragment).findFirstVisibleItemPosition();
        // 0 is RecyclerView's idle state, 1 is dragging and 2 is settling.
        if (newState == 0) {
            // access$300 accumulates dy in onScrolled. On idle it is logged as toY and reset,
            // unless the first visible item is itemCount - 2; for example, with 10 items and the
            // first visible at 8, it keeps accumulating.
            if (HomePageRecycleViewFragment.access$200(this.homeFragment).getItemCount() - 2 != firstCompletelyVisibleItemPosition) {
                MilavanLog.i("CN_REPLAY_SCROLL", "{\"toY\":\"" + HomePageRecycleViewFragment.access$300(this.homeFragment) + "\"}");
                HomePageRecycleViewFragment.access$302(this.homeFragment, 0);
            }
            // Idle flag on the fragment. It is true here and is set false again on dragging and
            // settling.
            HomePageRecycleViewFragment.access$102(this.homeFragment, true);
            // A click-driven scroll counts as finished once it settles with its target anchor as
            // the first visible item. -1 means no target, as set on drag.
            if (this.homeFragment.mCurrentAnchorPos >= 0 && firstCompletelyVisibleItemPosition == this.homeFragment.mCurrentAnchorPos) {
                this.homeFragment.mTriggeredByClick = false;
            }
            if (HomePageRecycleViewFragment.access$000(this.homeFragment) != null) {
                // Posting defers the FloatDismissEvent to a later pass of the view's message queue
                // instead of sending it inside the scroll callback.
                HomePageRecycleViewFragment.access$000(this.homeFragment).post(new Runnable() {

                    @Override
                    public void run() {
                        IpChange ipChange = $ipChange;
                        if (ipChange instanceof IpChange) {
                            ipChange.ipc$dispatch("5c510192", new Object[]{this});
                            return;
                        }
                        EventBus.getDefault().post(new FloatDismissEvent());
                    }
                });
            }
            // One-shot flag, cleared at once. The floating state is updated only when both
            // recommend views exist and the recommend view's top is at or above the status bar
            // height.
            if (this.homeFragment.clickTabIconToScrollRecommend) {
                this.homeFragment.clickTabIconToScrollRecommend = false;
                if (!(this.homeFragment.mCurrentRecommendRecycleView == null || this.homeFragment.mCNRecommendView == null || this.homeFragment.mCNRecommendView.getTop() > this.homeFragment.mStatusBarHeight)) {
                    this.homeFragment.mNewFloatingManager.updateFloatingState(this.homeFragment.mCurrentRecommendRecycleView, false);
                }
            }
            this.homeFragment.queryHomeRpFloatingBall();
        } else if (newState == 1) {
            HomePageRecycleViewFragment.access$102(this.homeFragment, false);
            this.homeFragment.mCurrentAnchorPos = -1;
            this.homeFragment.mTriggeredByClick = false;
            this.homeFragment.mHomeTaskView.setExpansionStatus(false);
            AdsInfoUtils.INSTANCE.setSplashPreloadEnabled(true);
        } else if (newState == 2) {
            // Settling only clears the idle flag. mCurrentAnchorPos survives, so a fling started
            // by a click can still match it on idle.
            HomePageRecycleViewFragment.access$102(this.homeFragment, false);
        }
    }

    /**
     * Last item position seen by the tab update. The -1 start guarantees the first pass proceeds.
     */
    private int lastItemIndex = -1;

    private boolean lastAnchorBelow;

    private boolean lastTriggeredByClick;

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("3018fdc0", new Object[]{this, recyclerView, new Integer(dx), new Integer(dy)});
            return;
        }
        super.onScrolled(recyclerView, dx, dy);
        // Counters follow: access$400 skips dy while the footer is active, while access$500 and
        // access$300 always add it.
        this.homeFragment.scrollUserTrack();
        if (!FeedsFooterUtils.INSTANCE.isFooterActive()) {
            HomePageRecycleViewFragment.access$402(this.homeFragment, HomePageRecycleViewFragment.access$400(this.homeFragment) + dy);
        }
        HomePageRecycleViewFragment.access$502(this.homeFragment, HomePageRecycleViewFragment.access$500(this.homeFragment) + dy);
        int scrollY = this.homeFragment.getTopScrollY();
        HomePageRecycleViewFragment.access$302(this.homeFragment, HomePageRecycleViewFragment.access$300(this.homeFragment) + dy);
        // The background follows scrollY only while the view returned by access$000 sits at top 0.
        if (this.homeFragment.backgroundImageView != null && HomePageRecycleViewFragment.access$000(this.homeFragment).getTop() == 0) {
            ((View) this.homeFragment.backgroundImageView).setTranslationY((float) scrollY);
        }
        if (this.homeFragment.mHomeActionBarFloat != null) {
            String status = this.homeFragment.mHomeActionBarFloat.onScrollChanged(scrollY, this.homeFragment.isPullRefresh);
            // A status of "anim" is ignored. Otherwise a new status, or any status when none is
            // stored yet, is saved together with the float's current fixed height.
            if (!TextUtils.equals("anim", status) && (!TextUtils.equals(HomePageRecycleViewFragment.access$600(this.homeFragment), status) || TextUtils.isEmpty(HomePageRecycleViewFragment.access$600(this.homeFragment)))) {
                HomePageRecycleViewFragment.access$602(this.homeFragment, status);
                HomePageRecycleViewFragment.access$702(this.homeFragment, this.homeFragment.mHomeActionBarFloat.getFixHeight());
            }
        }
        // A zero fixed height falls back to mActionBarHeight, so ActionBarHeight below is zero
        // only if that is zero too.
        if (HomePageRecycleViewFragment.access$700(this.homeFragment) == 0) {
            HomePageRecycleViewFragment.access$702(this.homeFragment, this.homeFragment.mActionBarHeight);
        }
        int ActionBarHeight = HomePageRecycleViewFragment.access$700(this.homeFragment);
        int firstCompletelyVisibleItemPosition = HomePageRecycleViewFragment.access$200(this.homeFragment).findFirstVisibleItemPosition();
        int lastVisibleItem = HomePageRecycleViewFragment.access$200(this.homeFragment).findLastVisibleItemPosition();
        HomePageRecycleViewFragment.access$800(this.homeFragment);
        HomePageRecycleViewFragment.access$900(this.homeFragment);
        if (HomePageRecycleViewFragment.access$1000(this.homeFragment) != null) {
            HomePageRecycleViewFragment.access$1000(this.homeFragment).checkGuideAdsItemShow();
        }
        if (this.homeFragment.mCNRecommendView != null) {
            this.homeFragment.mCNRecommendView.onParentScroll();
            this.homeFragment.setCNRecommedTipVisible(this.homeFragment.mCNRecommendView.getCurrentRecyclerView());
            // Samples an inconsistency: the recommend view is still below the status bar, yet its
            // inner list can scroll up, meaning it is not at its own top. Incrementing right after
            // a hit moves the counter off a multiple of ten, so starting from 0 it fires once and
            // then stays shut while only this line changes it.
            if (this.homeFragment.innerAutoScrollSampler % 10 == 0 && this.homeFragment.mCNRecommendView.getTop() > this.homeFragment.mStatusBarHeight && this.homeFragment.mCNRecommendView.getCurrentRecyclerView() != null && this.homeFragment.mCNRecommendView.getCurrentRecyclerView().canScrollVertically(-1)) {
                this.homeFragment.innerAutoScrollSampler++;
                Log.i(HomePageRecycleViewFragment.access$1100(), "猜你喜欢内部出现了自动偏移异常");
                StatisticsTracker.ctrlClickEventPlain("Page_CNHome", "new_nest_scroll_inner_autoscorll");
            }
        }
        // With no access$1000 object there is no anchor group to track, so only access$1200 runs.
        // It is the same call used below when no top area exists or the group sits below the
        // action bar.
        if (HomePageRecycleViewFragment.access$1000(this.homeFragment) == null) {
            HomePageRecycleViewFragment.access$1200(this.homeFragment);
        } else if (!this.homeFragment.handleFooterScroll()) {
            PackageAnchorGroupOldBetterView topAreaInAnchorGroup = HomePageRecycleViewFragment.access$1000(this.homeFragment).getTopAreaInAnchorGroup();
            if (topAreaInAnchorGroup == null) {
                HomePageRecycleViewFragment.access$1200(this.homeFragment);
                return;
            }
            int anchorTop = topAreaInAnchorGroup.getTop();
            // getTop of a detached view is not a current layout value, so it is treated as 0.
            if (!topAreaInAnchorGroup.isAttachedToWindow()) {
                anchorTop = 0;
            }
            int tabIndex = HomeTabHelper.getAnchorGroupPosition();
            // At the first item, an anchor group further down than its own height, or positioned
            // at or past the last visible item, is forced just below the action bar
            // (ActionBarHeight + 1). That selects the unpinned branches. A detached group that is
            // still off-screen returns early and leaves every cached field unchanged.
            if (firstCompletelyVisibleItemPosition == 0 && (anchorTop > this.homeFragment.getAnchorGroupViewHeight() || tabIndex >= lastVisibleItem)) {
                anchorTop = ActionBarHeight + 1;
            } else if (anchorTop == 0 && tabIndex >= lastVisibleItem) {
                return;
            }
            // Guide view follows the anchor group while it passes below the action bar
            if (anchorTop > Math.abs(this.homeFragment.mAnchorGuideHeight - this.homeFragment.mStatusBarHeight) + ActionBarHeight || (anchorTop <= 0 && (anchorTop >= 0 || this.homeFragment.mAnchorGuideHeight + anchorTop <= 0))) {
                if (this.homeFragment.isAnchorGroupViewInit8750()) {
                    this.homeFragment.getAnchorGroupViewInit().startGuideViewAnimation(this.homeFragment.mAnchorGuideHeight + 1);
                }
            } else {
                // total is ActionBarHeight - anchorTop, clamped to [0, threshold]. Only the part
                // beyond ActionBarHeight - statusBar drives the guide. With the numbers above,
                // anchorTop 50 gives total 100 and animation 10, anchorTop 120 gives 30 and
                // animation 0, and anchorTop -50 gives 190 and animation 100.
                int total = Math.max(Math.min(ActionBarHeight - anchorTop, Math.abs(this.homeFragment.mAnchorGuideHeight - this.homeFragment.mStatusBarHeight) + ActionBarHeight), 0);
                if (total >= ActionBarHeight - this.homeFragment.mStatusBarHeight) {
                    int total2 = total - (ActionBarHeight - this.homeFragment.mStatusBarHeight);
                    if (this.homeFragment.isAnchorGroupViewInit8750()) {
                        this.homeFragment.getAnchorGroupViewInit().startGuideViewAnimation(total2);
                    }
                } else if (this.homeFragment.isAnchorGroupViewInit8750()) {
                    this.homeFragment.getAnchorGroupViewInit().startGuideViewAnimation(0);
                }
            }
            // Pinned state: the anchor group has reached the bottom edge of the action bar.
            if (anchorTop <= ActionBarHeight) {
                // A light status bar is applied only outside dark mode. The cast below requires
                // the hosting activity to be a BaseToolBarFragmentActivity.
                if (!ThemeUtils.INSTANCE.isDarkMode(this.homeFragment.getActivity())) {
                    this.homeFragment.isLightStatusBar = true;
                    ((BaseToolBarFragmentActivity) this.homeFragment.getActivity()).mSystemBarTintManager.StatusBarLightMode(this.homeFragment.getActivity());
                }
                if (this.homeFragment.isShouldShowPackageAnchorView()) {
                    HomePageRecycleViewFragment.access$1300(this.homeFragment).setBottomAreaVisibility(0);
                }
                HomePageRecycleViewFragment.access$1300(this.homeFragment).setTopAreaVisibility(0);
                // total3 is ActionBarHeight - anchorTop clamped to [0, ActionBarHeight]. With
                // ActionBar 150 and status 60, half is 45, and anchorTop 105 gives total3 45. The
                // display event fires only on steps that land exactly on half.
                int total3 = Math.max(Math.min(ActionBarHeight - anchorTop, ActionBarHeight), 0);
                // When ActionBarHeight is 0, the icon animation and its tracking are skipped.
                if (ActionBarHeight != 0) {
                    int half = (ActionBarHeight - this.homeFragment.mStatusBarHeight) / 2;
                    this.homeFragment.getAnchorGroupViewInit().startConditionIconAnimation(total3, half);
                    if (half == total3) {
                        StatisticsTracker.ctrlClickEventPlain("Page_CNHome", "screen_button_display");
                    }
                }
                // When ActionBarHeight - statusBar is 0 or less, this branch always runs because
                // total3 ≥ 0, so the division below never gets a zero or negative divisor.
                // Otherwise, total3 45 of 90 gives alpha 0.5 and a translation of -45.
                if (total3 >= ActionBarHeight - this.homeFragment.mStatusBarHeight) {
                    this.homeFragment.mHomeActionBarFloatMaskView.setAlpha(1.0f);
                    this.homeFragment.actionbarAnchorLayout.setTranslationY((float) (this.homeFragment.mStatusBarHeight - ActionBarHeight));
                } else {
                    this.homeFragment.actionbarAnchorLayout.setTranslationY((float) (-total3));
                    this.homeFragment.mHomeActionBarFloatMaskView.setAlpha(((float) total3) / ((float) (ActionBarHeight - this.homeFragment.mStatusBarHeight)));
                }
            } else {
                HomePageRecycleViewFragment.access$1200(this.homeFragment);
                // Unpinned: restores the dark status bar, the untranslated anchor layout and a
                // transparent mask.
                this.homeFragment.isLightStatusBar = false;
                ((BaseToolBarFragmentActivity) this.homeFragment.getActivity()).mSystemBarTintManager.StatusBarDarkMode(this.homeFragment.getActivity());
                this.homeFragment.actionbarAnchorLayout.setTranslationY(0.0f);
                this.homeFragment.mHomeActionBarFloatMaskView.setAlpha(0.0f);
            }
            int atPos = HomePageRecycleViewFragment.access$1400(this.homeFragment);
            // Tab selection is recomputed only when the item position, the anchor group's side of
            // the action bar or the click flag changes. lastItemIndex starts at -1, so the first
            // frame always proceeds.
            boolean anchorBelow = anchorTop > ActionBarHeight;
            boolean triggeredByClick = this.homeFragment.mTriggeredByClick;
            // No change in position, side or click flag means the anchor selection already
            // matches, so the step ends here.
            if (atPos == this.lastItemIndex && anchorBelow == this.lastAnchorBelow && triggeredByClick == this.lastTriggeredByClick) {
                return;
            }
            this.lastAnchorBelow = anchorBelow;
            this.lastTriggeredByClick = triggeredByClick;
            // Tab variables are rechecked only when the item position actually changes, not on
            // side or flag changes alone.
            if (atPos != this.lastItemIndex) {
                this.lastItemIndex = atPos;
                this.homeFragment.checkIfResetTabVariable(atPos);
            }
            // Below the action bar, the top area's child anchor is reset to the default index when
            // it reports a valid child anchor.
            if (anchorTop > ActionBarHeight) {
                if (topAreaInAnchorGroup.checkSonAnchorValid()) {
                    topAreaInAnchorGroup.changeSonAnchorStatus(this.homeFragment.mDefaultAnchorIndex);
                }
            } else if (atPos == HomeTabHelper.getAnchorGroupPosition()) {
                if (!this.homeFragment.mTriggeredByClick) {
                    this.homeFragment.getAnchorGroupViewInit().changeSonAnchorStatus(this.homeFragment.mDefaultAnchorIndex);
                }
            } else {
                // Past the group, the item just above atPos determines the anchor index.
                int anchorIndex = HomeTabHelper.getAnchorIndexByPosition(atPos - 1);
                if (!this.homeFragment.mTriggeredByClick) {
                    int oldIndex = this.homeFragment.getAnchorGroupViewInit().getSonSelectedIndex();
                    this.homeFragment.getAnchorGroupViewInit().changeSonAnchorStatus(anchorIndex);
                    if (topAreaInAnchorGroup.checkSonAnchorValid()) {
                        topAreaInAnchorGroup.changeSonAnchorStatus(this.homeFragment.mDefaultAnchorIndex);
                    }
                    // The move is tracked only when the selection really changes. If either anchor
                    // item is missing, the event is still sent, but with an empty map.
                    if (oldIndex != anchorIndex) {
                        HashMap<String, String> args = new HashMap<>();
                        PackageAnchorItem oldItem = HomeTabHelper.getAnchorItem(HomeTabHelper.getFirstAnchorPosition());
                        PackageAnchorItem targetItem = HomeTabHelper.getAnchorItemByIndex(anchorIndex);
                        if (!(oldItem == null || targetItem == null)) {
                            args.put("firstAnchorId", oldItem.anchorId);
                            args.put("anchorId", targetItem.anchorId);
                        }
                        StatisticsTracker.ctrlClickEventWithMap("Page_CNHome", "move_package_to_anchorId", args);
                    }
                }
            }
        }
    }

    /**
     * Routes a call back to a superclass implementation by the hash of the given method name.
     * 806944192 reaches onScrolled and 2142696127 reaches onScrollStateChanged, and any other name
     * throws InstantReloadException.
     */
    public static Object ipc$super(HomePageScrollListener listener, String name, Object... args)
            throws InstantReloadException {
        int hashCode = name.hashCode();
        if (hashCode != 806944192) {
            if (hashCode != 2142696127) {
                throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                        name, Integer.valueOf(name.hashCode()),
                        "com/milavan/wireless/homepage/view/fragment/HomePageRecycleViewFragment$3"));
            }
            listener.super$onScrollStateChanged((RecyclerView) args[0], ((Number) args[1]).intValue());
            return null;
        }
        listener.super$onScrolled((RecyclerView) args[0], ((Number) args[1]).intValue(), ((Number) args[2]).intValue());
        return null;
    }

    /**
     * A static method cannot use super directly, so these private bridges give ipc$super access to
     * the superclass behaviour.
     */
    private void super$onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
    }

    private void super$onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
    }
}
