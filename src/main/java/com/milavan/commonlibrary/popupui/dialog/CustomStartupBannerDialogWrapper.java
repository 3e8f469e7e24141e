/*
 * Wraps a GuoguoCommonDialog and animates its content view: on show it pops in with a
 * scale-and-rotate entrance followed by a slight pulse, and on dismiss it shrinks, fades and
 * drifts upward before the wrapped dialog is actually dismissed. All other IGuoguoDialog calls are
 * passed straight to the wrapped dialog. show() calls the wrapped dialog's show() before starting
 * the entrance animation. The shared state is the mIsAnimating flag plus the two AnimatorSet
 * fields: each perform method cancels its own earlier set before building a new one, and dismiss()
 * reads the flag to choose between an immediate close and an animated one.
 */
package com.milavan.commonlibrary.popupui.dialog;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;

import com.milavan.commonlibrary.popupmanager.PopViewEntity;
import com.milavan.commonlibrary.popupmanager.PopupType;
import com.milavan.commonlibrary.popupui.entity.DialogButtonClickListener;
import com.milavan.commonlibrary.popupui.entity.GuoguoDialogButtonDto;
import com.milavan.commonlibrary.popupui.view.GGBaseDialogContentView;
import com.milavan.log.MilavanLog;

import java.util.List;

/**
 * 自定义StartupBannerDialog包装器，添加展开粉碎动画
 */
public class CustomStartupBannerDialogWrapper implements IGuoguoDialog {
    
    private static final String TAG = "CustomStartupBannerDialogWrapper";
    
    /**
     * Wrapped dialog that receives every forwarded call; most methods use it without a null check,
     * so the constructor must be given a non-null dialog.
     */
    private GuoguoCommonDialog dialog;
    /**
     * Kept in a field so a later show, dismiss or forceDismiss can cancel an entrance animation
     * that is still running.
     */
    private AnimatorSet showAnimator;
    /**
     * Set when either animation starts and cleared when it ends, is cancelled or fails; dismiss()
     * and isAnimating() read it.
     */
    private boolean mIsAnimating = false;
    /**
     * Supplies the vertical position that sets how far the dismiss animation moves; while it is
     * null, dismiss() closes without animating.
     */
    private View mTargetView; // 目标View引用


    public CustomStartupBannerDialogWrapper(GuoguoCommonDialog dialog, View targetView) {
        this.dialog = dialog;
        this.mTargetView = targetView; // 保存目标View引用
        
        // 由包装器自行处理显示与关闭动画
        dialog.setCustomAnimationEnabled(true);
    }
    
    @Override
    public void dismiss() {
        // 如果正在播放动画，取消动画
        if (mIsAnimating) {
            // A dismiss during any animation skips the exit animation: it stops the entrance
            // animator, if one exists, and closes at once.
            if(showAnimator != null){
                showAnimator.cancel();
            }
            mIsAnimating = false;
            dialog.dismiss();
            return;
        }
        
        // 如果有targetView，执行展开粉碎动画
        if (mTargetView != null && !mIsAnimating) {
            performDismissAnimation();
        } else {
            // 没有targetView时直接关闭
            dialog.dismiss();
        }
    }
    /**
     * Exit animator, kept so a repeated dismiss or forceDismiss can cancel it.
     */
    private AnimatorSet hideAnimator;

    private void performDismissAnimation() {
        // Cancelling the old set before building a new one keeps two exit animations from driving
        // the same view properties.
        if(hideAnimator != null){
            hideAnimator.cancel();
        }
        
        // Setting the flag before any work means a second dismiss() during the exit animation
        // takes the immediate path.
        mIsAnimating = true;
        
        try {
            View dialogView = getContentView();
            if (dialogView == null) {
                MilavanLog.e(TAG, "dialogView is null, dismiss directly");
                dialog.dismiss();
                return;
            }

            // 获取源view的位置信息
            int[] sourceLocation = new int[2];
            // getLocationInWindow writes x into index 0 and y into index 1, relative to the window
            // rather than the screen.
            mTargetView.getLocationInWindow(sourceLocation);

            // 获取目标dialog的位置信息
            int[] dialogLocation = new int[2];
            dialogView.getLocationInWindow(dialogLocation);
            int dialogY = dialogLocation[1];
            int dialogHeight = dialogView.getHeight();

            // 源view中心在窗口中的纵坐标
            float targetTransY = sourceLocation[1] + mTargetView.getHeight() / 2.0f;

            // 创建反向动画集合
            hideAnimator = new AnimatorSet();
            
            // 1. 缩小dialog (1->0)
            ObjectAnimator scaleAnim = ObjectAnimator.ofFloat(dialogView, "scaleX", 1f, 0f);
            // Both axes shrink together, scaling around the view's pivot, which is its centre
            // unless set elsewhere.
            ObjectAnimator scaleAnimY = ObjectAnimator.ofFloat(dialogView, "scaleY", 1f, 0f);
            
            // 2. 沿y轴向上移动源view中心纵坐标的一半
            ObjectAnimator translateX = ObjectAnimator.ofFloat(dialogView, "translationX", 0f, 0f);
            // The end offset is half the target's centre y, negated so the view moves up; a target
            // at y=400 with height 100 gives a centre of 450, so the dialog ends 225px above its
            // start.
            ObjectAnimator translateY = ObjectAnimator.ofFloat(dialogView, "translationY", 0f, -targetTransY / 2);
            
            // 3. 透明度渐变 (1->0)
            ObjectAnimator fadeAnim = ObjectAnimator.ofFloat(dialogView, "alpha", 1f, 0f);
            
            hideAnimator.playTogether(scaleAnim, scaleAnimY, translateX, translateY, fadeAnim);
            // The duration is applied to every child animator, so all five finish together after
            // 500 ms.
            hideAnimator.setDuration(500);
            hideAnimator.setInterpolator(new DecelerateInterpolator());
            
            // 监听动画结束，然后隐藏dialog
            hideAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    MilavanLog.i(TAG, "start dismiss animation");
                }
                @Override
                public void onAnimationEnd(Animator animation) {
                    MilavanLog.i(TAG, "dismiss animation end");
                    // The flag is cleared before the real dismiss so that state reads as idle once
                    // the dialog is gone.
                    mIsAnimating = false;
                    dialog.dismiss();
                }
                
                @Override
                public void onAnimationCancel(Animator animation) {
                    MilavanLog.i(TAG, "dismiss animation cancelled");
                    mIsAnimating = false;
                    // A cancelled exit still closes the dialog, so cancelling never leaves it half
                    // shrunk and still showing.
                    dialog.dismiss();
                }
            });
            
            // 开始播放动画
            hideAnimator.start();
            
        } catch (Exception e) {
            // Any failure while measuring or building the animation falls back to a plain dismiss,
            // so the dialog still closes.
            MilavanLog.e(TAG, "performDismissAnimation error: " + e.getMessage());
            mIsAnimating = false;
            dialog.dismiss();
        }
    }

    private void performShowAnimation() {
        if(showAnimator != null){
            showAnimator.cancel();
        }
        
        // The flag is set before the null check, so each exit path below must clear it again.
        mIsAnimating = true;

        try {
            View dialogView = getContentView();
            
            if (dialogView == null) {
                MilavanLog.e(TAG, "dialogView is null, show animation skipped");
                mIsAnimating = false;
                return;
            }

            // The start values are applied before the animator runs so the first drawn frame is
            // already small and turned, not at full size.
            dialogView.setScaleX(0.3f);
            dialogView.setScaleY(0.3f);
            dialogView.setRotationY(45f); // 初始旋转45度

            // 创建动画集合
            showAnimator = new AnimatorSet();
            
            // 分两步动画：显现动画和抖动动画
            
            // 第一步：从侧面弹出
            ObjectAnimator popupScaleX = ObjectAnimator.ofFloat(dialogView, "scaleX", 0.3f, 1f);
            ObjectAnimator popupScaleY = ObjectAnimator.ofFloat(dialogView, "scaleY", 0.3f, 1f);
            // Rotating around the Y axis from 45 to 0 degrees makes the view appear to swing in
            // from the side.
            ObjectAnimator rotationAnim = ObjectAnimator.ofFloat(dialogView, "rotationY", 45f, 0f);

            AnimatorSet popupSet = new AnimatorSet();
            popupSet.playTogether(popupScaleX, popupScaleY, rotationAnim);
            // The pop step takes 350 ms and slows down toward its end.
            popupSet.setDuration(350);
            popupSet.setInterpolator(new DecelerateInterpolator());
            
            // 第二步：晃动动画
            ObjectAnimator shakeScaleX = ObjectAnimator.ofFloat(dialogView, "scaleX", 1f, 1.02f, 0.98f, 1f);
            // Keyframes 1 → 1.02 → 0.98 → 1 give one small pulse that ends at the resting scale.
            ObjectAnimator shakeScaleY = ObjectAnimator.ofFloat(dialogView, "scaleY", 1f, 1.02f, 0.98f, 1f);

            AnimatorSet shakeSet = new AnimatorSet();
            shakeSet.playTogether(shakeScaleX, shakeScaleY);

            // With the sequential play below, the whole entrance lasts 350 + 700 = 1050 ms.
            shakeSet.setDuration(700);
            
            // 顺序播放两个动画
            showAnimator.playSequentially(popupSet, shakeSet);

            // 添加动画监听器
            showAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    MilavanLog.i(TAG, "start show animation");
                }
                
                @Override
                public void onAnimationEnd(Animator animation) {
                    MilavanLog.i(TAG, "show animation end");
                    // Only the flag is reset; the dialog stays open after its entrance animation.
                    mIsAnimating = false;
                }
                
                @Override
                public void onAnimationCancel(Animator animation) {
                    MilavanLog.i(TAG, "show animation cancelled");
                    mIsAnimating = false;
                }
            });
            
            // 开始播放显现动画
            showAnimator.start();
            
        } catch (Exception e) {
            // If the entrance animation fails, the dialog stays visible without animation and the
            // flag is cleared.
            MilavanLog.e(TAG, "performShowAnimation error: " + e.getMessage());
            mIsAnimating = false;
        }
    }
    
    /**
     * 获取Dialog的实际内容View，用于动画
     */
    private View getContentView() {
        // Lookup order: the wrapped dialog's own content view first, then the first child of the
        // platform content frame, then that frame itself.
        if(dialog != null){
            // 首先尝试获取特定类型的dialog
            if(dialog instanceof GuoguoCommonDialog){
                GGBaseDialogContentView contentView = dialog.getDialogContentView();
                if(contentView != null){
                    return contentView;
                }
            }
            
            // 尝试从系统Dialog获取顶级内容View
            Dialog systemDialog = dialog.obtainDialog();
            if (systemDialog != null) {
                // android.R.id.content is the frame that holds the layout set on the platform
                // dialog.
                View decorView = systemDialog.findViewById(android.R.id.content);
                if (decorView instanceof ViewGroup && ((ViewGroup) decorView).getChildCount() > 0) {
                    return ((ViewGroup) decorView).getChildAt(0);
                }
                // 如果不能获取子View，返回id为"content"的view
                return decorView;
            }
        }
        // Returned when the wrapped dialog or its platform Dialog is null; both animation paths
        // treat this as "do not animate".
        return null;
    }
    
    /**
     * True while an entrance or exit animation is in progress, or from a dismiss() that was never
     * followed by an end or cancel callback.
     */
    public boolean isAnimating() {
        return mIsAnimating;
    }
    
    /**
     * 设置目标View引用
     */
    public void setTargetView(View targetView) {
        // Changing or clearing this affects only later dismiss() calls; an exit animation already
        // running keeps its computed offset.
        mTargetView = targetView;
    }
    
    public void requestDismiss() {
        // Goes through dismiss(), so it animates exactly when dismiss() would.
        dismiss(); // 调用我们的实现，带动画的dismiss
    }
    
    /**
     * Stops both animators and closes without an exit animation, whatever the flag says.
     */
    public void forceDismiss() {
        // 取消所有动画
        if (hideAnimator != null) {
            hideAnimator.cancel();
        }
        if (showAnimator != null) {
            showAnimator.cancel();
        }
        mIsAnimating = false;
        dialog.dismiss();
    }
    
    // 代理方法
    @Override
    public void setContentView(GGBaseDialogContentView ggBaseDialogContentView) {
        dialog.setContentView(ggBaseDialogContentView);
        
        // 设置最简单的关闭监听器
        if (ggBaseDialogContentView != null) {
            // Replaces the content view's close listener with one that only logs, so tapping close
            // leaves the dialog open until dismiss, requestDismiss or forceDismiss is called.
            ggBaseDialogContentView.setCloseListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 只记录日志，不自动关闭
                    MilavanLog.i(TAG, "close button clicked, but dismiss is not called automatically");
                }
            });
        }
    }

    @Override
    public void show() {
        // The wrapped dialog is shown first and the entrance animation starts right after, in the
        // same call.
        dialog.show();
        
        // 显示后执行显现动画
        performShowAnimation();
    }

    @Override
    public void cancel() {
        // Cancel goes straight to the wrapped dialog and does not run the exit animation.
        dialog.cancel();
    }

    @Override
    public void setDefaultMainButton(String text, DialogButtonClickListener buttonClickListener) {
        // This and the remaining overrides only forward to the wrapped dialog and add no animation
        // or state of their own.
        dialog.setDefaultMainButton(text, buttonClickListener);
    }

    @Override
    public void setDefaultMinorButton(String text, DialogButtonClickListener buttonClickListener) {
        dialog.setDefaultMinorButton(text, buttonClickListener);
    }

    @Override
    public void resetButtons(List<GuoguoDialogButtonDto> buttons) {
        dialog.resetButtons(buttons);
    }

    @Override
    public void setCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
    }

    @Override
    public void setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
    }
    
    @Override
    public boolean isShowing() {
        // Reports the wrapped dialog's state, so it stays true during the exit animation until the
        // real dismiss runs.
        return dialog.isShowing();
    }
    
    @Override
    public Dialog obtainDialog() {
        return dialog.obtainDialog();
    }

    @Override
    public void setCloseListener(GuoguoCommonDialog.GuoguoDialogCloseListener closeListener) {
        dialog.setCloseListener(closeListener);
    }

    @Override
    public void setCancelListener(GuoguoCommonDialog.GuoguoDialogCancelListener cancelListener) {
        dialog.setCancelListener(cancelListener);
    }
    
    @Override
    public void setOnShowListener(GuoguoCommonDialog.GuoguoDialogOnShowListener onShowListener) {
        dialog.setOnShowListener(onShowListener);
    }
    
    @Override
    public void setLeftRightMargin(int left, int right) {
        dialog.setLeftRightMargin(left, right);
    }

    @Override
    public void statusChangeCallback(PopViewEntity.StatusChangeCallback callback) {
        dialog.statusChangeCallback(callback);
    }

    @Override
    public PopupType obtainType() {
        return dialog.obtainType();
    }
}
