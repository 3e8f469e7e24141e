/*
 * Keeps the screen's pixel width and height, its density, and its width and height in dp in static
 * fields that init fills. dp2px converts dp to px with the stored density, so it returns 0 for
 * every input until init has run with a non-null context. getDisplayMetrics and getStatusBarHeight
 * read the context's resources directly.
 */
package unnamed;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

public class DisplayUtil {

    public static int screenWidth;
    public static int screenHeight;
    public static float density;
    public static int dpWidth;
    public static int dpHeight;



    public static void init(Context context) {
        if (context != null) {
            DisplayMetrics dm = new DisplayMetrics();
            WindowManager windowMgr = (WindowManager) context
                    .getSystemService(Context.WINDOW_SERVICE);
            windowMgr.getDefaultDisplay().getMetrics(dm);

            screenWidth = dm.widthPixels;
            screenHeight = dm.heightPixels;
            density = dm.density;

            // The cast truncates toward zero: 1080 px at density 2.75 is 392.7, which becomes 392
            // dp.
            dpWidth = (int) (screenWidth / dm.density);
            dpHeight = (int) (screenHeight / dm.density);
        }
    }

    public static DisplayMetrics getDisplayMetrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }

    /**
     * The system status bar's height in px, 0 where the system gives none.
     */
    public static int getStatusBarHeight(Context context) {
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resourceId > 0 ? context.getResources().getDimensionPixelSize(resourceId) : 0;
    }

    public static int dp2px(float dp) {
        // Adding 0.5 before the int cast rounds to the nearest pixel: 10 dp at density 2.75 is
        // 27.5, plus 0.5 gives 28.
        return (int) (density * dp + 0.5f);
    }

}
