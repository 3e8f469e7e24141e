package com.milavan.wireless.uikit.view.feature.bird.pullrefresh;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.milavan.wireless.uikit.view.feature.bird.pullrefresh.header.BirdWithSecondFloorHeader;
import com.milavan.wireless.uikit.view.feature.bird.pullrefresh.indicator.PtrIndicator;
import com.milavan.wireless.uikit.view.feature.callback.IPtrSecondFloorInterceptor;

import java.util.ArrayList;
import java.util.List;

import unnamed.PtrUiHandler;
import unnamed.PtrUiHandlerChain;
import unnamed.RefreshHandler;

/**
 * Pull to refresh: a header above the content follows the finger down; released past the refresh
 * offset it stays while the owner refreshes (until refreshComplete), released past the second
 * floor offset it opens the second floor when that is enabled, otherwise it slides back. The
 * headers follow the pull through their UI handlers.
 */
public class PtrFrameLayout extends ViewGroup {

    public static final byte PTR_STATUS_INIT = 1;
    public static final byte PTR_STATUS_PREPARE = 2;
    public static final byte PTR_STATUS_LOADING = 3;
    public static final byte PTR_STATUS_COMPLETE = 4;

    private static final int DURATION_TO_CLOSE = 200;
    private static final int DURATION_TO_CLOSE_HEADER = 1000;
    private static final float DEFAULT_RATIO_TO_SECOND_FLOOR = 3.0f;

    private View mHeaderView;
    private View mContent;
    private int mHeaderHeight;
    private byte mStatus = PTR_STATUS_INIT;

    private final PtrIndicator mPtrIndicator = new PtrIndicator();
    private PtrUiHandlerChain mUiHandlerChain = PtrUiHandlerChain.create();
    private final List<PtrUiHandler> mUiHandlers = new ArrayList<PtrUiHandler>();
    private RefreshHandler mPtrHandler;
    private IPtrSecondFloorInterceptor mSecondFloorInterceptor;

    private ValueAnimator mAnimator;
    private final int mTouchSlop;
    private float mDownX;
    private float mDownY;
    private boolean mDisableWhenHorizontalMove;
    private boolean mPreventForHorizontal;
    private boolean mPullToRefresh;
    private int mHorizontalMoveOffsetY;
    private int mActionBarHeight;
    private boolean mMoveHeaderPosition;
    private float mRatioOfHeaderHeightToSecondFloor = DEFAULT_RATIO_TO_SECOND_FLOOR;
    private long mDurationToSecondFloor = DURATION_TO_CLOSE_HEADER;
    private boolean mInSecondFloor;

    public PtrFrameLayout(Context context) {
        this(context, null);
    }

    public PtrFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PtrFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        int count = getChildCount();
        if (count >= 2 && mHeaderView == null) {
            mHeaderView = getChildAt(0);
            mContent = getChildAt(1);
        } else if (count >= 1 && mContent == null) {
            View child = getChildAt(count - 1);
            if (child != mHeaderView) {
                mContent = child;
            }
        }
        if (mHeaderView != null) {
            mHeaderView.bringToFront();
        }
    }

    public void setHeaderView(View header) {
        if (mHeaderView != null && header != null && mHeaderView != header) {
            removeView(mHeaderView);
        }
        if (header == null) {
            return;
        }
        if (header.getLayoutParams() == null) {
            header.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        mHeaderView = header;
        if (header.getParent() != this) {
            addView(header);
        }
        header.bringToFront();
    }

    public View getHeaderView() {
        return mHeaderView;
    }

    public View getContentView() {
        if (mContent == null) {
            for (int i = getChildCount() - 1; i >= 0; i--) {
                if (getChildAt(i) != mHeaderView) {
                    mContent = getChildAt(i);
                    break;
                }
            }
        }
        return mContent;
    }

    public void setPtrHandler(RefreshHandler ptrHandler) {
        mPtrHandler = ptrHandler;
    }

    public void addPtrUIHandler(PtrUiHandler handler) {
        if (handler != null && !mUiHandlers.contains(handler)) {
            mUiHandlers.add(handler);
            PtrUiHandlerChain.addHandler(mUiHandlerChain, handler);
        }
    }

    public void addUiHandler(PtrUiHandler handler) {
        addPtrUIHandler(handler);
    }

    public void removePtrUIHandler(PtrUiHandler handler) {
        if (handler == null || !mUiHandlers.remove(handler)) {
            return;
        }
        mUiHandlerChain = PtrUiHandlerChain.create();
        for (PtrUiHandler h : mUiHandlers) {
            PtrUiHandlerChain.addHandler(mUiHandlerChain, h);
        }
    }

    public void setSecondFloorInterceptor(IPtrSecondFloorInterceptor interceptor) {
        mSecondFloorInterceptor = interceptor;
    }

    public void setResistance(float resistance) {
        mPtrIndicator.setResistance(resistance);
    }

    public void setRatioOfHeaderHeightToRefresh(float ratio) {
        mPtrIndicator.setRatioOfHeaderHeightToRefresh(ratio);
    }

    public int getOffsetToRefresh() {
        return mPtrIndicator.getOffsetToRefresh();
    }

    public void setOffsetToKeepHeaderWhileLoading(int offset) {
        mPtrIndicator.setOffsetToKeepHeaderWhileLoading(offset);
    }

    public void setRatioOfHeaderHeightToSecondFloor(float ratio) {
        mRatioOfHeaderHeightToSecondFloor = ratio;
    }

    public int getSecondFloorOffset() {
        return (int) (mHeaderHeight * mRatioOfHeaderHeightToSecondFloor);
    }

    public void setDurationToSecondFloor(long duration) {
        mDurationToSecondFloor = duration;
    }

    public long getDurationToSecondFloor() {
        return mDurationToSecondFloor;
    }

    public void disableWhenHorizontalMove(boolean disable) {
        mDisableWhenHorizontalMove = disable;
    }

    /** The vertical move within which a sideways move counts as horizontal. */
    public void setHorizontalMoveOffsetY(int offsetY) {
        mHorizontalMoveOffsetY = offsetY;
    }

    /** Refresh as soon as the pull passes the refresh offset, before release. */
    public void setPullToRefresh(boolean pullToRefresh) {
        mPullToRefresh = pullToRefresh;
    }

    /** The height of the bar over the frame; with setMoveHeaderPosition the header sits below it. */
    public void setActionBarHeight(int height) {
        mActionBarHeight = height;
        requestLayout();
    }

    public void setMoveHeaderPosition(boolean move) {
        mMoveHeaderPosition = move;
        requestLayout();
    }

    public void hideHeaderRefreshView() {
        if (mHeaderView != null) {
            mHeaderView.setVisibility(INVISIBLE);
        }
    }

    public void showHeaderRefreshView() {
        if (mHeaderView != null) {
            mHeaderView.setVisibility(VISIBLE);
        }
    }

    /** Reloads the second-floor cover of a second-floor header. */
    public void updateHeaderCover() {
        if (mHeaderView instanceof BirdWithSecondFloorHeader) {
            ((BirdWithSecondFloorHeader) mHeaderView).loadSkinCover();
        }
    }

    public byte getStatus() {
        return mStatus;
    }

    public boolean isRefreshing() {
        return mStatus == PTR_STATUS_LOADING;
    }

    /**
     * The owner's refresh is done: the headers hear it and the header slides back.
     */
    public void refreshComplete() {
        if (mStatus == PTR_STATUS_LOADING) {
            mStatus = PTR_STATUS_COMPLETE;
            mUiHandlerChain.onUIRefreshComplete(this);
        }
        mInSecondFloor = false;
        animateTo(0, DURATION_TO_CLOSE_HEADER / 2);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            LayoutParams lp = child.getLayoutParams();
            int childWidth = getChildMeasureSpec(widthMeasureSpec, getPaddingLeft() + getPaddingRight(), lp.width);
            int childHeight = child == mHeaderView
                    ? getChildMeasureSpec(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), 0, lp.height)
                    : getChildMeasureSpec(heightMeasureSpec, getPaddingTop() + getPaddingBottom(), lp.height);
            child.measure(childWidth, childHeight);
        }
        if (mHeaderView != null && mHeaderHeight != mHeaderView.getMeasuredHeight()) {
            mHeaderHeight = mHeaderView.getMeasuredHeight();
            mPtrIndicator.setHeaderHeight(mHeaderHeight);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int offset = mPtrIndicator.getCurrentPosition();
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int headerTop = mMoveHeaderPosition ? mActionBarHeight : 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            if (child == mHeaderView) {
                int childTop = top + headerTop + offset - mHeaderHeight;
                child.layout(left, childTop, left + child.getMeasuredWidth(), childTop + child.getMeasuredHeight());
            } else {
                int childTop = top + offset;
                child.layout(left, childTop, left + child.getMeasuredWidth(), childTop + child.getMeasuredHeight());
            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        if (!isEnabled() || getContentView() == null || mHeaderView == null) {
            return super.dispatchTouchEvent(e);
        }
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = e.getX();
                mDownY = e.getY();
                mPreventForHorizontal = false;
                cancelAnimator();
                mPtrIndicator.onPress(e.getX(), e.getY());
                super.dispatchTouchEvent(e);
                return true;
            case MotionEvent.ACTION_MOVE:
                mPtrIndicator.onMove(e.getX(), e.getY());
                float dx = Math.abs(e.getX() - mDownX);
                float dy = Math.abs(e.getY() - mDownY);
                if (mDisableWhenHorizontalMove && !mPreventForHorizontal && dx > mTouchSlop
                        && dx > dy && dy <= Math.max(mHorizontalMoveOffsetY, mTouchSlop)) {
                    mPreventForHorizontal = true;
                }
                if (mPreventForHorizontal || mInSecondFloor) {
                    return super.dispatchTouchEvent(e);
                }
                float offsetY = mPtrIndicator.getOffsetY();
                boolean movingDown = offsetY > 0;
                boolean canMoveUp = mPtrIndicator.isAboveStart();
                if (movingDown && (mPtrHandler == null || !mPtrHandler.checkCanDoRefresh(this, mContent, mHeaderView))) {
                    return super.dispatchTouchEvent(e);
                }
                if ((movingDown && mStatus != PTR_STATUS_LOADING) || (!movingDown && canMoveUp)) {
                    movePos(offsetY);
                    return true;
                }
                return super.dispatchTouchEvent(e);
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mPtrIndicator.onRelease();
                if (mPtrIndicator.hasMoved() && mPtrIndicator.isAboveStart()) {
                    onRelease();
                    MotionEvent cancel = MotionEvent.obtain(e);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.dispatchTouchEvent(cancel);
                    cancel.recycle();
                    return true;
                }
                return super.dispatchTouchEvent(e);
            default:
                return super.dispatchTouchEvent(e);
        }
    }

    private void movePos(float deltaY) {
        int to = Math.max(0, mPtrIndicator.getCurrentPosition() + (int) deltaY);
        updatePos(to);
    }

    private void updatePos(int to) {
        int current = mPtrIndicator.getCurrentPosition();
        if (to == current) {
            return;
        }
        mPtrIndicator.setCurrentPosition(to);
        int change = to - current;
        if (mStatus == PTR_STATUS_INIT && mPtrIndicator.isAboveStart()) {
            mStatus = PTR_STATUS_PREPARE;
            mUiHandlerChain.onUIRefreshPrepare(this);
        }
        if (mPtrIndicator.isAtStart() && mStatus != PTR_STATUS_LOADING) {
            notifyReset();
        }
        if (mPullToRefresh && mStatus == PTR_STATUS_PREPARE && mPtrIndicator.isPressed()
                && mPtrIndicator.justReachedRefreshOffset()) {
            startRefresh();
        }
        if (mHeaderView != null) {
            mHeaderView.offsetTopAndBottom(change);
        }
        if (mContent != null) {
            mContent.offsetTopAndBottom(change);
        }
        invalidate();
        mUiHandlerChain.onUIPositionChange(this, mPtrIndicator.isPressed(), mStatus, mPtrIndicator);
    }

    private void onRelease() {
        int pos = mPtrIndicator.getCurrentPosition();
        if (mStatus == PTR_STATUS_PREPARE && mSecondFloorInterceptor != null && mSecondFloorInterceptor.secondFloorEnable()
                && mHeaderHeight > 0 && pos >= getSecondFloorOffset()) {
            mInSecondFloor = true;
            animateTo(getHeight(), (int) mDurationToSecondFloor);
            mSecondFloorInterceptor.onStartShowSecondFloor();
            return;
        }
        if (mStatus == PTR_STATUS_PREPARE && mPtrIndicator.isOverRefreshOffset()) {
            startRefresh();
        }
        if (mStatus == PTR_STATUS_LOADING) {
            animateTo(mPtrIndicator.getOffsetToKeepHeaderWhileLoading(), DURATION_TO_CLOSE);
        } else {
            animateTo(0, DURATION_TO_CLOSE_HEADER / 2);
        }
    }

    private void startRefresh() {
        mStatus = PTR_STATUS_LOADING;
        mUiHandlerChain.onUIRefreshBegin(this);
        if (mPtrHandler != null) {
            mPtrHandler.onRefreshBegin(this);
        }
    }

    private void notifyReset() {
        if (mStatus == PTR_STATUS_COMPLETE || mStatus == PTR_STATUS_PREPARE) {
            mStatus = PTR_STATUS_INIT;
            mUiHandlerChain.onUIReset(this);
        }
    }

    private void animateTo(int to, int duration) {
        cancelAnimator();
        int from = mPtrIndicator.getCurrentPosition();
        if (from == to) {
            if (to == 0) {
                notifyReset();
            }
            return;
        }
        mAnimator = ValueAnimator.ofInt(from, to);
        mAnimator.setDuration(duration);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                updatePos((Integer) animation.getAnimatedValue());
            }
        });
        mAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (mPtrIndicator.isAtStart()) {
                    notifyReset();
                }
            }
        });
        mAnimator.start();
    }

    private void cancelAnimator() {
        if (mAnimator != null) {
            mAnimator.removeAllUpdateListeners();
            mAnimator.removeAllListeners();
            mAnimator.cancel();
            mAnimator = null;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        cancelAnimator();
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }
}
