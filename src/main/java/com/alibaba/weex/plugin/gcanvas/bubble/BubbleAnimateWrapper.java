/*
 * Drives the animations of one bubble view: spring moves into the neighbouring slot on the left or
 * right, a spring bounce back from an edge, and an endlessly repeating vertical wobble. Move and
 * bounce runs are held in positionSet and edgeSet so a new request can stop the running one first.
 * The listener attached to each run reports its start and end to the BubbleEventCenter singleton
 * and detaches itself on end. After a move the wrapper's position becomes the target slot, and
 * wrappers sort by that position.
 */
package com.alibaba.weex.plugin.gcanvas.bubble;

import android.support.animation.DynamicAnimation;
import android.support.animation.SpringAnimation;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;

import com.alibaba.weex.plugin.gcanvas.bubble.SpringSet.ISpringSetListener;

import java.util.Random;

public class BubbleAnimateWrapper implements Comparable {

    private int bubbleId;
    private View mView;
    /**
     * The slot the bubble occupies or is moving to; while null, moves and wobbling do nothing and
     * the wrapper sorts first.
     */
    private BubblePosition position;
    private static final String TAG = "BubbleAnimateWrapper";

    private SpringSet followSet;
    /**
     * Last move run, kept so the next move can cut it short.
     */
    private SpringSet positionSet;
    private SpringSet edgeSet;
    private Animation wobbleAnimation;

    private static final float[] scales = new float[]{5f, 6f, 7f};
    private static final long[] durations = new long[]{2000, 2500, 3000};

    private Random random = new Random();

    /**
     * Resting X that the edge bounce springs back to; read from the view only when no bounce is
     * running.
     */
    private float edgeX = -1f;


    private ISpringSetListener followListener;



    BubblePosition getPosition() {
        return this.position;
    }

    void setPosition(BubblePosition position) {
        this.position = position;
    }
    private ISpringSetListener moveLeftListener = new ISpringSetListener() {
        @Override
        public void onStart(SpringSet set) {
            BubbleEventCenter.getInstance().onAnimationStart(BubbleEventCenter.AnimationType.MoveLeft, BubbleAnimateWrapper.this);
        }

        @Override
        public void onEnd(SpringSet set) {
            // Detaching here lets the interrupt code in startPositionAnimation tell from
            // removeListener's result whether this run's end still has to be reported.
            set.removeListener(moveLeftListener);
            BubbleEventCenter.getInstance().onAnimationEnd(BubbleEventCenter.AnimationType.MoveLeft, BubbleAnimateWrapper.this);
        }
    };
    private ISpringSetListener moveRightListener = new ISpringSetListener() {
        @Override
        public void onStart(SpringSet set) {
            BubbleEventCenter.getInstance().onAnimationStart(BubbleEventCenter.AnimationType.MoveRight, BubbleAnimateWrapper.this);
        }

        @Override
        public void onEnd(SpringSet set) {
            set.removeListener(moveRightListener);
            BubbleEventCenter.getInstance().onAnimationEnd(BubbleEventCenter.AnimationType.MoveRight, BubbleAnimateWrapper.this);
        }
    };

    private ISpringSetListener edgeLeftListener = new ISpringSetListener() {
        @Override
        public void onStart(SpringSet set) {
            BubbleEventCenter.getInstance().onAnimationStart(BubbleEventCenter.AnimationType.EdgeBounceLeft, BubbleAnimateWrapper.this);
        }

        @Override
        public void onEnd(SpringSet set) {
            set.removeListener(edgeLeftListener);
            BubbleEventCenter.getInstance().onAnimationEnd(BubbleEventCenter.AnimationType.EdgeBounceLeft, BubbleAnimateWrapper.this);
        }
    };
    private ISpringSetListener edgeRightListener = new ISpringSetListener() {
        @Override
        public void onStart(SpringSet set) {
            BubbleEventCenter.getInstance().onAnimationStart(BubbleEventCenter.AnimationType.EdgeBounceRight, BubbleAnimateWrapper.this);
        }

        @Override
        public void onEnd(SpringSet set) {
            set.removeListener(edgeRightListener);
            BubbleEventCenter.getInstance().onAnimationEnd(BubbleEventCenter.AnimationType.EdgeBounceRight, BubbleAnimateWrapper.this);
        }
    };

    public View getCurrentView() {
        return mView;
    }

    public void startPositionAnimation(int animType, boolean hasListener) {
        if (mView == null || position == null) {
            return;
        }

        // A running move is ended first: whichever move listener it still carries is removed and
        // its end reported here, then the set jumps to its end values, so the event center sees
        // the interrupted move finish before the next one starts.
        if (positionSet != null && positionSet.isRunning()) {

            if (positionSet.removeListener(moveLeftListener)) {
                BubbleEventCenter.getInstance().onAnimationEnd(BubbleEventCenter.AnimationType.MoveLeft, this);
            } else if (positionSet.removeListener(moveRightListener)) {
                BubbleEventCenter.getInstance().onAnimationEnd(BubbleEventCenter.AnimationType.MoveRight, this);
            }
            positionSet.skipToEnd();
        }

        // 256: move left, 512: move right
        if (animType == 256) {

            if (position.left != null) {
                SpringSet set = new SpringSet();
                // Scales the view to the target slot's size and places its unscaled box centred in
                // the slot; with the default centre pivot the scaled view then fills the slot.
                // Example: slot x=100, width 80, view width 40 gives scale 80/40=2 and
                // X=100+(80-40)/2=120, so the 40-wide box centred at 140 grows to span 100..180.
                set.playTogether(
                        SpringUtils.createSpring(mView, DynamicAnimation.SCALE_X,
                                position.left.width / mView.getWidth(), 200f, 0.5f),
                        SpringUtils.createSpring(mView, DynamicAnimation.SCALE_Y,
                                position.left.height / mView.getHeight(), 200f, 0.5f),
                        SpringUtils.createSpring(mView, DynamicAnimation.X,
                                position.left.x + (position.left.width - mView.getWidth()) / 2.0f, 200f, 0.5f),
                        SpringUtils.createSpring(mView, DynamicAnimation.Y,
                                position.left.y + (position.left.height - mView.getHeight()) / 2.0f, 200f, 0.5f)
                );

                // Without a listener the move sends no events, and a later interrupt finds nothing
                // to remove and reports nothing either.
                if (hasListener) {
                    set.addListener(moveLeftListener);
                }
                set.start();




                if (position != null && position.left != null) {
                    // Position advances as soon as the move starts, so another left move chains
                    // from this target rather than from the old slot.
                    this.position = position.left;
                }
                positionSet = set;
            }
        } else if (animType == 512) {

            // Mirror of the left case; with no right neighbour nothing starts, though a running
            // move was already ended above.
            if (position.right != null) {
                SpringSet set = new SpringSet();
                set.playTogether(
                        SpringUtils.createSpring(mView, DynamicAnimation.SCALE_X,
                                position.right.width / mView.getWidth(), 200f, 0.5f),
                        SpringUtils.createSpring(mView, DynamicAnimation.SCALE_Y,
                                position.right.height / mView.getHeight(), 200f, 0.5f),
                        SpringUtils.createSpring(mView, DynamicAnimation.X,
                                position.right.x + (position.right.width - mView.getWidth()) / 2.0f, 200f, 0.5f),
                        SpringUtils.createSpring(mView, DynamicAnimation.Y,
                                position.right.y + (position.right.height - mView.getHeight()) / 2.0f, 200f, 0.5f)
                );


                if (hasListener) {
                    set.addListener(moveRightListener);
                }
                set.start();



                if (position != null && position.right != null) {
                    this.position = position.right;
                }
                this.positionSet = set;
            }
        }
    }


    BubbleAnimateWrapper(@NonNull View view, int bubbleId) {
        mView = view;
        followListener = new ISpringSetListener() {
            @Override
            public void onStart(SpringSet set) {

            }

            @Override
            public void onEnd(SpringSet set) {
                followSet.start();
            }
        };
        this.bubbleId = bubbleId;
        // Each bubble picks its own amplitude (5, 6 or 7 dp, times density to get pixels) and
        // period, so bubbles wobble out of step. Example: scale 6 at density 2 moves from the
        // current translationY to 12 px.
        float scale = scales[random.nextInt(scales.length)];
        float h = this.mView.getTranslationY();
        wobbleAnimation = new TranslateAnimation(0, 0, h,
                scale * this.mView.getContext().getResources().getDisplayMetrics().density);
        wobbleAnimation.setDuration(durations[random.nextInt(durations.length)]);
        wobbleAnimation.setInterpolator(new LinearInterpolator());
        // Reverse mode with infinite repeats swings the view back and forth between the two Y
        // offsets for as long as the animation runs.
        wobbleAnimation.setRepeatMode(Animation.REVERSE);
        wobbleAnimation.setRepeatCount(Animation.INFINITE);
    }

    private ISpringSetListener scaleListener = new ISpringSetListener() {
        @Override
        public void onStart(SpringSet set) {
            BubbleEventCenter.getInstance().onAnimationStart(BubbleEventCenter.AnimationType.ReplaceScale, BubbleAnimateWrapper.this);
        }

        @Override
        public void onEnd(SpringSet set) {
            set.removeListener(scaleListener);
            BubbleEventCenter.getInstance().onAnimationEnd(BubbleEventCenter.AnimationType.ReplaceScale, BubbleAnimateWrapper.this);
        }
    };

    int getBubbleId() {
        return this.bubbleId;
    }

    void bounceAtEdge(int edge) {
        // Cancel the previous animation
        boolean isCancellingAnyEdgeBehavior = false;
        // Same interruption rule as for moves: report the end of whichever edge run is cut short,
        // then finish it.
        if (edgeSet != null && edgeSet.isRunning()) {
            if (edgeSet.removeListener(edgeLeftListener)) {
                BubbleEventCenter.getInstance().onAnimationEnd(BubbleEventCenter.AnimationType.EdgeBounceLeft, BubbleAnimateWrapper.this);
            } else if (edgeSet.removeListener(edgeRightListener)) {
                BubbleEventCenter.getInstance().onAnimationEnd(BubbleEventCenter.AnimationType.EdgeBounceRight, BubbleAnimateWrapper.this);
            }
            edgeSet.skipToEnd();
            isCancellingAnyEdgeBehavior = true;
        }


        // Repeated bounces reuse the rest X recorded when the first one began, so a bounce that
        // interrupts another never adopts an offset position as its rest point.
        if (!isCancellingAnyEdgeBehavior) {
            edgeX = mView.getX();
        }

        // 256: bounce at the left edge, 512: bounce at the right edge
        if (edge == 256) {
            if (mView != null) {
                SpringSet set = new SpringSet();
                // The spring starts 100 px left of the rest X and settles back on it; with edgeX
                // 300 it runs from 200 to 300. Edge listeners are always attached, unlike move
                // listeners.
                SpringAnimation spring = SpringUtils.createSpring(mView, DynamicAnimation.X, edgeX, 200.0f, 0.5f);
                spring.setStartValue(edgeX - 100);

                set.playTogether(spring);
                set.addListener(edgeLeftListener);
                set.start();
                edgeSet = set;
            }
        } else if (edge == 512) {
            if (mView != null) {
                SpringSet set = new SpringSet();
                SpringAnimation spring = SpringUtils.createSpring(mView, DynamicAnimation.X, edgeX, 200.0f, 0.5f);
                // Mirror image: starts 100 px to the right, e.g. from 400 settling to 300.
                spring.setStartValue(edgeX + 100);

                set.playTogether(spring);
                set.addListener(edgeRightListener);
                set.start();
                edgeSet = set;
            }
        }


    }

    void setWobbling(boolean wobbling) {
        if (position == null || mView == null) return;
        if (wobbling) {
            // reset rewinds the animation so turning wobbling back on starts from its first frame.
            wobbleAnimation.reset();
            this.mView.startAnimation(wobbleAnimation);
        } else {
            wobbleAnimation.cancel();
        }
    }

    @Override
    public int compareTo(@NonNull Object o) {
        // The cast throws ClassCastException when compared with anything but another wrapper.
        return this.comparePosition((BubbleAnimateWrapper) o);
    }

    public int comparePosition(@NonNull BubbleAnimateWrapper wrapper) {
        // Null positions order first: null against set gives -1, set against null gives 1, two
        // nulls tie; otherwise BubblePosition decides.
        if (wrapper.position == null) return this.position == null ? 0 : 1;
        if (this.position == null) return -1;
        return this.position.compareTo(wrapper.getPosition());
    }

    @Override
    public String toString() {
        // Example outputs: "[3,1,2]" for id 3 at row 1, column 2, or "[3,NaN, NaN]" with no
        // position.
        return "[" + this.bubbleId + "," + (this.position == null ? "NaN, NaN]" : this.position.row + "," + this.position.column + "]");
    }
}
