package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewPropertyAnimator;

import com.alibaba.fastjson.JSONObject;
import com.taobao.android.abilitykit.ability.pop.animation.IAKPopAnimation;
import com.taobao.android.abilitykit.ability.pop.animation.IAKPopAnimationCallback;

/**
 * The pop-up fades in while rising a quarter of its height when shown, and fades out sinking back when dismissed.
 */
public class FadeInOutFromBottomAnimation implements IAKPopAnimation {
    private static final long DURATION = 300;
    private boolean animating;

    @Override
    public String animationKey() {
        return "fadeInOutFromBottom";
    }

    @Override
    public boolean isAnimating() {
        return animating;
    }

    @Override
    public void show(View contentView, JSONObject params, IAKPopAnimationCallback callback) {
        contentView.setAlpha(0f);
        contentView.setTranslationY(contentView.getHeight() / 4f);
        run(contentView.animate().alpha(1f).translationY(0f), callback);
    }

    @Override
    public void dismiss(View contentView, IAKPopAnimationCallback callback) {
        run(contentView.animate().alpha(0f).translationY(contentView.getHeight() / 4f), callback);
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
