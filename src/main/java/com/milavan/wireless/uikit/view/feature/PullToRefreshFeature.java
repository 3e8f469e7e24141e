package com.milavan.wireless.uikit.view.feature;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.milavan.wireless.R;

import unnamed.TouchListener;

/**
 * Pull-to-refresh for a TListView. Dragging the list down at its top (or up at its end, when
 * enabled) opens a header (footer) line; letting go once it is open past the trigger distance
 * calls the listener and keeps the line open until onPullRefreshComplete. A shorter pull closes it
 * again. The feature reads every touch event the list dispatches.
 */
public class PullToRefreshFeature extends ViewHostHolder<ListView> implements TouchListener {

    public interface OnPullToRefreshListener {
        void onPullDownToRefresh();

        void onPullUpToRefresh();
    }

    private static final int DIRECTION_NONE = 0;
    private static final int DIRECTION_DOWN = 1;
    private static final int DIRECTION_UP = 2;

    private final Context mContext;
    private final int mTriggerDistance;
    private boolean mPullDownEnabled;
    private boolean mPullUpEnabled;
    private OnPullToRefreshListener mListener;
    private TextView mHeaderView;
    private TextView mFooterView;
    private float mLastY;
    private int mPullDistance;
    private int mDirection = DIRECTION_NONE;
    private boolean mRefreshing;

    public PullToRefreshFeature(Context context) {
        mContext = context;
        mTriggerDistance = (int) (60 * context.getResources().getDisplayMetrics().density);
    }

    @Override
    public void initView(Context context, AttributeSet attrs, int defStyleAttr) {
    }

    public void enablePullDownToRefresh(boolean enable) {
        mPullDownEnabled = enable;
    }

    public void enablePullUpToRefresh(boolean enable) {
        mPullUpEnabled = enable;
    }

    public void setOnPullToRefreshListener(OnPullToRefreshListener listener) {
        mListener = listener;
    }

    /** The refresh the listener was asked for is done: the open line closes. */
    public void onPullRefreshComplete() {
        mRefreshing = false;
        mDirection = DIRECTION_NONE;
        mPullDistance = 0;
        setLineHeight(mHeaderView, 0);
        setLineHeight(mFooterView, 0);
    }

    @Override
    public void setHost(ListView host) {
        super.setHost(host);
        if (host != null && mHeaderView == null) {
            mHeaderView = newLine();
            mFooterView = newLine();
            host.addHeaderView(mHeaderView, null, false);
            host.addFooterView(mFooterView, null, false);
        }
    }

    private TextView newLine() {
        TextView line = new TextView(mContext);
        line.setGravity(Gravity.CENTER);
        line.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, 0));
        return line;
    }

    private void setLineHeight(TextView line, int height) {
        if (line != null) {
            line.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, height));
        }
    }

    private boolean atTop(ListView host) {
        return host.getFirstVisiblePosition() == 0
                && (host.getChildCount() == 0 || host.getChildAt(0).getTop() >= host.getPaddingTop());
    }

    private boolean atEnd(ListView host) {
        int count = host.getCount();
        if (host.getChildCount() == 0 || host.getLastVisiblePosition() < count - 1) {
            return host.getChildCount() == 0;
        }
        View last = host.getChildAt(host.getChildCount() - 1);
        return last.getBottom() <= host.getHeight() - host.getPaddingBottom();
    }

    private void onPull(MotionEvent event) {
        ListView host = getHost();
        if (host == null || mRefreshing) {
            return;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = event.getY();
                mPullDistance = 0;
                mDirection = DIRECTION_NONE;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = event.getY() - mLastY;
                mLastY = event.getY();
                if (mDirection == DIRECTION_NONE) {
                    if (dy > 0 && mPullDownEnabled && atTop(host)) {
                        mDirection = DIRECTION_DOWN;
                    } else if (dy < 0 && mPullUpEnabled && atEnd(host)) {
                        mDirection = DIRECTION_UP;
                    }
                }
                if (mDirection != DIRECTION_NONE) {
                    int step = mDirection == DIRECTION_DOWN ? (int) dy : (int) -dy;
                    mPullDistance = Math.max(0, mPullDistance + step);
                    TextView line = mDirection == DIRECTION_DOWN ? mHeaderView : mFooterView;
                    boolean ready = mPullDistance >= mTriggerDistance;
                    if (mDirection == DIRECTION_DOWN) {
                        line.setText(ready ? R.string.uikit_release_to_refresh : R.string.uikit_pull_down_refresh);
                    } else {
                        line.setText(ready ? R.string.uikit_release_to_load : R.string.uikit_pull_up_load_more);
                    }
                    setLineHeight(line, mPullDistance / 2);
                    if (mPullDistance == 0) {
                        mDirection = DIRECTION_NONE;
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDirection != DIRECTION_NONE) {
                    if (event.getActionMasked() == MotionEvent.ACTION_UP && mPullDistance >= mTriggerDistance) {
                        startRefresh(mDirection);
                    } else {
                        onPullRefreshComplete();
                    }
                }
                break;
            default:
                break;
        }
    }

    /** Shows the open refreshing line without asking the listener: the caller loads by itself. */
    public void showRefreshing(boolean pullDown) {
        OnPullToRefreshListener listener = mListener;
        mListener = null;
        if (mHeaderView != null) {
            startRefresh(pullDown ? DIRECTION_DOWN : DIRECTION_UP);
        }
        mListener = listener;
    }

    private void startRefresh(int direction) {
        mRefreshing = true;
        TextView line = direction == DIRECTION_DOWN ? mHeaderView : mFooterView;
        line.setText(direction == DIRECTION_DOWN ? R.string.uikit_refreshing : R.string.uikit_loading_more);
        setLineHeight(line, mTriggerDistance / 2);
        if (mListener != null) {
            if (direction == DIRECTION_DOWN) {
                mListener.onPullDownToRefresh();
            } else {
                mListener.onPullUpToRefresh();
            }
        }
    }

    @Override
    public void onTouchDown(MotionEvent event) {
    }

    @Override
    public void onTouchMove(MotionEvent event) {
    }

    /** Runs before the list dispatches each touch event. */
    @Override
    public void onTouchUp(MotionEvent event) {
        onPull(event);
    }

    @Override
    public void onTouchCancel(MotionEvent event) {
    }
}
