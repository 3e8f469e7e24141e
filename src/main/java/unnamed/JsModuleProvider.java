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

import java.util.ArrayList;
import java.util.List;

/**
 * Supplies the JsModule instances listed below, in this order. Each call builds a new list of new
 * instances, so separate calls never share a module object.
 */
public class JsModuleProvider implements JsModuleProvider2{
    @Override
    public List<JsModule> getModules() {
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
}
