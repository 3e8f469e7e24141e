/*
 * A RelativeLayout that adds pull-to-refresh on top of a ScrollView. Its first child is placed as
 * a header just above the top edge, and its second child, the ScrollView, fills the view. Touches
 * go to the ScrollView until it sits at its top and the finger drags down past the touch slop. The
 * layout then takes the gesture and scrolls itself to a negative scrollY, which reveals the
 * header. On release it either springs back through the Scroller, which computeScroll drives frame
 * by frame, or enters ON_REFRESH and calls the listener, and finishRefresh returns it to REST.
 * Whenever $ipChange is set, each non-constructor method hands its call to ipc$dispatch instead.
 */
package com.milavan.wireless.personal;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Scroller;

import com.android.alibaba.ip.runtime.IpChange;

/**
 * 下拉刷新布局
 */
public class PullScrollView extends RelativeLayout {
    public static transient volatile IpChange $ipChange;

    /**
     * Called once per pull that ends at or past the header height, on the UI thread inside
     * ACTION_UP; the owner must later call finishRefresh.
     */
    public interface onRefreshListener {
        void refresh();
    }

    /**
     * REST allows a new refresh to start; ON_REFRESH keeps the header shown and blocks further
     * refresh calls until finishRefresh.
     */
    public enum PullState {
        REST, ON_REFRESH;
    }


    private Scroller mScroller;
    /**
     * Minimum downward drag, in pixels and scaled for the device, before the layout takes the
     * gesture from the ScrollView.
     */
    private int mTouchSlop;
    private PullState pullState = PullState.REST;
    /**
     * Finger Y of the last handled event; onTouchEvent updates it on every move, so each move
     * applies only the delta since the previous one.
     */
    private int startY;

    //ViewGroup Part
    private ViewGroup bottomView;
    private ScrollView scrollContent;
    /**
     * Refreshed on every layout from the header's measured height; it is the pull distance needed
     * to trigger a refresh.
     */
    private int bottomHeight = 0;

    private onRefreshListener refreshListener;

    /**
     * Fraction of finger travel applied to the scroll: a 50 px drag moves the view by (int)(50 *
     * 0.38) = 19 px.
     */
    private float dampingFactor = 0.38f;

    public PullScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public PullScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PullScrollView(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("609fd211", new Object[]{this, context});
            return;
        }

        mTouchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        mScroller = new Scroller(context, new DecelerateInterpolator());
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("7bb68bd5", new Object[]{this, ev})).booleanValue();
        }

        getTopPosition();

        return super.dispatchTouchEvent(ev);//不需要屏蔽原有的touch事件
    }

    @Override
    public void onFinishInflate() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("e5f8d85c", new Object[]{this});
            return;
        }

        super.onFinishInflate();

        // Only more than two children is rejected; the code below expects child 0 to be a
        // ViewGroup and child 1 to be a ScrollView, in that order.
        if (getChildCount()>2) {
            throw new RuntimeException("子孩子只能有两个");
        }
        bottomView= (ViewGroup) getChildAt(0);
        scrollContent= (ScrollView) getChildAt(1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("e7b587fe", new Object[]{this, ev})).booleanValue();
        }

        // A negative scrollY means the header is already partly shown, so every event is kept from
        // the children and handled here.
        if (getScrollY() < 0) {
            //需要中断子View的
            return true;
        }
        switch (ev.getAction()) {

            case MotionEvent.ACTION_DOWN:
                startY = (int) ev.getY();
                break;

            case MotionEvent.ACTION_MOVE:
                // Measured from the DOWN position, because startY is not updated here. With a slop
                // of 16, a 20 px drag while the content is at its top is intercepted.
                int dy = (int) ev.getY() - startY;
                Log.i("Test", dy + " =  " + mTouchSlop);
                if (getTopPosition() && dy > mTouchSlop) {//内容在顶部且向下拖动超过阈值
                    //屏蔽所有子View的Touch事件
                    ev.setAction(MotionEvent.ACTION_DOWN);
                    return true;
                }
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("a9b14c3a", new Object[]{this, event})).booleanValue();
        }

        switch (event.getAction()) {

            case MotionEvent.ACTION_DOWN:
                startY = (int) event.getY();
                break;

            case MotionEvent.ACTION_MOVE:
                // A downward move gives a positive dy, which is negated so that the scroll becomes
                // more negative and uncovers the header.
                int dy = (int) (event.getY() - startY);
                if (getTopPosition() && getScrollY() <= 0) {//需要下拉显示刷新Bottom
                    dragScrollBy((int) (-dy * dampingFactor));
                }
                startY = (int) event.getY();
                return true;

            case MotionEvent.ACTION_UP:
                int mScrolledYDistance = getScrollY();
                // With bottomHeight 120 and scrollY -200 while refreshing, the view scrolls by 80
                // back to -120, the header's resting position.
                if (pullState == PullState.ON_REFRESH && mScrolledYDistance < 0 && Math.abs(mScrolledYDistance) > bottomHeight) {//刷新中拉过头部高度，回弹到头部高度
                    animateScrollBy(-getScrollY() - bottomHeight);
                    return true;

                } else if (pullState == PullState.ON_REFRESH && mScrolledYDistance < 0 && Math.abs(mScrolledYDistance) < bottomHeight) {//已经在刷新中 中断UP事件
                    return true;
                }

                // When not refreshing, a short pull springs back to 0, and a pull past the header
                // starts a refresh only if a listener is set, otherwise it springs back. A pull of
                // exactly bottomHeight counts as past the header.
                if (mScrolledYDistance < 0 && Math.abs(mScrolledYDistance) < bottomHeight) {
                    //未达到刷新距离，回滚原来位置
                    resetPosition();
                } else if (mScrolledYDistance < 0 && Math.abs(mScrolledYDistance) >= bottomHeight && pullState != PullState.ON_REFRESH) {
                    //出现刷新事件
                    if (refreshListener != null) {
                        // Setting the state before the callback keeps a later UP from calling
                        // refresh again while the header is shown.
                        pullState = PullState.ON_REFRESH;
                        refreshListener.refresh();
                    } else {
                        // With no listener there is nothing to refresh, so the header is hidden
                        // again.
                        resetPosition();
                    }
                }
                break;
        }
        // Every event is consumed, so this view keeps receiving the rest of the gesture.
        return true;
    }

    @Override
    public void computeScroll() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("cab3086b", new Object[]{this});
            return;
        }

        super.computeScroll();
        // computeScroll runs on each draw; every frame moves to the Scroller's current position
        // and requests the next frame until the animation ends.
        if (mScroller.computeScrollOffset()) {
            scrollTo(mScroller.getCurrX(), mScroller.getCurrY());
            postInvalidate();
        }
    }

    /**
     * 松开手回滚ScrollView位置
     */
    private void resetPosition() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("8fa6af8c", new Object[]{this});
            return;
        }

        // Scrolling by the negation of the current offset ends at scrollY 0, so the header is
        // fully hidden.
        animateScrollBy(-getScrollY());
    }

    /**
     * 相对移动
     *
     * @param dy
     */
    private void animateScrollBy(int dy) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("d56ccdfc", new Object[]{this, new Integer(dy)});
            return;
        }

        Log.i("Test", "restView : dy = " + dy);
        // A 340 ms vertical animation from the current scrollY; x stays 0. The view only moves as
        // computeScroll consumes it.
        mScroller.startScroll(0, getScrollY(), 0, dy, 340);
        postInvalidate();
    }

    /**
     * 拖拽移动
     *
     * @param dy
     */
    private void dragScrollBy(int dy) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("d721a69b", new Object[]{this, new Integer(dy)});
            return;
        }

        // Keeps scrollY within zero or below. From -10, a step of +15 would reach +5, so the view
        // is set to 0 instead.
        if (getScrollY() <= 0 && getScrollY() + dy <= 0) {
            scrollBy(0, dy);
        } else {
            scrollTo(0, 0);
        }
    }

    private boolean getTopPosition() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("f00bf0f3", new Object[]{this})).booleanValue();
        }

        // True when the inner ScrollView is at its top, the only time a pull may reveal the
        // header.
        if (scrollContent.getScrollY() <= 0) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("f167cda4", new Object[]{this, new Boolean(changed), new Integer(l), new Integer(t), new Integer(r), new Integer(b)});
            return;
        }

        bottomHeight = getBottomViewHeight();
        // The header spans -bottomHeight to 0, above the visible area, so a scrollY of
        // -bottomHeight shows it completely.
        bottomView.layout(0, -bottomHeight, r - l, 0);
        // The ScrollView fills this view's whole size at the origin; pulling moves both children
        // together through this view's own scroll.
        scrollContent.layout(0, 0, r - l, b - t);
    }

    private int getBottomViewHeight() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("f9987227", new Object[]{this})).intValue();
        }

        // Uses the measured height, so it is valid only after the measure pass that comes before
        // onLayout.
        return bottomView.getMeasuredHeight();
    }

    /**
     * 刷新成功后需要恢复原始状态
     */
    public void finishRefresh(){
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("8fb4c70d", new Object[]{this});
            return;
        }

        // Returning to REST lets the next pull that reaches bottomHeight trigger a refresh again.
        this.pullState = PullState.REST;
        resetPosition();
    }

    public void setOnRefreshListener(onRefreshListener listener){
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("d9b7b13a", new Object[]{this, listener});
            return;
        }

        this.refreshListener=listener;
    }

    /**
     * 设置此ScrollView的拉动阻尼
     */
    public void setDampingFactor(float factor) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("fb8cedca", new Object[]{this, new Float(factor)});
            return;
        }

        // Any float is accepted as it is. 1 makes the content follow the finger exactly, and
        // smaller values make the pull stiffer.
        this.dampingFactor=factor;
    }

}
