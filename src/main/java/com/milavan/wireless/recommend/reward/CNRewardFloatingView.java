/*
 * Shows a small reward badge in an application-level window over an Activity, docked at the right
 * edge a fixed margin above the bottom, with a gradient amount label and a countdown in HH:mm:ss.
 * show() inflates the view once and adds it to the window or updates it there. setAmount,
 * setTimeText, startCountDown, hideToEdge and showFromEdge act only while the view is attached and
 * the Activity is not finishing. The countdown ticks once a second into showRemainingTime and
 * calls dismissView at the end, which stops the timer and any slide, removes the view and tells
 * HarmonizeRewardWithOtherManager the reward is no longer showing. hideToEdge and showFromEdge
 * slide the window's x between dockedX and one view width to its right, sharing one animator and
 * one set of layout params.
 */
package com.milavan.wireless.recommend.reward;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.PixelFormat;
import android.graphics.Shader;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.TextView;

import com.alibaba.android.anyimageview.AnyImageView;
import com.milavan.wireless.R;
import com.milavan.wireless.components.imageloader.ImageLoaderSupport;
import com.milavan.wireless.utils.DensityUtil;

import java.util.Locale;

public class CNRewardFloatingView {

    private static final String TAG = "CNRewardFloatingView";
    /** 屏幕下边距 */
    public static final int BOTTOM_MARGIN = 260;
    private Activity mContext;

    /**
     * Public, and replaced on each startCountDown call; the previous timer is cancelled first so
     * only one drives the time text.
     */
    public CountDownTimer countDownTimer = null;

    private WindowManager mWindowManager;
    /**
     * Rebuilt on every show(); the slide animation writes x into this same object and pushes it to
     * the window.
     */
    private WindowManager.LayoutParams mWmParams;

    private View floatingView;
    private AnyImageView backgroundImageView;
    private TextView amountView;
    private TextView timeView;
    /**
     * Docked x in pixels (screen width minus view width), set by show() and used as the target of
     * showFromEdge.
     */
    private int dockedX;
    private int positionY;
    private ValueAnimator animator;

    /** 限制Activity */
    public CNRewardFloatingView(Activity context) {
        mContext = context;
        mWindowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
    }

    public View getFloatingView() {
        return floatingView;
    }

    /** 显示 */
    public void show() {
        // A second show() while attached does nothing, so it never re-docks a view that has slid
        // to the edge.
        if (isViewAttached(floatingView) || !currentActivityIsAlive()) {
            return;
        }
        // The view and its children are built only once and reused after dismissView, so the
        // gradient and background are not applied again.
        if (floatingView == null) {
            floatingView =
                    LayoutInflater.from(mContext)
                            .inflate(R.layout.milavan_reward_floating_view, null, false);
            backgroundImageView = floatingView.findViewById(R.id.image_bg);
            amountView = floatingView.findViewById(R.id.reward_floating_tv_amount);
            timeView = floatingView.findViewById(R.id.reward_floating_tv_time);

            applyGradientText(amountView);

            ImageLoaderSupport.getInstance()
                    .loadImage(
                            backgroundImageView,
                            "https://img.alicdn.com/imgextra/i3/O1CN01wckekK1lNeY2uk5zK_!!6000000004807-2-tps-360-360.png");
        }

        final int width =
                mContext.getResources()
                        .getDimensionPixelSize(R.dimen.guoguo_reward_floating_width);
        final int height =
                mContext.getResources().getDimensionPixelSize(R.dimen.guoguo_reward_floating_height);

        mWmParams = createLayoutParams(width, height);
        mWmParams.gravity = Gravity.START | Gravity.TOP;
        // 将浮窗 X 轴默认位置定在屏幕右侧
        int screenWidth = mContext.getResources().getDisplayMetrics().widthPixels; // 屏幕的宽度
        int screenHeight = mContext.getResources().getDisplayMetrics().heightPixels; // 屏幕的高度
        // With a 1080 px screen and a 200 px wide view, dockedX is 880, so the view's right edge
        // meets the screen's right edge.
        dockedX = screenWidth - width;

        // 底部边距
        int bottomMargin = DensityUtil.dp2px(mContext, BOTTOM_MARGIN);
        // For example, a 2340 px screen, a 200 px view and a margin that converts to 780 px give y
        // 1360, counted from the top because of the START | TOP gravity.
        positionY = screenHeight - height - bottomMargin;

        mWmParams.x = dockedX;
        mWmParams.y = positionY;
        safeAddToWindow(mWindowManager, floatingView, mWmParams);
    }

    /**
     * Adds the view when it is detached and only updates its layout when it is attached, so it
     * serves both show() and each animation frame. Window errors are logged and swallowed, and the
     * caller is not told.
     */
    private void safeAddToWindow(
            WindowManager windowManager, View view, WindowManager.LayoutParams params) {
        if (windowManager == null || view == null || params == null) {
            return;
        }
        if (isViewAttached(view)) {
            try {
                windowManager.updateViewLayout(view, params);
            } catch (Exception e) {
                Log.w(TAG, "safeAddToWindow.updateViewLayout", e);
            }
        } else {
            try {
                windowManager.addView(view, params);
            } catch (Exception e) {
                Log.w(TAG, "safeAddToWindow.addView", e);
            }
        }
    }

    /** 是否有显示 */
    public boolean isShowing() {
        return isViewAttached(floatingView);
    }

    private boolean isViewAttached(View v) {
        // A view counts as attached if it has either a window token or a parent; only a view with
        // neither is treated as detached.
        return v != null && !(v.getWindowToken() == null && v.getParent() == null);
    }

    public void setAmount(String amount) {
        if (isViewAttached(floatingView) && currentActivityIsAlive()) {
            if (amountView != null) {
                amountView.setText(amount);
            }
        }
    }

    public void setTimeText(String text) {
        if (isViewAttached(floatingView) && currentActivityIsAlive()) {
            if (timeView != null) {
                timeView.setText(text);
            }
        }
    }

    public void startCountDown(Long ms) {
        // A null duration does nothing. A negative one removes the badge right away, after any
        // running timer is cancelled.
        if (ms == null) {
            return;
        }

        if (isViewAttached(floatingView) && currentActivityIsAlive()) {
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }
            if (ms < 0) {
                dismissView();
                return;
            }

            countDownTimer =
                    new CountDownTimer(ms, 1000) {
                        @Override
                        public void onTick(long millisUntilFinished) {
                            showRemainingTime((int) (millisUntilFinished / 1000));
                        }

                        @Override
                        public void onFinish() {
                            dismissView();
                        }
                    };
            countDownTimer.start();
        }
    }

    /** 渲染红包剩余时间，格式：HH:mm:ss */
    private void showRemainingTime(int remainingSecond) {
        // 将总秒数转成时分秒
        int h = remainingSecond / 3600;
        // For example, 3725 seconds gives h 1, m (3725 - 3600) / 60 = 2 and s 3725 - 3600 - 120 =
        // 5, shown as 01:02:05. Hours are not capped at 23.
        int m = (remainingSecond - h * 3600) / 60;
        int s = remainingSecond - h * 3600 - m * 60;

        String timeString = String.format(Locale.getDefault(), "%02d:%02d:%02d", h, m, s);
        // Goes through setTimeText, so ticks that arrive after the view is detached or the
        // Activity is finishing change nothing.
        setTimeText(timeString);
    }

    /** 销毁 */
    public void dismissView() {
        // The timer and animator are stopped first so no tick or frame touches the view after it
        // is removed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        if (animator != null) {
            animator.cancel();
        }
        // Removal is tried only when the view has a window token, but the manager flag is cleared
        // in every case, even if nothing was shown.
        if (floatingView != null && floatingView.getWindowToken() != null) {
            try {
                mWindowManager.removeViewImmediate(floatingView);
            } catch (Exception e) {
                Log.w(TAG, "hideVipFloatingView", e);
            }
        }
        Log.d(
                HarmonizeRewardWithOtherManager.INSTANCE.getTAG(),
                "挂角红包关闭");
        HarmonizeRewardWithOtherManager.INSTANCE.setRewardShowing(false);
    }

    private WindowManager.LayoutParams createLayoutParams(int width, int height) {
        // TYPE_APPLICATION ties the window to the Activity. FLAG_LAYOUT_NO_LIMITS lets x go past
        // the screen edge for the hide slide, and FLAG_NOT_FOCUSABLE leaves key input with the
        // Activity.
        return new WindowManager.LayoutParams(
                width,
                height,
                WindowManager.LayoutParams.TYPE_APPLICATION,
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
                        | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                PixelFormat.TRANSLUCENT);
    }

    /** 隐藏到边缘 实现浮层应该从右侧以动画的形式消失 */
    public void hideToEdge() {
        if (isViewAttached(floatingView) && currentActivityIsAlive()) {
            // A slide already in progress wins; the call is dropped rather than reversing it.
            if (animator != null && animator.isRunning()) {
                return;
            }

            int fromX = mWmParams.x;
            // For example, dockedX 880 and a 200 px view give toX 1080, which puts the view's left
            // edge at the screen's right edge so it is fully off screen.
            int toX = dockedX + floatingView.getWidth(); // 向右移出一个浮层宽度
            animateToX(fromX, toX);
        }
    }

    /** 显示从边缘 实现从边缘出来的动画，并且回到固定的位置 */
    public void showFromEdge() {
        if (isViewAttached(floatingView) && currentActivityIsAlive()) {
            if (animator != null && animator.isRunning()) {
                return;
            }

            int fromX = mWmParams.x;
            int toX = dockedX; // 移动到固定的位置（dockedX 是一个固定的值）
            animateToX(fromX, toX);
        }
    }

    private void animateToX(int fromX, int toX) {
        // Equal ends mean the view is already in place, so no animator is created and the field
        // keeps its old one.
        if (fromX == toX) {
            return;
        }
        // A 300 ms ease-in-out slide. Each frame writes the new x into mWmParams and reapplies it
        // through safeAddToWindow, which updates the attached view.
        animator = ValueAnimator.ofInt(fromX, toX);
        animator.setDuration(300);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.addUpdateListener(
                new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        mWmParams.x = (int) animation.getAnimatedValue();
                        safeAddToWindow(mWindowManager, floatingView, mWmParams);
                    }
                });
        animator.start();
    }

    private boolean currentActivityIsAlive() {
        // A null Activity counts as not alive; otherwise only isFinishing is checked.
        if (mContext == null) {
            return false;
        }
        return !mContext.isFinishing();
    }

    private void applyGradientText(TextView tv) {
        // Same vertical gradient as the reward dialog's amount, posted so the view has a laid-out
        // height.
        tv.post(
                new Runnable() {
                    @Override
                    public void run() {
                        Shader textShader =
                                new LinearGradient(
                                        0,
                                        0,
                                        0,
                                        tv.getHeight(),
                                        Color.parseColor("#FF968A"),
                                        Color.parseColor("#E94757"),
                                        Shader.TileMode.CLAMP);
                        tv.getPaint().setShader(textShader);
                        tv.invalidate();
                    }
                });
    }
}
