/* Stand-in for the mini-app runtime's page object (in src/main/java: it names the app's
 * AppStorage): what a page is loaded from (its template, URLs and load type) and its perf log. */
package com.taobao.windmill.rt.runtime;

import unnamed.AppStorage;

public abstract class WMLPageObject {

    /** Where the page's code comes from: the network, or a file of the app's package. */
    public enum LoadType {
        LOAD_ONLINE, LOAD_FROM_FILE
    }

    public String loadUrl;
    public String pageName;
    public String pageUrl;
    public LoadType loadType;
    public AppStorage mPerfLog;

    /** The page's code (its template); null for a page loaded from its URL. */
    public abstract String getTemplate();
}
