/*
 * Caches the display density and pixel size read from the first non-null context's resources in
 * one lazily created shared instance.
 */
package unnamed;

import android.content.Context;
import android.util.DisplayMetrics;

public class ScreenMetrics {
    public float mDensity;
    public int screenWidth;
    public int screenHeight;
    private static ScreenMetrics mInstance;


    public static ScreenMetrics getInstance(Context context) {
        if(context == null){
            return null;
        }
        // Later calls return the cached values even if the display has since changed. A null
        // context always gives null.
        if(mInstance!=null){
            return mInstance;
        }

        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        mInstance = new ScreenMetrics();
        mInstance.mDensity = dm.density;
        mInstance.screenHeight = dm.heightPixels;
        mInstance.screenWidth = dm.widthPixels;
        return mInstance;
    }
}
