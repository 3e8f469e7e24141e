package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import com.milavan.wireless.utils.DensityUtil;

/**
 * View sizes in pixels of this screen, and the page indicator drawn under paged panels.
 */
public class ViewUtils {

    public static int dp2px(Context context, float dp) {
        return DensityUtil.dp2px(context, dp);
    }

    /**
     * Draws one dot per page in a row, the current page (1-based) with the selected drawable and
     * the others with the unselected one. Null when there are no pages.
     */
    public static Bitmap buildDotBitmap(Context context, int count, int current, int unselectedRes, int selectedRes) {
        if (count <= 0) {
            return null;
        }
        Drawable unselected = context.getResources().getDrawable(unselectedRes);
        Drawable selected = context.getResources().getDrawable(selectedRes);
        int size = Math.max(1, Math.max(unselected.getIntrinsicWidth(), selected.getIntrinsicWidth()));
        int height = Math.max(1, Math.max(unselected.getIntrinsicHeight(), selected.getIntrinsicHeight()));
        int gap = size;
        Bitmap bitmap = Bitmap.createBitmap(count * size + (count - 1) * gap, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        for (int i = 0; i < count; i++) {
            Drawable dot = i + 1 == current ? selected : unselected;
            int left = i * (size + gap);
            dot.setBounds(left, 0, left + size, height);
            dot.draw(canvas);
        }
        return bitmap;
    }
}
