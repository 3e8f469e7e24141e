/*
 * A full-screen dimmed layer hosts the content of a bottom-sheet popup. show() fades in the
 * background colour, asks the subclass's renderer for a content view, and once both the view and a
 * measured size exist, wraps it in a round-cornered layout anchored near the bottom. A vertical
 * gesture helper gets the same height bounds and can close the popup on a drag, and a tap on the
 * dim area closes it when enabled. dismiss() fades the background out and plays the exit
 * animation. It then runs the dismiss listener set by the owner, whether the animation finishes or
 * fails.
 */
package com.taobao.android.abilitykit.ability.pop.render.container;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.support.annotation.CallSuper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.taobao.android.abilitykit.AKAbilityError;
import com.taobao.android.abilitykit.AKUIAbilityRuntimeContext;
import com.taobao.android.abilitykit.ability.pop.animation.IAKPopAnimation;
import com.taobao.android.abilitykit.ability.pop.animation.IAKPopAnimationCallback;
import com.taobao.android.abilitykit.ability.pop.model.AKPopConfig;
import com.taobao.android.abilitykit.ability.pop.render.IAKPopRender;
import com.taobao.android.abilitykit.ability.pop.render.IAKPopRenderCallback;
import com.taobao.android.abilitykit.ability.pop.render.container.util.AKPopRenderContainerGestureAnimation;
import com.taobao.android.abilitykit.ability.pop.render.container.util.AKPopRenderContainerVerticalGesture;
import com.taobao.android.abilitykit.ability.pop.render.container.util.AKPopRoundCornerFrameLayout;

/**
 * 弹窗使用方自定义的弹窗渲染容器
 * 弹窗使用方内部自行处理弹窗容器的边距,圆角及点击显示交由这里处理
 */
public abstract class AbsAKPopRenderContainer extends FrameLayout implements IAKRenderContainer {


    /**
     * Black at alpha 0x4D (77 of 255), used whenever the config gives no usable colour.
     */
    private final String DEFAULT_BACKGROUND_COLOR = "#4D000000";

    private final int mDefaultPopCornerRadiusInDp = 27;

    /**
     * 27 dp converted once in the constructor; at density 3.0 this is 81 px.
     */
    private final int mDefaultPopCornerRadiusInPx;

    @Nullable
    protected IAKPopRender mPopRender;

    @Nullable
    protected View mContentView;

    /**
     * Set once the content is in the wrapper and never cleared, so a later render result is
     * recorded but not added again.
     */
    private boolean mHasContentViewAttached = false;

    private AKPopRoundCornerFrameLayout mContentWrapperLayout;

    /**
     * Zero until the first onSizeChanged; the wrapper and gesture bounds are computed only once
     * both are positive.
     */
    private int mWidth;

    private int mHeight;

    /**
     * Config of the last show(); dismiss() and the size callbacks read it.
     */
    @Nullable
    private AKPopConfig mConfig;

    @Nullable
    private AKPopRenderContainerVerticalGesture mGestureUtil;

    @Nullable
    private ValueAnimator mBackgroundAnimator;

    /**
     * Set by the owning presenter; realDismiss() runs it after the exit animation, or straight
     * away.
     */
    @Nullable
    private Runnable mOnDismissCallback;

    public AbsAKPopRenderContainer(@NonNull Context context) {
        super(context);
        mPopRender = providePopRender();
        mDefaultPopCornerRadiusInPx = dip2px(context, mDefaultPopCornerRadiusInDp);
    }

    private int dip2px(@NonNull Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Rounds to the nearest pixel; for example, 27 dp at density 2.75 gives 74.25, stored as
        // 74.
        return (int) Math.round(dpValue * scale);
    }

    /**
     * 复写此方法 定制自己想要的渲染方式
     */
    @NonNull
    protected abstract IAKPopRender providePopRender();

    @Override
    public void setOnDismissListener(@Nullable Runnable onDismissCallback) {
        this.mOnDismissCallback = onDismissCallback;
    }

    @Override
    @CallSuper
    public void show(@NonNull final AKUIAbilityRuntimeContext uiAbilityRuntimeContext,
                     @NonNull final AKPopConfig config,
                     @Nullable View dataSource,
                     @NonNull final IAKPopRenderCallback callback) {
        // Init comes first, so the config is stored before rendering or a size callback reads it.
        doInit(config);
        // 增加背景动画
        animationBackgroundColor(getBackgroundColor(config.getBackgroundMode(), config.getBackgroundStyle()), true);
        doRender(uiAbilityRuntimeContext, config, dataSource, callback);
    }

    private void doInit(@NonNull final AKPopConfig config) {
        this.mConfig = config;
        initGestureUtil(config);
        initClickListener(config);
    }

    private void initClickListener(@NonNull final AKPopConfig config) {
        // Only the container's own area reacts, because the content view is made clickable when
        // attached and consumes taps on itself.
        if (config.isEnableTap()) {
            setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }
    }


    private void initGestureUtil(@NonNull final AKPopConfig config) {
        // Built on the first show only; later shows keep this helper, whose pan check reads the
        // config passed to that first call.
        if (mGestureUtil == null) {
            mGestureUtil = new AKPopRenderContainerVerticalGesture(new AKPopRenderContainerVerticalGesture.Callback() {
                @Override
                public boolean isPanEnabled() {
                    return config.isEnablePan();
                }

                @Override
                public void onExpanded(@NonNull AKPopRoundCornerFrameLayout contentLayout) {
                    // do nothing
                }

                @Override
                public void onCollapsed(@NonNull AKPopRoundCornerFrameLayout contentLayout) {
                    // do nothing
                }

                @Override
                public void onClosed(@NonNull AKPopRoundCornerFrameLayout contentLayout) {
                    // A drag that closes the sheet skips the exit animation and the background
                    // fade and goes straight to the dismiss listener.
                    realDismiss();
                }

                @Override
                public boolean canContentViewScrollVertical(int direction) {
                    if (mContentView == null) {
                        return false;
                    }
                    return mPopRender != null && mPopRender.canContentViewScrollVertically(mContentView, direction);
                }

                @Override
                public boolean isAnimating() {
                    return mConfig != null && mConfig.getPopAnimation() != null && mConfig.getPopAnimation().isAnimating();
                }
            }, new AKPopRenderContainerGestureAnimation());
            // Does nothing until the container has a size; onSizeChanged repeats it later.
            updateGestureConfig(mWidth, mHeight, config);
        }
    }

    private int getBackgroundColor(String mode, String color) {
        // Any mode other than "color", an empty colour, or one Color.parseColor rejects falls back
        // to the default; mode "color" with "#80FF0000" gives red at alpha 128.
        if (!"color".equals(mode)) {
            color = DEFAULT_BACKGROUND_COLOR;
        }
        if (TextUtils.isEmpty(color)){
            color = DEFAULT_BACKGROUND_COLOR;
        }
        try {
            return Color.parseColor(color);
        } catch (Exception e) {
            return Color.parseColor(DEFAULT_BACKGROUND_COLOR);
        }
    }

    private void animationBackgroundColor(final int color, boolean isInit) {
        // 清理旧的动画
        if (mBackgroundAnimator != null && mBackgroundAnimator.isStarted()) {
            // A fade still running is cancelled, so two animators never write the background at
            // once.
            mBackgroundAnimator.cancel();
        }
        mBackgroundAnimator = null;

        final int red;
        final int green;
        final int blue;
        red = Color.red(color);
        green = Color.green(color);
        blue = Color.blue(color);

        // Only the alpha channel animates, over 300 ms, with RGB kept; with the default colour,
        // show runs alpha 0 to 77 and dismiss runs 77 to 0.
        if (isInit) {
            mBackgroundAnimator = ValueAnimator.ofInt(0, Color.alpha(color));
        } else {
            mBackgroundAnimator = ValueAnimator.ofInt(Color.alpha(color), 0);
        }
        mBackgroundAnimator.setDuration(300);
        mBackgroundAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                Object value = animation.getAnimatedValue();
                if (value instanceof Integer) {
                    setBackgroundColor(Color.argb((int) value, red, green, blue));
                }
            }
        });
        mBackgroundAnimator.start();
    }

    private void doRender(@NonNull final AKUIAbilityRuntimeContext uiAbilityRuntimeContext,
                          @NonNull final AKPopConfig config,
                          @Nullable final View dataSource,
                          @NonNull final IAKPopRenderCallback callback) {
        // Same error code 10000 as the presenter uses for a missing container.
        if (mPopRender == null) {
            callback.onRenderFailed(new AKAbilityError(10000, "render is null"));
            return;
        }

        mPopRender.render(uiAbilityRuntimeContext, config, dataSource, new IAKPopRenderCallback() {
            // The view is stored before attaching because, if the container is not measured yet,
            // onSizeChanged attaches it later from mContentView.
            @Override
            public void onRenderSuccess(@NonNull View contentView) {
                // 先记录内容View
                mContentView = contentView;
                // 如果没有attach的view, 则执行attach操作
                addContentViewToWrapperLayout(contentView, config);
                // 执行动画
                doAnimation(true, contentView, config, null);
                // 将事件再往外抛
                callback.onRenderSuccess(contentView);
            }

            @Override
            public void onRenderFailed(@NonNull AKAbilityError error) {
                // Failure is only forwarded; the presenter closes the window.
                callback.onRenderFailed(error);
            }
        });
    }

    @Override
    public void dismiss() {
        // 增加背景动画
        if (mConfig != null) {
            // The fade-out runs alongside the exit animation and is not waited for.
            animationBackgroundColor(getBackgroundColor(mConfig.getBackgroundMode(), mConfig.getBackgroundStyle()), false);
        }
        if (mContentView != null && mConfig != null) {
            // Both outcomes close the popup, so a busy animation, reported as failure, makes
            // dismissal immediate.
            doAnimation(false, mContentView, mConfig, new IAKPopAnimationCallback() {
                @Override
                public void onAnimationFinished() {
                    realDismiss();
                }

                @Override
                public void onAnimationFailure() {
                    realDismiss();
                }
            });
        } else {
            // With no rendered content or no earlier show, the listener runs at once.
            realDismiss();
        }
    }

    private void realDismiss(){
        if (mOnDismissCallback != null) {
            mOnDismissCallback.run();
        }
    }

    /**
     * 将渲染的View添加到容器View中
     */
    private void addContentViewToWrapperLayout(@Nullable View contentView, @Nullable AKPopConfig config) {
        // Called from both onRenderSuccess and onSizeChanged; whichever comes second performs the
        // single attach, since the heights need a measured mHeight.
        if (mHasContentViewAttached || mWidth <=0 || mHeight <= 0) {
            return;
        }

        if (contentView == null || config == null) {
            return;
        }

        // 标记为已添加
        mHasContentViewAttached = true;

        // 拦截点击事件
        contentView.setClickable(true);

        // 构造容器layout并在设置参数后添加到父容器上
        setupContentWrapper(config);
        // 将业务View添加到容器layout上
        mContentWrapperLayout.addView(contentView);
    }

    private void setupContentWrapper(@NonNull AKPopConfig config) {
        mContentWrapperLayout = createContentWrapperLayout();
        // Example: mHeight 2000, initShowHeight 0.5 and maxHeight 0.8 give initHeight 1000 and
        // maxHeight 1600.
        int initHeight = (int) (mHeight * config.getInitShowHeight());
        int maxHeight = (int) (mHeight * config.getMaxHeight());
        FrameLayout.LayoutParams wrapperLP = generateVerticalContentWrapperLayoutParams(initHeight, maxHeight);
        addView(mContentWrapperLayout, wrapperLP);
    }


    @NonNull
    private AKPopRoundCornerFrameLayout createContentWrapperLayout() {
        AKPopRoundCornerFrameLayout contentWrapperLayout = new AKPopRoundCornerFrameLayout(getContext());
        // 当前只支持顶部的圆角
        contentWrapperLayout.setRadius(mDefaultPopCornerRadiusInPx, mDefaultPopCornerRadiusInPx, 0, 0);
        return contentWrapperLayout;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (mGestureUtil != null) {
            // The helper sees every event, but its answer forces interception only on ACTION_UP or
            // ACTION_CANCEL; other events use the default. mContentWrapperLayout is null until the
            // content is attached.
            boolean intercept = mGestureUtil.onInterceptTouchEvent(ev, mContentWrapperLayout);
            int action = ev.getActionMasked();
            if (MotionEvent.ACTION_CANCEL == action || MotionEvent.ACTION_UP == action) {
                if (intercept) {
                    return true;
                }
            }
        }
        return super.onInterceptTouchEvent(ev);
    }


    @Override
    public void requestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        super.requestDisallowInterceptTouchEvent(disallowIntercept);
        if (null != mGestureUtil) {
            // Keeps the helper informed when a child, such as scrolling content, asks the
            // container not to intercept.
            mGestureUtil.requestDisallowInterceptTouchEvent(mContentWrapperLayout, disallowIntercept);
        }
    }

    @NonNull
    private FrameLayout.LayoutParams generateVerticalContentWrapperLayoutParams(int initHeight, int maxHeight) {
        FrameLayout.LayoutParams wrapperLP = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                maxHeight
        );
        wrapperLP.gravity = Gravity.TOP;
        // Continuing the example, topMargin is 1000, so 1000 px show and the remaining 600 px of
        // the 1600 px wrapper lie below the container's bottom edge.
        wrapperLP.topMargin = mHeight - initHeight;
        return wrapperLP;
    }


    private void doAnimation(boolean show, @NonNull View contentView, @NonNull AKPopConfig config, @Nullable IAKPopAnimationCallback callback) {
        IAKPopAnimation popAnimator = config.getPopAnimation();

        // A missing animation counts as finished at once, so dismiss() still reaches
        // realDismiss().
        if (popAnimator == null) {
            if (callback != null) {
                callback.onAnimationFinished();
            }
            return;
        }

        // A running animation is not interrupted; the callback is told it failed instead.
        if (popAnimator.isAnimating()) {
            if (callback != null) {
                callback.onAnimationFailure();
            }
            return;
        }

        if (show) {
            popAnimator.show(contentView, null, callback);
        } else {
            popAnimator.dismiss(contentView, callback);
        }
    }


    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Stores the new size, then retries the gesture bounds and the content attach that were
        // waiting for it.
        mWidth = w;
        mHeight = h;
        updateGestureConfig(w, h, mConfig);
        addContentViewToWrapperLayout(mContentView, mConfig);
    }

    private void updateGestureConfig(int w, int h, @Nullable AKPopConfig config) {
        if (w <= 0 || h <= 0 || config == null) {
            return;
        }
        if (mGestureUtil != null) {
            // Same ratios as the wrapper, so the gesture bounds match its initial and maximum
            // height.
            int initHeight = (int) (h * config.getInitShowHeight());
            int maxHeight = (int) (h * config.getMaxHeight());
            mGestureUtil.update(initHeight, maxHeight);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mPopRender != null) {
            // Lets the renderer release its content when this container leaves the window.
            mPopRender.onRenderDetached();
        }

        // 终止动画
        if (mBackgroundAnimator != null) {
            // Stops a fade that would otherwise keep setting the background of a detached view.
            mBackgroundAnimator.cancel();
            mBackgroundAnimator = null;
        }
    }
}
