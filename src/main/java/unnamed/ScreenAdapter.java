/*
 * Caches the default display's size and density in static fields through init, then converts dp to
 * pixels, scaling horizontal values against a 320dp-wide reference screen. init must run first.
 * Before it, density and screenWidthDp are 0 and every conversion returns 0.
 */
package unnamed;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;

public class ScreenAdapter {
    public static int screenWidthPx;
    public static int screenHeightPx;
    public static float density;
    public static int screenWidthDp;
    public static int screenHeightDp;

    public static void init(Context context) {
        if (null == context) return;
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager windowManager = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
        windowManager.getDefaultDisplay().getMetrics(dm);
        screenWidthPx = dm.widthPixels;
        screenHeightPx = dm.heightPixels;
        density = dm.density;
        screenWidthDp = (int) (screenWidthPx / dm.density);
        screenHeightDp = (int) (screenHeightPx / dm.density);
    }

    public static int dp2px(float dp) {
        // Adding 0.5 before truncation rounds positive input to the nearest pixel, so 1.5dp at
        // density 3 gives 4.5 + 0.5 = 5.
        return (int) (dp * density + 0.5f);
    }

    /**
     * 将dp转换为适配各种分辨率的px
     * 目前只考虑宽度，基准屏幕宽分辨率是320dp
     */
    public static int dpToAdaptivePx(float paddingDp) {
        // Example: on a 360dp-wide screen, 16dp becomes 18dp, which is 54 px at density 3.
        return dp2px((screenWidthDp != 320) ? (paddingDp * screenWidthDp / 320) : paddingDp);
    }

    public static void setAdaptivePadding(View v, float left, float top, float right, float bottom) {
        int l = ScreenAdapter.dpToAdaptivePx(left);
        int t = ScreenAdapter.dp2px(top);
        int r = ScreenAdapter.dpToAdaptivePx(right);
        int b = ScreenAdapter.dp2px(bottom);

        v.setPadding(l, t, r, b);
    }
}
