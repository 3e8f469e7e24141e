/*
 * Reports to a caller's View.OnAttachStateChangeListener whether a view is really on screen:
 * attached to a window and reachable from the window's root through its parent chain. watch()
 * reaches createObserver() through attach() to build an AttachedStateObserver, which registers
 * itself on the view. Window attach and detach callbacks keep its attached flag current and add or
 * remove a pre-draw listener, so the state is checked again before each frame while attached.
 * update() compares that check with the last state reported and calls the caller's listener only
 * when it changes. When $ipChange is non-null, each method passes its call to ipc$dispatch instead
 * of running its body.
 */
package com.milavan.wireless.components.imageloader;

import android.os.Build;
import android.view.View;
import android.view.ViewParent;
import android.view.ViewTreeObserver;

import com.android.alibaba.ip.runtime.IpChange;

/**
 * 用于监听View是否真正挂载到窗口
 */
public class ViewAttachWatcher {
    public static transient volatile IpChange $ipChange;

    public static class AttachedStateObserver implements View.OnAttachStateChangeListener, ViewTreeObserver.OnPreDrawListener {
        /**
         * Static, so one value reroutes the methods of every observer instance at once.
         */
        public static transient volatile IpChange $ipChange;
        /**
         * Window attach state from the constructor or the window callbacks; the pre-draw listener
         * is registered exactly while this is true.
         */
        private boolean attached;
        private View.OnAttachStateChangeListener listener;
        /**
         * Last state given to listener; it starts false, so no detach call is ever made before a
         * first attach call.
         */
        private boolean notifiedAttached;
        private View mView;

        /**
         * attached is set before update() reads it, and the pre-draw listener is added here only
         * for an already attached view, so such a view is reported by the update() in this
         * constructor.
         */
        public AttachedStateObserver(View view, View.OnAttachStateChangeListener onAttachStateChangeListener) {
            this.mView = view;
            this.listener = onAttachStateChangeListener;
            this.attached = isAttachedToWindow(this.mView);
            this.notifiedAttached = false;
            if (this.attached) {
                this.mView.getViewTreeObserver().addOnPreDrawListener(this);
            }
            this.mView.addOnAttachStateChangeListener(this);
            update();
        }

        /**
         * API 19 and above ask the view directly; older versions count a non-null window token as
         * attached.
         */
        private boolean isAttachedToWindow(View view) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && (ipChange instanceof IpChange)) {
                return ((Boolean) ipChange.ipc$dispatch("3974c376", new Object[]{this, view})).booleanValue();
            } else if (Build.VERSION.SDK_INT >= 19) {
                return view.isAttachedToWindow();
            } else {
                return view.getWindowToken() != null;
            }
        }

        /**
         * Nothing is returned, so the caller keeps no handle on the observer it creates.
         */
        public static void attach(View view, View.OnAttachStateChangeListener onAttachStateChangeListener) {
            IpChange ipChange = $ipChange;
            if (ipChange == null || !(ipChange instanceof IpChange)) {
                createObserver(view, onAttachStateChangeListener);
            } else {
                ipChange.ipc$dispatch("5956ec3c", new Object[]{view, onAttachStateChangeListener});
            }
        }

        @Override // android.view.View.OnAttachStateChangeListener
        public void onViewAttachedToWindow(View view) {
            IpChange ipChange = $ipChange;
            if (ipChange == null || !(ipChange instanceof IpChange)) {
                // The guard covers the case the constructor already handled, so the pre-draw
                // listener is not added twice.
                if (!this.attached) {
                    this.attached = true;
                    this.mView.getViewTreeObserver().addOnPreDrawListener(this);
                    update();
                }
            } else {
                ipChange.ipc$dispatch("3d337638", new Object[]{this, view});
            }
        }

        @Override // android.view.View.OnAttachStateChangeListener
        public void onViewDetachedFromWindow(View view) {
            IpChange ipChange = $ipChange;
            if (ipChange == null || !(ipChange instanceof IpChange)) {
                if (this.attached) {
                    this.attached = false;
                    this.mView.getViewTreeObserver().removeOnPreDrawListener(this);
                    update();
                }
            } else {
                ipChange.ipc$dispatch("7f64d55b", new Object[]{this, view});
            }
        }

        @Override // android.view.ViewTreeObserver.OnPreDrawListener
        public boolean onPreDraw() {
            IpChange ipChange = $ipChange;
            if (ipChange == null || !(ipChange instanceof IpChange)) {
                update();
                // Returning true lets the pending draw go ahead; the listener only observes.
                return true;
            }
            return ((Boolean) ipChange.ipc$dispatch("5acfbc33", new Object[]{this})).booleanValue();
        }

        private void update() {
            IpChange ipChange = $ipChange;
            if (ipChange == null || !(ipChange instanceof IpChange)) {
                boolean isAttachedToRoot = isAttachedToRoot();
                // Edge-triggered: three pre-draw passes that each find the view on the root give
                // one onViewAttachedToWindow call, and a later detach gives one
                // onViewDetachedFromWindow call.
                if (this.notifiedAttached != isAttachedToRoot) {
                    this.notifiedAttached = isAttachedToRoot;
                    if (this.notifiedAttached) {
                        this.listener.onViewAttachedToWindow(this.mView);
                    } else {
                        this.listener.onViewDetachedFromWindow(this.mView);
                    }
                }
            } else {
                ipChange.ipc$dispatch("ee4a30d0", new Object[]{this});
            }
        }

        /**
         * Follows getParent() while the parent is a View and stops at the first parent that is not
         * one; the topmost view reached must be the one getRootView() returns. Example: a view
         * inside FrameLayout F, whose own parent is not a View, reaches F, and the result is true
         * only if getRootView() is F. When attached is false, no walk is done and false is
         * returned.
         */
        private boolean isAttachedToRoot() {
            IpChange ipChange = $ipChange;
            if (ipChange == null || !(ipChange instanceof IpChange)) {
                if (this.attached) {
                    View view = this.mView;
                    while (true) {
                        ViewParent parent = view.getParent();
                        if (!(parent instanceof View)) {
                            break;
                        }
                        view = (View) parent;
                    }
                    return view == this.mView.getRootView();
                }
                return false;
            }
            return ((Boolean) ipChange.ipc$dispatch("ba096192", new Object[]{this})).booleanValue();
        }

        /**
         * The new observer is not stored here; the view's listener registrations hold the
         * references to it.
         */
        private static void createObserver(View view, View.OnAttachStateChangeListener onAttachStateChangeListener) {
            IpChange ipChange = $ipChange;
            if (ipChange == null || !(ipChange instanceof IpChange)) {
                new AttachedStateObserver(view, onAttachStateChangeListener);
            } else {
                ipChange.ipc$dispatch("762b38fb", new Object[]{view, onAttachStateChangeListener});
            }
        }
    }

    public static void watch(View view, View.OnAttachStateChangeListener onAttachStateChangeListener) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            AttachedStateObserver.attach(view, onAttachStateChangeListener);
        } else {
            ipChange.ipc$dispatch("762b38fb", new Object[]{view, onAttachStateChangeListener});
        }
    }
}
