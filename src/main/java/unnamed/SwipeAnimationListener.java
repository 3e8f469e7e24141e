/*
 * Keeps the animator and its SwipeListener so that the chained SwipeRestoreListener can reach the
 * same listener through this object.
 */
package unnamed;

import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPropertyAnimatorListenerAdapter;
import android.view.View;

/**
 * Reports the swipe start and reset, then fades the shuffle back in before reporting the end
 */
public class SwipeAnimationListener extends ViewPropertyAnimatorListenerAdapter {
		final CardSwipeAnimator animator;
		final CardSwipeAnimator.SwipeListener listener;

		SwipeAnimationListener(CardSwipeAnimator animator, CardSwipeAnimator.SwipeListener listener) {
			this.animator = animator;
			this.listener = listener;
		}

		@Override
		public void onAnimationStart(View view) {
			super.onAnimationStart(view);
			listener.onSwipeStart();
		}

		@Override
		public void onAnimationEnd(View view) {
			super.onAnimationEnd(view);
			listener.onSwipeReset();
			// No duration is set for the fade to alpha 1. Passing this lets SwipeRestoreListener
			// report the end through the same listener.
			ViewCompat.animate(animator.shuffle).alpha(1.0f).setListener(new SwipeRestoreListener(this));
		}

	}
