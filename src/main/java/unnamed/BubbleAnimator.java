/*
 * Moves one view across a grid of linked GridNode cells and plays spring and view animations on
 * it. moveTo springs the view's scale and position onto the left or right neighbour of its node
 * and then steps node to that neighbour. bounceEdge springs X back to a rest position from 100 px
 * to one side, and setWobbling starts or stops an endless vertical shake. Each spring set started
 * with a listener reports its start and end to BubbleEventCenter under an animation type, and an
 * interrupted set has its end sent directly. Sorting goes through compareNodes and the nodes'
 * compareCell.
 */
package unnamed;

import android.support.animation.DynamicAnimation;
import android.support.animation.SpringAnimation;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;

import com.alibaba.weex.plugin.gcanvas.bubble.BubbleEventCenter;

import java.util.Random;

public class BubbleAnimator implements Comparable {

    private static final String TAG = BubbleAnimator.class.getSimpleName();

    /**
     * 摇动动画周期。单位：毫秒
     */
    private static final long[] DURATIONS = new long[] { 2000, 2500, 3000 };

    /**
     * 摇动动画幅度。单位：dp
     */
    private static final float[] AMPLITUDES = new float[] { 5f, 6f, 7f };

    //
    // 依附于 View 的属性，跟格子没有关系 ↓↓↓

    private Random random = new Random();

    /**
     * Caller-supplied number, read only by getIndex and toString.
     */
    private int index;

    // 组件自身
    private View mView;

    /**
     * Built once in the constructor with a random amplitude and period, then restarted or
     * cancelled by setWobbling.
     */
    private Animation wobbleAnimation;

    //
    // 依附于 View 的属性，跟格子没有关系 ↑↑↑

    /**
     * 每个控制器对应一个格子
     */
    private GridNode node;

    /**
     * Rest X the edge bounce springs back to; recorded when no bounce is running and kept while
     * bounces interrupt each other.
     */
    private float startX = -1;

    // 当前的移动动画
    private AnimationSet currentAnimator;

    // 当前的边缘回弹动画
    private AnimationSet nextAnimator;

    /**
     * On start it sends c(type, this); on end it removes itself from the set, then sends d(type,
     * this); the listeners below follow the same pattern with their own type.
     */
    private AnimationSet.AnimationListener leftMoveListener = new AnimationSet.AnimationListener() {
        @Override
        public void onAnimationStart(AnimationSet animation) {
            BubbleEventCenter.a().c(BubbleEventCenter.AnimationType.MoveLeft, BubbleAnimator.this);

        }

        @Override
        public void onAnimationEnd(AnimationSet animation) {
            animation.removeListener(this);
            BubbleEventCenter.a()
                             .d(BubbleEventCenter.AnimationType.MoveLeft, BubbleAnimator.this);
        }
    };

    private AnimationSet.AnimationListener rightMoveListener = new AnimationSet.AnimationListener() {
        @Override
        public void onAnimationStart(AnimationSet animation) {
            BubbleEventCenter.a().c(BubbleEventCenter.AnimationType.MoveRight, BubbleAnimator.this);
        }

        @Override
        public void onAnimationEnd(AnimationSet animation) {
            animation.removeListener(this);
            BubbleEventCenter.a()
                             .d(BubbleEventCenter.AnimationType.MoveRight, BubbleAnimator.this);
        }
    };

    private AnimationSet.AnimationListener leftBounceListener = new AnimationSet.AnimationListener() {
        @Override
        public void onAnimationStart(AnimationSet animation) {
            BubbleEventCenter.a().c(BubbleEventCenter.AnimationType.EdgeBounceLeft, BubbleAnimator.this);
        }

        @Override
        public void onAnimationEnd(AnimationSet animation) {
            animation.removeListener(this);
            BubbleEventCenter.a()
                             .d(BubbleEventCenter.AnimationType.EdgeBounceLeft,
                                     BubbleAnimator.this);
        }
    };

    private AnimationSet.AnimationListener rightBounceListener = new AnimationSet.AnimationListener() {
        @Override
        public void onAnimationStart(AnimationSet animation) {
            BubbleEventCenter.a()
                             .c(BubbleEventCenter.AnimationType.EdgeBounceRight, BubbleAnimator.this);
        }

        @Override
        public void onAnimationEnd(AnimationSet animation) {
            animation.removeListener(this);
            BubbleEventCenter.a()
                             .d(BubbleEventCenter.AnimationType.EdgeBounceRight,
                                     BubbleAnimator.this);
        }
    };

    private AnimationSet.AnimationListener scaleListener = new AnimationSet.AnimationListener() {
        @Override
        public void onAnimationStart(AnimationSet animation) {
            BubbleEventCenter.a()
                             .c(BubbleEventCenter.AnimationType.ReplaceScale,
                                     BubbleAnimator.this);
        }

        @Override
        public void onAnimationEnd(AnimationSet animation) {
            animation.removeListener(this);
            BubbleEventCenter.a()
                             .d(BubbleEventCenter.AnimationType.ReplaceScale,
                                     BubbleAnimator.this);
        }
    };


    public BubbleAnimator(@NonNull View view, int idx) {
        mView = view;
        index = idx;

        // Moves only vertically, from the current translationY to the amplitude in pixels; e.g. 6
        // dp at density 3 gives 18 px.
        wobbleAnimation =
                new TranslateAnimation(0, 0, mView.getTranslationY(), AMPLITUDES[random.nextInt(
                        AMPLITUDES.length)] * mView.getContext().getResources().getDisplayMetrics().density);
        // Picks one of 2000, 2500 or 3000 ms at random, so bubbles created together move out of
        // step.
        wobbleAnimation.setDuration(DURATIONS[random.nextInt(DURATIONS.length)]);
        wobbleAnimation.setInterpolator(new LinearInterpolator());
        // REVERSE with INFINITE repeats slides the view down and back up until cancel is called.
        wobbleAnimation.setRepeatMode(Animation.REVERSE);
        wobbleAnimation.setRepeatCount(Animation.INFINITE);
    }

    public GridNode getNode() {
        return node;
    }

    public void setNode(GridNode node) {
        this.node = node;
    }

    public View getCurrentView() {
        return mView;
    }

    /**
     * 移动到指定方向，并将动画播放的结果写入到实体对象中。
     * @param direction 256 向左，512 向右
     */
    public void moveTo(int direction, boolean notify) {
        if (mView == null || node == null) {
            return;
        }

        // 存在上一个未完成的动画，取消
        if (currentAnimator != null && currentAnimator.isRunning()) {
            // At most one move listener is on the set, and none when notify was false; once it is
            // removed the cancelled set cannot report the end, so the end event is sent here to
            // pair with its start.
            if (currentAnimator.removeListener(leftMoveListener)) {
                BubbleEventCenter.a()
                                 .d(BubbleEventCenter.AnimationType.MoveLeft, this);
            } else if (currentAnimator.removeListener(rightMoveListener)) {
                BubbleEventCenter.a()
                                 .d(BubbleEventCenter.AnimationType.MoveRight, this);
            }
            // Runs before the direction is checked, so a direction other than 256 or 512, or a
            // missing neighbour, still stops the move in progress.
            currentAnimator.cancel();
        }

        if (direction == 256) {
            if (node.left == null) {
                return;
            }
            AnimationSet mAnimator = new AnimationSet();
            // Scale targets are cell size over view size, and X/Y centre the unscaled view in the
            // cell; e.g. a 100 px view moving to a 120 px cell at x = 40 gets scaleX 1.2 and X 40
            // + 10 = 50. With a centre pivot, the scaled view covers the cell.
            mAnimator.addAnimations(SpringFactory.create(mView, DynamicAnimation.SCALE_X,  node.left.width / (float) mView.getWidth(), 80f, 0.5f),
                                   SpringFactory.create(mView, DynamicAnimation.SCALE_Y,  node.left.height / (float) mView.getHeight(), 80f, 0.5f),
                                   SpringFactory.create(mView, DynamicAnimation.X,        node.left.x + (node.left.width - mView.getWidth()) / 2f, 80f, 0.5f),
                                   SpringFactory.create(mView, DynamicAnimation.Y,        node.left.y + (node.left.height - mView.getHeight()) / 2f, 80f, 0.5f));

            // Without notify the move sends no events.
            if (notify) {
                mAnimator.addListener(leftMoveListener);
            }
            mAnimator.start();

            //  将移动过程产生的状态和位置保存到实体
            if (node != null && node.left != null) {
                // The node steps as soon as the animation starts, so getNode and comparisons
                // already see the target cell while the view is still moving.
                node = node.left;
            }

            // Kept so the next moveTo can cancel it.
            currentAnimator = mAnimator;

        } else if (direction == 512) {
            if (node.right == null) {
                return;
            }
            AnimationSet mAnimator = new AnimationSet();
            mAnimator.addAnimations(SpringFactory.create(mView, DynamicAnimation.SCALE_X, node.right.width / (float) mView.getWidth(), 80f, 0.5f),
                                   SpringFactory.create(mView, DynamicAnimation.SCALE_Y, node.right.height / (float) mView.getHeight(), 80f, 0.5f),
                                   SpringFactory.create(mView, DynamicAnimation.X, node.right.x + (node.right.width - mView.getWidth()) / 2f, 80f, 0.5f),
                                   SpringFactory.create(mView, DynamicAnimation.Y, node.right.y + (node.right.height - mView.getHeight()) / 2f, 80f, 0.5f));

            if (notify) {
                mAnimator.addListener(rightMoveListener);
            }
            mAnimator.start();

            //  将移动过程产生的状态和位置保存到实体
            if (node != null && node.right != null) {
                node = node.right;
            }

            currentAnimator = mAnimator;
        }

    }

    public int getIndex() {
        return index;
    }

    /**
     * Edge 256 bounces in from the left and 512 from the right; any other value only cancels a
     * running bounce.
     */
    public void bounceEdge(int edge) {
        boolean hasAnimRunning = false;

        if (nextAnimator != null && nextAnimator.isRunning()) {
            if (nextAnimator.removeListener(leftBounceListener)) {
                BubbleEventCenter.a().d(BubbleEventCenter.AnimationType.EdgeBounceLeft, this);
            } else if (nextAnimator.removeListener(rightBounceListener)) {
                BubbleEventCenter.a().d(BubbleEventCenter.AnimationType.EdgeBounceRight, this);
            }
            nextAnimator.cancel();
            hasAnimRunning = true;
        }

        // While a bounce runs, X is partway through the spring, so the stored startX is reused and
        // repeated bounces settle on the original spot.
        if (!hasAnimRunning) {
            startX = mView.getX();
        }

        if (edge == 256) {
            if (mView == null) {
                return;
            }
            AnimationSet mAnimator = new AnimationSet();
            SpringAnimation anim = SpringFactory.create(mView, DynamicAnimation.X, startX, 80f, 0.5f);
            // Starts 100 px to the left and springs back; e.g. startX 300 starts at 200 and
            // settles at 300.
            anim.setStartValue(startX - 100);
            mAnimator.addAnimations(anim);
            // Bounce events are always sent; unlike moveTo there is no notify flag.
            mAnimator.addListener(leftBounceListener);
            mAnimator.start();
            nextAnimator = mAnimator;
        } else if (edge == 512) {
            if (mView == null) {
                return;
            }
            AnimationSet mAnimator = new AnimationSet();
            SpringAnimation anim = SpringFactory.create(mView, DynamicAnimation.X, startX, 80f, 0.5f);
            // Mirrors the left bounce, e.g. starting at 400 for startX 300.
            anim.setStartValue(startX + 100);
            mAnimator.addAnimations(anim);
            mAnimator.addListener(rightBounceListener);
            mAnimator.start();
            nextAnimator = mAnimator;
        }
    }

    public void setWobbling(boolean wobbling) {
        // Does nothing until a node is assigned.
        if (node == null || mView == null) {
            return;
        }

        if (wobbling) {
            // reset rewinds the animation so a restarted shake begins from its first frame.
            wobbleAnimation.reset();
            mView.startAnimation(wobbleAnimation);
        } else {
            wobbleAnimation.cancel();
        }
    }

    @Override
    public int compareTo(Object other) {
        // The cast is unchecked, so comparing with anything other than a BubbleAnimator throws
        // ClassCastException.
        return compareNodes((BubbleAnimator) other);
    }

    /**
     * Returns 1 when the argument has no node, even if this one has none either. Otherwise a
     * missing node here gives -1, and two placed controllers follow compareCell.
     */
    public int compareNodes(@NonNull BubbleAnimator controller) {
        if (controller.getNode() == null) {
            return 1;
        }
        if (node == null) {
            return -1;
        }

        return node.compareCell(controller.getNode());
    }

    @Override
    public String toString() {
        String label;
        // e.g. index 3 at row 1, column 2 gives "[3,1,2]"; with no node it gives "[3,NaN, NaN]".
        label = "[" + index + ",";
        if (node == null) {
            label += "NaN" + ", " + "NaN" + "]";
        } else {
            label += node.row + "," + node.column + "]";
        }

        return label;
    }
}
