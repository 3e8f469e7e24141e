/*
 * Implements a list panel whose top margin the user drags between fixed stop positions (top, high,
 * normal, bottom) computed from screen height. The constructor writes those stops into static
 * fields and adds a scroll listener for load-more and content-scroll callbacks. During a drag,
 * onTouchEvent shifts the top margin by finger travel, tracks the distance from the normal stop in
 * offset, and switches the list's own scrolling off while the panel moves. When a velocity class
 * arrives through startScroll, the get*Status helpers pick a target stop and startScrollAnim
 * animates the margin to it, then records the new offset and switches list scrolling back on.
 */
package com.taobao.cainiao.logistic.ui.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.cainiao.logistic.constant.LogisticDetailScrollVelocityEnum;
import com.taobao.cainiao.logistic.listener.LogisticDetailInnerScrollListener;
import com.taobao.cainiao.logistic.listener.LogisticDetailLoadMoreListener;
import com.taobao.cainiao.logistic.listener.LogisticDetailRecommendListener;
import com.taobao.cainiao.logistic.listener.LogisticDetailRecycleOnTouchEvent;
import com.taobao.cainiao.logistic.listener.LogisticDetailRecycleOnTouchListener;
import com.taobao.cainiao.logistic.listener.LogisticDetailTotalScrollListener;
import com.taobao.cainiao.logistic.listener.ViewSizeChangeAnimationListener;
import com.taobao.cainiao.logistic.ui.adapter.LogisticDetailRecycleViewLayoutManager;
import com.taobao.cainiao.service.EnvironmentService;
import com.milavan.wireless.utils.DensityUtil;
import unnamed.DisplayUtil;
import com.taobao.milavan.util.ImmersionUtil;
import com.taobao.nestedscroll.recyclerview.ParentRecyclerView;

import java.util.HashMap;

import unnamed.SpmTracker;
import unnamed.ViewSizeAnimation;
import unnamed.EnvironmentServiceProxy;
import unnamed.OrangeProxy;

public class LogisticDetailRecycleView extends ParentRecyclerView {
    /**
     * When non-null, every method first hands its call to this object, with a string key and its
     * arguments, and returns that result instead of running its own body.
     */
    public static transient volatile IpChange $ipChange;
    /**
     * Stop positions, in pixels of top margin; smaller values sit higher on screen. They are
     * static and reassigned by each constructor, so the last instance built sets them for all
     * instances.
     */
    public static int HIGH_STATUS;
    public static int NORMAL_STATUS;
    public static int NO_MAP_NORMAL_STATUS;
    public static int TOPEST_STATUS;
    /**
     * Margin the panel rests at; starts equal to NORMAL_STATUS and is replaced by
     * setDefaultMargin.
     */
    public static int originStatus;
    /**
     * True from the first ACTION_MOVE until finger up or cancel; startScroll acts only while it
     * holds.
     */
    private boolean isMoving;
    /**
     * Set from outside through setScrollingDown; decides whether a drag resting on an end stop may
     * leave it.
     */
    private boolean isScrollingDown;
    /**
     * False until a drag's first move has recorded lastY; only moves after that shift the margin.
     */
    private boolean isShouldAllScrollComputing;
    private int lastY;
    LogisticDetailLoadMoreListener mLoadMoreListener;
    LogisticDetailInnerScrollListener mLogisticDetailInnerScrollListener;
    LogisticDetailRecommendListener mLogisticDetailRecommendListener;
    private LogisticDetailTotalScrollListener mLogisticDetailTotalScrollListener;
    private Context mContext;
    private boolean mNeedHandleTouchEvent;
    private LogisticDetailRecycleOnTouchEvent mRecycleTouchEvent;
    private LogisticDetailRecycleOnTouchListener mRecyclerTouchListener;
    private ViewSizeAnimation mScrollAnimation;
    private int offset;
    private final int ROLL_BACK_OFFSET = 30;
    /**
     * Distances from originStatus up to TOPEST_STATUS and down to BOTTOM_STATUS, fixed once in the
     * constructor.
     */
    private int top_stop_scroll_offset = 0;
    private int bottom_stop_scroll_offset = 0;
    /**
     * Starts at 0 and is replaced in the constructor with 70% of the usable height.
     */
    public static int BOTTOM_STATUS = 0;

    public LogisticDetailRecycleView(Context context) {
        this(context, null);
    }

    public LogisticDetailRecycleView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public LogisticDetailRecycleView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        this.mContext = context;
        int heightPixels;
        // With immersion the full display height is used and the top stop is a negative margin of
        // 73dp; otherwise the status bar height is subtracted and the top stop is margin 0.
        if (ImmersionUtil.supportImmersion()) {
            heightPixels = DisplayUtil.getDisplayMetrics(this.mContext).heightPixels;
            TOPEST_STATUS = -DensityUtil.dip2px(this.mContext, 73.0f);
        } else {
            heightPixels = DisplayUtil.getDisplayMetrics(this.mContext).heightPixels - DisplayUtil.getStatusBarHeight(this.mContext);
            TOPEST_STATUS = 0;
        }
        // d is the HIGH ratio and d2 the NORMAL ratio; the GUOGUO container puts both at 0.3.
        double d = 0.45d;
        double d2 = 0.5d;
        if (EnvironmentServiceProxy.getInstance().getContainerType() == EnvironmentService.CONTAINER_TYPE.GUOGUO) {
            d = 0.3d;
            d2 = 0.3d;
        }
        // Only the HIGH ratio can be overridden by remote config; a value that fails to parse is
        // logged and the default kept. Example: usable height 2000 with the defaults gives HIGH
        // 900, NORMAL 1000 and BOTTOM 1400.
        try {
            d = Double.parseDouble(OrangeProxy.getInstance().getConfig("logistic_detail", "logistic_detail_recycleview_high_position", String.valueOf(d)));
        } catch (Exception e) {
            e.printStackTrace();
        }
        HIGH_STATUS = (int) (((double) heightPixels) * d);
        NORMAL_STATUS = (int) (((double) heightPixels) * d2);
        BOTTOM_STATUS = (int) (((double) heightPixels) * 0.7d);
        originStatus = NORMAL_STATUS;
        // offset is the drag distance from originStatus and is kept in [-top_stop_scroll_offset,
        // bottom_stop_scroll_offset]. With immersion, NORMAL 1000 and 73dp at 219 px, the range is
        // [-1219, 400].
        this.top_stop_scroll_offset = originStatus - TOPEST_STATUS;
        this.bottom_stop_scroll_offset = BOTTOM_STATUS - originStatus;
        // These callbacks follow scrolling of the list content itself, separate from the panel
        // drag.
        addOnScrollListener(new RecyclerView.OnScrollListener() {
            public transient volatile IpChange $ipChange;

            @Override // android.support.v7.widget.RecyclerView.OnScrollListener
            public void onScrollStateChanged(RecyclerView recyclerView, int i2) {
                IpChange ipChange = $ipChange;
                if (ipChange != null && (ipChange instanceof IpChange)) {
                    ipChange.ipc$dispatch("7fb6f2bf", new Object[]{this, recyclerView, new Integer(i2)});
                    return;
                }
                super.onScrollStateChanged(recyclerView, i2);
                // State 0 is idle: more items are requested once a scroll settles with no further
                // content below.
                if (i2 == 0 && LogisticDetailRecycleView.this.isToBottom() && LogisticDetailRecycleView.this.mLoadMoreListener != null) {
                    LogisticDetailRecycleView.this.mLoadMoreListener.loadMore();
                }
            }

            @Override // android.support.v7.widget.RecyclerView.OnScrollListener
            public void onScrolled(RecyclerView recyclerView, int i2, int i3) {
                IpChange ipChange = $ipChange;
                if (ipChange != null && (ipChange instanceof IpChange)) {
                    ipChange.ipc$dispatch("3018fdc0", new Object[]{this, recyclerView, new Integer(i2), new Integer(i3)});
                    return;
                }
                super.onScrolled(recyclerView, i2, i3);
                // Forwards each vertical delta, negative ones included.
                if (LogisticDetailRecycleView.this.mLogisticDetailInnerScrollListener != null) {
                    LogisticDetailRecycleView.this.mLogisticDetailInnerScrollListener.onScrollDown(recyclerView, i3);
                }
                // The reward view is requested only when content moves toward its end (dy > 0).
                if (i3 > 0 && LogisticDetailRecycleView.this.mLogisticDetailRecommendListener != null) {
                    LogisticDetailRecycleView.this.mLogisticDetailRecommendListener.showRewardView(recyclerView);
                }
            }
        });
    }

    public void setDefaultMargin(int i) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("245c496f", new Object[]{this, new Integer(i)});
            return;
        }
        // originStatus is static, so this changes it for every instance. The drag stop offsets
        // keep their constructor values; offset is set relative to NORMAL_STATUS from this margin.
        originStatus = i;
        // The layout params must be MarginLayoutParams; the cast throws otherwise.
        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) getLayoutParams();
        marginLayoutParams.topMargin = i;
        setLayoutParams(marginLayoutParams);
        // Example: margin 1100 with NORMAL 1000 gives offset 100.
        this.offset = i - NORMAL_STATUS;
    }

    /**
     * When false, onTouchEvent only notifies the touch listeners and leaves the event to the
     * normal list handling.
     */
    public void needHanleTouchEvent(boolean z) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("af079e7a", new Object[]{this, new Boolean(z)});
            return;
        }
        this.mNeedHandleTouchEvent = z;
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return ((Boolean) ipChange.ipc$dispatch("a9b14c3a", new Object[]{this, motionEvent})).booleanValue();
        }
        // Both listeners see every event, whether or not the drag handling below runs.
        if (this.mRecycleTouchEvent != null) {
            this.mRecycleTouchEvent.onRecycleViewOnTouch();
        }
        if (this.mRecyclerTouchListener != null) {
            this.mRecyclerTouchListener.onTouchEvent(motionEvent);
        }
        if (this.mNeedHandleTouchEvent) {
            int y = (int) motionEvent.getY();
            switch (motionEvent.getAction()) {
                // ACTION_DOWN is consumed without reaching the list, so this view keeps receiving
                // the gesture's later events.
                case 0:
                    return true;
                // Finger up or cancel ends the drag; the next move starts a fresh reference point.
                case 1:
                case 3:
                    this.isShouldAllScrollComputing = false;
                    this.isMoving = false;
                    break;
                case 2:
                    this.isMoving = true;
                    // Until the panel reaches the top stop, the list is held at its first item so
                    // its content stays put while the panel moves.
                    if (this.offset > (-this.top_stop_scroll_offset)) {
                        getLayoutManager().scrollToPosition(0);
                    }
                    // The panel may move when offset lies strictly between the stops, or when it
                    // rests on a stop with the list at its top and the gesture heads away from
                    // that stop: down from the top stop, up from the bottom stop. Otherwise the
                    // list scrolls as usual.
                    if ((this.offset < this.bottom_stop_scroll_offset && this.offset > (-this.top_stop_scroll_offset)) || ((this.offset == (-this.top_stop_scroll_offset) && isToTop() && this.isScrollingDown) || (this.offset == this.bottom_stop_scroll_offset && isToTop() && !this.isScrollingDown))) {
                        ((LogisticDetailRecycleViewLayoutManager) getLayoutManager()).setScrollEnabled(false);
                        // With list scrolling now off, the first move only records lastY; later
                        // moves apply the finger travel.
                        if (this.isShouldAllScrollComputing) {
                            // lastY is not advanced: getY is measured from this view's top, which
                            // moves with each applied delta.
                            int i = y - this.lastY;
                            this.offset += i;
                            int top = getTop() + i;
                            // Clamps to the stops. At the top, offset takes its lower bound and
                            // list scrolling resumes so further upward travel scrolls the content;
                            // at the bottom, list scrolling stays off. Example: TOPEST -219,
                            // getTop -200 and delta -40 give -240, clamped to -219.
                            if (top <= TOPEST_STATUS) {
                                top = TOPEST_STATUS;
                                this.offset = -this.top_stop_scroll_offset;
                                ((LogisticDetailRecycleViewLayoutManager) getLayoutManager()).setScrollEnabled(true);
                            } else if (top >= BOTTOM_STATUS) {
                                top = BOTTOM_STATUS;
                                this.offset = this.bottom_stop_scroll_offset;
                            }
                            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) getLayoutParams();
                            marginLayoutParams.topMargin = top;
                            setLayoutParams(marginLayoutParams);
                            // The listener receives the new top margin on every applied move.
                            if (this.mLogisticDetailTotalScrollListener != null) {
                                this.mLogisticDetailTotalScrollListener.scrolling(top);
                                break;
                            }
                        } else {
                            this.isShouldAllScrollComputing = true;
                            this.lastY = y;
                            break;
                        }
                    }
                    break;
            }
        }
        // Every event except a consumed ACTION_DOWN also reaches the list's own touch handling.
        return super.onTouchEvent(motionEvent);
    }

    /**
     * Needs an active drag, the list at its top, and a velocity class other than null or NO_MOVE.
     * isMoving is cleared when onTouchEvent handles finger up, so a call made after that does
     * nothing.
     */
    public void startScroll(LogisticDetailScrollVelocityEnum logisticDetailScrollVelocityEnum) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("26b896e5", new Object[]{this, logisticDetailScrollVelocityEnum});
        } else if (this.isMoving && isToTop() && logisticDetailScrollVelocityEnum != null && logisticDetailScrollVelocityEnum != LogisticDetailScrollVelocityEnum.NO_MOVE) {
            // Each accepted call is tracked with the velocity class name before a target is
            // chosen.
            HashMap<String, String> hashMap = new HashMap<>();
            hashMap.put("velocityEnum", logisticDetailScrollVelocityEnum.name());
            SpmTracker.sendPageControlProps("Page_CNMailDetail", "logistic_map_scroll", hashMap);
            // Fast flicks go to the far stop and lite ones to the neighbouring stop in the flick
            // direction; slow ones use the 30px rule in the helpers. A target of -1 means none,
            // and the margin stays where it is.
            switch (logisticDetailScrollVelocityEnum) {
                case SLIDE_UP_FAST:
                    startScrollAnim(TOPEST_STATUS);
                    return;
                case SLIDE_UP_LITE:
                    int lastStatus = getLastStatus();
                    if (lastStatus != -1) {
                        startScrollAnim(lastStatus);
                        return;
                    }
                    return;
                case SLIDE_UP_SLOW:
                    int upSlowStatus = getUpSlowStatus();
                    if (upSlowStatus != -1) {
                        startScrollAnim(upSlowStatus);
                        return;
                    }
                    return;
                case SLIDE_DOWN_FAST:
                    startScrollAnim(BOTTOM_STATUS);
                    return;
                case SLIDE_DOWN_LITE:
                    int nextStatus = getNextStatus();
                    if (nextStatus != -1) {
                        startScrollAnim(nextStatus);
                        return;
                    }
                    return;
                case SLIDE_DOWN_SLOW:
                    int downSlowStatus = getDownSlowStatus();
                    if (downSlowStatus != -1) {
                        startScrollAnim(downSlowStatus);
                        return;
                    }
                    return;
                default:
                    return;
            }
        }
    }

    /**
     * Target for a slow upward flick: if the margin is still within 30px of the stop at or below
     * it, it returns to that stop, otherwise it goes to the stop above. Example: NORMAL 1000, HIGH
     * 900, margin 980: next is 1000 and 980 > 970, so 1000; at margin 950 the result is HIGH 900.
     */
    private int getUpSlowStatus() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return ((Number) ipChange.ipc$dispatch("fb8e1b3e", new Object[]{this})).intValue();
        }
        int i = NORMAL_STATUS + this.offset;
        int nextStatus = getNextStatus();
        if (i > nextStatus - 30) {
            return nextStatus;
        }
        return getLastStatus();
    }

    /**
     * Target for a slow downward flick: within 30px below the stop above, it goes back up to that
     * stop, otherwise on to the stop at or below. Example: HIGH 900, NORMAL 1000, margin 920: last
     * is 900 and 920 < 930, so 900; at 950 the result is 1000.
     */
    private int getDownSlowStatus() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return ((Number) ipChange.ipc$dispatch("39229385", new Object[]{this})).intValue();
        }
        int i = NORMAL_STATUS + this.offset;
        int lastStatus = getLastStatus();
        if (i < lastStatus + 30) {
            return lastStatus;
        }
        return getNextStatus();
    }

    /**
     * Returns the nearest stop strictly above the current margin (NORMAL_STATUS + offset),
     * checking NORMAL, HIGH and TOPEST in that order; -1 when the margin is at or above
     * TOPEST_STATUS. BOTTOM is never returned. Example: margin 1000, equal to NORMAL, gives HIGH.
     */
    private int getLastStatus() {
        IpChange ipChange = $ipChange;
        int i = -1;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return ((Number) ipChange.ipc$dispatch("9c48398", new Object[]{this})).intValue();
        }
        int i2 = NORMAL_STATUS + this.offset;
        if (i2 > NORMAL_STATUS) {
            i = NORMAL_STATUS;
        } else if (i2 > HIGH_STATUS) {
            i = HIGH_STATUS;
        } else if (i2 > TOPEST_STATUS) {
            i = TOPEST_STATUS;
        }
        return i;
    }

    /**
     * Returns the stop at or below the current margin: BOTTOM past NORMAL, NORMAL in (HIGH,
     * NORMAL], HIGH in (TOPEST, HIGH]; -1 at or above TOPEST. Example: margin 1000 gives NORMAL
     * itself, 1001 gives BOTTOM.
     */
    private int getNextStatus() {
        IpChange ipChange = $ipChange;
        int i = -1;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return ((Number) ipChange.ipc$dispatch("ae046bb5", new Object[]{this})).intValue();
        }
        int i2 = NORMAL_STATUS + this.offset;
        if (i2 > NORMAL_STATUS) {
            i = BOTTOM_STATUS;
        } else if (i2 > HIGH_STATUS) {
            i = NORMAL_STATUS;
        } else if (i2 > TOPEST_STATUS) {
            i = HIGH_STATUS;
        }
        return i;
    }

    /**
     * Animates the top margin from its current value to i over 200ms with deceleration. The
     * animation object is built once and reused, with its range reset on each call; i2 keeps the
     * start margin for the end callback.
     */
    public void startScrollAnim(final int i) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("79d652dc", new Object[]{this, new Integer(i)});
            return;
        }
        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) getLayoutParams();
        if (this.mScrollAnimation == null) {
            this.mScrollAnimation = new ViewSizeAnimation(this);
            this.mScrollAnimation.setDuration(200);
            this.mScrollAnimation.setInterpolator(new DecelerateInterpolator());
        }
        final int i2 = marginLayoutParams.topMargin;
        this.mScrollAnimation.setMarginRange(marginLayoutParams.topMargin, i);
        startAnimation(this.mScrollAnimation);
        // On end, offset is set from the target so later drags and stop lookups start there, the
        // listener gets target and start, and list scrolling is switched back on.
        this.mScrollAnimation.setAnimationListener(new Animation.AnimationListener() {
            public transient volatile IpChange $ipChange;

            @Override // android.view.animation.Animation.AnimationListener
            public void onAnimationStart(Animation animation) {
                IpChange ipChange2 = $ipChange;
                if (ipChange2 != null && (ipChange2 instanceof IpChange)) {
                    ipChange2.ipc$dispatch("f2d146c4", new Object[]{this, animation});
                }
            }

            @Override // android.view.animation.Animation.AnimationListener
            public void onAnimationRepeat(Animation animation) {
                IpChange ipChange2 = $ipChange;
                if (ipChange2 != null && (ipChange2 instanceof IpChange)) {
                    ipChange2.ipc$dispatch("8f2883e7", new Object[]{this, animation});
                }
            }

            @Override // android.view.animation.Animation.AnimationListener
            public void onAnimationEnd(Animation animation) {
                IpChange ipChange2 = $ipChange;
                if (ipChange2 != null && (ipChange2 instanceof IpChange)) {
                    ipChange2.ipc$dispatch("724c33d", new Object[]{this, animation});
                    return;
                }
                LogisticDetailRecycleView.this.offset = i - LogisticDetailRecycleView.NORMAL_STATUS;
                LogisticDetailRecycleView.this.offset = i - LogisticDetailRecycleView.NORMAL_STATUS;
                if (LogisticDetailRecycleView.this.mLogisticDetailTotalScrollListener != null) {
                    LogisticDetailRecycleView.this.mLogisticDetailTotalScrollListener.finishScroll(i, i2);
                }
                ((LogisticDetailRecycleViewLayoutManager) LogisticDetailRecycleView.this.getLayoutManager()).setScrollEnabled(true);
            }
        });
        // Passes the current top margin to the scroll listener whenever the animation reports
        // progress, as the drag path does.
        this.mScrollAnimation.setAnimationListener(new ViewSizeChangeAnimationListener() {
            public transient volatile IpChange $ipChange;

            @Override // com.taobao.cainiao.logistic.listener.ViewSizeChangeAnimationListener
            public void onAnimationApplying(Animation animation, float f) {
                IpChange ipChange2 = $ipChange;
                if (ipChange2 != null && (ipChange2 instanceof IpChange)) {
                    ipChange2.ipc$dispatch("af0363c0", new Object[]{this, animation, new Float(f)});
                    return;
                }
                if (LogisticDetailRecycleView.this.mLogisticDetailTotalScrollListener != null) {
                    LogisticDetailRecycleView.this.mLogisticDetailTotalScrollListener.scrolling(((ViewGroup.MarginLayoutParams) LogisticDetailRecycleView.this.getLayoutParams()).topMargin);
                }
            }
        });
    }

    /**
     * True when the list content cannot scroll further up, that is, its first row is at the top.
     */
    public boolean isToTop() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return ((Boolean) ipChange.ipc$dispatch("9f172e5b", new Object[]{this})).booleanValue();
        }
        return !canScrollVertically(-1);
    }

    /**
     * True when the content cannot scroll further down; the scroll listener uses it for load-more.
     */
    public boolean isToBottom() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return ((Boolean) ipChange.ipc$dispatch("f0bd505b", new Object[]{this})).booleanValue();
        }
        return !canScrollVertically(1);
    }

    /**
     * Receives scrolling(top) during drags and animations, and finishScroll(target, start) when an
     * animation ends.
     */
    public void setLogisticDetailScrollListener(LogisticDetailTotalScrollListener logisticDetailTotalScrollListener) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("ccdae4b0", new Object[]{this, logisticDetailTotalScrollListener});
            return;
        }
        this.mLogisticDetailTotalScrollListener = logisticDetailTotalScrollListener;
    }

    /**
     * Notified on every touch event, before any drag handling.
     */
    public void setOnTouch(LogisticDetailRecycleOnTouchEvent logisticDetailRecycleOnTouchEvent) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("38824032", new Object[]{this, logisticDetailRecycleOnTouchEvent});
            return;
        }
        this.mRecycleTouchEvent = logisticDetailRecycleOnTouchEvent;
    }

    /**
     * Receives each raw MotionEvent before drag handling.
     */
    public void setRecyclerTouchListener(LogisticDetailRecycleOnTouchListener logisticDetailRecycleOnTouchListener) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("cbdf785c", new Object[]{this, logisticDetailRecycleOnTouchListener});
            return;
        }
        this.mRecyclerTouchListener = logisticDetailRecycleOnTouchListener;
    }

    /**
     * Gets every vertical scroll delta of the list content.
     */
    public void setLogisticDetailInnerScrollListener(LogisticDetailInnerScrollListener logisticDetailInnerScrollListener) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("56d40e4e", new Object[]{this, logisticDetailInnerScrollListener});
            return;
        }
        this.mLogisticDetailInnerScrollListener = logisticDetailInnerScrollListener;
    }

    /**
     * Called when a scroll settles at the end of the content.
     */
    public void setLoadMoreListener(LogisticDetailLoadMoreListener logisticDetailLoadMoreListener) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("ffda2f8f", new Object[]{this, logisticDetailLoadMoreListener});
            return;
        }
        this.mLoadMoreListener = logisticDetailLoadMoreListener;
    }

    public LogisticDetailRecommendListener getLogisticDetailRecommendListener() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (LogisticDetailRecommendListener) ipChange.ipc$dispatch("e7f692b0", new Object[]{this});
        }
        return this.mLogisticDetailRecommendListener;
    }

    /**
     * Asked to show the reward view when content scrolls toward its end.
     */
    public void setLogisticDetailRecommendListener(LogisticDetailRecommendListener logisticDetailRecommendListener) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("4aff26ee", new Object[]{this, logisticDetailRecommendListener});
            return;
        }
        this.mLogisticDetailRecommendListener = logisticDetailRecommendListener;
    }

    /**
     * Read when the panel rests on a stop: true lets a drag leave the top stop, false lets it
     * leave the bottom stop.
     */
    public void setScrollingDown(boolean z) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("a9857558", new Object[]{this, new Boolean(z)});
            return;
        }
        this.isScrollingDown = z;
    }

    public boolean isScrollingDown() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return ((Boolean) ipChange.ipc$dispatch("e5bb3538", new Object[]{this})).booleanValue();
        }
        return this.isScrollingDown;
    }

    /**
     * Routes a forwarded super call by the hash of the method name. One name is recognised, and it
     * runs the list's own onTouchEvent with os[0] as the event; any other throws
     * InstantReloadException.
     */
    public static Object ipc$super(LogisticDetailRecycleView view, String s, Object... os) throws InstantReloadException {
        if (s.hashCode() != -1447998406) {
            throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                    s, Integer.valueOf(s.hashCode()), "com/taobao/cainiao/logistic/ui/view/LogisticDetailRecycleView"));
        }
        boolean onTouchEvent = view.super$onTouchEvent((MotionEvent) os[0]);
        return new Boolean(onTouchEvent);
    }

    /**
     * Exposes the superclass touch handling so ipc$super can reach it past this class's override.
     */
    private boolean super$onTouchEvent(MotionEvent motionEvent) {
        return super.onTouchEvent(motionEvent);
    }
}
