/*
 * Animates a view's layout height and width, and optionally its top margin, from their values at
 * initialize time toward set targets, requesting a layout on every frame and reporting progress to
 * an optional listener.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public class ResizeAnimation
      extends Animation {
   View view;
   private ResizeListener listener;
   int startHeight;
   /**
    * Integer.MAX_VALUE marks a dimension as not animated; setTargetSize always sets both, so pass
    * MAX_VALUE for the one to leave alone.
    */
   int targetHeight = Integer.MAX_VALUE;
   int startWidth;
   int targetWidth = Integer.MAX_VALUE;
   private final int unsetValue = Integer.MAX_VALUE;
   /**
    * The margin animates only when both of these are set, and there is no setter for them in this
    * class.
    */
   int startMargin = unsetValue;
   int targetMargin = unsetValue;

   public ResizeAnimation(View view) {
      this.view = view;
   }

   public void setTargetSize(int targetHeight, int targetWidth) {
      this.targetHeight = targetHeight;
      this.targetWidth = targetWidth;
   }

   @Override
   protected void applyTransformation(float interpolatedTime,
         Transformation transformation) {
      if(targetHeight != unsetValue) {
         // The change is linear in interpolatedTime: start 100, target 300 and time 0.25 give 100
         // + (int)(200 * 0.25) = 150.
         view.getLayoutParams().height =
                startHeight
                      + (int)((targetHeight - startHeight) * interpolatedTime);
      }
      if(targetWidth != unsetValue) {
         view.getLayoutParams().width =
                startWidth
                      + (int)((targetWidth - startWidth) * interpolatedTime);
      }
      if(startMargin != unsetValue && targetMargin != unsetValue){
         // When the margin animates, the layout params must be MarginLayoutParams or this cast
         // throws; the left, right and bottom margins are set to 0.
         ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
         int margin = (int)(startMargin + (targetMargin - startMargin) * interpolatedTime);
         params.setMargins(0, margin, 0, 0);
      }
      view.requestLayout();
      if(listener != null) {
         listener.onResizeUpdate(ResizeAnimation.this, interpolatedTime);
      }
   }

   @Override
   public void initialize(int width, int height, int parentWidth,
         int parentHeight) {
      super.initialize(width, height, parentWidth, parentHeight);
      // The start sizes are the width and height the animation framework passes to initialize,
      // i.e. the view's size when the animation starts.
      startHeight = height;
      startWidth = width;
   }

   @Override
   public boolean willChangeBounds() {
      return true;
   }
}
