/*
 * Animates a view's layout height, width and top margin by writing interpolated values into its
 * layout params each frame and then requesting layout. initialize records the view's current width
 * and height as start values. Callers set targetHeight, targetWidth and the margin pair, and any
 * value left at Integer.MAX_VALUE is not animated. An optional listener is told after each frame
 * along with the interpolated time.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.cainiao.logistic.listener.ViewSizeChangeAnimationListener;

public class ViewSizeAnimation extends Animation {
    public static transient volatile IpChange $ipChange;

    public View view;
    public int startHeight, startWidth;
    /**
     * Integer.MAX_VALUE marks an unset target, so a size cannot be animated to that exact value.
     */
    private final int DEFAULT_VALUE = Integer.MAX_VALUE;
    public int targetHeight = DEFAULT_VALUE;
    public int targetWidth = DEFAULT_VALUE;

    /**
     * The top margin animates only when both ends are set; setMarginRange sets both at once.
     */
    public int startMarginTop = DEFAULT_VALUE;
    public int endMarginTop = DEFAULT_VALUE;

    private ViewSizeChangeAnimationListener listener;

    public ViewSizeAnimation(View v) {
        this.view = v;
    }

    /**
     * 设置margin 的起始值。
     *
     * @param startMargin 起始值
     * @param endMargin   结束值
     */
    public void setMarginRange(int startMargin, int endMargin) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("9cfa90d5", new Object[]{this, new Integer(startMargin), new Integer(endMargin)});
            return;
        }
        startMarginTop = startMargin;
        endMarginTop = endMargin;
    }


    @Override
    public void applyTransformation(float interpolatedTime, Transformation t) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("882d4c01", new Object[]{this, new Float(interpolatedTime), t});
            return;
        }
        if (targetHeight != DEFAULT_VALUE) {
            // Linear from start to target. For example, startHeight 100 and targetHeight 300 at
            // time 0.5 give 100 + 200 × 0.5 = 200; the int cast truncates toward zero.
            view.getLayoutParams().height = startHeight + (int) ((targetHeight - startHeight) * interpolatedTime);
        }

        if (targetWidth != DEFAULT_VALUE) {
            view.getLayoutParams().width = startWidth + (int) ((targetWidth - startWidth) * interpolatedTime);
        }
        // The left, right and bottom margins are forced to 0 each frame. The view's params must be
        // MarginLayoutParams, or the cast throws ClassCastException.
        if (startMarginTop != DEFAULT_VALUE) {
            if (endMarginTop != DEFAULT_VALUE) {
                ((ViewGroup.MarginLayoutParams) view.getLayoutParams()).setMargins(0, (int) (startMarginTop + (endMarginTop - startMarginTop) * interpolatedTime), 0, 0);
            }
        }
        // Needed for the changed params to take effect on this frame.
        view.requestLayout();

        if (listener != null) {
            // Called after the params are written, so the listener sees this frame's values.
            listener.onAnimationApplying(this, interpolatedTime);
        }
    }

    @Override
    public void initialize(int width, int height, int parentWidth, int parentHeight) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("32974d57", new Object[]{this, new Integer(width), new Integer(height), new Integer(parentWidth), new Integer(parentHeight)});
            return;
        }
        // The start size is whatever width and height initialize receives, captured before the
        // base class sets up.
        startHeight = height;
        startWidth = width;
        super.initialize(width, height, parentWidth, parentHeight);
    }

    @Override
    public boolean willChangeBounds() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("992d3c82", new Object[]{this})).booleanValue();
        }
        // Returning true tells the framework that each frame changes the view's bounds.
        return true;
    }

    public void setAnimationListener(ViewSizeChangeAnimationListener listener) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("6f2e8ccf", new Object[]{this, listener});
            return;
        }
        this.listener = listener;
    }

    /**
     * Lets the $ipChange hook reach Animation.initialize on a given instance. Only the method key
     * whose hashCode is 848776535 is accepted; any other key throws InstantReloadException. args
     * must hold four Numbers: width, height, parentWidth and parentHeight.
     */
    public static Object ipc$super(ViewSizeAnimation animation, String methodKey, Object... args) throws InstantReloadException {
        if (methodKey.hashCode() != 848776535) {
            throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                    methodKey, Integer.valueOf(methodKey.hashCode()), "baq"));
        }
        animation.super$initialize(((Number) args[0]).intValue(), ((Number) args[1]).intValue(), ((Number) args[2]).intValue(),
                ((Number) args[3]).intValue());
        return null;
    }

    private void super$initialize(int width, int height, int parentWidth, int parentHeight) {
        // Calls the base initialize directly, skipping this class's override and its capture of
        // the start size.
        super.initialize(width, height, parentWidth, parentHeight);
    }
}
