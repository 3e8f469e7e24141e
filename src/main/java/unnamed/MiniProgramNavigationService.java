package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.taobao.windmill.bundle.WMLActivity;

import java.util.Map;

/**
 * Opens an address from a mini app (its downgrade page, an outside link) on the app's own screen
 * for it; an address no screen of the app opens is not opened.
 */
public class MiniProgramNavigationService {

    public boolean navigate(Context context, String url) {
        if (context == null || TextUtils.isEmpty(url)) {
            return false;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.setPackage(context.getPackageName());
        if (intent.resolveActivity(context.getPackageManager()) == null) {
            return false;
        }
        context.startActivity(intent);
        return true;
    }

    /**
     * Opens the mini app that params name (appId, with its page as path) in a new container,
     * under the address form of the calling container; false with no app id or outside a container.
     */
    public boolean navigateTo(Context context, Map<String, Object> params) {
        Object appId = params == null ? null : params.get("appId");
        if (context == null || appId == null || TextUtils.isEmpty(appId.toString())) {
            return false;
        }
        Uri from = context instanceof Activity && ((Activity) context).getIntent() != null
                ? ((Activity) context).getIntent().getData() : null;
        if (from == null) {
            return false;
        }
        Uri.Builder address = from.buildUpon().clearQuery();
        address.appendQueryParameter("appCode", appId.toString());
        if (params.get("path") != null) {
            address.appendQueryParameter("page", params.get("path").toString());
        }
        context.startActivity(new Intent(context, WMLActivity.class).setData(address.build()));
        return true;
    }

    /** Closes the calling mini app's container, back to the one before; false outside a container. */
    public boolean navigateBack(Context context, Map<String, Object> params) {
        if (!(context instanceof Activity)) {
            return false;
        }
        ((Activity) context).finish();
        return true;
    }
}
