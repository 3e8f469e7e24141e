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
}
