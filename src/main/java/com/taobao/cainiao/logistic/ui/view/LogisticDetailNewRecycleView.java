/*
 * A RecyclerView that also works as a draggable panel: besides scrolling its items, it moves its
 * own top margin between fixed stop points worked out from the screen height (topmost, high,
 * normal and bottom). When touch handling is switched on, MOVE events between those stop points
 * turn off item scrolling through the layout manager and shift the top margin instead, with offset
 * tracking the margin relative to NORMAL_STATUS. startScroll then takes a velocity category and
 * snaps the panel to a stop point with startScrollAnim. Margin changes, inner scrolls and reaching
 * the list end are reported to optional listeners. The status heights are static, so each new
 * instance or needMinTopStatusHeight call overwrites them for every instance.
 */
package com.taobao.cainiao.logistic.ui.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;

import com.milavan.wireless.ServiceLocator;
import com.taobao.cainiao.dynamic_logistic.ui.view.IRecycleViewConstants;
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

import unnamed.LogUtil2;
import unnamed.ViewSizeAnimation;

public class LogisticDetailNewRecycleView extends RecyclerView implements IRecycleViewConstants {

    private Context mContext;
    /**
     * Sum of dy since the last idle state; it is logged and reset to 0 when scrolling goes idle.
     */
    int mScrollY = 0;
    private final int ROLL_BACK_OFFSET = 30;//界面手指滑动结束后，判断此刻的位置划归普通模式还是高位模式的滑动阈值

    /**
     * False until the first MOVE of a drag inside the handled zone has recorded lastY; cleared on
     * ACTION_UP and ACTION_CANCEL.
     */
    private boolean isShouldAllScrollComputing;

    private int bottom_stop_scroll_offset;//下划控件距离状态0（普通状态：中间40%高度的位置的）的位置
    private int top_stop_scroll_offset;//上划控件距离状态0（普通状态：中间40%高度的位置的）的位置

    private int offset;//在滑动过程中（onTouch方法里），顶部距离状态0（普通状态：中间40%高度的位置的）的位置
    private int lastY;//在滑动过程中（onTouch方法里），前一次的Y轴坐标数据

    /**
     * These stop points are static, so they are shared by all instances and rewritten by every
     * constructor call.
     */
    public static int TOPEST_STATUS = 0;//最尽可能的上划时此控件的高度
    public static int HIGH_STATUS;//最高状态(设置为屏幕40%高度的位置，取值范围：TOPEST_STATUS < HIGH_STATUS < BOTTOM_STATUS)
    public static int NORMAL_STATUS ;//普通状态（设置为屏幕40%高度的位置，取值范围：TOPEST_STATUS < NORMAL_STATUS < BOTTOM_STATUS）
    public static int BOTTOM_STATUS ;//底部不可见状态（取屏幕70%高度的位置，取值范围：TOPEST_STATUS < HIGH_STATUS < BOTTOM_STATUS）
    public static int NO_MAP_NORMAL_STATUS ;//无地图状态下的普通状态

    /**
     * Set to NORMAL_STATUS in the constructor and replaced by setDefaultMargin; nothing else in
     * this class reads it.
     */
    public int originStatus;//初始状态，会根据不同的业务做出不同的状态

    /**
     * True from the first MOVE until UP or CANCEL, and only while mNeedHandleTouchEvent is on;
     * startScroll does nothing unless it is set.
     */
    private boolean isMoving;

    public int getTopestStatusHeight(){
        return TOPEST_STATUS;
    }

    /**
     * Set from outside; the touch handler uses it to decide whether a drag starting at a stop
     * point may move the panel.
     */
    private boolean isScrollingDown;


    public static final int TOOLBAR_HEIGHT = 55;

    private ViewSizeAnimation mScrollAnimation;

    /**
     * Defaults to false, so margin dragging stays off until needHanleTouchEvent(true) is called.
     */
    private boolean mNeedHandleTouchEvent;

    private IMapViewModule mLogisticMapViewModule;

    public void needMinTopStatusHeight(boolean isShowBack){


        // When isShowBack is true the two toolbar terms cancel out, so TOPEST_STATUS is just the
        // status bar height; otherwise the toolbar height is added below it.
        TOPEST_STATUS = DisplayUtil.getStatusBarHeight(mContext) +ServiceLocator.instance.getDevice2().dp2px(TOOLBAR_HEIGHT)-

                ( isShowBack ? ServiceLocator.instance.getDevice2().dp2px(TOOLBAR_HEIGHT) : 0);

        // Keeps the upper drag limit in step with the new TOPEST_STATUS, because the touch handler
        // clamps offset at -top_stop_scroll_offset.
        top_stop_scroll_offset = NORMAL_STATUS - TOPEST_STATUS;
    }

    /**
     * Needs layout params that are already set and are MarginLayoutParams, because it casts and
     * writes topMargin directly.
     */
    public void setDefaultMargin(int defaultMargin){
        this.originStatus = defaultMargin;
        MarginLayoutParams layoutParams = (MarginLayoutParams) getLayoutParams();
        layoutParams.topMargin = defaultMargin;
        setLayoutParams(layoutParams);

        // offset is kept relative to NORMAL_STATUS, so it follows the new margin.
        offset = defaultMargin - NORMAL_STATUS;
    }


    public void needHanleTouchEvent(boolean needHandeTouch){
        mNeedHandleTouchEvent = needHandeTouch;
    }

    public LogisticDetailNewRecycleView(Context context) {
        this(context, null);
    }

    public LogisticDetailNewRecycleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Works out every stop point from the usable screen height. Example without immersion: 2000 px
     * display and 80 px status bar give 1920, so NORMAL_STATUS = 768, BOTTOM_STATUS = 1344,
     * TOPEST_STATUS = 0, top_stop_scroll_offset = 768 and bottom_stop_scroll_offset = 576.
     */
    public LogisticDetailNewRecycleView(final Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;

        int realScreenHeight;
        if (ImmersionUtil.supportImmersion()) {
            realScreenHeight = DisplayUtil.getDisplayMetrics(mContext).heightPixels;//如果支持沉浸则使用全屏高度
            TOPEST_STATUS = DisplayUtil.getStatusBarHeight(mContext) + ServiceLocator.instance.getDevice2().dp2px(TOOLBAR_HEIGHT);
        } else {
            realScreenHeight = DisplayUtil.getDisplayMetrics(mContext).heightPixels - DisplayUtil.getStatusBarHeight(mContext);//如果不支持沉浸则使用减去通知栏之后的高度
            TOPEST_STATUS = 0;
        }

        // HIGH_STATUS starts equal to NORMAL_STATUS, so the "> HIGH_STATUS" branches in
        // getLastStatus and getNextStatus cannot match until HIGH_STATUS is changed.
        HIGH_STATUS = NORMAL_STATUS = (int) (realScreenHeight * 0.4);
        BOTTOM_STATUS = (int) (realScreenHeight * 0.7);
        originStatus = NORMAL_STATUS;
        top_stop_scroll_offset = NORMAL_STATUS - TOPEST_STATUS;//默认高位模式控件距离普通模式控件的位置
        bottom_stop_scroll_offset = BOTTOM_STATUS - NORMAL_STATUS;//默认底部不可见状态控件距离普通模式控件的位置

        addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // Load-more is triggered only once scrolling has stopped and the list cannot
                // scroll further toward its end.
                if(newState == RecyclerView.SCROLL_STATE_IDLE){
                    if(isToBottom() && mLoadMoreListener != null){
                        mLoadMoreListener.loadMore();
                    }
                }

                if(newState == RecyclerView.SCROLL_STATE_IDLE){
                    LogUtil2.i("CN_REPLAY_SCROLL","{\"toY\":"+mScrollY+"}");
                    mScrollY = 0;
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                mScrollY += dy;
                // Positive dy means the content moves toward its end; the reward view and the
                // inner scroll-down callback react only to that direction.
                if(dy > 0){
                    if(mLogisticDetailRecommendListener != null){
                        mLogisticDetailRecommendListener.showRewardView(recyclerView);
                    }
                    if(mLogisticDetailInnerScrollListener != null){
                        mLogisticDetailInnerScrollListener.onScrollDown(recyclerView, dy);
                    }
                }else if(dy < 0 ){
                    if(mLogisticDetailInnerScrollListener != null){
                        mLogisticDetailInnerScrollListener.onScrollUp(recyclerView, dy);
                    }
                }

            }
        });
    }


    private LogisticDetailTotalScrollListener mLogisticDetailTotalScrollListener;

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        // Both touch callbacks get every event first, whether or not margin dragging is enabled.
        if(mRecycleTouchEvent != null){
            mRecycleTouchEvent.onRecycleViewOnTouch();
        }
        if(mRecyclerTouchListener != null){
            mRecyclerTouchListener.onTouchEvent(e);
        }
        if(mNeedHandleTouchEvent){
            int touchY = (int) e.getY();
            int action = e.getAction();
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    // DOWN goes straight to the RecyclerView; lastY is recorded on the first MOVE
                    // instead.
                    return super.onTouchEvent(e);
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    isShouldAllScrollComputing = false;
                    isMoving = false;
                    break;
                case MotionEvent.ACTION_MOVE:

                    isMoving = true;

                    // While the panel is below the topmost stop, the list is held at its first
                    // item so content scrolling and panel movement do not mix.
                    if(offset > -top_stop_scroll_offset){
                        getLayoutManager().scrollToPosition(0);
                    }

                    /**
                     * 只有满足下面的情况，进行recycler view的手势冲突处理
                     */
                    if(//上滑下滑停止点之间（上滑停止点：TOPEST_STATUS，下滑停止点：BOTTOM_STATUS设置的高度点），需要进行手势冲突处理
                            (offset < bottom_stop_scroll_offset && offset > -top_stop_scroll_offset)||

                            //到达上滑停止点时，数据列表到达了顶部，之后用户要向下滑动，需要进行手势冲突处理
                            (offset == - top_stop_scroll_offset && isToTop() && isScrollingDown)||

                            //到达下滑停止点时，数据列表到达了顶部，之后用户要向上滑动，需要进行手势冲突处理
                            (offset == bottom_stop_scroll_offset && isToTop() && ! isScrollingDown)
                            ){

                        ((LogisticDetailRecycleViewLayoutManager)getLayoutManager()).setScrollEnabled(false);

                        // The first MOVE of a drag only records the start point. ACTION_UP or
                        // ACTION_CANCEL clears the flag so the next drag records it again.
                        if(isShouldAllScrollComputing == false){
                            isShouldAllScrollComputing = true;
                            lastY = touchY;
                        }else{
                            int endY = touchY;
                            //一次滑动过程中Move的步伐
                            int offsetMove = endY - lastY;
                            // Example: lastY 500 and touchY 520 give offsetMove 20, so offset
                            // grows by 20 and the margin target becomes getTop() + 20.
                            offset += offsetMove;//需要父控件在自己里面进行复位的时候，需要一个offset进行位置计算

                            //母控件的状态frame在滑动过程中（已经本次userMove之后），此frame的顶部应该是多少
                            int currentPosition = getTop() + offsetMove;

                            // At the top clamp, item scrolling is turned back on so further upward
                            // drags scroll the list; the bottom clamp leaves it off.
                            if(currentPosition <= TOPEST_STATUS) {
                                currentPosition = TOPEST_STATUS;
                                offset = -this.top_stop_scroll_offset;

                                ((LogisticDetailRecycleViewLayoutManager)getLayoutManager()).setScrollEnabled(true);
                            }else if(currentPosition >= BOTTOM_STATUS){
                                offset = bottom_stop_scroll_offset;
                                currentPosition = BOTTOM_STATUS;
                            }

                            MarginLayoutParams layoutParams = (MarginLayoutParams) getLayoutParams();
                            layoutParams.topMargin = currentPosition;
                            // Updating topMargin through setLayoutParams triggers a relayout that
                            // moves the panel; lastY is not updated afterward.
                            setLayoutParams(layoutParams);


                            if (mLogisticDetailTotalScrollListener != null) {
                                mLogisticDetailTotalScrollListener.scrolling(currentPosition);
                            }

                        }
                    }
                    break;
                default:
                    break;
            }
        }

        // Every path except DOWN also reaches the RecyclerView's own handling, so the item scroll
        // state stays consistent even while the panel moves.
        return super.onTouchEvent(e);
    }




    public void startScroll(LogisticDetailScrollVelocityEnum velocityEnum) {
        // Snapping runs only while a drag is active and the list is at its start. isMoving is set
        // only when mNeedHandleTouchEvent is on and is cleared by ACTION_UP or ACTION_CANCEL.
        if (isMoving&&isToTop()) {
            //物流子页面在正在滚动，而且已经到达滚动的尽头，就自动滑动.
            if (velocityEnum != null && velocityEnum != LogisticDetailScrollVelocityEnum.NO_MOVE) {

                LogUtil2.i("CN_REPLAY_AUTO_SCROLL", "{\"page\":\"LogisticDetailActivity\",\"velocityEnum\":\""
                        +velocityEnum.name()+"\"}");

                // FAST jumps straight to the extreme stop, SLOW picks a neighbour using
                // ROLL_BACK_OFFSET, and LITE takes the neighbour directly; -1 means there is no
                // stop in that direction, so nothing animates.
                switch (velocityEnum) {

                    case SLIDE_DOWN_FAST:
                        startScrollAnim(BOTTOM_STATUS);
                        break;
                    case SLIDE_DOWN_SLOW:
                        int destStatus = getDownSlowStatus();
                        if (destStatus != -1)
                            startScrollAnim(destStatus);
                        break;
                    case SLIDE_DOWN_LITE:
                        int dest = getNextStatus();
                        if (dest != -1)
                            startScrollAnim(dest);
                        break;
                    case SLIDE_UP_FAST:
                        startScrollAnim(TOPEST_STATUS);
                        break;
                    case SLIDE_UP_SLOW:
                        int slowDestStatus = getUpSlowStatus();
                        if (slowDestStatus !=-1)
                            startScrollAnim(slowDestStatus);
                        break;
                    case SLIDE_UP_LITE:
                        int i = getLastStatus();
                        if(i != -1){
                            startScrollAnim(i);
                        }
                        break;


                }
            }
        }
    }

    /**
     * Goes to the next lower stop only if the panel is already within ROLL_BACK_OFFSET of it.
     * Example: offset 550 gives 1318, and the next stop 1344 minus 30 is 1314, so the result is
     * BOTTOM_STATUS.
     */
    private int getUpSlowStatus(){
        if (NORMAL_STATUS + offset > getNextStatus() - ROLL_BACK_OFFSET) {
            return getNextStatus();
        }
        return getLastStatus();
    }

    /**
     * Returns to the stop above if the panel is within ROLL_BACK_OFFSET of it. Example: position
     * 790 with last stop 768 gives 790 < 798, so the result is NORMAL_STATUS.
     */
    private int getDownSlowStatus(){
        if (NORMAL_STATUS + offset < getLastStatus() + ROLL_BACK_OFFSET) {
            return getLastStatus();
        }
        return getNextStatus();
    }

    /**
     * Returns the closest stop strictly above the current position (a smaller margin), or -1 once
     * the panel is at or above TOPEST_STATUS.
     */
    public int getLastStatus(){
        int currentStatus = NORMAL_STATUS + offset;

        if(currentStatus > NORMAL_STATUS){
            return NORMAL_STATUS;
        }else if(currentStatus > HIGH_STATUS){
            return HIGH_STATUS;
        }else if(currentStatus > TOPEST_STATUS){
            return TOPEST_STATUS;
        }else{
            return -1;
        }
    }

    /**
     * @return 下一个状态的Margin值
     */
    private int getNextStatus() {
        // Mirrors getLastStatus but returns the stop below; at or above TOPEST_STATUS it returns
        // -1 as well.
        int currentStatus = NORMAL_STATUS + offset;

        if(currentStatus > NORMAL_STATUS ){
            return BOTTOM_STATUS;
        }else if(currentStatus > HIGH_STATUS){
            return NORMAL_STATUS;
        }else if(currentStatus > TOPEST_STATUS){
            return HIGH_STATUS;
        }else{
            return -1;
        }
    }

    /**
     * 返回当前的可视区域的高度距离
     * @return 当前的可视区域的高度距离
     */
    public int getCurrentPosition(){
        // Matches the current top margin only while offset stays in sync with it, as the touch
        // handler and animation end keep it.
        return NORMAL_STATUS + offset;
    }

    /**
     * @param destStatus 目标状态
     */
    public void startScrollAnim(final int destStatus) {
        MarginLayoutParams layoutParams =  (MarginLayoutParams) getLayoutParams();

        // The animation is created once and reused, so its duration and interpolator are set only
        // here, while the margin range and listener change on every call.
        if(mScrollAnimation == null){
            mScrollAnimation = new ViewSizeAnimation(this);
            mScrollAnimation.setDuration(200);
            mScrollAnimation.setInterpolator(new DecelerateInterpolator());
        }

        // The starting margin is captured here so the end callback can report both the previous
        // and the target position.
        final int currentPosition = layoutParams.topMargin;
        mScrollAnimation.setMarginRange(currentPosition, destStatus);

        startAnimation(mScrollAnimation);

        mScrollAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Resets offset from the target margin so the next getLastStatus or getNextStatus
                // call starts from the snapped stop.
                offset = destStatus - NORMAL_STATUS;
                if(mLogisticDetailTotalScrollListener != null){
                    mLogisticDetailTotalScrollListener.finishScroll(destStatus, currentPosition);
                }

                ((LogisticDetailRecycleViewLayoutManager)getLayoutManager()).setScrollEnabled(true);

                if(mLogisticMapViewModule != null){
                    // The map rect is adjusted only for the bottom and normal stops; other targets
                    // leave the map as it is.
                    if(BOTTOM_STATUS == destStatus){
                        mLogisticMapViewModule.setCurrentMapRect(
                                BOTTOM_STATUS - ServiceLocator.instance.getDevice2().dp2px(350), false);
                    }else if(NORMAL_STATUS == destStatus){
                        mLogisticMapViewModule.setCurrentMapRect(0, false);
                    }
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        mScrollAnimation.setAnimationListener(new ViewSizeChangeAnimationListener() {
            @Override
            public void onAnimationApplying(Animation animation, float interpolatedTime) {
                if (mLogisticDetailTotalScrollListener != null) {
                    // Reads the margin the animation has just applied and reports each
                    // intermediate position, as the touch drag does.
                    int currentPosition = ((MarginLayoutParams) getLayoutParams()).topMargin;
                    mLogisticDetailTotalScrollListener.scrolling(currentPosition);
                }
            }
        });
    }

    /**
     * @return 滚动控件是否已经达到最顶端
     */
    public boolean isToTop() {
        // True when the list cannot scroll further toward its first item.
        return !canScrollVertically(-1);
    }

    public boolean isToBottom() {
        // True when the list cannot scroll further toward its last item; used for load-more.
        return !canScrollVertically(1);
    }


    private LogisticDetailRecycleOnTouchEvent mRecycleTouchEvent;
    private LogisticDetailRecycleOnTouchListener mRecyclerTouchListener;

    LogisticDetailInnerScrollListener mLogisticDetailInnerScrollListener;

    LogisticDetailLoadMoreListener mLoadMoreListener;

    /**
     * @param scrollListener scrollListener
     */
    public void setLogisticDetailScrollListener(LogisticDetailTotalScrollListener scrollListener) {
        mLogisticDetailTotalScrollListener = scrollListener;
    }

    public void setOnTouch(LogisticDetailRecycleOnTouchEvent recycleTouchEvent){
        mRecycleTouchEvent = recycleTouchEvent;
    }

    public void setRecyclerTouchListener(LogisticDetailRecycleOnTouchListener recyclerTouchListener){
        mRecyclerTouchListener = recyclerTouchListener;
    }

    public void setLogisticDetailInnerScrollListener(LogisticDetailInnerScrollListener listener){
        mLogisticDetailInnerScrollListener = listener;
    }

    public void setLoadMoreListener(LogisticDetailLoadMoreListener listener){
        mLoadMoreListener = listener;
    }

    LogisticDetailRecommendListener mLogisticDetailRecommendListener;

    public LogisticDetailRecommendListener getLogisticDetailRecommendListener() {
        return mLogisticDetailRecommendListener;
    }

    public void setLogisticDetailRecommendListener(LogisticDetailRecommendListener logisticDetailRecommendListener) {
        this.mLogisticDetailRecommendListener = logisticDetailRecommendListener;
    }

    public void setScrollingDown(boolean isScrollingDown){
        this.isScrollingDown = isScrollingDown;
    }

    public boolean isScrollingDown(){
        return isScrollingDown;
    }

    public void setMapView(IMapViewModule mapView){
        mLogisticMapViewModule = mapView;
    }

    @Override
    public int getNormalStatusHeight() {
        return NORMAL_STATUS;
    }

    @Override
    public int getBottomStatusHeight() {
        return BOTTOM_STATUS;
    }

    @Override
    public int getAnimationValidHeight() {
        // Equals top_stop_scroll_offset as computed in the constructor and in
        // needMinTopStatusHeight.
        return NORMAL_STATUS -TOPEST_STATUS;
    }

    @Override
    public int getToolbarHeight() {
        return TOOLBAR_HEIGHT;
    }
}
