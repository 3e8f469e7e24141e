package com.taobao.windmill.bundle.container.widget;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

/**
 * The header WMLSwipeRefreshLayout shows above its content while the content is pulled down: it
 * follows the pull's state and progress, and may hold a second-floor view.
 */
public abstract class RefreshHeader extends FrameLayout {

    public enum RefreshState {
        NONE,
        PULL_TO_REFRESH,
        RELEASE_TO_REFRESH,
        REFRESHING,
        PREPARE_TO_SECOND_FLOOR,
        SECOND_FLOOR_START,
        SECOND_FLOOR_END
    }

    /** The pull-down area's look: light (normal) or dark. */
    public enum RefreshHeaderStyle {
        NORMAL,
        DARK
    }

    protected RefreshState mState = RefreshState.NONE;
    protected RefreshHeaderStyle mStyle = RefreshHeaderStyle.NORMAL;
    protected WMLSwipeRefreshLayout.PullRefreshListener mPullRefreshListener;

    public RefreshHeader(Context context) {
        super(context);
    }

    public void setPullRefreshListener(WMLSwipeRefreshLayout.PullRefreshListener listener) {
        mPullRefreshListener = listener;
    }

    public void setStyle(RefreshHeaderStyle style) {
        mStyle = style == null ? RefreshHeaderStyle.NORMAL : style;
    }

    public RefreshState getCurrentState() {
        return mState;
    }

    /** Moves to the state; the same state again changes nothing. */
    public void changeToState(RefreshState state) {
        if (state == null || state == mState) {
            return;
        }
        RefreshState oldState = mState;
        mState = state;
        onStateChanged(oldState, state);
    }

    protected abstract void onStateChanged(RefreshState oldState, RefreshState newState);

    /** How far the pull has gone, 0 to 1 (past 1 when pulled beyond the refresh distance). */
    public abstract void setProgress(float progress);

    /** The view shown when the header opens fully (null when the header has none). */
    public abstract View getSecondFloorView();
}
