/*
 * Builds view drawables and text colors from theme image files kept under a theme folder in the
 * app's files directory, plus reading parts of a JSON theme config. JSON-driven helpers take file
 * names from keys such as img_normal and img_selected, load each through readNativePic, and pair
 * them in a StateListDrawable via makeMultiStatusDrawable. Nearly every method is static; only
 * getNeededThemeConfig needs the instance. Failures are caught and logged, and the caller gets
 * null.
 */
package com.milavan.wireless.utils;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.text.TextUtils;
import android.util.Log;

import com.milavan.log.MilavanLog;
import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.utils.io.FileUtil;

import java.io.File;

import org.json.JSONObject;

public class ThemeUtils {
    // default xxhdpi
    private static final int DENSITY_XXHDPI = 480;
    private static final String COLOR_PREFIX = "#";
    /**
     * Computed once at class load, so MilavanApplication.getInstance() must already return the
     * application when this class is first touched. Every image name is appended directly to this
     * path, which ends with a slash.
     */
    private static String mDir = MilavanApplication.getInstance().getFilesDir().getAbsolutePath() + "/theme/";
    private static ThemeUtils instance;

    /**
     * Lazily creates the single instance under the class lock, so concurrent first calls still
     * share one object.
     */
    public static final synchronized ThemeUtils getInstance() {
        if (null == instance) {
            instance = new ThemeUtils();
        }
        return instance;
    }

    /**
     * Whether the downloaded theme is in its time window (the theme manager decides).
     */
    public static boolean isTimeToOpenTheme() {
        return unnamed.ThemeManager.getInstance(MilavanApplication.getInstance()).isTimeToOpenTheme();
    }

    /**
     * The part of the theme config under key, as JSON text; null while no theme is open or the
     * theme has no such part.
     */
    public String getNeededThemeConfig(String key) {
        // Checked before reading the config, so outside the time window no part of the theme is
        // returned, even if one is stored.
        if (!isTimeToOpenTheme()) {
            return null;
        }
        String config = unnamed.ThemeManager.getInstance(MilavanApplication.getInstance()).getThemeInfo();
        if (android.text.TextUtils.isEmpty(config)) {
            return null;
        }
        try {
            // A malformed config makes parseObject throw, which the catch turns into null. A
            // nested object comes back as its text form.
            Object value = com.alibaba.fastjson.JSON.parseObject(config).get(key);
            return value == null ? null : value.toString();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * A StateListDrawable uses the first state set that matches, so the order of addState calls
     * matters. A view that is focused and pressed matches the focused entry first and shows
     * normal. The empty set is added last as the fallback.
     */
    public static StateListDrawable makeMultiStatusDrawable(Drawable normal, Drawable pressed) {
        StateListDrawable bg = new StateListDrawable();
        bg.addState(new int[]{android.R.attr.state_focused}, normal);
        bg.addState(new int[]{android.R.attr.state_pressed}, pressed);
        bg.addState(new int[]{android.R.attr.state_selected}, pressed);
        bg.addState(new int[]{android.R.attr.state_checked}, pressed);
        bg.addState(new int[]{}, normal);

        return bg;
    }

    /**
     * Both images must load for the states to differ. A missing key makes getString throw, and the
     * method returns null. Bounds are square, sizeInDip on each side.
     */
    public static StateListDrawable getStateDrawable(JSONObject jsonData, int sizeInDip) {

        try {
            StateListDrawable state = makeMultiStatusDrawable(
                    readNativePic(mDir + jsonData.getString("img_normal")),
                    readNativePic(mDir + jsonData.getString("img_selected"))
            );

            // 只需要保证 bounds 一致,会自适应
            Context context = MilavanApplication.getInstance().getApplicationContext();
            // Both states share the same bounds, so switching state does not change the drawable's
            // size.
            state.setBounds(
                    0, 0,
                    DroidUtils.convertDipToPixel(context, sizeInDip),
                    DroidUtils.convertDipToPixel(context, sizeInDip)
            );

            return state;
        } catch (Exception ex) {
            ex.printStackTrace();
            Log.e("ThemeUtil", ex.toString());
            return null;
        }
    }

    public static Drawable getDrawable(JSONObject jsonData) {
        try {
            return readNativePic(mDir + jsonData.getString("img"));
        } catch (Exception ex) {
            ex.printStackTrace();
            Log.e("ThemeUtil", ex.toString());
            return null;
        }
    }

    /**
     * A value starting with # is parsed as a color, for example "#FF0000" gives a solid red
     * ColorDrawable. Any other value is read as an image file name. A bad color string throws
     * inside the try and yields null.
     */
    public static Drawable getDrawable(String drawName) {
        if (TextUtils.isEmpty(drawName)) {
            return null;
        }
        try {
            Drawable drawable = null;
            if (drawName.startsWith(COLOR_PREFIX)) {
                drawable = new ColorDrawable(Color.parseColor(drawName));
            } else {
                drawable = readNativePic(mDir + drawName);
            }
            return drawable;
        } catch (Exception ex) {
            ex.printStackTrace();
            Log.e("ThemeUtil", ex.toString());
            return null;
        }
    }

    /**
     * An empty name gives null, but a name whose file is absent gives an empty string, so callers
     * must handle both.
     */
    public static String getDrawablePath(String drawName){
        if (TextUtils.isEmpty(drawName)) {
            return null;
        }

        String path = mDir + drawName;
        if(!FileUtil.isExists(path)){
            path = "";
        }
        return path;
    }

    // 带背景图片的state
    public static StateListDrawable getBgStateDrawable(JSONObject jsonData) {

        try {
            StateListDrawable state = makeMultiStatusDrawable(
                    readNativePic(mDir + jsonData.getString("bg_normal")),
                    readNativePic(mDir + jsonData.getString("bg_selected"))
            );

            // 只需要保证 bounds 一致,会自适应
            Context context = MilavanApplication.getInstance().getApplicationContext();
            // Fixed 90 by 60 dip bounds, unlike the square size passed into getStateDrawable.
            state.setBounds(
                    0, 0,
                    DroidUtils.convertDipToPixel(context, 90.0F),
                    DroidUtils.convertDipToPixel(context, 60.0F)
            );

            return state;
        } catch (Exception ex) {
            ex.printStackTrace();
            Log.e("ThemeUtil", ex.toString());
            return null;
        }
    }

    public static ColorStateList getTextColorStateList(JSONObject jsonData) {
        try {
            int colorNormal = jsonData.getInt("text_color_normal");
            int colorSelected = jsonData.getInt("text_color_selected");

            int[][] states = new int[][]{
                    new int[]{android.R.attr.state_focused}, // focused
                    new int[]{android.R.attr.state_pressed},
                    new int[]{android.R.attr.state_selected},
                    new int[]{android.R.attr.state_checked},
                    new int[]{}// default
            };
            // Colors line up by index with the states above. Focused and the fallback use the
            // normal color, while pressed, selected and checked use the selected color. The JSON
            // must hold integer color values, or getInt throws and null is returned.
            int[] colors = new int[]{colorNormal, colorSelected, colorSelected, colorSelected, colorNormal};
            ColorStateList colorStateList = new ColorStateList(states, colors);
            return colorStateList;
        } catch (Exception ex) {
            ex.printStackTrace();
            Log.e("ThemeUtil", ex.toString());
            return null;
        }
    }

    public static Drawable readNativePic(String sFilePath) {
        BitmapDrawable drawable = null;
        try {
            File file = new File(sFilePath);
            file.exists();
            Resources res = MilavanApplication.getInstance().getResources();
            BitmapFactory.Options opts = new BitmapFactory.Options();
            // Images are assumed to be drawn for xxhdpi (480) and are scaled to the screen density
            // while decoding. On a 320 dpi screen a 300 px wide image decodes to 300 × 320 / 480 =
            // 200 px.
            opts.inTargetDensity = res.getDisplayMetrics().densityDpi;
            opts.inDensity = DENSITY_XXHDPI;
            Bitmap bitmap = BitmapFactory.decodeFile(sFilePath, opts);
            drawable = new BitmapDrawable(res, bitmap);
            drawable.setTargetDensity(res.getDisplayMetrics());
        } catch (Exception e) {
            MilavanLog.e("ThemeUtil", e.getMessage());
            drawable = null;
        } catch (OutOfMemoryError e) {
            MilavanLog.e("ThemeUtil", e.getMessage());
            drawable = null;
        }
        return drawable;
    }
}
