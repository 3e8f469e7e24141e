/*
 * Hosts one content view (the target) with a screen-tall refresh header above it and a load-more
 * footer below it, and turns vertical drags into pull-to-refresh, an optional "second floor" pull,
 * and push-to-load-more. onInterceptTouchEvent decides when a drag has passed the touch slop;
 * onTouchEvent then sends the gesture to onPullTouchEvent when the target is at its top or the
 * header is active, or to onPushTouchEvent when it is at its bottom or the footer is active. Pulls
 * move header and target together through offsetHeaderAndTarget, which keeps
 * mCurrentTargetOffsetTop equal to the header's top, and onLayout re-places children from that
 * field and footerPushOffset. On release, ValueAnimators settle the views, and their end listeners
 * set header or footer states and call the registered listeners. Public setters take dp and
 * multiply by the display density.
 */
package com.taobao.windmill.bundle.container.widget;

import android.animation.Animator;
import android.animation.Animator.AnimatorListener;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.MotionEventCompat;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.taobao.windmill.bundle.container.widget.LoadMoreFooter.LoadMoreState;
import com.taobao.windmill.bundle.container.widget.RefreshHeader.RefreshState;

@SuppressLint("ClickableViewAccessibility")
public class WMLSwipeRefreshLayout extends ViewGroup {
  
  /**
   * Gets onRefresh when a refresh animation ends with notify on, and onPullDistanceChanged each
   * time the header moves.
   */
  public interface PullRefreshListener {
    void onRefresh();
    
    /**
     * offset is mCurrentTargetOffsetTop minus mOriginalOffsetTop in pixels, so it is 0 while the
     * header is at its resting place.
     */
    void onPullDistanceChanged(int offset);
  }

  /**
   * onLoadMore fires when the footer settles at a positive offset; onPushDistanceChanged gets
   * footerPushOffset on each footer update.
   */
  public interface PushLoadMoreListener {
    void onLoadMore();

    void onPushDistanceChanged(int distance);
  }
  /**
   * onRefresh is called next to PullRefreshListener.onRefresh, onPullRelease on every UP or CANCEL
   * of a pull gesture, and onPullDistanceReached on each move whose damped pull reaches
   * wmlPullRefreshDistance; its boolean result is not read.
   */
  public interface WmlPullRefreshListener {
    void onRefresh();

    void onPullRelease();

    boolean onPullDistanceReached();
  }
  private RefreshHeader refreshHeader;
  /**
   * Child index of the header, refreshed in onMeasure and read by getChildDrawingOrder; -1 until
   * the first measure.
   */
  private int refreshHeaderIndex = -1;
  private LoadMoreFooter loadMoreFooter;
  private int loadMoreFooterIndex = -1;
  private PullRefreshListener pullRefreshListener;
  private PushLoadMoreListener pushLoadMoreListener;
  private WmlPullRefreshListener wmlPullRefreshListener;

  /**
   * When false, onLayout keeps the target at the top padding, so only the header moves during a
   * pull.
   */
  private boolean mTargetScrollWithLayout = true;
  protected DisplayMetrics mDisplayMetrics;
  protected float mDensity;
  /////////////////////////////////////////////////////////////
  //                    Configurable Fields                  //
  /////////////////////////////////////////////////////////////
  //Below are config fields
  private boolean mPullRefreshEnabled;
  private boolean mLoadMoreEnabled;
  private boolean mSecondFloorEnabled;
  /**
   * Multiplies finger travel; the setter accepts only values strictly between 0 and 1.
   */
  private float dragRate = 1.0F;
  protected int mHeaderViewWidth;
  protected int mHeaderViewHeight;
  /////////////////////////////////////////////////////////////
  //                    instance Fields                   //
  /////////////////////////////////////////////////////////////
  private int refreshDistance = -1;
  /**
   * Pull distance past which PREPARE_TO_SECOND_FLOOR is chosen when the second floor is enabled;
   * setters keep it at least 20dp past refreshDistance.
   */
  private int secondFloorDistance = -1;
  /**
   * Caps footerPushOffset and is the footer's measured height.
   */
  private int maxPushDistance;
  /**
   * Pixels of header left showing at rest, since the resting top is minus the header height plus
   * this value.
   */
  protected int refreshOffset;
  protected int footerViewWidth;
  protected int footerViewHeight;
  /**
   * Not reassigned after initialization, so onLayout and animateBackToRefreshOffset take the
   * branch that applies refreshOffset.
   */
  private boolean mUseRefreshOffset = true;
  /**
   * How far the footer and target are raised; 0 at rest, and onLayout subtracts it from both tops.
   */
  private int footerPushOffset = 0;
  /**
   * Milliseconds setAutoRefreshing waits after its animation before hiding the header again.
   */
  private long autoRefreshDuration = 2000;
  private DecelerateInterpolator mDecelerateInterpolator;
  protected int mTouchSlop;
  

  /**
   * Read by refreshAnimatorListener to decide whether the onRefresh callbacks run when the refresh
   * animation ends.
   */
  private boolean mNotify;
  private boolean mRefreshing;
  /**
   * True after the footer settles at a positive offset with a listener set; setLoadMore(false)
   * only collapses the footer while it is true.
   */
  private boolean mIsLoadingMore;
  
  /**
   * Start value of the latest header animation; animateToOriginalOffset uses it to turn the
   * animated top into a progress fraction.
   */
  protected int mFrom;
  
  /**
   * Fields about activePointer (secondary drag excluded)
   */
  private boolean mOffsetInitialized;
  /**
   * -1 means no pointer is being followed.
   */
  private int mActivePointerId = -1;
  
  /**
   * Y of the pointer at ACTION_DOWN as seen by onInterceptTouchEvent; the base for the slop check
   * and for push distance.
   */
  private float mInitialMotionY;
  /**
   * Y baseline of the active pointer; multi-pointer moves measure their delta from it.
   */
  private float mLastMotionY;
  private boolean mIsBeingDragged;
  /**
   * First child that is neither header nor footer, found lazily by ensureTarget and kept once set.
   */
  private View mTarget;
  /**
   * Zero point of the single-pointer pull distance in onPullTouchEvent.
   */
  private int mStartY;//记录手指放下屏幕时候的Y的坐标
  /**
   * Set on the first measure to minus the header's measured height plus refreshOffset, so the
   * header rests above the layout.
   */
  protected int mOriginalOffsetTop;//原始偏移量的top值
  /**
   * Kept equal to the header's top by offsetHeaderAndTarget; onLayout places the target at this
   * value plus the header height.
   */
  protected int mCurrentTargetOffsetTop;//当前目标的偏移的top值
  
  /**
   * Fields about primaryDrag
   */
  private int mPrimaryDragStart;
  /**
   * Pull distance carried across pointer changes, so swapping fingers continues the drag instead
   * of restarting it.
   */
  private int mPrimaryDragOffset;
  
  /**
   * Fields about secondaryDrag
   */
  private boolean mIsSecondPointerDown = false;
  private int mSecondaryDragStart = 0;
  private int mSecondaryDragOffset = 0;
  /**
   * Pointer whose motion last fed the drag; when it differs from mActivePointerId a finger switch
   * has happened.
   */
  private int mDragPointerId = -1;

  /**
   * Display height at construction; onMeasure compares it with the current height to detect a
   * change.
   */
  private int heightPixels = -1;
  /**
   * Listener run when a refresh animation ends
   */
  private AnimatorListener refreshAnimatorListener = new AnimatorListener() {
    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
      // While refreshing, callbacks run only when mNotify is set and the header then shows
      // REFRESHING; otherwise the header and target are snapped exactly to the resting offset so
      // nothing of the animation is left over.
      if (mRefreshing) {
        if (mNotify) {
          if (pullRefreshListener != null) {
            pullRefreshListener.onRefresh();
          }
          if (wmlPullRefreshListener != null) {
            wmlPullRefreshListener.onRefresh();
          }
        }
        refreshHeader.changeToState(RefreshState.REFRESHING);
      } else {
        offsetHeaderAndTarget(mOriginalOffsetTop - mCurrentTargetOffsetTop);
      }
      // Re-syncs the offset with the header's real top and reports it to the pull listener.
      mCurrentTargetOffsetTop = refreshHeader.getTop();
      notifyOffsetChanged();
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
  };
  
  public WMLSwipeRefreshLayout(Context context) {
    this(context, null);
  }
  /**
   * Converts dp to pixels; at the default of 0 every move with a non-negative damped pull counts
   * as reaching the distance.
   */
  public void setWmlPullRefreshDistance(int distance) {
    wmlPullRefreshDistance = (int) (distance * mDensity);
  }
  public void setOnWmlPullRefreshListener(WmlPullRefreshListener listener){
    wmlPullRefreshListener = listener;
  }
  private int wmlPullRefreshDistance = 0;
  /**
   * While true, a pull is capped at wmlPullRefreshDistance and release neither starts a refresh
   * nor animates back; the flag is cleared on that release.
   */
  public void setPreventDefault(boolean b) {
    mPreventDefault = b;
  }

  private boolean mPreventDefault = false;
  /**
   * Reads density, sizes header, footer and thresholds in dp, then adds the header and footer as
   * the first children so content added later follows them.
   */
  public WMLSwipeRefreshLayout(Context context, AttributeSet attrs){
    super(context, attrs);
    // The layout has to draw, since the header and footer are moved and drawn above the content.
    setWillNotDraw(false);
    WindowManager wm = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
    wm.getDefaultDisplay();
    mDisplayMetrics = getResources().getDisplayMetrics();
    mDensity = mDisplayMetrics.density;
    mPullRefreshEnabled = false;
    mLoadMoreEnabled = false;
    mSecondFloorEnabled = false;
    if (mSecondFloorEnabled && !mPullRefreshEnabled) {
      Log.e("TBSwipeRefreshLayout", "Cannot enable second floor when pull to refresh disabled!");
      return;
    }
    mHeaderViewWidth = mDisplayMetrics.widthPixels;
    // 72dp header height; on a density-3 display this is 216px.
    mHeaderViewHeight = (int) (72 * mDensity);
    footerViewWidth = mDisplayMetrics.widthPixels;
    footerViewHeight = (int) (50 * mDensity);
    mDecelerateInterpolator = new DecelerateInterpolator(2f);
    final ViewConfiguration configuration = ViewConfiguration.get(context);
    mTouchSlop = configuration.getScaledTouchSlop();
    addRefreshHeader();
    addLoadMoreFooter();
    // Makes the framework ask getChildDrawingOrder, which draws the header and footer over the
    // content.
    ViewCompat.setChildrenDrawingOrderEnabled(this, true);
    refreshOffset = 0;
    // With density 3: refreshDistance 216px, secondFloorDistance 216 + 60 = 276px, maxPushDistance
    // 300px.
    refreshDistance = (int) (72 * mDensity);
    secondFloorDistance = (int) (refreshDistance + 20 * mDensity);
    maxPushDistance = (int) (100 * mDensity);
    heightPixels = mDisplayMetrics.heightPixels;
  }
  
  /**
   * onLayout positions the header itself from mCurrentTargetOffsetTop, so this class's layout code
   * does not read these RelativeLayout rules.
   */
  private void addRefreshHeader() {
    refreshHeader = new WMLRefreshHeader(getContext());
    if (pullRefreshListener != null) {
      refreshHeader.setPullRefreshListener(pullRefreshListener);
    }
    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.WRAP_CONTENT);
    layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
    addView(refreshHeader, layoutParams);
  }

  /**
   * Same pattern as the header; the footer is placed by onLayout relative to the bottom edge and
   * footerPushOffset.
   */
  private void addLoadMoreFooter() {
    loadMoreFooter = new WMLLoadMoreFooter(getContext());
    if (pushLoadMoreListener != null) {
      loadMoreFooter.setPushLoadMoreListener(pushLoadMoreListener);
    }
    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
        footerViewHeight);
    layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
    addView(loadMoreFooter, layoutParams);
  }

  /**
   * Draws the header second to last and the footer last, shifting other children down. With header
   * at 0, footer at 1 and content at 2 (three children): min 0, max 1; i=0 passes the first check,
   * max becomes 0 so i+2=2 is returned, then i=1 gives the header and i=2 the footer, giving order
   * 2, 0, 1.
   */
  @Override
  protected int getChildDrawingOrder(int childCount, int i) {
    if (refreshHeaderIndex < 0 && loadMoreFooterIndex < 0) {
      return i;
    }
    if (i == childCount - 2) {
      return refreshHeaderIndex;
    }
    if (i == childCount - 1) {
      return loadMoreFooterIndex;
    }
    int max = loadMoreFooterIndex > refreshHeaderIndex ? loadMoreFooterIndex : refreshHeaderIndex;
    int min = loadMoreFooterIndex < refreshHeaderIndex ? loadMoreFooterIndex : refreshHeaderIndex;
    if (i < min || i >= max - 1) {
      if (i < max && i != --max) {
        return i;
      }
      return i + 2;
    }
    return i + 1;
  }
  
  /**
   * Measures the target to the padded size, the header as wide as the screen and a full display
   * tall, and the footer at maxPushDistance, then fixes the resting offset once and re-finds both
   * child indices.
   */
  @Override
  public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    if (mTarget == null) {
      ensureTarget();
    }
    if (mTarget == null) {
      return;
    }
    mTarget.measure(MeasureSpec.makeMeasureSpec(getMeasuredWidth() - getPaddingLeft() - getPaddingRight(),
            MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(getMeasuredHeight() - getPaddingTop() - getPaddingBottom(),
            MeasureSpec.EXACTLY));
    refreshHeader.measure(MeasureSpec.makeMeasureSpec(mHeaderViewWidth, MeasureSpec.EXACTLY),
            MeasureSpec.makeMeasureSpec(mDisplayMetrics.heightPixels, MeasureSpec.EXACTLY));
    loadMoreFooter.measure(
            MeasureSpec.makeMeasureSpec(footerViewWidth, MeasureSpec.EXACTLY),
            MeasureSpec.makeMeasureSpec(maxPushDistance, MeasureSpec.EXACTLY));
    /**
     * on huawei devices, recalculate mOriginalOffsetTop when the screen height changed
     */
    if("huawei".equalsIgnoreCase(android.os.Build.BRAND) && heightPixels!=-1){
      if(mDisplayMetrics.heightPixels != heightPixels && mCurrentTargetOffsetTop == -heightPixels){
        mCurrentTargetOffsetTop = mOriginalOffsetTop = -refreshHeader.getMeasuredHeight()+ refreshOffset;
        heightPixels = mDisplayMetrics.heightPixels;
      }
    }
    // Only the first measure sets the resting offset; with a 2400px display and refreshOffset 0 it
    // is -2400, putting the header's bottom at the top edge.
    if (!mOffsetInitialized) {
      mOffsetInitialized = true;
      mCurrentTargetOffsetTop = mOriginalOffsetTop = -refreshHeader.getMeasuredHeight()+ refreshOffset;
      notifyOffsetChanged();
    }
    
    // bringToFront reorders children, so both indices are looked up again on each measure.
    refreshHeaderIndex = -1;
    for (int index = 0; index < getChildCount(); index++) {
      if (getChildAt(index) == refreshHeader) {
        refreshHeaderIndex = index;
        break;
      }
    }

    loadMoreFooterIndex = -1;
    for (int index = 0; index < getChildCount(); index++) {
      if (getChildAt(index) == loadMoreFooter) {
        loadMoreFooterIndex = index;
        break;
      }
    }
  }
  
  /**
   * Lays the target below the header's bottom, raised by footerPushOffset; the header from
   * mCurrentTargetOffsetTop down one display height; and the footer just below the layout's
   * bottom.
   */
  @Override
  protected void onLayout(boolean changed, int l, int t, int r, int b) {
    final int width = getMeasuredWidth();
    final int height = getMeasuredHeight();
    if (getChildCount() == 0) {
      return;
    }
    if (mTarget == null) {
      ensureTarget();
    }
    if (mTarget == null) {
      return;
    }
    // The header's bottom edge; at rest -2400 + 2400 = 0, and after pulling the header top to
    // -2200 the target starts at 200.
    final int targetTopOffset = mCurrentTargetOffsetTop + refreshHeader.getMeasuredHeight();
    final int targetOffset = mTargetScrollWithLayout ? targetTopOffset : 0;
    final View child = mTarget;
    final int childLeft = getPaddingLeft();
    final int childTopOffset = targetOffset + getPaddingTop();
    final int childTop = childTopOffset - footerPushOffset;
    final int childWidth = width - getPaddingLeft() - getPaddingRight();
    final int childHeight = height - getPaddingTop() - getPaddingBottom();
    int offset = mUseRefreshOffset ? childTop : childTop - refreshOffset;
    child.layout(childLeft, offset, childLeft + childWidth, childTop + childHeight - refreshOffset);
    refreshHeader.layout(0, mCurrentTargetOffsetTop, mHeaderViewWidth, mCurrentTargetOffsetTop + mDisplayMetrics.heightPixels);
    // Hides the header's second-floor view when that feature is off, so a pull never reveals it.
    if(!mSecondFloorEnabled && refreshHeader.getSecondFloorView() != null){
      refreshHeader.getSecondFloorView().setVisibility(View.GONE);
    }
    // At footerPushOffset 0 the footer sits entirely below the layout; a push of 150 raises it by
    // 150.
    loadMoreFooter.layout(0, height - footerPushOffset, footerViewWidth, height + maxPushDistance - footerPushOffset);
  }

  /**
   * Returns true only once a drag has passed the touch slop, so children keep taps and small
   * moves; the pull and push checks mirror onTouchEvent.
   */
  @Override
  public boolean onInterceptTouchEvent(MotionEvent ev) {
    ensureTarget();
    boolean handled = false;
    final int action = MotionEventCompat.getActionMasked(ev);
    boolean isPull = mPullRefreshEnabled && isTargetAtTop(ev);
    isPull = isPull || refreshHeader.getCurrentState() != RefreshState.NONE;
    // During the second-floor states the layout does not treat the gesture as a pull.
    if (refreshHeader.getCurrentState() == RefreshState.SECOND_FLOOR_START
      || refreshHeader.getCurrentState() == RefreshState.SECOND_FLOOR_END){
      isPull = false;
    }
    boolean isPush = mLoadMoreEnabled && isTargetAtBottom(ev);
    isPush = isPush || loadMoreFooter.getCurrentState() != LoadMoreState.NONE;

    if (!isPull && !isPush) {
      return handled;
    }
    switch (action) {
      case MotionEvent.ACTION_MOVE:{
        if (mActivePointerId == -1) {
          Log.e("TBSwipeRefreshLayout", "Got ACTION_MOVE event but don't have an active pointer id.");
          return handled;
        }
        final float y = getPointerY(ev, mActivePointerId);
        if (y == -1) {
          return handled;
        }
        // isTargetAtBottom returns false when the target is at its top, so these two branches
        // never both apply.
        if (isTargetAtBottom(ev)) {
          // Push drag starts when the finger has moved up more than the slop from mInitialMotionY.
          if (!mIsBeingDragged && (mInitialMotionY - y > mTouchSlop)) {
            mIsBeingDragged = true;
          }
        } else if (isTargetAtTop(ev)) {
          final float yDiff = y - mInitialMotionY;
          if (!mIsBeingDragged && yDiff > mTouchSlop) {
            mIsBeingDragged = true;
          } else if (yDiff < 0 && refreshHeader.getCurrentState() == RefreshState.REFRESHING) {
            setRefreshing(false);
          }
        }
        break;
      }
      case MotionEventCompat.ACTION_POINTER_UP:
        onSecondaryPointerUp(ev);
        break;

      case MotionEvent.ACTION_DOWN:{
        mStartY = (int) ev.getY();
        int index = MotionEventCompat.getActionIndex(ev);
        // ACTION_DOWN begins a new gesture, so any pointer id left from an earlier gesture is
        // cleared and the pointer of this event is taken.
        mActivePointerId = -1;
        if (mActivePointerId == -1) {
          mActivePointerId = MotionEventCompat.getPointerId(ev, index);
          mLastMotionY = ev.getY();
          mDragPointerId = mActivePointerId;
        }
        mIsBeingDragged = false;
        final float initialMotionY = getPointerY(ev, mActivePointerId);
        if (initialMotionY == -1) {
          return false;
        }
        mInitialMotionY = initialMotionY;
        // Touching again while loading more collapses the footer.
        if (loadMoreFooter.getCurrentState() == LoadMoreState.LOADING) {
          setLoadMore(false);
        }
        break;
      }
      case MotionEvent.ACTION_CANCEL:
      case MotionEvent.ACTION_UP: {
        mIsBeingDragged = false;
        mActivePointerId = -1;
        break;
      }
      default:
        break;
    }
    handled = mIsBeingDragged;
    return handled;
  }
  
  /**
   * Returns -1 when the pointer is not in the event; callers treat -1 as a missing pointer.
   */
  private float getPointerY(MotionEvent ev, int pointerId) {
    final int index = MotionEventCompat.findPointerIndex(ev, pointerId);
    if (index < 0){
      return -1;
    }
    return MotionEventCompat.getY(ev, index);
  }

  /**
   * Uses the same pull and push tests as interception; when both hold, the pull path wins.
   */
  @Override
  public boolean onTouchEvent(MotionEvent ev) {
    
    boolean handled = false;
    final int action = MotionEventCompat.getActionMasked(ev);
    boolean isPull = mPullRefreshEnabled && isTargetAtTop(ev);
    isPull = isPull || refreshHeader.getCurrentState() != RefreshState.NONE;
    if (refreshHeader.getCurrentState() == RefreshState.SECOND_FLOOR_START
      || refreshHeader.getCurrentState() == RefreshState.SECOND_FLOOR_END){
      isPull = false;
    }
    boolean isPush = mLoadMoreEnabled && isTargetAtBottom(ev);
    isPush = isPush || loadMoreFooter.getCurrentState() != LoadMoreState.NONE;

    if (!isPull && !isPush) {
      return handled;
    }
    if (isPull) {
      handled = onPullTouchEvent(ev, action);
    } else if (isPush) {
      handled = onPushTouchEvent(ev, action);
    }
    return handled;
  }

  /**
   * Returns true for every event of the gesture except UP, CANCEL and a negative damped pull, so
   * the layout keeps getting the rest of it.
   */
  private boolean onPullTouchEvent(MotionEvent ev, final int action) {
    switch (action) {
      // A new finger becomes the active pointer and its Y the new baseline; mIsSecondPointerDown
      // switches moves to delta tracking.
      case MotionEvent.ACTION_POINTER_DOWN:{
        final int index = MotionEventCompat.getActionIndex(ev);
        if (index < 0) {
          return false;
        }
        mLastMotionY = MotionEventCompat.getY(ev, index);
        mActivePointerId = MotionEventCompat.getPointerId(ev, index);
        mIsSecondPointerDown = true;
        break;
      }
      case MotionEvent.ACTION_POINTER_UP:{
        onSecondaryPointerUp(ev);
        break;
      }
      case MotionEvent.ACTION_MOVE:{
        // If interception never set a pointer, the pointer of this event is adopted and its Y
        // becomes the baseline.
        if (mActivePointerId == -1) {
          mActivePointerId = MotionEventCompat.getPointerId(ev, MotionEventCompat.getActionIndex(ev));
          mLastMotionY = ev.getY();
          mDragPointerId = mActivePointerId;
        }
        int itemDy;
        try {
          itemDy = (int) MotionEventCompat.getY(ev, getActivePointerIndex(ev, mActivePointerId));
        }catch (IllegalArgumentException e){
          // getY may throw for an invalid pointer index; skip this move event
          e.printStackTrace();
          break;
        }
        //update MotionY when secondary pointer down
        int primaryDragOffset;
        // Same drag pointer: offset = mPrimaryDragStart + (y - mLastMotionY). On a pointer switch
        // the offset keeps its last value and both starts are rebased, so the header does not
        // jump.
        if(mIsSecondPointerDown){
          if(mDragPointerId == mActivePointerId){
            primaryDragOffset = (int) (mPrimaryDragStart +(itemDy-mLastMotionY));
            mPrimaryDragOffset = primaryDragOffset;
            mSecondaryDragOffset = (int) (mSecondaryDragStart + (itemDy-mLastMotionY));
          }else{
            primaryDragOffset = (int) (mPrimaryDragOffset + (itemDy-mLastMotionY));

            mDragPointerId = mActivePointerId;
            mPrimaryDragStart = mPrimaryDragOffset;
            mSecondaryDragStart = mSecondaryDragOffset;
          }
        }else{
          // Single finger: down at y 300 and now at 500 gives a pull of 200.
          primaryDragOffset = itemDy-mStartY;
          mPrimaryDragOffset = primaryDragOffset;
          mPrimaryDragStart = primaryDragOffset;
          mSecondaryDragStart = mSecondaryDragOffset = itemDy;
        }

        if(mIsBeingDragged){
          //update current target offset !!make sure keep this sequence
          int newTop = (int) (primaryDragOffset * dragRate);
          float dragScale = (float) ((float) mDisplayMetrics.heightPixels
                  / (mDisplayMetrics.heightPixels + newTop) / 1.1);
          int targetY = (int) ((float) newTop * dragScale);
          targetY = Math.min(mDisplayMetrics.heightPixels, targetY);
          if (targetY >= wmlPullRefreshDistance && wmlPullRefreshListener != null) {
            wmlPullRefreshListener.onPullDistanceReached();
          }
          if (mPreventDefault) {
            targetY = Math.min(wmlPullRefreshDistance, targetY);
          }
          // A pull above the start point gives a negative ratio and returns false without moving
          // anything.
          float scrollPercent = targetY * 1.0F / this.refreshDistance;
          if (scrollPercent < 0.0F) {
            return false;
          }
          else {
            float dragPercent = Math.min(1.0F, Math.abs(scrollPercent));
            // With refreshDistance 216 and secondFloorDistance 276, targetY 436 gives
            // PREPARE_TO_SECOND_FLOOR if the second floor is on, and 250 gives RELEASE_TO_REFRESH.
            if (targetY < this.refreshDistance) {
              refreshHeader.changeToState(RefreshState.PULL_TO_REFRESH);
            } else if (mSecondFloorEnabled) {
              if (targetY > this.secondFloorDistance) {
                refreshHeader.changeToState(RefreshState.PREPARE_TO_SECOND_FLOOR);
              } else {
                refreshHeader.changeToState(RefreshState.RELEASE_TO_REFRESH);
              }
            } else {
              refreshHeader.changeToState(RefreshState.RELEASE_TO_REFRESH);
            }
            refreshHeader.setProgress(dragPercent);
            // Converts the target displacement to a delta: top -2300 over resting -2400 is already
            // 100 down, so targetY 436 moves by 336.
            int offset = targetY - (mCurrentTargetOffsetTop - mOriginalOffsetTop);
            offsetHeaderAndTarget(offset);
          }
        }
        break;
      }
      case MotionEvent.ACTION_UP:
      case MotionEvent.ACTION_CANCEL:{
        // The release callback runs before the pointer check, so it fires even when no pointer is
        // tracked.
        if (wmlPullRefreshListener != null) {
          wmlPullRefreshListener.onPullRelease();
        }
        if (mActivePointerId == -1) {
          if (action == MotionEvent.ACTION_UP) {
            Log.e("TBSwipeRefreshLayout", "Got ACTION_UP event but don't have an active pointer id.");
          }
          return false;
        }
        mIsBeingDragged = false;
        // Moves the header's top to 0 so the display-tall header fills the layout, then marks
        // SECOND_FLOOR_END when the animation finishes.
        if(refreshHeader.getCurrentState() == RefreshState.PREPARE_TO_SECOND_FLOOR && mSecondFloorEnabled){
          refreshHeader.changeToState(RefreshState.SECOND_FLOOR_START);
          AnimatorListener secondFloorEndListener = new AnimatorListener() {
            @Override public void onAnimationStart(Animator animation) {}

            @Override public void onAnimationEnd(Animator animation) {
              refreshHeader.changeToState(RefreshState.SECOND_FLOOR_END);
            }

            @Override public void onAnimationCancel(Animator animation) {}

            @Override public void onAnimationRepeat(Animator animation) {}
          };
          animateToTopOffset(mCurrentTargetOffsetTop,secondFloorEndListener);
        }else if(refreshHeader.getCurrentState() == RefreshState.RELEASE_TO_REFRESH) {
          // With the flag set the state goes to NONE but no animation runs, so the header stays
          // where the finger left it.
          if (!mPreventDefault) {
            setRefreshing(true, true);
          } else {
            refreshHeader.changeToState(RefreshState.NONE);
            mRefreshing = false;
            mPreventDefault = false;
          }
        }else{
          mRefreshing = false;
          refreshHeader.changeToState(RefreshState.NONE);
          if (!mPreventDefault) {
            animateToOriginalOffset(mCurrentTargetOffsetTop,null);
          } else {
            mPreventDefault = false;
          }
        }
        // Clears the pointer and multi-pointer drag data so the next gesture starts fresh.
        mActivePointerId = -1;
        mIsSecondPointerDown = false;
        mPrimaryDragStart = 0;
        mSecondaryDragStart = 0;
        return false;
      }
      default:
        break;
    }
    return true;
  }
  
  /**
   * Raises the footer as the finger moves up, marks whether release will load, and on release
   * animates it to footerViewHeight or 0.
   */
  private boolean onPushTouchEvent(MotionEvent ev, final int action) {
    
    boolean handled = false;
    
    switch (action) {

      case MotionEvent.ACTION_POINTER_DOWN:{
        final int pointerIndex = MotionEventCompat.getActionIndex(ev);
        mActivePointerId = MotionEventCompat.getPointerId(ev, pointerIndex);
        break;
      }
      case MotionEvent.ACTION_POINTER_UP:
        onSecondaryPointerUp(ev);
        break;
      case MotionEvent.ACTION_DOWN:
        // The first pointer of a new gesture becomes the active pointer.
        mActivePointerId  = MotionEventCompat.getPointerId(ev,0 );
        mIsBeingDragged = false;
        break;
      case MotionEvent.ACTION_MOVE:{
        final int pointerIndex = MotionEventCompat.findPointerIndex(ev, mActivePointerId);
        if (pointerIndex < 0) {
          Log.e("TBSwipeRefreshLayout", "Got ACTION_MOVE event but have an invalid active pointer id.");
          return handled;
        }
        final float y = MotionEventCompat.getY(ev, pointerIndex);
        // Positive when the finger moved up: initial Y 1500 and current 1300 at rate 1 gives 200,
        // then capped at maxPushDistance.
        final float yDiff = (mInitialMotionY - y) * dragRate;
        if (mIsBeingDragged) {
          footerPushOffset = Math.min((int) yDiff, maxPushDistance);
          updateFooterPosition();
          if(pushLoadMoreListener !=null){
            // States change only when a load listener is set; at 200 with a 150px footer it shows
            // RELEASE_TO_LOAD.
            handled = footerPushOffset >= footerViewHeight;
            if(handled){
              loadMoreFooter.changeToState(LoadMoreState.RELEASE_TO_LOAD);
            } else{
              loadMoreFooter.changeToState(LoadMoreState.PUSH_TO_LOAD);
            }
          }
        }
        break;
      }
      case MotionEvent.ACTION_UP:
      case MotionEvent.ACTION_CANCEL: {
        if (mActivePointerId == -1) {
          if (action == MotionEvent.ACTION_UP) {
            Log.e("TBSwipeRefreshLayout", "Got ACTION_UP event but don't have an active pointer id.");
          }
          return handled;
        }
        final int pointerIndex = MotionEventCompat.findPointerIndex(ev, mActivePointerId);
        if (pointerIndex >= 0) {
          final float y = MotionEventCompat.getY(ev, pointerIndex);
          float overScrollTop = Math.min((mInitialMotionY - y) * dragRate, maxPushDistance);
          mIsBeingDragged = false;
          mActivePointerId = -1;
          // A push shorter than the footer, or one with no listener, collapses to 0; otherwise it
          // settles at the footer height, e.g. 200 animates to 150 and then onLoadMore runs.
          if (overScrollTop < footerViewHeight || pushLoadMoreListener == null) {
            footerPushOffset = 0;
          } else{
            footerPushOffset = footerViewHeight;
          }
          animateLoadMoreOffset((int) overScrollTop, footerPushOffset);
        }
        return handled;
      }
      default:
        break;
    }
    return true;
  }
  
  /**
   * Leaves mTarget null when no content child exists, and onMeasure and onLayout then return
   * early.
   */
  private void ensureTarget() {
    //ensure target has been found
    if (mTarget != null) {
      return;
    }
    for (int i = 0; i < getChildCount(); i++) {
      View child = getChildAt(i);
      if (!child.equals(refreshHeader) && !child.equals(loadMoreFooter)) {
        mTarget = child;
        break;
      }
    }

  }
  
  /**
   * At top means the target, or any view inside it, cannot scroll further up.
   */
  public boolean isTargetAtTop(MotionEvent e) {
    return !canViewScrollUp(mTarget, e);
  }

  /**
   * WebViews are judged by their scroll position; any other ViewGroup only by its descendants,
   * recursively; leaf views by canScrollVertically(-1).
   */
  private boolean canViewScrollUp(View target, MotionEvent e) {
    if (target instanceof WebView) {
      return target.getScrollY() != 0;
    } else if (target instanceof com.uc.webview.export.WebView) {
      return ((com.uc.webview.export.WebView) target).getCoreView().getScrollY() != 0;
    } else if (target instanceof ViewGroup) {
      final ViewGroup viewGroup = (ViewGroup) target;
      boolean canScroll = false;
      for (int n = 0; n < viewGroup.getChildCount(); n++) {
        canScroll = canViewScrollUp(viewGroup.getChildAt(n), e);
        if (canScroll) {
          break;
        }
      }
      return canScroll;
    } else {
      return ViewCompat.canScrollVertically(target, -1);
    }
  }
  
  /**
   * Checks the top first, so content that cannot scroll up never counts as at bottom; targets of
   * other types also return false, so push-to-load works only for the types listed here.
   */
  public boolean isTargetAtBottom(MotionEvent e) {
    boolean bottom = false;
    if (isTargetAtTop(e)) {
      bottom = false;
    } else if (mTarget instanceof RecyclerView) {
      RecyclerView rv = (RecyclerView) mTarget;
      RecyclerView.LayoutManager layoutManager = rv.getLayoutManager();
      int itemCount = rv.getAdapter().getItemCount();
      // For a linear layout the last item must be completely visible.
      if ((layoutManager instanceof LinearLayoutManager) && itemCount > 0) {
        int lastCompleteVisibleItemPosition = ((LinearLayoutManager) layoutManager).findLastCompletelyVisibleItemPosition();
        if (lastCompleteVisibleItemPosition == itemCount - 1) {
          bottom = true;
        }
      } else if (layoutManager instanceof StaggeredGridLayoutManager) {
        StaggeredGridLayoutManager sm = (StaggeredGridLayoutManager) layoutManager;
        // For a staggered grid, the largest of the spans' last completely visible
        // positions must be the last item.
        int[] lastPositions = sm.findLastCompletelyVisibleItemPositions(null);
        int max = -1;
        for (int position : lastPositions) {
          max = Math.max(max, position);
        }
        if (max == itemCount - 1) {
          bottom = true;
        }
      }
    } else if (mTarget instanceof ScrollView) {
      // At the bottom when the last child's bottom equals scrollY plus the view height, i.e. the
      // difference is exactly 0.
      ScrollView sv = (ScrollView) mTarget;
      View child = sv.getChildAt(sv.getChildCount() - 1);
      if (child != null) {
        int childHeight = child.getBottom();
        int scrollHeight = sv.getHeight();
        int scrollY = sv.getScrollY();
        int target = childHeight - (scrollY + scrollHeight);
        if (target == 0) {
          bottom = true;
        }
      }
    } else if (mTarget instanceof NestedScrollView) {
      NestedScrollView nsv = (NestedScrollView) mTarget;
      View child = nsv.getChildAt(nsv.getChildCount() - 1);
      if (child != null) {
        int childHeight = child.getBottom();
        int scrollHeight = nsv.getHeight();
        int scrollY = nsv.getScrollY();
        int target = childHeight - (scrollY + scrollHeight);
        if (target == 0) {
          bottom = true;
        }
      }
    } else if (mTarget instanceof AbsListView) {
      AbsListView alv = (AbsListView) mTarget;
      int itemCount = alv.getAdapter().getCount();
      if (alv.getFirstVisiblePosition() == 0
              && alv.getChildAt(0).getTop() >= alv.getPaddingTop()) {
        // AbsListView先判断一下如果是在头部的话就提前退出
        bottom = false;
      } else {
        int lastItemPosition = alv.getLastVisiblePosition();
        // Also requires a last visible position above 0, so a single-item list never counts as at
        // bottom.
        if (lastItemPosition > 0 && itemCount > 0 && lastItemPosition == itemCount - 1) {
          bottom = true;
        }
      }
    }
    return bottom;
  }

  /**
   * Turning on jumps the header straight to resting offset plus header height (from -2400 with a
   * 216px header, to -2184), then a short timer sets REFRESHING without callbacks; every other
   * call goes to the private overload without notify.
   */
  public void setRefreshing(boolean refreshing) {
    if (refreshing && mRefreshing != refreshing) {
      mRefreshing = refreshing;
      int endTarget = mOriginalOffsetTop + mHeaderViewHeight;
      int distance = endTarget - mCurrentTargetOffsetTop;
      offsetHeaderAndTarget(distance);
      mNotify = false;
      animateHeaderVisible(refreshAnimatorListener);
    } else {
      setRefreshing(refreshing, false /* notify */);
    }
  }
  /**
   * Same as setRefreshing(boolean) but the caller decides whether the refresh callbacks run when
   * the timer ends.
   */
  public void setRefreshingWithNotify(boolean refreshing,boolean notify){
    if (refreshing && mRefreshing != refreshing) {
      mRefreshing = refreshing;
      int endTarget = mOriginalOffsetTop + mHeaderViewHeight;
      int distance = endTarget - mCurrentTargetOffsetTop;
      offsetHeaderAndTarget(distance);
      mNotify = notify;
      animateHeaderVisible(refreshAnimatorListener);
    } else {
      setRefreshing(refreshing, false /* notify */);
    }
  }
  /**
   * Shows the refresh state, animates the header to the refresh offset, runs the shared end logic,
   * then hides it after autoRefreshDuration (2000 ms by default) on the main thread.
   */
  public void setAutoRefreshing(boolean notify) {
    mNotify = notify;
    ensureTarget();
    // Set before animating so the shared end listener sees a refresh in progress and keeps
    // REFRESHING.
    mRefreshing = true;
    refreshHeader.changeToState(RefreshState.REFRESHING);
    animateBackToRefreshOffset(mCurrentTargetOffsetTop, new AnimatorListener() {
      @Override public void onAnimationStart(Animator animation) {
      }

      @Override public void onAnimationEnd(Animator animation) {
        refreshAnimatorListener.onAnimationEnd(animation);
        Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(new Runnable() {
          @Override public void run() {
            setRefreshing(false);
          }
        }, autoRefreshDuration);
      }

      @Override public void onAnimationCancel(Animator animation) {
      }

      @Override public void onAnimationRepeat(Animator animation) {
      }
    });
  }

  /**
   * Zero and negative values are ignored.
   */
  public void setAutoRefreshingDuration(long ms) {
    if (ms > 0) {
      autoRefreshDuration = ms;
    }
  }

  /**
   * Changes state only when needed: on to off collapses, off to on shows REFRESHING; at
   * SECOND_FLOOR_END it collapses while already off; and a repeated on request animates back to
   * the refresh offset again.
   */
  private void setRefreshing(boolean refreshing, boolean notify) {
    if (mRefreshing != refreshing) {
      mNotify = notify;
      ensureTarget();
      mRefreshing = refreshing;
      if (mRefreshing) {
        refreshHeader.changeToState(RefreshState.REFRESHING);
        animateBackToRefreshOffset(mCurrentTargetOffsetTop, refreshAnimatorListener);
      } else {
        refreshHeader.changeToState(RefreshState.NONE);
        animateToOriginalOffset(mCurrentTargetOffsetTop, refreshAnimatorListener);
      }
    }else if(refreshHeader.getCurrentState() == RefreshState.SECOND_FLOOR_END){
      mRefreshing = false;
      refreshHeader.changeToState(RefreshState.NONE);
      animateToOriginalOffset(mCurrentTargetOffsetTop, refreshAnimatorListener);
    }else if(refreshing){
      mNotify = notify;
      ensureTarget();
      mRefreshing = refreshing;
      if (mRefreshing) {
        refreshHeader.changeToState(RefreshState.REFRESHING);
        animateBackToRefreshOffset(mCurrentTargetOffsetTop, refreshAnimatorListener);
      } else {
        refreshHeader.changeToState(RefreshState.NONE);
        animateToOriginalOffset(mCurrentTargetOffsetTop, refreshAnimatorListener);
      }
    }
  }

  /**
   * Only collapsing is handled: it animates the footer from its height to 0 when a load is in
   * progress; true does nothing.
   */
  public void setLoadMore(boolean loadMore) {
    if (!loadMore && mIsLoadingMore) {
      animateLoadMoreOffset(footerViewHeight, 0);
    }
  }

  /**
   * The 0-to-0 animator moves nothing and serves as a timer of the platform's medium animation
   * time before the listener runs.
   */
  private void animateHeaderVisible(AnimatorListener listener) {
    refreshHeader.setVisibility(View.VISIBLE);
    ValueAnimator valueAnimator = ValueAnimator.ofInt(0, 0);
    valueAnimator.setDuration(getResources().getInteger(android.R.integer.config_mediumAnimTime));
    if (listener != null) {
      valueAnimator.addListener(listener);
    }
    valueAnimator.start();
  }

  /**
   * Animates footerPushOffset over 150 ms; ending above 0 with a listener starts loading, anything
   * else resets the footer to NONE.
   */
  @TargetApi(Build.VERSION_CODES.HONEYCOMB)
  private void animateLoadMoreOffset(int start, final int targetOffset) {
    ValueAnimator valueAnimator = ValueAnimator.ofInt(start, targetOffset);
    valueAnimator.setDuration(150);
    valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
      @Override public void onAnimationUpdate(ValueAnimator valueAnimator) {
        footerPushOffset = (Integer) valueAnimator.getAnimatedValue();
        updateFooterPosition();
      }
    });
    valueAnimator.addListener(new AnimatorListenerAdapter() {
      @Override
      public void onAnimationEnd(Animator animation) {
        if (targetOffset > 0 && pushLoadMoreListener != null) {
          mIsLoadingMore = true;
          loadMoreFooter.changeToState(LoadMoreState.LOADING);
          pushLoadMoreListener.onLoadMore();
        } else {
          mIsLoadingMore = false;
          loadMoreFooter.changeToState(LoadMoreState.NONE);
        }
      }
    });
    valueAnimator.setInterpolator(mDecelerateInterpolator);
    valueAnimator.start();
  }

  /**
   * End top is header height minus the resting offset's size minus refreshOffset; with a 216px
   * header, resting -2400 and offset 0 that is -2184, leaving 216px of header showing.
   */
  private void animateBackToRefreshOffset(int start, AnimatorListener listener) {
    mFrom = start;
    int endTarget;
    if (mUseRefreshOffset) {
      endTarget = mHeaderViewHeight - Math.abs(mOriginalOffsetTop) - refreshOffset;
    } else {
      endTarget = mHeaderViewHeight - Math.abs(mOriginalOffsetTop);
    }
    ValueAnimator animator = ValueAnimator.ofInt(mFrom, endTarget);
    if (listener != null) {
      animator.addListener(listener);
    }
    animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
      @Override public void onAnimationUpdate(ValueAnimator animation) {
        int target = (Integer) animation.getAnimatedValue();
        // Each frame moves by the difference from the header's current top, so the animated value
        // acts as an absolute top.
        offsetHeaderAndTarget(target - refreshHeader.getTop());
      }
    });
    animator.setDuration((long) 300);
    animator.setInterpolator(mDecelerateInterpolator);
    animator.start();
  }

  private void animateToOriginalOffset(int start, AnimatorListener listener) {
    mFrom = start;
    float duration = 300;
    ValueAnimator valueAnimator = ValueAnimator.ofInt(mFrom, mOriginalOffsetTop);
    valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
      @Override
      public void onAnimationUpdate(ValueAnimator animation) {
        int top = (Integer) animation.getAnimatedValue();
        // Fraction of the way back, from 0 at the start to 1 at rest, passed to the header as
        // progress.
        float percent = (top - mFrom) /((mOriginalOffsetTop - mFrom)*1.0f);
        refreshHeader.setProgress(percent);
        offsetHeaderAndTarget(top - refreshHeader.getTop());
      }
    });
    valueAnimator.setDuration((long) duration);
    valueAnimator.setInterpolator(mDecelerateInterpolator);
    if (listener != null) {
      valueAnimator.addListener(listener);
    }
    valueAnimator.start();
  }
  
  private void animateToTopOffset(int start, AnimatorListener listener) {
    mFrom = start;
    new ValueAnimator();
    // Animates the header's top to 0, so the display-tall header covers the whole layout.
    final ValueAnimator valueAnimator = ValueAnimator.ofInt(mFrom, 0);
    valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
      @Override public void onAnimationUpdate(ValueAnimator animation) {
        int targetTop = (Integer) valueAnimator.getAnimatedValue();
        int offset = targetTop - refreshHeader.getTop();
        offsetHeaderAndTarget(offset);
      }
    });
    valueAnimator.setDuration((long) 300);
    valueAnimator.setInterpolator(mDecelerateInterpolator);
    if (listener != null) {
      valueAnimator.addListener(listener);
    }
    valueAnimator.start();
  }
  
  /**
   * Moves header and target by the same delta, then re-reads the header's top and reports it;
   * mTarget has to be set before this is called.
   */
  public void offsetHeaderAndTarget(int offset) {
    // Puts the header last among children, which changes indices and is why onMeasure looks them
    // up again.
    refreshHeader.bringToFront();
    refreshHeader.offsetTopAndBottom(offset);
    mTarget.offsetTopAndBottom(offset);
    mCurrentTargetOffsetTop = refreshHeader.getTop();
    notifyOffsetChanged();
  }
  
  /**
   * Shows the footer on top, moves it by -footerPushOffset, asks the parent to lay out again below
   * API 19, and reports the push distance.
   */
  private void updateFooterPosition() {
    loadMoreFooter.setVisibility(View.VISIBLE);
    loadMoreFooter.bringToFront();
    if (Build.VERSION.SDK_INT < 19) {
      loadMoreFooter.getParent().requestLayout();
    }
    loadMoreFooter.offsetTopAndBottom(-footerPushOffset);
    notifyPushDistance();
  }
  
  private void notifyOffsetChanged() {
    int offset = mCurrentTargetOffsetTop - mOriginalOffsetTop;
    if (pullRefreshListener != null) {
      pullRefreshListener.onPullDistanceChanged(offset);
    }
  }

  private void notifyPushDistance() {
    if (pushLoadMoreListener != null) {
      pushLoadMoreListener.onPushDistanceChanged(footerPushOffset);
    }
  }
  
  /**
   * If the lifted finger was active, the other of the first two pointers takes over, and its Y
   * becomes the new baseline.
   */
  private void onSecondaryPointerUp(MotionEvent ev) {
    final int pointerIndex = MotionEventCompat.getActionIndex(ev);
    final int pointerId = MotionEventCompat.getPointerId(ev, pointerIndex);
    if (pointerId == mActivePointerId) {
      final int newPointerIndex = pointerIndex == 0 ? 1 : 0;
      mLastMotionY = MotionEventCompat.getY(ev, newPointerIndex);
      mActivePointerId = MotionEventCompat.getPointerId(ev, newPointerIndex);
    }
    // Also clears mActivePointerId when the pointer is gone from the event.
    final int activePointerIndex = getActivePointerIndex(ev, mActivePointerId);
    if (mActivePointerId != -1) {
      mLastMotionY = MotionEventCompat.getY(ev, activePointerIndex);
    }
  }

  /**
   * Takes effect at the next onLayout.
   */
  public void setTargetScrollWithLayout(boolean targetScrollWithLayout) {
    mTargetScrollWithLayout = targetScrollWithLayout;
  }

  public void setPullRefreshEnabled(boolean enable) {
    mPullRefreshEnabled = enable;
  }

  public void setLoadMoreEnabled(boolean enable) {
    mLoadMoreEnabled = enable;
  }

  public void setSecondFloorEnabled(boolean enable) {
    mSecondFloorEnabled = enable;
  }

  /**
   * dp values below the header height are ignored; an accepted value also pushes the second floor
   * 20dp further when needed. Density 3, distance 80: 240px is accepted and 276 - 240 < 60, so
   * secondFloorDistance becomes 300.
   */
  public void setDistanceToRefresh(int distance) {
    int distanceToRefresh = (int)(distance * mDensity);
    if(distanceToRefresh >= mHeaderViewHeight){
      refreshDistance = (int)(distance * mDensity);
      if(secondFloorDistance - refreshDistance < mDensity * 20){
        secondFloorDistance = (int) (refreshDistance + mDensity * 20);
      }
    }
  }

  public float getDistanceToRefresh() {
    return refreshDistance;
  }

  /**
   * Accepted only when at least 20dp beyond refreshDistance; otherwise the current value is kept.
   */
  public void setDistanceToSecondFloor(int distance) {
    if((int) (distance*mDensity) - refreshDistance < 20*mDensity){
      Log.e("TBSwipeRefreshLayout", "Distance to second floor must be more than 50dp longer than distance to refresh");
    }else {
      secondFloorDistance = (int) (distance * mDensity);
    }
  }

  public float getDistanceToSecondFloor() {
    return secondFloorDistance;
  }

  /**
   * Values shorter than the footer are rejected, since a push could never reach the load
   * threshold.
   */
  public void setMaxPushDistance(int distance) {
    if((int)(distance*mDensity) < footerViewHeight){
      Log.e("TBSwipeRefreshLayout", "Max push distance must be larger than footer view height!");
    }else{
      maxPushDistance = (int) (distance * mDensity);
    }
  }

  /**
   * Rejected above the header height; the resting offset is computed on the first measure, so a
   * later call does not move the resting header.
   */
  public void setRefreshOffset(int offset) {
    if(mHeaderViewHeight < (int)(offset*mDensity)){
      Log.e("TBSwipeRefreshLayout", "Refresh offset cannot be larger than header view height.");
    } else {
      refreshOffset = (int) (offset * mDensity);
    }
  }

  public int getRefreshOffset() {
    return refreshOffset;
  }

  /**
   * Also passed to the current header so it can report pull progress.
   */
  public void setOnPullRefreshListener(PullRefreshListener pullRefreshListener) {
    this.pullRefreshListener = pullRefreshListener;
    if(refreshHeader!= null){
      refreshHeader.setPullRefreshListener(this.pullRefreshListener);
    }
  }
  public void setOnPushLoadMoreListener(PushLoadMoreListener pushLoadMoreListener) {
    this.pushLoadMoreListener = pushLoadMoreListener;
    if(loadMoreFooter != null){
      loadMoreFooter.setPushLoadMoreListener(this.pushLoadMoreListener);
    }
  }
  
  /**
   * Because the range excludes 1, the default rate of 1.0 cannot be restored once changed.
   */
  public void setDragRate(float dragRate) {
    if(dragRate > 0 && dragRate < 1){
      this.dragRate = dragRate;
    }else{
      Log.e("TBSwipeRefreshLayout", "Drag rate must be larger than 0 and smaller than 1!");
    }
  }

  /**
   * Puts the new header at the old one's child index; if the old one was not a child, index -1
   * appends it. onMeasure sets its real size.
   */
  public void setHeaderView(RefreshHeader headerView) {
    if(headerView == null){
      return;
    }
    int index = indexOfChild(refreshHeader);
    if (refreshHeader != null && index != -1) {
      removeView(refreshHeader);
    }
    refreshHeader = headerView;
    refreshHeader.setPullRefreshListener(pullRefreshListener);
    LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
        mHeaderViewHeight);
    addView(refreshHeader, index, params);

  }

  /**
   * Rejected below refreshOffset; a larger header raises refreshDistance to at least its height
   * and moves the second floor 20dp beyond when it falls behind.
   */
  public void setHeaderViewHeight(int height) {
    if((int)(height*mDensity) < refreshOffset){
      Log.d("TBSwipeRefreshLayout", "HeaderView height cannot be smaller than refresh offset.");
    }else{
      mHeaderViewHeight = (int) (height * mDensity);
      if(refreshDistance < mHeaderViewHeight){
        refreshDistance = mHeaderViewHeight;
      }
      if(secondFloorDistance < refreshDistance){
        secondFloorDistance = (int) (refreshDistance + 20 * mDensity);
      }
    }
  }

  public int getHeaderViewHeight() {
    return mHeaderViewHeight;
  }

  /**
   * Same replacement as setHeaderView, keeping the child index and the load listener.
   */
  public void setFooterView(LoadMoreFooter footerView) {
    if(footerView == null){
      return;
    }
    int index = indexOfChild(loadMoreFooter);
    if (loadMoreFooter != null && index != -1) {
      removeView(loadMoreFooter);
    }
    loadMoreFooter = footerView;
    loadMoreFooter.setPushLoadMoreListener(pushLoadMoreListener);
    LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
        footerViewHeight);
    addView(loadMoreFooter, index, params);
  }

  /**
   * Raises maxPushDistance when the footer would be taller, so the footer stays fully reachable.
   */
  public void setFooterViewHeight(int height) {
    if((int)(height*mDensity) > maxPushDistance){
      maxPushDistance = (int) (height * mDensity);
    }
    footerViewHeight = (int) (height * mDensity);
  }

  public int getFooterViewHeight() {
    return footerViewHeight;
  }

  public RefreshHeader getRefresHeader() {
    return refreshHeader;
  }

  public LoadMoreFooter getLoadMoreFooter() {
    return loadMoreFooter;
  }

  /**
   * A missing pointer gives -1 and also clears mActivePointerId, so the next pull move adopts a
   * fresh pointer.
   */
  private int getActivePointerIndex(final MotionEvent ev, final int pointerId) {
    final int index = MotionEventCompat.findPointerIndex(ev, pointerId);
    if (index == -1) {
      mActivePointerId = -1;
    }
    return index;
  }

  /**
   * Changes the field without moving any view; the next onLayout places the header and target from
   * it.
   */
  public void setCurrentTargetOffsetTop(int currentTargetOffsetTop) {
    this.mCurrentTargetOffsetTop = currentTargetOffsetTop;
  }
}
