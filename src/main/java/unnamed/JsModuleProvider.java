/*
 * Two factories build fresh lists of JS bridge modules: the outer class for crawler pages and
 * PackageListModules for the package list's bridge pages. Every getModules call creates new
 * instances, so no module object is shared between lists or calls. Several simple names exist in
 * both module packages; imports pick the crawler versions and fully qualified names pick the
 * package-list versions.
 */
package unnamed;

import com.milavan.wireless.crawler.js.JsHybridCookieModule;
import com.milavan.wireless.crawler.js.JsHybridCrawlerLogModule;
import com.milavan.wireless.crawler.js.JsHybridCrawlerRequestModule;
import com.milavan.wireless.crawler.js.JsHybridDoradoModule;
import com.milavan.wireless.crawler.js.JsHybridExceptionReporterModule;
import com.milavan.wireless.crawler.js.JsHybridKeyValueStorageModule;
import com.milavan.wireless.crawler.js.JsHybridLoginModule;
import com.milavan.wireless.crawler.js.JsHybridRequestNetworkModule;
import com.milavan.wireless.crawler.js.JsSystemModule;
import com.milavan.wireless.newpackagelist.hybrid.js.JsContextTakePushInfoModule;
import com.milavan.wireless.newpackagelist.hybrid.js.JsHybridAlertViewModule;
import com.milavan.wireless.newpackagelist.hybrid.js.JsHybridAnnotationManagerModule;
import com.milavan.wireless.newpackagelist.hybrid.js.JsHybridLoadingModule;
import com.milavan.wireless.newpackagelist.hybrid.js.JsHybridLocationModule;
import com.milavan.wireless.newpackagelist.hybrid.js.JsHybridNavigatorModule;
import com.milavan.wireless.newpackagelist.hybrid.js.JsHybridNotificationCenterModule;
import com.milavan.wireless.newpackagelist.hybrid.js.JsHybridOrangeModule;
import com.milavan.wireless.newpackagelist.hybrid.js.JsHybridPhoneServiceModule;
import com.milavan.wireless.newpackagelist.hybrid.js.JsHybridTabBarModule;
import com.milavan.wireless.newpackagelist.hybrid.js.JsHybridToastModule;
import com.milavan.wireless.newpackagelist.hybrid.js.JsHybridUserTrackModule;
import com.milavan.wireless.newpackagelist.hybrid.js.JsNativeDetectorModule;

import java.util.ArrayList;
import java.util.List;

public class JsModuleProvider implements JsModuleFactory {
    @Override
    public List<JsModule> getModules() {
        // Nine crawler modules, returned in insertion order; the cookie, crawler log and crawler
        // request modules appear only in this list.
        List<JsModule> list = new ArrayList<>();
        list.add(new JsHybridDoradoModule());
        list.add(new JsHybridRequestNetworkModule());
        list.add(new JsHybridKeyValueStorageModule());
        list.add(new JsHybridLoginModule());
        list.add(new JsSystemModule());
        list.add(new JsHybridExceptionReporterModule());
        list.add(new JsHybridCookieModule());
        list.add(new JsHybridCrawlerLogModule());
        list.add(new JsHybridCrawlerRequestModule());
        return list;
    }

    /**
     * The modules of the package list's bridge pages.
     */
    public static class PackageListModules implements JsModuleFactory {
        @Override
        public List<JsModule> getModules() {
            // Nineteen modules, returned in insertion order; a module left out here is never
            // offered by this factory, and adding one takes one more line.
            List<JsModule> modules = new ArrayList<>();
            // Fully qualified names select the package-list versions of dorado, request network,
            // key-value storage, login, system and exception reporter modules, whose simple names
            // the crawler imports already use.
            modules.add(new com.milavan.wireless.newpackagelist.hybrid.js.JsHybridDoradoModule());
            modules.add(new JsHybridOrangeModule());
            modules.add(new com.milavan.wireless.newpackagelist.hybrid.js.JsHybridRequestNetworkModule());
            modules.add(new JsHybridAnnotationManagerModule());
            modules.add(new JsHybridNotificationCenterModule());
            modules.add(new JsHybridNavigatorModule());
            modules.add(new JsHybridPhoneServiceModule());
            modules.add(new JsHybridAlertViewModule());
            modules.add(new JsHybridLoadingModule());
            modules.add(new JsHybridToastModule());
            modules.add(new com.milavan.wireless.newpackagelist.hybrid.js.JsHybridKeyValueStorageModule());
            modules.add(new com.milavan.wireless.newpackagelist.hybrid.js.JsHybridLoginModule());
            modules.add(new JsHybridLocationModule());
            modules.add(new JsNativeDetectorModule());
            modules.add(new com.milavan.wireless.newpackagelist.hybrid.js.JsSystemModule());
            modules.add(new JsContextTakePushInfoModule());
            modules.add(new com.milavan.wireless.newpackagelist.hybrid.js.JsHybridExceptionReporterModule());
            modules.add(new JsHybridTabBarModule());
            modules.add(new JsHybridUserTrackModule());
            return modules;
        }
    }
}
