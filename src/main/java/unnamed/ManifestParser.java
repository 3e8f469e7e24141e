package unnamed;

import android.text.TextUtils;

import com.taobao.windmill.bundle.container.core.AppConfigModel;
import com.taobao.windmill.bundle.container.core.WMLAppManifest;

/**
 * Turns a mini app's config (app.config.json) into its manifest: its pages by name and its tab
 * bar. A config with no pages gives no manifest, with the reason.
 */
public class ManifestParser {

    public static class Result extends ConfigModel.Config {
        public WMLAppManifest manifest;
        public String errorCode;
        public String errorMsg;
    }

    public static Result parse(AppConfigModel config) {
        Result result = new Result();
        if (config == null || config.pages == null || config.pages.isEmpty()) {
            result.errorCode = "MANIFEST_NO_PAGES";
            result.errorMsg = "app.config.json names no pages";
            return result;
        }
        WMLAppManifest manifest = new WMLAppManifest();
        manifest.defaultWindow = config.window;
        WMLAppManifest.PageType type = "webview".equals(config.appType)
                ? WMLAppManifest.PageType.WEB : WMLAppManifest.PageType.NATIVE;
        for (AppConfigModel.PageModel page : config.pages) {
            if (page == null || TextUtils.isEmpty(page.pageName)) {
                continue;
            }
            WMLAppManifest.PageModel pageModel = new WMLAppManifest.PageModel(page.pageName, page.pageUrl, null);
            pageModel.type = type;
            pageModel.window = page.window;
            manifest.pages.add(pageModel);
        }
        if (manifest.pages.isEmpty()) {
            result.errorCode = "MANIFEST_NO_PAGES";
            result.errorMsg = "app.config.json names no pages";
            return result;
        }
        if (config.tabBar != null && config.tabBar.items != null && !config.tabBar.items.isEmpty()) {
            WMLAppManifest.TabPageModel tabPage = new WMLAppManifest.TabPageModel();
            tabPage.tabBarModel = config.tabBar;
            if (config.window != null) {
                tabPage.window = config.window;
            }
            for (AppConfigModel.TabBarItemModel item : config.tabBar.items) {
                WMLAppManifest.TabItemModel tab = new WMLAppManifest.TabItemModel(item.name, item.icon, item.activeIcon);
                tab.pagePath = item.pagePath;
                tabPage.tabs.add(tab);
            }
            manifest.tabPage = tabPage;
        }
        result.manifest = manifest;
        return result;
    }
}
