/*
 * Resolves color strings to ARGB ints. A theme color from ThemeManager is tried first; otherwise
 * the last '/' segment of the source names an Android color resource. Results come back in
 * ColorResult, whose success flag tells whether res holds a color. The hex conversion and path
 * helpers are static and keep no state.
 */
package unnamed;

import android.graphics.Color;
import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.wireless.ServiceLocator;
import com.milavan.wireless.theme.manager.ThemeManager;
import com.milavan.wireless.utils.res.ResUtil;

public class ColorUtil {
    public static final String SEPARATOR = "/";
    public static transient volatile IpChange $ipChange;

    /**
     * Defaults are success false and res 0; res means something only when success is true.
     */
    public static class ColorResult {
        public static transient volatile IpChange $ipChange;
        public boolean success;
        public int res;
    }

    public static String convertHexToString(String hex) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // Example: "0xFF336699" becomes "#FF336699". Null, empty or unprefixed input is
            // returned unchanged.
            return (TextUtils.isEmpty(hex) || !hex.startsWith("0x")) ? hex : hex.replaceFirst("0x","#");
        }

        return (String) ipChange.ipc$dispatch("84a258bb", new Object[]{hex});
    }
    
    public static String getLastSegment(String path) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (String) ipChange.ipc$dispatch("fd53563c", new Object[]{path});
        } else if (!TextUtils.isEmpty(path)) {
            String[] segments = splitPath(path);
            if (segments != null && segments.length != 0) {
                // Example: "app/colors/accent" yields "accent". split drops trailing empty
                // strings, so "a/b/" yields "b".
                return segments[segments.length - 1];
            }
            // Reached for input such as "/", whose split leaves no segments.
            return null;
        } else {
            return null;
        }
    }

    public static String[] splitPath(String path) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (String[]) ipChange.ipc$dispatch("b242d0b4", new Object[]{path});
        } else if (TextUtils.isEmpty(path)) {
            return null;
        } else {
            // split takes a regular expression; "/" has no special meaning in one.
            return path.split(SEPARATOR);
        }
    }


    public static ColorResult parseColor(String source) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (ColorResult) ipChange.ipc$dispatch("4b667a3b", new Object[]{source});
        }
        ColorResult cr = new ColorResult();
        if (TextUtils.isEmpty(source)) {
            cr.success = false;
            return cr;
        }
        String color = ThemeManager.getInstance().getThemeColor(source);
        if (!TextUtils.isEmpty(color)) {
            cr.success = true;
            // Color.parseColor throws IllegalArgumentException for an unrecognised format, and
            // nothing here catches it.
            cr.res = Color.parseColor(color);
        } else {
            int resId = ResUtil.getResourceId(ResUtil.ResType.Color, getLastSegment(source));
            // A lookup that finds nothing leaves success false and res 0.
            if (resId > 0) {
                cr.success = true;
                cr.res = ServiceLocator.instance.getEnv2().getApplication().getResources().getColor(resId);
            }
        }
        return cr;
    }
}
