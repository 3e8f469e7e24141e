/*
 * Makes a RecyclerView act as a panel whose top margin the user can drag between a top stop
 * (TOPEST_STATUS) and a lower stop (BOTTOM_STATUS, a share of the window height). onTouchEvent
 * moves the margin with MOVE events while the list content is at its top, and tracks the distance
 * in offset. An outside caller then passes a swipe speed to startScroll, which picks a stop and
 * animates the margin to it. offset always means top margin minus NORMAL_STATUS, and the status
 * helpers, startScrollAnim and onAnimationEnd all read or write it. The stop values are static, so
 * each constructor call and each setShowMapDefaultExpand call rewrites them for every instance.
 * setShowMapDefaultExpand should run before setDefaultMargin and setMapView, because both read
 * BOTTOM_STATUS.
 */
package com.taobao.cainiao.dynamic_logistic.ui.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;

import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.wireless.ServiceLocator;
import com.taobao.cainiao.logistic.constant.LogisticDetailScrollVelocityEnum;
import com.taobao.cainiao.logistic.listener.LogisticDetailInnerScrollListener;
import com.taobao.cainiao.logistic.listener.LogisticDetailLoadMoreListener;
import com.taobao.cainiao.logistic.listener.LogisticDetailRecommendListener;
import com.taobao.cainiao.logistic.listener.LogisticDetailRecycleOnTouchEvent;
import com.taobao.cainiao.logistic.listener.LogisticDetailRecycleOnTouchListener;
import com.taobao.cainiao.logistic.listener.LogisticDetailTotalScrollListener;
import com.taobao.cainiao.logistic.listener.ViewSizeChangeAnimationListener;
import com.taobao.cainiao.logistic.ui.adapter.LogisticDetailRecycleViewLayoutManager;
import com.taobao.cainiao.logistic.ui.view.amap.IMapViewModule;
import unnamed.DisplayUtil;
import com.taobao.milavan.util.ImmersionUtil;

import unnamed.LogisticProtocolUtils;
import unnamed.LogUtil2;
import unnamed.ViewSizeAnimation;

/**
 * Panel-style RecyclerView. Dragging only happens after needHanleTouchEvent(true), and it needs
 * MarginLayoutParams and a LogisticDetailRecycleViewLayoutManager, because both are cast without a
 * check.
 */
public class NewLogisticDetailNewRecycleView extends RecyclerView implements IRecycleViewConstants {
    /**
     * When this static holds an IpChange, each method other than the constructors passes its
     * arguments to ipc$dispatch with a fixed key and skips its own body. The anonymous listeners
     * below have their own field of the same kind.
     */
    public static transient volatile IpChange $ipChange;
    /**
     * Largest offset, reached when the margin sits at BOTTOM_STATUS. It equals BOTTOM_STATUS -
     * NORMAL_STATUS, for example 776 when the window is 1940 px high and the ratio is 0.4.
     */
    public int bottom_stop_scroll_offset;
    LogisticDetailInnerScrollListener mLogisticDetailInnerScrollListener;
    /**
     * True once a drag has recorded its starting lastY. It is cleared on UP or CANCEL.
     */
    private boolean isShouldAllScrollComputing;
    /**
     * Y of the last MOVE event, in view coordinates, used to work out each step's dy.
     */
    private int lastY;
    /**
     * Top margin minus NORMAL_STATUS. It runs from -top_stop_scroll_offset (top stop) to
     * bottom_stop_scroll_offset (bottom stop), and drags, setDefaultMargin and the animation end
     * each update it.
     */
    private int offset;
    private ViewSizeAnimation mScrollAnimation;
    /**
     * Turns margin dragging in onTouchEvent on or off. While it is false, touches go straight to
     * RecyclerView scrolling.
     */
    private boolean mNeedHandleTouchEvent;
    /**
     * Margin the panel was last given by setDefaultMargin or the stop setup.
     */
    public int originStatus;
    /**
     * Distance from NORMAL_STATUS up to TOPEST_STATUS. It is 0 with the values set here, so the
     * top clamp puts offset at 0.
     */
    private int top_stop_scroll_offset;
    /**
     * Equals the literal 30 that getUpSlowStatus and getDownSlowStatus use as a snap margin.
     */
    private final int ROLL_BACK_OFFSET = 30;
    /**
     * 记录recyclerView滚动的y值
     */
    int mScrollY = 0;
    /**
     * recyclerView累计滚动的y值
     */
    int alphaDy = 0;
    private LogisticDetailTotalScrollListener mLogisticDetailTotalScrollListener;
    private Context mContext;
    private LogisticDetailRecycleOnTouchEvent mRecycleTouchEvent;
    private LogisticDetailRecycleOnTouchListener mRecyclerTouchListener;
    /**
     * Margin of the lower stop. It is static, so the latest constructor or setShowMapDefaultExpand
     * call sets it for every instance.
     */
    public static int BOTTOM_STATUS;
    public static int TOPEST_STATUS;
    public static final int TOOLBAR_HEIGHT = 44;
    public static int HIGH_STATUS;
    public static int NORMAL_STATUS;
    /**
     * True between a MOVE and the next UP or CANCEL. startScroll ignores calls while it is false.
     */
    private boolean isMoving;
    /**
     * Set from outside through setScrollingDown. At the two edge stops it decides whether a drag
     * moves the margin or scrolls the list.
     */
    private boolean isScrollingDown;
    LogisticDetailLoadMoreListener mLoadMoreListener;
    LogisticDetailRecommendListener mLogisticDetailRecommendListener;
    private IMapViewModule mLogisticMapViewModule;
    /**
     * Touches that start at or above this y are refused in onTouchEvent, so the area beneath can
     * get them.
     */
    public int notTouchHeight = 0;

    public NewLogisticDetailNewRecycleView(Context context) {
        this(context, null);
    }

    public NewLogisticDetailNewRecycleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NewLogisticDetailNewRecycleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        this.mContext = context;
        // Without immersion the status bar is taken off the height. For example, a 2000 px screen
        // with a 60 px bar gives a 1940 px window, and BOTTOM_STATUS = (int)(1940 * 0.4) = 776.
        int screenHeight = DisplayUtil.getDisplayMetrics(mContext).heightPixels;
        int windowHeight = ImmersionUtil.supportImmersion() ? screenHeight : screenHeight - DisplayUtil.getStatusBarHeight(mContext);
        // TOPEST, HIGH and NORMAL are all 0, so the panel's rest position and its top stop are the
        // same.
        TOPEST_STATUS = 0;
        HIGH_STATUS = 0;
        NORMAL_STATUS = HIGH_STATUS;
        BOTTOM_STATUS = (int) (windowHeight * 0.4);
        this.originStatus = NORMAL_STATUS;
        top_stop_scroll_offset = NORMAL_STATUS - TOPEST_STATUS;
        bottom_stop_scroll_offset = BOTTOM_STATUS - NORMAL_STATUS;

        // Tracks content scrolling, which is separate from the margin drag handled in
        // onTouchEvent.
        this.addOnScrollListener(new OnScrollListener() {
            public static transient volatile IpChange $ipChange;

            public void onScrollStateChanged(RecyclerView v, int st) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("7fb6f2bf", new Object[]{this, v, new Integer(st)});
                } else {
                    super.onScrollStateChanged(v, st);
                    // State 0 is SCROLL_STATE_IDLE. Load-more fires once scrolling stops and the
                    // content cannot scroll any further down.
                    if (st == 0 && NewLogisticDetailNewRecycleView.this.isToBottom() && NewLogisticDetailNewRecycleView.this.mLoadMoreListener != null) {
                        NewLogisticDetailNewRecycleView.this.mLoadMoreListener.loadMore();
                    }
                    if (st == 0) {
                        // Logs how far this gesture scrolled, then resets mScrollY so the next
                        // gesture starts counting from 0.
                        LogUtil2.i("CN_REPLAY_SCROLL", "{\"toY\":" + NewLogisticDetailNewRecycleView.this.mScrollY + "}");
                        NewLogisticDetailNewRecycleView.this.mScrollY = 0;
                    }
                }

            }

            public void onScrolled(RecyclerView v, int dx, int dy) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("3018fdc0", new Object[]{this, v, new Integer(dx), new Integer(dy)});
                } else {
                    super.onScrolled(v, dx, dy);
                    // mScrollY is reset at each idle state. alphaDy is never reset here, so it
                    // keeps a running total for the inner scroll listener.
                    NewLogisticDetailNewRecycleView.this.mScrollY += dy;
                    NewLogisticDetailNewRecycleView.this.alphaDy += dy;
                    if (NewLogisticDetailNewRecycleView.this.mLogisticDetailInnerScrollListener != null) {
                        NewLogisticDetailNewRecycleView.this.mLogisticDetailInnerScrollListener.onScrollDown(v, NewLogisticDetailNewRecycleView.this.alphaDy);
                    }
                    // Only downward content movement (dy > 0) asks the recommend listener to show
                    // its reward view, and it does so on every such frame.
                    if (dy > 0 && NewLogisticDetailNewRecycleView.this.mLogisticDetailRecommendListener != null) {
                        NewLogisticDetailNewRecycleView.this.mLogisticDetailRecommendListener.showRewardView(v);
                    }
                }

            }
        });
    }

    /**
     * Current drag distance from NORMAL_STATUS. See the offset field for its range.
     */
    public int getOffset() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? ((Number) ipChange.ipc$dispatch("c7531f83", new Object[]{this})).intValue() : this.offset;
    }

    /**
     * Recomputes the stops with a 0.3 ratio when isLogisticStatus is true and 0.4 otherwise. For
     * example, a 1940 px window gives BOTTOM_STATUS 582 or 776. TOPEST_STATUS keeps its
     * constructor value.
     */
    public void setShowMapDefaultExpand(boolean isLogisticStatus) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("acdb5d0f", new Object[]{this, new Boolean(isLogisticStatus)});
        } else {
            double mapExpandRate = isLogisticStatus ? 0.3D : 0.4D;
            int screenHeight = DisplayUtil.getDisplayMetrics(this.mContext).heightPixels;
            int windowHeight = ImmersionUtil.supportImmersion() ? screenHeight : screenHeight - DisplayUtil.getStatusBarHeight(this.mContext);
            HIGH_STATUS = 0;
            NORMAL_STATUS = HIGH_STATUS;
            BOTTOM_STATUS = (int) (windowHeight * mapExpandRate);
            this.originStatus = NORMAL_STATUS;
            this.top_stop_scroll_offset = NORMAL_STATUS - TOPEST_STATUS;
            this.bottom_stop_scroll_offset = BOTTOM_STATUS - NORMAL_STATUS;
        }
    }

    /**
     * Places the panel at the given margin and sets offset to match. Only BOTTOM_STATUS gets a
     * non-zero offset, so any other value is treated as the rest position.
     */
    public void setDefaultMargin(int originStatus) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("245c496f", new Object[]{this, new Integer(originStatus)});
        } else {
            this.originStatus = originStatus;
            MarginLayoutParams params = (MarginLayoutParams) this.getLayoutParams();
            params.topMargin = originStatus;
            this.setLayoutParams(params);
            // offset is reset before the bottom check, so every value except BOTTOM_STATUS leaves
            // offset at 0.
            this.offset = 0;
            LogUtil2.e("Leeeeee", this.offset + "初始化");
            if (this.originStatus == BOTTOM_STATUS) {
                this.offset = this.bottom_stop_scroll_offset;
            }
        }
    }


    /**
     * Turns dragging on or off and asks LogisticProtocolUtils for the untouchable top band, which
     * depends on isLbsState.
     */
    public void needHanleTouchEvent(boolean need, boolean isLbsState) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("31ece39a", new Object[]{this, new Boolean(need), new Boolean(isLbsState)});
        } else {
            this.mNeedHandleTouchEvent = need;
            notTouchHeight = LogisticProtocolUtils.INSTANCE.getNotTouchHeight(isLbsState);
        }
    }

    /**
     * Outside listeners see every accepted event first. Then, when dragging is enabled, MOVE
     * events may move the top margin instead of scrolling the list.
     */
    public boolean onTouchEvent(MotionEvent event) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("a9b14c3a", new Object[]{this, event})).booleanValue();
        } else if (event.getAction() == 0 && event.getY() <= notTouchHeight) {
            return false;
        } else {
            if (this.mRecycleTouchEvent != null) {
                this.mRecycleTouchEvent.onRecycleViewOnTouch();
            }

            if (this.mRecyclerTouchListener != null) {
                this.mRecyclerTouchListener.onTouchEvent(event);
            }

            // startScroll only acts while isMoving is true. It is set on MOVE (2) and cleared on
            // UP (1) or CANCEL (3), and the UP handling runs after the touch listeners above have
            // already seen the event.
            if (this.mNeedHandleTouchEvent) {
                int y = (int) event.getY();
                switch (event.getAction()) {
                    // DOWN goes straight to RecyclerView so it can start its own scroll tracking.
                    case 0:
                        return super.onTouchEvent(event);
                    case 1:
                    case 3:
                        // Ending the drag here makes the next drag record a fresh lastY and stops
                        // startScroll from acting until a new MOVE arrives.
                        this.isShouldAllScrollComputing = false;
                        this.isMoving = false;
                        break;
                    case 2:
                        this.isMoving = true;
                        // 兜底逻辑 当View被扯到上边的时候，强制复原
                        if (this.offset > -this.top_stop_scroll_offset) {
                            this.getLayoutManager().scrollToPosition(0);
                        }

                        // The margin moves when it is between the stops. At the top stop it moves
                        // only if the list is at its top and isScrollingDown is set. At the bottom
                        // stop it moves only if the list is at its top and isScrollingDown is
                        // clear.
                        if ((this.offset < this.bottom_stop_scroll_offset && this.offset > -this.top_stop_scroll_offset
                                || this.offset == -this.top_stop_scroll_offset && this.isToTop() && this.isScrollingDown
                                || this.offset == this.bottom_stop_scroll_offset && this.isToTop() && !this.isScrollingDown)) {
                            ((LogisticDetailRecycleViewLayoutManager) this.getLayoutManager()).setScrollEnabled(false);
                            // The first MOVE of a drag only records lastY. The movement starts
                            // with the next MOVE, and UP or CANCEL clears the flag so the next
                            // drag records a fresh lastY.
                            if (!this.isShouldAllScrollComputing) {
                                this.isShouldAllScrollComputing = true;
                                this.lastY = y;
                            } else {
                                // Example: lastY 500 and y 540 give dy 40, so offset goes from 0
                                // to 40 and the top moves down 40 px. lastY is not updated, and
                                // getTop() already reflects earlier steps.
                                int dy = y - this.lastY;
                                this.offset += dy;
                                int targetTop = this.getTop() + dy;
                                // Reaching the top stop pins the margin and re-enables list
                                // scrolling, so further upward movement scrolls the content.
                                if (targetTop <= TOPEST_STATUS) {
                                    targetTop = TOPEST_STATUS;
                                    this.offset = -this.top_stop_scroll_offset;
                                    ((LogisticDetailRecycleViewLayoutManager) this.getLayoutManager()).setScrollEnabled(true);
                                } else if (targetTop >= BOTTOM_STATUS) {
                                    targetTop = BOTTOM_STATUS;
                                    this.offset = this.bottom_stop_scroll_offset;
                                }

                                MarginLayoutParams params = (MarginLayoutParams) this.getLayoutParams();
                                params.topMargin = targetTop;
                                this.setLayoutParams(params);
                                if (this.mLogisticDetailTotalScrollListener != null) {
                                    this.mLogisticDetailTotalScrollListener.scrolling(targetTop);
                                    // The break only leaves the switch, so both paths end at the
                                    // super call below.
                                    break;
                                }
                            }
                        }
                }

                // RecyclerView still gets every event here, including MOVEs that moved the margin.
                return super.onTouchEvent(event);
            } else {
                return super.onTouchEvent(event);
            }
        }
    }

    /**
     * Turns a swipe speed into a target stop and animates to it. It acts only during a drag, with
     * the content at its top and a speed other than null or NO_MOVE. A -1 from a helper means no
     * stop qualifies, and nothing is animated.
     */
    public void startScroll(LogisticDetailScrollVelocityEnum velocity) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("26b896e5", new Object[]{this, velocity});
        } else {
            if (this.isMoving) {
                if (this.isToTop() && velocity != null && velocity != LogisticDetailScrollVelocityEnum.NO_MOVE) {
                    LogUtil2.i("CN_REPLAY_AUTO_SCROLL", "{\"page\":\"LogisticDetailActivity\",\"velocityEnum\":\"" + velocity.name() + "\"}");
                    int status;
                    switch (velocity) {
                        case NO_MOVE:
                        default:
                            break;
                        case SLIDE_DOWN_SLOW:
                            status = this.getDownSlowStatus();
                            if (status != -1) {
                                this.startScrollAnim(status);
                            }
                            break;
                        case SLIDE_UP_SLOW:
                            status = this.getUpSlowStatus();
                            if (status != -1) {
                                this.startScrollAnim(status);
                            }
                            break;
                        case SLIDE_DOWN_LITE:
                            status = this.getNextStatus();
                            if (status != -1) {
                                this.startScrollAnim(status);
                            }
                            break;
                        case SLIDE_UP_LITE:
                            status = this.getLastStatus();
                            if (status != -1) {
                                this.startScrollAnim(status);
                            }
                            break;
                        // A fast upward swipe uses the same rule as a slow one.
                        case SLIDE_UP_FAST:
                            status = this.getUpSlowStatus();
                            if (status != -1) {
                                this.startScrollAnim(status);
                            }
                            break;
                        case SLIDE_DOWN_FAST:
                            // A fast downward swipe always goes to the bottom stop, whatever the
                            // current offset.
                            this.startScrollAnim(BOTTOM_STATUS);
                    }

                }
            }
        }
    }

    /**
     * Stays at the lower stop only when within 30 px above it, and otherwise goes to the upper
     * stop. With a 776 px bottom stop, offset 760 gives 776, offset 300 gives 0, and offset 0
     * gives -1.
     */
    private int getUpSlowStatus() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("fb8e1b3e", new Object[]{this})).intValue();
        } else {
            int currentPosition = NORMAL_STATUS + this.offset;
            int nextStatus = this.getNextStatus();
            return currentPosition > nextStatus - 30 ? nextStatus : this.getLastStatus();
        }
    }

    /**
     * Returns to the upper stop only when within 30 px below it, and otherwise goes to the bottom.
     * With a 776 px bottom stop, offset 20 gives 0, and offset 100 gives 776.
     */
    private int getDownSlowStatus() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("39229385", new Object[]{this})).intValue();
        } else {
            int currentPosition = NORMAL_STATUS + this.offset;
            int lastStatus = this.getLastStatus();
            return currentPosition < lastStatus + 30 ? lastStatus : BOTTOM_STATUS;
        }
    }

    /**
     * Nearest stop above the current margin. With all upper stops at 0, any positive margin gives
     * 0, and a margin at or above 0 gives -1.
     */
    public int getLastStatus() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("9c48398", new Object[]{this})).intValue();
        } else {
            int offSetMargin = NORMAL_STATUS + this.offset;
            if (offSetMargin > NORMAL_STATUS) {
                return NORMAL_STATUS;
            } else if (offSetMargin > HIGH_STATUS) {
                return HIGH_STATUS;
            } else {
                return offSetMargin > TOPEST_STATUS ? TOPEST_STATUS : -1;
            }
        }
    }

    /**
     * Every branch that has a stop below returns BOTTOM_STATUS. It returns -1 when the margin is
     * already at or above TOPEST_STATUS.
     */
    private int getNextStatus() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("ae046bb5", new Object[]{this})).intValue();
        } else {
            int offSetMargin = NORMAL_STATUS + this.offset;
            if (offSetMargin > NORMAL_STATUS) {
                return BOTTOM_STATUS;
            } else if (offSetMargin > HIGH_STATUS) {
                return BOTTOM_STATUS;
            } else {
                return offSetMargin > TOPEST_STATUS ? BOTTOM_STATUS : -1;
            }
        }
    }

    /**
     * Current top margin as tracked by offset. It can lag during a drag, because offset is clamped
     * only at the stops.
     */
    public int getCurrentPosition() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? ((Number) ipChange.ipc$dispatch("b656e206", new Object[]{this})).intValue() : NORMAL_STATUS + this.offset;
    }

    /**
     * Animates the top margin from its current value to targetMargin over 200 ms with
     * deceleration, reusing one ViewSizeAnimation. offset is written only once the animation ends.
     */
    public void startScrollAnim(int targetMargin) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("79d652dc", new Object[]{this, new Integer(targetMargin)});
        } else {
            MarginLayoutParams params = (MarginLayoutParams) this.getLayoutParams();
            int startMargin;
            if (this.mScrollAnimation == null) {
                this.mScrollAnimation = new ViewSizeAnimation(this);
                this.mScrollAnimation.setDuration(200L);
                this.mScrollAnimation.setInterpolator(new DecelerateInterpolator());
            }

            // The start value is read from the layout params each time, so an animation begins
            // wherever a drag left the margin.
            startMargin = params.topMargin;
            this.mScrollAnimation.setMarginRange(startMargin, targetMargin);
            this.startAnimation(this.mScrollAnimation);
            this.mScrollAnimation.setAnimationListener(new Animation.AnimationListener() {
                public static transient volatile IpChange $ipChange;

                public void onAnimationStart(Animation animation) {
                    IpChange ipChange = $ipChange;
                    if (ipChange instanceof IpChange) {
                        ipChange.ipc$dispatch("f2d146c4", new Object[]{this, animation});
                    } else {
                        if (NewLogisticDetailNewRecycleView.this.mLogisticDetailTotalScrollListener != null) {
                            // Listeners get the target first and the start margin second.
                            NewLogisticDetailNewRecycleView.this.mLogisticDetailTotalScrollListener.startScroll(targetMargin, startMargin);
                        }
                    }

                }

                public void onAnimationEnd(Animation animation) {
                    IpChange ipChange = $ipChange;
                    if (ipChange instanceof IpChange) {
                        ipChange.ipc$dispatch("724c33d", new Object[]{this, animation});
                    } else {
                        LogUtil2.e("Leeeeee", NewLogisticDetailNewRecycleView.this.offset + ", onAnimationEnd" + (targetMargin - NewLogisticDetailNewRecycleView.NORMAL_STATUS));
                        // Resyncs offset with the final margin, for example target 776 with
                        // NORMAL_STATUS 0 gives offset 776. It also re-enables list scrolling,
                        // which a drag may have switched off.
                        NewLogisticDetailNewRecycleView.this.offset = targetMargin - NewLogisticDetailNewRecycleView.NORMAL_STATUS;
                        if (NewLogisticDetailNewRecycleView.this.mLogisticDetailTotalScrollListener != null) {
                            NewLogisticDetailNewRecycleView.this.mLogisticDetailTotalScrollListener.finishScroll(targetMargin, startMargin);
                        }

                        ((LogisticDetailRecycleViewLayoutManager) NewLogisticDetailNewRecycleView.this.getLayoutManager()).setScrollEnabled(true);
                    }

                }

                public void onAnimationRepeat(Animation animation) {
                    IpChange ipChange = $ipChange;
                    if (ipChange instanceof IpChange) {
                        ipChange.ipc$dispatch("8f2883e7", new Object[]{this, animation});
                    }

                }
            });
            this.mScrollAnimation.setAnimationListener(new ViewSizeChangeAnimationListener() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void onAnimationApplying(Animation animation, float interpolatedTime) {
                    IpChange ipChange = $ipChange;
                    if (ipChange instanceof IpChange) {
                        ipChange.ipc$dispatch("af0363c0", new Object[]{this, animation, new Float(interpolatedTime)});
                    } else {
                        if (NewLogisticDetailNewRecycleView.this.mLogisticDetailTotalScrollListener != null) {
                            MarginLayoutParams params = (MarginLayoutParams) NewLogisticDetailNewRecycleView.this.getLayoutParams();
                            int targetTop = params.topMargin;
                            NewLogisticDetailNewRecycleView.this.mLogisticDetailTotalScrollListener.scrolling(targetTop);
                        }

                    }
                }
            });
        }
    }

    /**
     * True when the content cannot scroll any further up, meaning the list shows its top.
     */
    public boolean isToTop() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? ((Boolean) ipChange.ipc$dispatch("9f172e5b", new Object[]{this})).booleanValue() : !this.canScrollVertically(-1);
    }

    /**
     * True when the content cannot scroll any further down. The idle check uses it to decide on
     * load-more.
     */
    public boolean isToBottom() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? ((Boolean) ipChange.ipc$dispatch("f0bd505b", new Object[]{this})).booleanValue() : !this.canScrollVertically(1);
    }

    public void setLogisticDetailScrollListener(LogisticDetailTotalScrollListener logisticDetailScrollListener) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("ccdae4b0", new Object[]{this, logisticDetailScrollListener});
        } else {
            this.mLogisticDetailTotalScrollListener = logisticDetailScrollListener;
        }
    }

    public void setOnTouch(LogisticDetailRecycleOnTouchEvent recycleOnTouchEvent) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("38824032", new Object[]{this, recycleOnTouchEvent});
        } else {
            this.mRecycleTouchEvent = recycleOnTouchEvent;
        }
    }

    public void setRecyclerTouchListener(LogisticDetailRecycleOnTouchListener recyclerTouchListener) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("cbdf785c", new Object[]{this, recyclerTouchListener});
        } else {
            this.mRecyclerTouchListener = recyclerTouchListener;
        }
    }

    public void setLogisticDetailInnerScrollListener(LogisticDetailInnerScrollListener logisticDetailInnerScrollListener) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("56d40e4e", new Object[]{this, logisticDetailInnerScrollListener});
        } else {
            this.mLogisticDetailInnerScrollListener = logisticDetailInnerScrollListener;
        }
    }

    public void setLoadMoreListener(LogisticDetailLoadMoreListener loadMoreListener) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("ffda2f8f", new Object[]{this, loadMoreListener});
        } else {
            this.mLoadMoreListener = loadMoreListener;
        }
    }

    public LogisticDetailRecommendListener getLogisticDetailRecommendListener() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? (LogisticDetailRecommendListener) ipChange.ipc$dispatch("e7f692b0", new Object[]{this}) : this.mLogisticDetailRecommendListener;
    }

    public void setLogisticDetailRecommendListener(LogisticDetailRecommendListener mLogisticDetailRecommendListener) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("4aff26ee", new Object[]{this, mLogisticDetailRecommendListener});
        } else {
            this.mLogisticDetailRecommendListener = mLogisticDetailRecommendListener;
        }
    }

    /**
     * Read at the edge stops in onTouchEvent to decide whether a drag may move the margin.
     */
    public void setScrollingDown(boolean scrollingDown) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a9857558", new Object[]{this, new Boolean(scrollingDown)});
        } else {
            this.isScrollingDown = scrollingDown;
        }
    }

    public boolean isScrollingDown() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? ((Boolean) ipChange.ipc$dispatch("e5bb3538", new Object[]{this})).booleanValue() : this.isScrollingDown;
    }

    /**
     * Stores the map and gives it a rect value of BOTTOM_STATUS minus 350 dp, so the stops must be
     * set before this call. The argument is used without a null check.
     */
    public void setMapView(IMapViewModule mapView) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("5654ddd3", new Object[]{this, mapView});
        } else {
            this.mLogisticMapViewModule = mapView;
            this.mLogisticMapViewModule.setCurrentMapRect(BOTTOM_STATUS - ServiceLocator.INSTANCE.getDevice2().dp2px(350.0F), false);
        }

    }

    public int getNormalStatusHeight() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? ((Number) ipChange.ipc$dispatch("a0c5d9b0", new Object[]{this})).intValue() : NORMAL_STATUS;
    }

    public int getBottomStatusHeight() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? ((Number) ipChange.ipc$dispatch("d211aef4", new Object[]{this})).intValue() : BOTTOM_STATUS;
    }

    /**
     * Height the margin can travel, from the rest position to the bottom stop.
     */
    public int getAnimationValidHeight() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? ((Number) ipChange.ipc$dispatch("186c008f", new Object[]{this})).intValue() : BOTTOM_STATUS - NORMAL_STATUS;
    }

    /**
     * Same value as TOOLBAR_HEIGHT.
     */
    public int getToolbarHeight() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? ((Number) ipChange.ipc$dispatch("44053b46", new Object[]{this})).intValue() : 44;
    }
}
