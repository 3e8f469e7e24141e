/*
 * Animates a dismissed card off screen in the swipe direction, overriding the base animator's
 * dismissal, which does nothing. Dragging is locked and the view is marked animating first. Each
 * animation frame reports drag progress through the inherited notifyDragUpdate until the end
 * callback fires. That callback tells the drag listener the card was dismissed and then clears the
 * animating flag.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPropertyAnimatorCompat;
import android.support.v4.view.ViewPropertyAnimatorListenerAdapter;
import android.support.v4.view.ViewPropertyAnimatorUpdateListener;
import android.view.View;

import com.milavan.wireless.widget.shuffle.Direction;
import com.milavan.wireless.widget.shuffle.DraggableView;

import java.util.concurrent.atomic.AtomicBoolean;

public class AnimatedSwipeOut<D extends DraggableView> extends SwipeAnimator<D> {

    /**
     * Direction of the most recent dismissal; null until onCardDismissed first runs.
     */
    @Nullable
    Direction lastDirection;

    @Override
    public boolean onCardDismissed(@NonNull final D draggableView, final Direction direction, int duration) {
        lastDirection = direction;

        draggableView.setDraggable(false);
        draggableView.setAnimating(true);

        // translationX and translationY set an absolute target, not an offset, so the card ends
        // here whatever its current drag position. For example, LEFT with a 1080 px parent ends at
        // translationX -1080, and TOP with a 300 px card ends at translationY -900.
        int translationDelta = 0;
        switch (direction) {
            case LEFT:
                translationDelta = -draggableView.getParentWidth();
                break;
            case RIGHT:
                translationDelta = draggableView.getParentWidth();
                break;
            case TOP:
                translationDelta = -draggableView.getHeight() * 3;
                break;
            case BOTTOM:
                translationDelta = draggableView.getHeight() * 3;
                break;
        }

        ViewPropertyAnimatorCompat animator = null;
        switch (direction) {
            case LEFT:
            case RIGHT:
                animator = ViewCompat.animate(draggableView).withLayer().translationX(translationDelta);
                break;
            case TOP:
            case BOTTOM:
                animator = ViewCompat.animate(draggableView).withLayer().translationY(translationDelta);
                break;
        }

        // Shared by both listeners: once the end callback clears it, any later frame stops
        // forwarding drag updates.
        final AtomicBoolean willUpdate = new AtomicBoolean(true);

        animator.withLayer().setDuration(duration).setUpdateListener(new ViewPropertyAnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(View view) {
                if (willUpdate.get()) {
                    notifyDragUpdate(draggableView);
                }
            }
        }).setListener(new ViewPropertyAnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(final View view) {
                willUpdate.set(false);
                final DraggableView.DragListener dragListener = draggableView.getDragListener();
                if (dragListener != null) {
                    dragListener.onDismissed(draggableView, direction);
                }
                draggableView.setAnimating(false);
            }
        });
        return true;
    }
}
