/*
 * Describes a tracked page by its name, alias and statistics properties.
 */
package unnamed;

import java.util.Map;

public interface PageTrackInfo {

    String getPageName();
    String getPageAlias();

    /**
     * @return 页面的统计属性
     */
    Map<String,String> getProperties();
}
