package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewPropertyAnimator;

import com.alibaba.fastjson.JSONObject;
import com.taobao.android.abilitykit.ability.pop.animation.IAKPopAnimation;
import com.taobao.android.abilitykit.ability.pop.animation.IAKPopAnimationCallback;

/**
 * The pop-up fades in when shown and fades out when dismissed.
 */
public class FadeInOutAnimation implements IAKPopAnimation {
    private static final long DURATION = 300;
    private boolean animating;

    @Override
    public String animationKey() {
        return "fadeInOut";
    }

    @Override
    public boolean isAnimating() {
        return animating;
    }

    @Override
    public void show(View contentView, JSONObject params, IAKPopAnimationCallback callback) {
        contentView.setAlpha(0f);
        run(contentView.animate().alpha(1f), callback);
    }

    @Override
    public void dismiss(View contentView, IAKPopAnimationCallback callback) {
        run(contentView.animate().alpha(0f), callback);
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
