/*
 * Forwards the first card's animation start and end to a SwipeListener. At the end it also clears
 * the card's animating flag, after onSwipeEnd has been reported.
 */
package unnamed;

import android.support.v4.view.ViewPropertyAnimatorListenerAdapter;
import android.view.View;

import com.milavan.wireless.widget.shuffle.DraggableView;

class FirstCardAnimationListener extends ViewPropertyAnimatorListenerAdapter {

		final CardSwipeAnimator animator;
		final CardSwipeAnimator.SwipeListener listener;
		final DraggableView firstCard;

		FirstCardAnimationListener(CardSwipeAnimator animator, CardSwipeAnimator.SwipeListener listener, DraggableView firstCard) {
			this.animator = animator;
			this.listener = listener;
			this.firstCard = firstCard;
		}

		@Override
		public void onAnimationStart(View view) {
			super.onAnimationStart(view);
			// The adapter's own start hook runs first, then the listener is told the swipe
			// started.
			listener.onSwipeStart();
		}

		@Override
		public void onAnimationEnd(View view) {
			listener.onSwipeEnd();
			firstCard.setAnimating(false);
		}

	}
