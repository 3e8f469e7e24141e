/*
 * Runs on every frame of the first card's property animation and passes that card to the
 * animator's onCardUpdate.
 */
package unnamed;

import android.support.v4.view.ViewPropertyAnimatorUpdateListener;
import android.view.View;

import com.milavan.wireless.widget.shuffle.CardDraggableView;
import com.milavan.wireless.widget.shuffle.DraggableView;

public class FirstCardUpdateListener implements ViewPropertyAnimatorUpdateListener{

		final CardSwipeAnimator animator;
		final DraggableView firstCard;

		FirstCardUpdateListener(CardSwipeAnimator animator, DraggableView firstCard) {
			this.animator = animator;
			this.firstCard = firstCard;
		}

		@Override
		public void onAnimationUpdate(View view) {
			// The cast throws ClassCastException if the stored card is not a CardDraggableView.
			animator.onCardUpdate((CardDraggableView) firstCard);
		}

	}
