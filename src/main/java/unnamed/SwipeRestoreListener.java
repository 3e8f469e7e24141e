/*
 * Ends the chain: when the shuffle's fade-in finishes, it calls onSwipeEnd on the parent's
 * listener.
 */
package unnamed;

import android.support.v4.view.ViewPropertyAnimatorListenerAdapter;
import android.view.View;

class SwipeRestoreListener extends ViewPropertyAnimatorListenerAdapter {

		final SwipeAnimationListener parent;

		SwipeRestoreListener(SwipeAnimationListener parent) {
			this.parent = parent;
		}

		@Override
		public void onAnimationEnd(View view) {
			super.onAnimationEnd(view);
			parent.listener.onSwipeEnd();
		}

	}
