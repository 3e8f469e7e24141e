/* Stand-in for the mini-app kit's helpers: whether a link opens a mini app (it names one by its
 * _ariver_appid parameter), the platform's about and authorization pages (from the kit's config),
 * and what an app's menu may offer. */
package com.alibaba.triver.kit.api.utils;

import android.net.Uri;

import com.alibaba.triver.kit.api.TinyApp;
import com.alibaba.triver.kit.api.orange.TROrangeController;

public class TRiverUtils {

    /** Whether the app's page data at this url was prefetched by the prefetch scheduler: no
     * scheduler config is served here, so no url is. */
    public static boolean isPreloadUrl(com.alibaba.ariver.app.api.App app, String url) {
        return false;
    }

    /** Whether the link names a mini app to open (the callers use the short name). */
    public static boolean k(Uri uri) {
        return uri != null && uri.isHierarchical() && uri.getQueryParameter("_ariver_appid") != null
                && uri.getQueryParameter("_ariver_appid").length() > 0;
    }

    /** Whether the app's start url asks for the new container ("newContainer=true"). */
    public static boolean isNewContainer(Uri uri) {
        return uri != null && uri.isHierarchical() && "true".equalsIgnoreCase(uri.getQueryParameter("newContainer"));
    }

    /** The platform's page about a mini app. */
    public static String getAboutUrl() {
        return TROrangeController.getConfig("aboutUrl", "https://m.miniapp-about.example/about");
    }

    /** The platform's page of a mini app's authorizations. */
    public static String getAuthUrl() {
        return TROrangeController.getConfig("authUrl", "https://m.miniapp-auth.example/setting");
    }

    /** Whether apps of that business kind get the authorization item in their menu (by the kit's config). */
    public static boolean needsAuthorizeMenu(String appType) {
        return inList("authorizeMenuAppTypes", appType);
    }

    /** Whether apps of that business kind get only the home item in their menu (by the kit's config). */
    public static boolean needsHomeMenuOnly(String appType) {
        return inList("homeMenuOnlyAppTypes", appType);
    }

    private static boolean inList(String name, String item) {
        if (item == null) {
            return false;
        }
        for (String s : TROrangeController.getConfig(name, "").split(",")) {
            if (item.equals(s.trim())) {
                return true;
            }
        }
        return false;
    }

    /** Whether the app's images must come from trusted domains: always, unless the kit's config
     * names the app as exempt. */
    public static boolean requiresTrustedDomain(com.alibaba.ariver.app.api.App app) {
        return app == null || !inList("trustedDomainExemptApps", app.getAppId());
    }

    public static boolean supportsAuthorizeSetting(TinyApp app) {
        return app != null && app.hasAuthorizeSetting();
    }

    public static boolean isShareDisabled(TinyApp app) {
        return app == null || TROrangeController.isShareDisabled(app.getAppId());
    }
}
