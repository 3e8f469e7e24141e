/*
 * A full-screen popup window hosts a render container supplied by a subclass. show() opens the
 * window at the origin of the runtime context's view and then lets the container render; a render
 * failure reports the error and closes the window at once. Both dismiss() overloads ask the
 * container to close. The container's dismiss listener, installed in the constructor, runs the
 * stored listener, closes the window and then runs the one-shot after-dismiss callback, in that
 * order.
 */
package com.taobao.android.abilitykit.ability.pop.presenter;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.support.annotation.CallSuper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import com.taobao.android.abilitykit.AKAbilityError;
import com.taobao.android.abilitykit.AKUIAbilityRuntimeContext;
import com.taobao.android.abilitykit.ability.pop.model.AKPopConfig;
import com.taobao.android.abilitykit.ability.pop.render.IAKPopRenderCallback;
import com.taobao.android.abilitykit.ability.pop.render.container.AbsAKPopRenderContainer;

/**
 * 基座弹窗实现的父类，约定了基本行为的实现逻辑
 */
public abstract class AbsAKPopPresenter extends PopupWindow implements IAKPopPresenter {

    /**
     * Kept here instead of in PopupWindow, so it fires from the container's close path while the
     * window is still showing.
     */
    @Nullable
    private PopupWindow.OnDismissListener mOnDismissListener;

    @Nullable
    private FrameLayout mContentView;

    @Nullable
    private AbsAKPopRenderContainer mPopRenderContainer;

    /**
     * One-shot callback from dismiss(Runnable); it is cleared before it runs, so a re-entrant
     * close cannot run it twice.
     */
    @Nullable
    private Runnable mDismissCallback;

    public AbsAKPopPresenter(@NonNull Context context, int offsetBottom) {
        super(context);
        setFocusable(true);
        setOutsideTouchable(true);
        // Focus, outside touch and a non-null background are set together, so the window reacts to
        // outside touches and the back key.
        setBackgroundDrawable(new BitmapDrawable());
        // 设置成顶部不被键盘遮挡
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        mPopRenderContainer = providePopRenderContainer(context);
        mPopRenderContainer.setOnDismissListener(new Runnable() {
            @Override
            public void run() {
                if (null != mOnDismissListener) {
                    mOnDismissListener.onDismiss();
                }
                // Order matters: the listener runs first, then the window closes, then the
                // caller's callback runs.
                doRealDismissInternal();
                Runnable dismissCallback = mDismissCallback;
                mDismissCallback = null;
                if (null != dismissCallback) {
                    dismissCallback.run();
                }
            }
        });
        mContentView = new FrameLayout(context);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置偏移量
        if (offsetBottom > 0) {
            // Example: with offsetBottom 120 the container's bottom sits 120 px above the window's
            // bottom. Clipping is turned off so the window may reach past the screen bounds.
            setClippingEnabled(false);
            layoutParams.bottomMargin = offsetBottom;
        }
        mContentView.addView(mPopRenderContainer, layoutParams);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setContentView(mContentView);
    }

    /**
     * 供子类复写 实现不同的Container
     */
    @NonNull
    protected abstract AbsAKPopRenderContainer providePopRenderContainer(@NonNull Context context);

    /**
     * 确保任何情况下都不会crash
     */
    @Deprecated
    public void showAsDropDown(View anchor) {
        try {
            super.showAsDropDown(anchor);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 确保任何情况下都不会crash
     */
    @Deprecated
    public void showAtLocation(View parent, int gravity, int x, int y) {
        // If this throws, the exception is only printed and show() still goes on to render into
        // the container.
        try {
            super.showAtLocation(parent, gravity, x, y);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 确保任何情况都不会crash
     */
    @CallSuper
    public void dismiss() {
        // Does nothing when the window is not showing; otherwise it starts the container's
        // animated close with no after-dismiss callback.
        if (!isShowing()) {
            return;
        }
        try {
            dismiss(null);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 确保任何情况都不会crash
     */
    private void doRealDismissInternal() {
        try {
            // Closes the window directly, skipping the container's animation and the dismiss
            // listener.
            super.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @CallSuper
    public void show(@NonNull AKUIAbilityRuntimeContext uiAbilityRuntimeContext,
                     @NonNull AKPopConfig config,
                     @Nullable View dataSource,
                     @NonNull final IAKPopRenderCallback callback) {
        if (mPopRenderContainer == null) {
            callback.onRenderFailed(new AKAbilityError(10000, "pop fragemnt is null"));
            doRealDismissInternal();
            return;
        }
        // The window is shown before rendering starts, so the container is attached and measured
        // while the content is produced.
        showAtLocation(uiAbilityRuntimeContext.getView(), Gravity.NO_GRAVITY, 0, 0);
        mPopRenderContainer.show(uiAbilityRuntimeContext, config, dataSource, new IAKPopRenderCallback() {
            @Override
            public void onRenderSuccess(@NonNull View parentLayout) {
                callback.onRenderSuccess(parentLayout);
            }

            @Override
            public void onRenderFailed(@NonNull AKAbilityError error) {
                callback.onRenderFailed(error);
                // A failed render closes the window without animation and without calling the
                // dismiss listener.
                doRealDismissInternal();
            }
        });
    }

    public void setOnDismissListener(PopupWindow.OnDismissListener onDismissListener) {
        this.mOnDismissListener = onDismissListener;
    }

    /**
     * 关闭弹窗
     */
    @CallSuper
    public void dismiss(@Nullable Runnable callback) {
        AbsAKPopRenderContainer popContainer = mPopRenderContainer;
        if (null != popContainer) {
            // Replaces any callback still pending from an earlier dismiss(Runnable).
            mDismissCallback = callback;
            popContainer.dismiss();
        } else {
            // Without a container the window closes at once and the callback runs synchronously.
            doRealDismissInternal();
            if (null != callback) {
                callback.run();
            }
        }
    }
}
