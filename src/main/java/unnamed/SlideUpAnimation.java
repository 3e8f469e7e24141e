package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewPropertyAnimator;

import com.alibaba.fastjson.JSONObject;
import com.taobao.android.abilitykit.ability.pop.animation.IAKPopAnimation;
import com.taobao.android.abilitykit.ability.pop.animation.IAKPopAnimationCallback;

/**
 * The pop-up slides up from below its place when shown and slides back down when dismissed.
 */
public class SlideUpAnimation implements IAKPopAnimation {
    private static final long DURATION = 300;
    private boolean animating;

    @Override
    public String animationKey() {
        return "slideUp";
    }

    @Override
    public boolean isAnimating() {
        return animating;
    }

    @Override
    public void show(View contentView, JSONObject params, IAKPopAnimationCallback callback) {
        contentView.setTranslationY(contentView.getHeight());
        run(contentView.animate().translationY(0f), callback);
    }

    @Override
    public void dismiss(View contentView, IAKPopAnimationCallback callback) {
        run(contentView.animate().translationY(contentView.getHeight()), callback);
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
