/*
 * Caches the display size and density in static fields, which init fills from the default
 * display's metrics. dp2px reads the cached density, so it returns 0 until init has run.
 */
package unnamed;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

public class ScreenUtil {
    public static int screenWidth;
    public static int screenHeight;
    public static float density;
    public static int screenWidthDp;
    public static int screenHeightDp;

    /**
     * 初始化屏幕宽高
     */
    public static void init(Context context) {
        // A null context leaves earlier values unchanged.
        if (context == null) {
            return;
        }

        DisplayMetrics dm = new DisplayMetrics();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        display.getMetrics(dm);
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
        density = dm.density;
        // dp values are truncated: 1080 px at density 2.75 gives 392 dp.
        screenWidthDp = (int) (screenWidth / dm.density);
        screenHeightDp = (int) (screenHeight / dm.density);
    }

    /**
     * 将指定dp转换为px
     */
    public static int dp2px(float dp) {
        // 四舍五入取整
        return (int) (density * dp + 0.5f);
    }
}
