/*
 * Converts a raw color string to an Android color int by normalizing it with
 * WVColorTool.convertColorToHEX and then parsing the result with Color.parseColor.
 */
package android.taobao.windvane.wvc.viewmanager.prop;

import android.graphics.Color;
import android.taobao.windvane.util.TaoLog;
import android.taobao.windvane.wvc.view.color.WVColorTool;

import java.lang.reflect.Method;

public class WVCColorSetter extends WVCPropertySetter {

    private static String TAG = "WVCColorSetter";

    public WVCColorSetter(int groupIndex, Method setter) {
        super(groupIndex, setter);
    }

    @Override
    protected Object extractProp(String rawValue) {
        // Stays 0 when parsing throws IllegalArgumentException, so a bad color is logged and
        // yields 0, which is fully transparent, rather than failing the update.
        int color = 0;
        try {
            color = Color.parseColor(WVColorTool.convertColorToHEX(rawValue));
        } catch (IllegalArgumentException e) {
            TaoLog.e(TAG, "Color rawValue:" + rawValue + " error:" + e.getMessage());
        }
        return color;
    }
}
