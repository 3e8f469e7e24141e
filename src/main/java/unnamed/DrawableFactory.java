package unnamed;

import android.graphics.drawable.GradientDrawable;

import com.milavan.wireless.dpl.utils.ColorUtil;

/**
 * Background drawables of the web containers: a filled, stroked rectangle with its own radius per
 * corner, given as top-left, top-right, bottom-left, bottom-right.
 */
public class DrawableFactory {

    public static GradientDrawable createGradientDrawable(int fillColor, int strokeColor, int strokeWidth, float[] cornerRadii) {
        float topLeft = cornerRadii[0];
        float topRight = cornerRadii[1];
        float bottomLeft = cornerRadii[2];
        float bottomRight = cornerRadii[3];
        return ColorUtil.createCornersDrawable(fillColor, strokeColor, strokeWidth,
                new float[]{topLeft, topLeft, topRight, topRight, bottomRight, bottomRight, bottomLeft, bottomLeft}, 255);
    }
}
