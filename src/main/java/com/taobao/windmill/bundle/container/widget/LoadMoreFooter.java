package com.taobao.windmill.bundle.container.widget;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * The footer WMLSwipeRefreshLayout shows below its content while the content is pushed up: it
 * follows the push's state.
 */
public abstract class LoadMoreFooter extends FrameLayout {

    public enum LoadMoreState {
        NONE,
        PUSH_TO_LOAD,
        RELEASE_TO_LOAD,
        LOADING
    }

    protected LoadMoreState mState = LoadMoreState.NONE;
    protected WMLSwipeRefreshLayout.PushLoadMoreListener mPushLoadMoreListener;

    public LoadMoreFooter(Context context) {
        super(context);
    }

    public void setPushLoadMoreListener(WMLSwipeRefreshLayout.PushLoadMoreListener listener) {
        mPushLoadMoreListener = listener;
    }

    public LoadMoreState getCurrentState() {
        return mState;
    }

    /** Moves to the state; the same state again changes nothing. */
    public void changeToState(LoadMoreState state) {
        if (state == null || state == mState) {
            return;
        }
        LoadMoreState oldState = mState;
        mState = state;
        onStateChanged(oldState, state);
    }

    protected abstract void onStateChanged(LoadMoreState oldState, LoadMoreState newState);
}
