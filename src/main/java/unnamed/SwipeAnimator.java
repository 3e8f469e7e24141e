/*
 * Base drag callback that springs a released card back to its original position and leaves the
 * dismissal and drag hooks as no-ops for subclasses to override. notifyDragUpdate is shared with
 * subclasses to push percent progress to the card's drag listener on each animation frame.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPropertyAnimatorListenerAdapter;
import android.support.v4.view.ViewPropertyAnimatorUpdateListener;
import android.view.View;

import com.milavan.wireless.widget.shuffle.Direction;
import com.milavan.wireless.widget.shuffle.DraggableView;

public abstract class SwipeAnimator<D extends DraggableView> implements DraggableCallback<D> {

    /**
     * Both update() and onDrag run only when a listener is attached.
     */
    public void notifyDragUpdate(@NonNull D draggableView) {
        final DraggableView.DragListener dragListener = draggableView.getDragListener();
        if (dragListener != null) {
            draggableView.update();
            dragListener.onDrag(draggableView, draggableView.getPercentX(), draggableView.getPercentY());
        }
    }

    @Override
    public boolean onCardSwiped(@NonNull final D draggableView, int duration) {

        draggableView.setAnimating(true);
        // Animates translation back to the stored original coordinates and rotation back to 0 over
        // 500 ms, reporting progress on each frame.
        ViewCompat.animate(draggableView).withLayer().translationX(draggableView.getOriginalViewX())
                .translationY(draggableView.getOriginalViewY()).rotation(0).setUpdateListener(new ViewPropertyAnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(View view) {
                notifyDragUpdate(draggableView);
            }
        }).setDuration(500).setListener(new ViewPropertyAnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(View view) {

                final DraggableView.DragListener dragListener = draggableView.getDragListener();
                if (dragListener != null) {
                    dragListener.onViewReset(draggableView);
                    // After the reset notice the listener gets a final drag of 0,0, and only then
                    // is the animating flag cleared.
                    dragListener.onDrag(draggableView, 0, 0);
                }
                draggableView.setAnimating(false);
            }
        });
        return true;
    }

    @Override
    public boolean onCardDismissed(@NonNull D draggableView, Direction direction, int duration) {
        // Returning false means no dismissal animation was started; AnimatedSwipeOut overrides
        // this.
        return false;
    }

    @Override
    public void onCardDrag(D draggableView, float percentX, float percentY) {

    }
}
