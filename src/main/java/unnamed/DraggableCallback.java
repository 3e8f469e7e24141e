package unnamed;

import android.support.annotation.NonNull;

import com.milavan.wireless.widget.shuffle.Direction;
import com.milavan.wireless.widget.shuffle.DraggableView;

/**
 * CallBack for touch event, reset card or handle dismiss
 * and Draw view
 *
 * @param <D> The DraggableView
 */
public interface DraggableCallback<D extends DraggableView> {

    /**
     * Called when the user swiped the card.
     *
     * @param view           The swiped view.
     * @param durationMillis The duration of the swipe out animation.
     * @return true - If the swipe out of the dragged item is animated.
     * false - If the Dragged Item Should Be Reset
     */
    boolean onCardSwiped(@NonNull D view, int durationMillis);

    /**
     * Called when the user tapped and dragged the Top Card
     *
     * @param view The view to draw with updated dragged state.
     * @param dx    The horizontal drag offset.
     * @param dy    The vertical drag offset.
     */
    void onCardDrag(@NonNull D view, float dx, float dy);

    /**
     * Call to Dismiss the card
     *
     * @param view     The view to dismiss.
     * @param dir      The dismiss direction.
     * @param delayMs  The time in milliseconds.
     */
    boolean onCardDismissed(@NonNull D view, Direction dir, int delayMs);


    /**
     * Swipe START and End listener of the current item.
     */
    interface SwipeCallback {
        /**
         * Not every path reports both calls. CardSwipeAnimator.animateOut reports only onSwipeEnd,
         * while animateBack reports onSwipeStart and then onSwipeEnd.
         */
        void onSwipeStart();

        void onSwipeEnd();
    }
}
