/*
 * Tells a listener when a view becomes, or stops being, part of an attached hierarchy whose top
 * matches its root view, firing only on real changes. The hidden AttachStateListener combines the
 * view's own attach callbacks with a pre-draw listener that is registered only while the view is
 * attached and re-checks the parent chain on every draw pass. mLastState holds what was last
 * reported, so repeated checks with the same answer stay silent.
 */
package com.taobao.android.pissarro.adaptive.image;

import android.os.Build;
import android.view.View;
import android.view.ViewParent;
import android.view.ViewTreeObserver;

/**
 * 监听View的Attach和Detach
 */

public class AttachObserver {

    /**
     * No handle is returned; the observer stays reachable through the listeners it registers on
     * the view.
     */
    public static void observe(View view, View.OnAttachStateChangeListener listener) {
        AttachStateListener.observe(view, listener);
    }
    private static class AttachStateListener implements View.OnAttachStateChangeListener, ViewTreeObserver.OnPreDrawListener {
        private View mView;
        private View.OnAttachStateChangeListener mListener;
        /**
         * mAttached mirrors the view's own window attachment, and mLastState is the state last
         * reported to the caller.
         */
        private boolean mAttached;
        private boolean mLastState;

        private static void observe(View view, View.OnAttachStateChangeListener listener) {
            new AttachStateListener(view, listener);
        }

        AttachStateListener(View view, View.OnAttachStateChangeListener listener) {
            mView = view;
            mListener = listener;

            // 初始化状态
            mAttached = isAttachedToWindow(mView);
            // Starting at false makes an already attached view produce an immediate attach
            // callback from the update call at the end of the constructor.
            mLastState = false;
            if (mAttached) {
                mView.getViewTreeObserver().addOnPreDrawListener(this);
            }

            mView.addOnAttachStateChangeListener(this);

            // 更新状态
            update();
        }

        @Override
        public void onViewAttachedToWindow(View view) {
            // The guard stops a repeated attach callback from adding the pre-draw listener twice.
            if (mAttached) {
                return;
            }
            mAttached = true;
            mView.getViewTreeObserver().addOnPreDrawListener(this);

            update();
        }

        @Override
        public void onViewDetachedFromWindow(View view) {
            if (!mAttached) {
                return;
            }
            mAttached = false;
            mView.getViewTreeObserver().removeOnPreDrawListener(this);

            update();
        }

        @Override
        public boolean onPreDraw() {
            // A re-check before each draw catches parent changes that do not flip the view's own
            // attach state; returning true lets the draw proceed.
            update();
            return true;
        }

        private void update() {
            boolean attached = isRootAttached();
            if (mLastState != attached) {
                mLastState = attached;
                if (mLastState) {
                    mListener.onViewAttachedToWindow(mView);
                } else {
                    mListener.onViewDetachedFromWindow(mView);
                }
            }
        }

        /**
         * When not attached, the answer is false; otherwise it walks getParent while the parent is
         * a View and compares the topmost view with getRootView.
         */
        private boolean isRootAttached() {
            if (mAttached) {
                View view = mView;
                while (true) {
                    ViewParent viewParent = view.getParent();
                    if (viewParent instanceof View) {
                        View parent = (View) viewParent;
                        view = parent;
                    } else {
                        return view == mView.getRootView();
                    }
                }
            }
            return false;
        }

        /**
         * From API 19, the platform's isAttachedToWindow is used; before that, a non-null window
         * token stands for attachment.
         */
        private boolean isAttachedToWindow(View view) {
            if (Build.VERSION.SDK_INT >= 19) {
                return view.isAttachedToWindow();
            }
            return view.getWindowToken() != null;
        }
    }


}
