/*
 * Animates a Shuffle card stack, working out each step from the stack's ShuffleSettings. While the
 * top card is dragged, its overlay takes the left or right colour and fades in with the horizontal
 * offset. updateStackProgress moves the cards behind the top toward the slots in front of them. A
 * finished swipe-out fades the overlay. dismissByDirection uses the stack orientation and the
 * per-direction flags to choose animateOut, which grows a card from half size into the deepest
 * slot, or animateBack, which starts a card off-screen and slides it in. setShuffle must run
 * before these methods, because each of them checks the field first.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPropertyAnimatorCompat;
import android.support.v4.view.ViewPropertyAnimatorListenerAdapter;
import android.view.View;

import com.milavan.wireless.widget.shuffle.CardDraggableView;
import com.milavan.wireless.widget.shuffle.Direction;
import com.milavan.wireless.widget.shuffle.DraggableView;
import com.milavan.wireless.widget.shuffle.Shuffle;

/**
 * Default CardView Animation logic
 * top to bottom card have translation and corresponding scale
 * by default TOP, BOTTOM and LEFT are enabled to swipe out, RIGHT is not
 */
public class CardSwipeAnimator extends AnimatedSwipeOut {

    /**
     * Null until setShuffle runs. While it is null, dismissByDirection, animateOut and animateBack
     * return false and updateStackProgress does nothing.
     */
    @Nullable
    public Shuffle shuffle;

    /**
     * These are read only when the stack is vertical. True sends that direction to animateOut and
     * false sends it to animateBack.
     */
    boolean topEnabled = true;
    boolean bottomEnabled = true;

    /**
     * These are read only when the stack is horizontal. Of these flags, only leftEnabled has a
     * setter here, so rightEnabled keeps its false default unless a subclass or the package
     * changes it.
     */
    boolean leftEnabled = true;
    boolean rightEnabled = false;

    @Override
    public boolean onCardSwiped(@NonNull DraggableView view, int durationMillis) {
        // The cast throws ClassCastException for any DraggableView that is not a
        // CardDraggableView.
        return onCardSwiped((CardDraggableView) view, durationMillis);
    }

    @Override
    public void onCardDrag(DraggableView dragView, float dx, float dy) {
        // updateOverlay calls super.onCardDrag itself, so the base drag handling still runs on
        // this path.
        updateOverlay((CardDraggableView) dragView, dx, dy);
    }

    public void setShuffle(@NonNull Shuffle shuffle) {
        this.shuffle = shuffle;
    }

    public boolean onCardSwiped(@NonNull CardDraggableView draggableView, int durationMillis) {
        // The base class decides whether the card leaves. The overlay fades to 0 over the same
        // duration only when it does, and a card being reset keeps its overlay.
        boolean isSwipeOut = super.onCardSwiped(draggableView, durationMillis);
        if (isSwipeOut) {
            ViewCompat.animate(draggableView.getOverlayView()).withLayer().alpha(0f).setDuration(durationMillis);
        }
        return isSwipeOut;
    }

    public boolean dismissByDirection(@NonNull DraggableCallback.SwipeCallback swipeListener, Direction dir) {
        // Stays false when shuffle is null or when the direction does not match the orientation.
        // For example, LEFT on a vertical stack matches no case. An animate-back also returns
        // true, so true means an animation started, not that the card left.
        boolean dismissed = false;
        if (shuffle != null) {
            ShuffleSettings settings = shuffle.getShuffleSettings();
            if (settings.isVertical()) {
                switch (dir) {
                    case TOP:
                        dismissed = topEnabled ? animateOut(dir, swipeListener) : animateBack(dir, swipeListener);
                        break;
                    case BOTTOM:
                        dismissed = bottomEnabled ? animateOut(dir, swipeListener) : animateBack(dir, swipeListener);
                        break;
                }
            } else {
                switch (dir) {
                    case LEFT:
                        dismissed = leftEnabled ? animateOut(dir, swipeListener) : animateBack(dir, swipeListener);
                        break;
                    case RIGHT:
                        dismissed = rightEnabled ? animateOut(dir, swipeListener) : animateBack(dir, swipeListener);
                        break;
                }
            }
        }
        return dismissed;
    }

    public boolean animateOut(@NonNull Direction direction, @NonNull DraggableCallback.SwipeCallback listener) {

        // Unlike animateBack, this path never calls onSwipeStart. Only onSwipeEnd is reported,
        // when the animation ends.
        boolean isValid = false;

        if (shuffle != null) {

            DraggableView draggableView = shuffle.getLastDraggableView();
            ShuffleSettings settings = shuffle.getShuffleSettings();

            //reset card state to origin
            ViewCompat.setRotation(draggableView, 0);
            ViewCompat.setTranslationX(draggableView, 0);
            draggableView.reset();

            //fake swipe
            int colIndex = settings.getVisibleCount() - 1; //up to the last
            float scaleFactor = settings.getScaleForIndex(colIndex);
            float translateY = settings.getTranslationYForIndex(colIndex);
            // Inverted stacks mirror the vertical offset, so a slot offset of 30 becomes -30.
            translateY = settings.isInverted() ? translateY * -1 : translateY;
            float translateX = settings.getTranslationXForIndex(colIndex);
            // The card begins at half size with Y at 0 and X already at the slot's offset, so only
            // scale and Y are animated.
            ViewCompat.setScaleX(draggableView, 0.5f);
            ViewCompat.setScaleY(draggableView, 0.5f);
            ViewCompat.setTranslationY(draggableView, 0);
            ViewCompat.setTranslationX(draggableView, translateX);
            // ViewCompat.animate starts on its own once configured, after the 100 ms start delay;
            // there is no explicit start call.
            ViewCompat.animate(draggableView).withLayer().scaleX(scaleFactor)
                                                         .scaleY(scaleFactor)
                                                         .translationY(translateY)
                                                         .setListener(new ViewPropertyAnimatorListenerAdapter() {
                                                              @Override
                                                              public void onAnimationEnd(View view) {
                                                                  listener.onSwipeEnd();
                                                              }
                                                          })
                                                         .setStartDelay(100)
                                                         .setDuration(settings.getAnimationDuration());

            isValid = true;
        }
        return isValid;
    }

    /**
     * Puts the card at the deepest slot's scale, clears drag state and rotation, and places it
     * off-screen on the side named by dir. It then animates only the axis of travel back to 0.
     * onSwipeStart is reported before the animation and onSwipeEnd after it.
     */
    public boolean animateBack(@NonNull Direction dir, @NonNull DraggableCallback.SwipeCallback listener) {

        boolean isValid = false;

        if (shuffle != null) {

            DraggableView draggableView = shuffle.getLastDraggableView();
            ShuffleSettings settings = shuffle.getShuffleSettings();

            //scale
            int colIndex = settings.getVisibleCount() - 1; //up to the last
            float scaleFactor = settings.getScaleForIndex(colIndex);
            ViewCompat.setScaleX(draggableView, scaleFactor);
            ViewCompat.setScaleY(draggableView, scaleFactor);
            //reset swipe
            draggableView.reset();
            ViewCompat.setRotation(draggableView, 0);

            //out origin
            float translateX = 0;
            float translateY = 0;
            switch (dir) {
                case TOP:
                    // Vertical exits start two parent heights away. With a parent height of 800,
                    // TOP starts at Y = -1600 and BOTTOM at +1600.
                    translateY = -draggableView.getParentHeight() * 2.0f;
                    break;
                case BOTTOM:
                    translateY = draggableView.getParentHeight() * 2.0f;
                    break;
                case LEFT:
                    // Horizontal exits start one parent width away and keep Y at the deepest
                    // slot's offset, because Y is not animated for these directions.
                    translateX = -draggableView.getParentWidth();
                    translateY = settings.getTranslationYForIndex(colIndex);
                    break;
                case RIGHT:
                    translateX = draggableView.getParentWidth();
                    translateY = settings.getTranslationYForIndex(colIndex);
                    break;
            }

            // The inversion is applied after the switch, so it flips both the off-screen Y and the
            // slot Y. An inverted TOP with a parent height of 800 starts at +1600.
            translateY = settings.isInverted() ? translateY * -1 : translateY;

            //start
            listener.onSwipeStart();

            //animate back
            ViewCompat.setTranslationY(draggableView, translateY);
            ViewCompat.setTranslationX(draggableView, translateX);
            ViewPropertyAnimatorCompat animatorCompat = ViewCompat.animate(draggableView)
                              .withLayer()
                              .setDuration(settings.getAnimationDuration())
                              .setListener(new ViewPropertyAnimatorListenerAdapter() {
                                  @Override
                                  public void onAnimationEnd(View view) {
                                      listener.onSwipeEnd();
                                  }
                              });
            // Only the travel axis returns to 0. A LEFT or RIGHT card therefore stays at the
            // slot's Y offset.
            if(dir == Direction.TOP || dir == Direction.BOTTOM){
                animatorCompat.translationY(0);
            }else {
                animatorCompat.translationX(0);
            }
            isValid = true;
        }
        return isValid;
    }

    /**
     * Each card behind the top (index 1 up to visibleCount-1) is moved linearly from its own slot
     * toward the slot in front of it, using |dy| as progress. A progress of 0 keeps the slot and 1
     * reaches the next slot. Index 0 is never touched here.
     */
    public void updateStackProgress(float dx, float dy) {
        if (shuffle != null) {
            ShuffleSettings settings = shuffle.getShuffleSettings();
            if (!settings.isVertical()) {
                // Horizontal stacks measure progress with the horizontal offset, so dx replaces
                // dy.
                dy = dx;
            }
            int viewCount = settings.getVisibleCount();
            for (int index = 1; index < viewCount; index++) {
                CardDraggableView next = shuffle.getCardAt(index);

                float scaleStart = settings.getScaleForIndex(index);
                float scaleEnd = settings.getScaleForIndex(index - 1);
                // If slot 1 has scale 0.9, slot 0 has 1.0 and |dy| is 0.5, the scale becomes 0.95.
                float scale = scaleStart + (scaleEnd - scaleStart) * Math.abs(dy);

                ViewCompat.setScaleX(next, scale);
                ViewCompat.setScaleY(next, scale);

                float translateStart = settings.getTranslationYForIndex(index);
                translateStart = settings.isInverted() ? translateStart * -1 : translateStart;

                float translateEnd = settings.getTranslationYForIndex(index - 1);
                translateEnd = settings.isInverted() ? translateEnd * -1 : translateEnd;

                // This is start + (end - start) * progress, the same form as the scale. Moving
                // from 40 toward 20 with progress 0.25 gives 35.
                float translationY = translateStart - (translateStart - translateEnd) * Math.abs(dy);
                ViewCompat.setTranslationY(next, translationY);

                //same for X
                float translateXStart = settings.getTranslationXForIndex(index);
                float translateXEnd = settings.getTranslationXForIndex(index-1);
                float translationX = translateXStart - (translateXStart - translateXEnd) * Math.abs(dy);
                ViewCompat.setTranslationX(next, translationX);
            }
        }
    }

    /**
     * Colour and the left/right overlay alphas change only when the drag crosses to the other side
     * of the recorded old percent. Old 0.2 with dx -0.1 switches to the left colour, while old
     * -0.3 with dx -0.4 leaves it as it is. A dx of 0 counts as the right side.
     */
    public void updateOverlay(CardDraggableView dragView, float dx, float dy) {
        super.onCardDrag(dragView, dx, dy);
        if (dx < 0) {
            if (dragView.getOldPercentX() >= 0) {
                dragView.getOverlayView().setBackgroundColor(dragView.getColorLeft());
                dragView.setOverlayLeftAlpha(1);
                dragView.setOverlayRightAlpha(0);
            }
        } else {
            if (dragView.getOldPercentX() <= 0) {
                dragView.getOverlayView().setBackgroundColor(dragView.getColorRight());
                dragView.setOverlayLeftAlpha(0);
                dragView.setOverlayRightAlpha(1);
            }
        }
        // The overlay's opacity is |dx|, so dx acts as a fraction here: -0.4 gives alpha 0.4.
        ViewCompat.setAlpha(dragView.getOverlayView(), Math.abs(dx));
    }

    /**
     * One animation frame of the first card: its drag state is refreshed and handed on as a drag.
     */
    public void onCardUpdate(CardDraggableView firstCard) {
        notifyDragUpdate(firstCard);
    }

    /**
     * Returns this so calls can be chained. The flag only affects horizontal stacks.
     */
    public CardSwipeAnimator setLeftEnabled(boolean leftEnabled) {
        this.leftEnabled = leftEnabled;
        return this;
    }

    /**
     * Swipe Out Listener
     */
    public interface SwipeListener {

        void onSwipeStart();

        void onSwipeEnd();

        /**
         * SwipeAnimationListener calls this after a swipe animation ends, before it fades the
         * shuffle back in.
         */
        void onSwipeReset();
    }
}
