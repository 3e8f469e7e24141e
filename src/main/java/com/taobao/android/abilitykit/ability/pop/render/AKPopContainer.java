/*
 * Full-screen FrameLayout that hosts a pop-up. It tints its own background as a fading mask,
 * places a rounded, gesture-aware frame inside, and fills the frame with the view the render
 * produces. The layout is redone when the measured size or heightPercent changes. The entrance
 * animation waits until both a size and content exist. Tap, pan and doDismissAnimation all end in
 * the presenter's dismissCallback, and close blocking redirects tap and pan attempts to the render
 * instead.
 */
package com.taobao.android.abilitykit.ability.pop.render;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.alibaba.fastjson.JSONObject;
import com.taobao.android.abilitykit.ability.pop.animation.IAKPopAnimation;
import com.taobao.android.abilitykit.ability.pop.animation.IAKPopAnimationCallback;
import com.taobao.android.abilitykit.ability.pop.model.AnimParameter;
import com.taobao.android.abilitykit.ability.pop.model.PopParams;
import com.taobao.android.abilitykit.ability.pop.render.util.AKGestureRoundCornerFrameLayout;
import com.taobao.android.abilitykit.ability.pop.render.util.AKVerticalGestureHandler;
import com.taobao.android.abilitykit.ability.pop.render.util.GestureTracker;
import com.taobao.android.abilitykit.RenderError;
import com.taobao.android.abilitykit.DefaultWidgetNode;

import unnamed.DisplayUtils;

/**
 * FrameLayout ，用于展示弹窗的内容
 * <p>
 * Max Height 默认是页面高度的90%，点击外部区域，进行关闭弹窗
 */
public class AKPopContainer<PARAMS extends PopParams, CONTEXT extends DefaultWidgetNode> extends FrameLayout implements IAKPopContainer<PARAMS, CONTEXT> {

    /**
     * Mask color for normal mode and for any empty or unparsable configured color. Its alpha of
     * 0x4D (77) is the level the fade-in climbs to.
     */
    protected final String defaultBackgroundColor = "#4D000000";
    protected final int cornerRadiusDp = 27;

    @Nullable
    protected AKGestureRoundCornerFrameLayout frame;

    /**
     * 容器宽高
     */
    protected int containerWidth;
    protected int containerHeight;

    protected IAKPopContainer.Callback dismissCallback;

    /**
     * 默认为0.9
     * 高度百分比，值为 0-1之间有效
     */
    protected float heightPercent;

    @Nullable
    protected AnimParameter animParam;
    /**
     * 容器展示内容
     */
    @Nullable
    protected View mContentView;

    @Nullable
    private AKVerticalGestureHandler gestureHandler;
    @Nullable
    protected ValueAnimator colorAnimator;

    /**
     * 涉及展示内容，内容渲染，渲染Canvas。
     */
    protected IAKPopRender render;

    /**
     * Converted once from cornerRadiusDp and used only to round the top corners of bottom-docked
     * pop-ups.
     */
    protected final int cornerRadiusPx;

    /**
     * Set once the entrance animation has started, so that later layouts do not replay it.
     */
    boolean entranceAnimated = false;

    public AKPopContainer(@NonNull Context context) {
        super(context);
        cornerRadiusPx = (int) DisplayUtils.dip2px(getContext().getApplicationContext(), cornerRadiusDp);
    }

    // 弹窗视图和容器视图创建
    @Override
    public ViewGroup onCreateView(@NonNull CONTEXT abilityContext, @NonNull PARAMS params, @Nullable View clickView, @NonNull final IAKPopContainer.Callback dismissCallback, final IAKPopRender<PARAMS, CONTEXT> render) {
        // Works in order: it stores the inputs, builds and adds the frame, installs tap closing
        // and the gesture handler, and starts the mask fade-in. It then asks the render for
        // content. The container itself is returned as the view the presenter places in the
        // window.
        animParam = params.animParam;
        this.render = render;
        this.dismissCallback = dismissCallback;
        heightPercent = animParam.getMaxHeight();

        frame = new AKGestureRoundCornerFrameLayout(getContext());

        final LayoutParams frameLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // Only the exact string "center" centers the frame. Any other gravity, null included,
        // docks it to the bottom and rounds only its top two corners.
        if ("center".equals(params.gravity)) {
            frameLayoutParams.gravity = Gravity.CENTER;
        } else {
            frameLayoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
            frame.setRadius(cornerRadiusPx, cornerRadiusPx, 0, 0);
        }
        if (animParam.isMatchContent()) {
            frameLayoutParams.height = LayoutParams.WRAP_CONTENT;
            frameLayoutParams.width = LayoutParams.WRAP_CONTENT;
        }
        // The clickable frame consumes taps on the content, so the container's click listener
        // fires only for taps on the mask around it.
        frame.setClickable(true);
        addView(frame, frameLayoutParams);

        if (animParam.isTapEnable()) {
            setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (animParam.shouldBlockClose()) {
                        notifyBlockClose("tapToDismiss");
                    } else {
                        // 执行关闭动画
                        doDismissAnimation();
                    }
                }
            });
        }

        setupGestureHandler();

        // 设置遮罩颜色
        animateBackground(parseBackgroundColor(animParam.getBackgroundMode(), animParam.getBackgroundStyle()), true);

        // 请求数据和填充View
        render.onCreateView(abilityContext, params, clickView, new IAKPopRenderCallback() {
            @Override
            public void onRenderSuccess(@NonNull final View view) {
                // Content that arrives before the first layout is only added here. updateLayout
                // returns early until a size is measured, and onLayout then sizes the frame and
                // starts the entrance animation.
                mContentView = view;
                frame.addView(mContentView);
                updateLayout();
            }

            @Override
            public void onRenderFailed(@NonNull RenderError error) {
                // A failed render closes the pop-up with no exit animation or mask fade.
                notifyDismissEnd();
            }
        });
        return this;
    }


    @Override
    public void changeSize(float width, float height) {
        // Width is ignored. For example, a height of 0.5 on a 2000 px container makes the frame
        // 1000 px tall, while 0 or 1.2 leaves the layout unchanged.
        if (height <= 0 || height > 1f) {
            return;
        }
        heightPercent = height;
        updateLayout();
    }

    /**
     * 设置手势操作。
     */
    private void setupGestureHandler() {
        // The handler is built only once, and its close-blocking flag is fixed at that point. It
        // asks this container about pan permission, content scrolling and running animations, and
        // reports pan closes back.
        if (gestureHandler == null) {
            gestureHandler = new AKVerticalGestureHandler(new AKVerticalGestureHandler.Callback() {
                @Override
                public boolean isPanEnabled() {
                    return animParam.isPanEnable();
                }

                @Override
                public void onStateChanged(@NonNull View pannedView, int state) {
                    // Only state 3 closes the pop-up, and it goes straight to the dismiss callback
                    // without the exit animation or mask fade.
                    if (state == 3) {
                        notifyDismissEnd();
                    }
                }

                @Override
                public void onCloseBlocked(@NonNull View pannedView) {
                    notifyBlockClose("panToDismiss");
                }

                @Override
                public boolean canContentViewScrollVertical(int direction) {
                    // Until content exists, or when there is no render, the handler is told that
                    // the content cannot scroll.
                    if (mContentView == null) {
                        return false;
                    }

                    return render != null && render.canContentViewScrollVertically(mContentView, direction);
                }

                @Override
                public boolean isAnimating() {
                    IAKPopAnimation animation = animParam.getAnimation();
                    return animation != null && animation.isAnimating();
                }
            }, new GestureTracker(), animParam.shouldBlockClose());

            frame.setGestureHandler(gestureHandler);
        }
    }

    /**
     * Sends the render a one-key JSON object whose type names the blocked gesture. Without a
     * render, the attempt is dropped.
     */
    private void notifyBlockClose(final String type) {
        if (render != null) {
            JSONObject params = new JSONObject(1);
            params.put("type", type);
            render.onBlockClose(params);
        }
    }

    /**
     * 解析颜色参数
     *
     * @return RGB Color
     */
    private int parseBackgroundColor(final String backgroundMode, final String backgroundStyle) {
        // 支持配置和模式
        final int defaultColor;

        String colorStr = defaultBackgroundColor;
        // Only mode "color" uses backgroundStyle. For example, "color" with "#FF0000" gives opaque
        // red, and "normal" ignores the style. An empty or unparsable style falls back to the
        // default mask.
        if ("color".equals(backgroundMode)) {
            colorStr = backgroundStyle;
        }

        if (TextUtils.isEmpty(colorStr)) {
            colorStr = defaultBackgroundColor;
        }

        try {
            defaultColor = Color.parseColor(colorStr);
        } catch (Exception e) {
            return Color.parseColor(defaultBackgroundColor);
        }

        return defaultColor;
    }

    /**
     * 背景色动画启动，上拉弹窗时
     *
     * @param color 颜色信息
     * @param show  显示效果还是隐藏效果
     */
    private void animateBackground(int color, final boolean show) {
        // cancel
        if (colorAnimator != null && colorAnimator.isStarted()) {
            // A running fade is cancelled and replaced. A dismiss during the fade-in therefore
            // restarts the fade-out from the full configured alpha, not from the current value.
            colorAnimator.cancel();
        }
        colorAnimator = null;

        // Only alpha is animated, and the red, green and blue values stay fixed. For the default
        // mask, alpha runs from 0 to 77 over 300 ms when showing, and from 77 back to 0 when
        // hiding.
        final int red = Color.red(color);
        final int green = Color.green(color);
        final int blue = Color.blue(color);

        if (show) {
            colorAnimator = ValueAnimator.ofInt(0, Color.alpha(color));
        } else {
            colorAnimator = ValueAnimator.ofInt(Color.alpha(color), 0);
        }

        colorAnimator.setDuration(300);
        colorAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                final Object animatedValue = animation.getAnimatedValue();
                if (animatedValue instanceof Integer) {
                    AKPopContainer.this.setBackgroundColor(Color.argb((Integer) animatedValue, red, green, blue));
                }
            }
        });
        colorAnimator.start();
    }

    /**
     * 关闭动画进入
     */
    @Override
    public void doDismissAnimation() {
        // The mask fade-out is started but not waited for; only the frame animation delays the
        // dismiss callback.
        if (animParam != null) {
            animateBackground(parseBackgroundColor(animParam.getBackgroundMode(), animParam.getBackgroundStyle()), false);
        }

        // 需要先执行隐藏动画，动画执行完毕后，执行真正的关闭动作
        if (mContentView == null) {
            // With no content there is nothing to animate, so the callback runs at once.
            notifyDismissEnd();
        } else {
            if (animParam == null) {
                notifyDismissEnd();
            } else {
                applyAnimation(false, frame, animParam, new IAKPopAnimationCallback() {
                    @Override
                    public void onAnimationFinished() {
                        notifyDismissEnd();
                    }

                    @Override
                    public void onAnimationFailure() {
                        notifyDismissEnd();
                    }
                });
            }
        }
    }

    /**
     * 通知关闭动画结束
     */
    private void notifyDismissEnd() {
        if (dismissCallback != null) {
            dismissCallback.onDismissAnimationEnd();
        }
    }

    @Override
    public void requestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        // While the handler exists, a child's disallow request goes to the handler for the frame
        // instead of to this view's parent.
        if (gestureHandler != null) {
            gestureHandler.onRequestDisallowInterceptTouchEvent(frame, disallowIntercept);
        } else {
            super.requestDisallowInterceptTouchEvent(disallowIntercept);
        }
    }

    protected void updateLayout() {
        // Needs a measured size and parsed params; otherwise it waits for onLayout to call it
        // again.
        if (containerHeight <= 0 || containerWidth <= 0 || animParam == null) {
            return;
        }

        int newHeight = (int) (containerHeight * heightPercent);

        LayoutParams layoutParams = (LayoutParams) frame.getLayoutParams();
        if (!animParam.isMatchContent()) {
            layoutParams.height = newHeight;
        }

        // initHeight is the share of the frame shown at first, and the negative margin pushes the
        // rest below the bottom edge. For example, a 2000 px container with heightPercent 0.9 and
        // originHeight 0.6 gives height 1800, initHeight 1200 and margin -600. When originHeight
        // exceeds heightPercent, the margin is 0.
        final int initHeight = animParam.getOriginHeight() > heightPercent ? newHeight : (int) (containerHeight * animParam.getOriginHeight());
        layoutParams.bottomMargin = initHeight - newHeight;

        // Clears any vertical translation so that the new margin alone positions the frame.
        frame.setTranslationY(0f);

        if (render != null) {
            render.onSizeChanged(containerWidth, newHeight);
        }
        frame.requestLayout();

        if (gestureHandler != null) {
            gestureHandler.updateHeight(initHeight, newHeight);
        }

        // Plays the entrance animation the first time both a size and content exist. If no
        // animation is registered, nothing plays.
        if (!entranceAnimated && mContentView != null) {
            entranceAnimated = true;
            applyAnimation(true, frame, animParam, null);
        }
    }

    /**
     * 动画效果展示/消失
     */
    private void applyAnimation(boolean show, @NonNull View targetView, @NonNull AnimParameter animParam, @Nullable final IAKPopAnimationCallback callback) {
        final IAKPopAnimation animation = animParam.getAnimation();
        // A missing animation counts as finished at once. An animation that is already running
        // reports failure; during the entrance, which passes no callback, it is simply skipped.
        if (animation == null) {
            if (callback != null) {
                callback.onAnimationFinished();
            }
            return;
        }

        if (animation.isAnimating()) {
            if (callback != null) {
                callback.onAnimationFailure();
            }
        } else {
            if (show) {
                animation.show(targetView, null, callback);
            } else {
                animation.dismiss(targetView, callback);
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        final int measureWidth = getMeasuredWidth();
        final int measureHeight = getMeasuredHeight();

        // Only a real change of measured size recomputes the layout, so repeated layouts at the
        // same size do nothing.
        if (containerWidth != measureWidth || containerHeight != measureHeight) {
            containerHeight = measureHeight;
            containerWidth = measureWidth;

            updateLayout();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        // Stops the mask fade from updating a detached view. The render is then given the content
        // view, which is null if rendering never succeeded.
        if (colorAnimator != null) {
            colorAnimator.cancel();
            colorAnimator = null;
        }

        render.onViewDetached(mContentView);
    }

    @Override
    public void show() {

    }
}
