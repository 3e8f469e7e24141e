package unnamed;

import android.app.Activity;
import android.text.TextUtils;

import com.taobao.windmill.bundle.container.core.WMLAppManifest;

/**
 * Whether a mini-app page is shown as its H5 fallback instead.
 */
public class DowngradeChecker {

    /**
     * A page is downgraded when it has nothing of its own to render but has an H5 address.
     */
    public static boolean shouldDowngrade(Activity context, WMLAppManifest.PageModel pageModel) {
        return pageModel != null && TextUtils.isEmpty(pageModel.url) && !TextUtils.isEmpty(pageModel.h5Url);
    }

    /**
     * Compares two dotted versions ("0.1.68") part by part as numbers, a missing part counting as
     * 0, by the operator given (">", ">=", "<", "<=", "=="). A part that is not a number throws.
     */
    public static boolean compare(String operator, String version, String target) {
        String[] a = version.split("\\.");
        String[] b = target.split("\\.");
        int result = 0;
        for (int i = 0; i < Math.max(a.length, b.length) && result == 0; i++) {
            long x = i < a.length ? Long.parseLong(a[i].trim()) : 0;
            long y = i < b.length ? Long.parseLong(b[i].trim()) : 0;
            result = x < y ? -1 : (x > y ? 1 : 0);
        }
        if (">".equals(operator)) {
            return result > 0;
        } else if (">=".equals(operator)) {
            return result >= 0;
        } else if ("<".equals(operator)) {
            return result < 0;
        } else if ("<=".equals(operator)) {
            return result <= 0;
        } else if ("==".equals(operator)) {
            return result == 0;
        }
        throw new IllegalArgumentException("unknown operator " + operator);
    }
}

