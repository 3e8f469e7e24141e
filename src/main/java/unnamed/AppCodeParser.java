package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.taobao.windmill.bundle.container.core.AppCodeModel;
import com.taobao.windmill.bundle.container.core.RunMode;
import com.taobao.windmill.bundle.container.frame.FrameType;

/**
 * Reads the app code from the intent that opens the mini-app container: the "appCode" extra, else
 * the "appCode" parameter of the launch address (the "orgUrl" extra, else the intent's data). An
 * app code is "appId" or "appId_version". The address also gives the page to start on ("page"),
 * the cache key of the app's package ("zCacheKey"), how the app runs ("runMode": online,
 * online_plus, preview or debug), its frame ("frameType", full screen unless "fullscreen" is
 * false) and its name and logo; the rest of its query is the start page's query. No app code, or
 * an unknown run mode, gives null.
 */
public class AppCodeParser {

    public static AppCodeModel parse(Intent intent) {
        if (intent == null) {
            return null;
        }
        String orgUrl = intent.getStringExtra("orgUrl");
        if (TextUtils.isEmpty(orgUrl)) {
            orgUrl = intent.getDataString();
        }
        Uri uri = TextUtils.isEmpty(orgUrl) ? null : Uri.parse(orgUrl);
        if (uri != null && !uri.isHierarchical()) {
            uri = null;
        }
        String appCode = intent.getStringExtra("appCode");
        if (TextUtils.isEmpty(appCode) && uri != null) {
            appCode = uri.getQueryParameter("appCode");
        }
        if (TextUtils.isEmpty(appCode)) {
            return null;
        }
        int split = appCode.indexOf('_');
        String appId = split > 0 ? appCode.substring(0, split) : appCode;
        String version = split > 0 ? appCode.substring(split + 1) : null;
        AppCodeModel model = new AppCodeModel(appCode, appId, version);
        model.orgUrl = orgUrl;
        model.runMode = RunMode.ONLINE;
        model.setStatus(AppCodeModel.Status.ONLINE);
        model.setFrameTempType(FrameType.parseType(null, true));
        if (uri == null) {
            return model;
        }
        model.startPath = uri.getQueryParameter("page");
        String runMode = uri.getQueryParameter("runMode");
        if (!TextUtils.isEmpty(runMode)) {
            try {
                model.runMode = RunMode.valueOf(runMode.toUpperCase(java.util.Locale.US));
            } catch (IllegalArgumentException e) {
                return null;
            }
        }
        model.setFrameTempType(FrameType.parseType(uri.getQueryParameter("frameType"),
                !"false".equals(uri.getQueryParameter("fullscreen"))));
        model.setZCacheKey(uri.getQueryParameter("zCacheKey"));
        model.setAppName(uri.getQueryParameter("appName"));
        model.setAppLogo(uri.getQueryParameter("appLogo"));
        StringBuilder query = new StringBuilder();
        for (String name : uri.getQueryParameterNames()) {
            if ("appCode".equals(name) || "page".equals(name) || "runMode".equals(name)
                    || "frameType".equals(name) || "fullscreen".equals(name)
                    || "appName".equals(name) || "appLogo".equals(name) || "zCacheKey".equals(name)) {
                continue;
            }
            for (String value : uri.getQueryParameters(name)) {
                if (query.length() > 0) {
                    query.append('&');
                }
                query.append(Uri.encode(name)).append('=').append(Uri.encode(value));
            }
        }
        model.query = query.length() > 0 ? query.toString() : null;
        return model;
    }
}
