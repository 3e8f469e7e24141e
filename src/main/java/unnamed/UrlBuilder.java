package unnamed;

import android.net.Uri;
import android.text.TextUtils;

import com.taobao.windmill.bundle.container.core.AppCodeModel;

/**
 * The launch address of a page of a mini app: the app's own address with the page ("page") and
 * its query in place of the ones it had. Null for an app opened without an address.
 */
public class UrlBuilder {

    public static Uri build(AppCodeModel appCode, String path, String query) {
        if (appCode == null || TextUtils.isEmpty(appCode.orgUrl)) {
            return null;
        }
        Uri orgUri = Uri.parse(appCode.orgUrl);
        if (!orgUri.isHierarchical()) {
            return null;
        }
        Uri.Builder builder = orgUri.buildUpon().clearQuery();
        for (String name : orgUri.getQueryParameterNames()) {
            if ("page".equals(name)) {
                continue;
            }
            for (String value : orgUri.getQueryParameters(name)) {
                builder.appendQueryParameter(name, value);
            }
        }
        if (!TextUtils.isEmpty(path)) {
            builder.appendQueryParameter("page", path);
        }
        if (!TextUtils.isEmpty(query)) {
            builder.encodedQuery(TextUtils.isEmpty(builder.build().getEncodedQuery())
                    ? query : builder.build().getEncodedQuery() + "&" + query);
        }
        return builder.build();
    }
}
