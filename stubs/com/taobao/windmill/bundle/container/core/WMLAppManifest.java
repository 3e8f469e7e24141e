/* Stand-in for the mini-app container's app manifest: the app's pages, each with how it is rendered,
 * its address and its H5 fallback address, found by page name. */
package com.taobao.windmill.bundle.container.core;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class WMLAppManifest implements Serializable {

    /** How a page is rendered: by the app's web renderer, as a plain H5 page, or as a native screen. */
    public enum PageType {
        WEB, H5, NATIVE
    }

    public static class PageModel implements Serializable {
        public String name;
        public PageType type;
        public String url;
        public String h5Url;
        public AppConfigModel.WindowModel window;

        public PageModel(String name, String url, String h5Url) {
            this.name = name;
            this.url = url;
            this.h5Url = h5Url;
        }
    }

    public List<PageModel> pages = new ArrayList<PageModel>();

    public AppConfigModel.WindowModel defaultWindow;

    /** The page of that name (the part before any query); null when the app has none. */
    public PageModel findPageByPageName(String pageName) {
        if (TextUtils.isEmpty(pageName)) {
            return null;
        }
        for (PageModel page : pages) {
            if (page != null && TextUtils.equals(page.name, pageName)) {
                return page;
            }
        }
        return null;
    }
}
