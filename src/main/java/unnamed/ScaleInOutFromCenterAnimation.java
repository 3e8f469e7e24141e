package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewPropertyAnimator;

import com.alibaba.fastjson.JSONObject;
import com.taobao.android.abilitykit.ability.pop.animation.IAKPopAnimation;
import com.taobao.android.abilitykit.ability.pop.animation.IAKPopAnimationCallback;

/**
 * The pop-up grows from its centre when shown and shrinks to it when dismissed.
 */
public class ScaleInOutFromCenterAnimation implements IAKPopAnimation {
    private static final long DURATION = 300;
    private boolean animating;

    @Override
    public String animationKey() {
        return "scaleInOutFromCenter";
    }

    @Override
    public boolean isAnimating() {
        return animating;
    }

    @Override
    public void show(View contentView, JSONObject params, IAKPopAnimationCallback callback) {
        contentView.setPivotX(contentView.getWidth() / 2f);
        contentView.setPivotY(contentView.getHeight() / 2f);
        contentView.setScaleX(0f);
        contentView.setScaleY(0f);
        run(contentView.animate().scaleX(1f).scaleY(1f), callback);
    }

    @Override
    public void dismiss(View contentView, IAKPopAnimationCallback callback) {
        run(contentView.animate().scaleX(0f).scaleY(0f), callback);
    }

    private void run(ViewPropertyAnimator animator, final IAKPopAnimationCallback callback) {
        animating = true;
        animator.setDuration(DURATION).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                animating = false;
                if (callback != null) {
                    callback.onAnimationFinished();
                }
            }
        }).start();
    }
}
