/*
 * Collects page-name-to-title pairs in a shared map. Once 20 distinct keys build up, or whenever
 * flush is called, it sends them as one PageEvent through the default tracker. addMapping
 * normalizes and stores each pair, and flush empties the map after sending.
 */
package unnamed;

import android.text.TextUtils;

import java.net.URLEncoder;
import java.util.Hashtable;
import java.util.Map;

/**
 * 缓存页面名到标题的映射,攒够20条后作为PageMapping事件发出
 */

public class PageMappingCache {

    private Map<String, String> pageMappings;

    private static PageMappingCache instance = null;

    public PageMappingCache() {
        pageMappings = new Hashtable<String, String>();
    }

    public static synchronized PageMappingCache getInstance() {
        if (null == instance) {
            instance = new PageMappingCache();
        }
        return instance;
    }

    public void flush() {
        if (pageMappings.size() > 0) {
            // The map is passed as the event's extra properties. Clearing it afterwards readies it
            // for the next batch.
            Map<String, String> params = pageMappings;
            String controlName = "PageMapping";
            UtEventBuilder.EventBuilder builder = new PageEvent(controlName,67701,null,null,null,params);
            AnalyticsFacade.getInstance().getDefaultTracker().send(builder.build());
            pageMappings.clear();
        }
    }

    /**
     * 键值都截断到500个字符,键再做URL编码
     * @param pageName
     * @param title
     */
    public void addMapping(String pageName, String title) {
        if (TextUtils.isEmpty(pageName) || TextUtils.isEmpty(title)) {
            return;
        }
        String key;
        if (pageName.length() > 500) {
            key = pageName.substring(0, 500);
        } else {
            key = pageName;
        }
        try {
            // Encoding happens after truncation, so the stored key can exceed 500 characters: a
            // space becomes "+", but a non-ASCII character becomes several %XX groups. If encoding
            // throws, the truncated raw key is kept.
            key = URLEncoder.encode(key, "UTF-8");
        } catch (Exception e) {
            Logger.d("", e);
        }

        String value;
        if (title.length() > 500) {
            value = title.substring(0, 500);
        } else {
            value = title;
        }

        // A repeated key replaces its title and does not add to the count toward 20.
        pageMappings.put(key, value);

        if (pageMappings.size() >= 20) {
            flush();
        }
    }
}
