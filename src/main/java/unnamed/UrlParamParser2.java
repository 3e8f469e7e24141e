/*
 * Splits a URL's query string into a key-to-value map.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * 解析 URL 中的查询参数
 */
public class UrlParamParser2 {


    /**
     * Returns the text between the first and second '?', or null when there is none. Example:
     * "a?x=1?y=2" yields "x=1".
     */
    private static String extractQuery(String originalStr) {
        String queryString = originalStr.trim();
        String[] split = queryString.split("[?]");

        return queryString.length() > 1 && split.length > 1 && split[1] != null ? split[1] : null;
    }

    /**
     * Splits pairs on '&' and '='. Example: "p?x=1&y&=z" gives {x=1, y="", ""=z}, and "k=a=b"
     * keeps only "a". Values are not URL-decoded, later duplicates overwrite earlier ones, and the
     * result is never null.
     */
    public static Map<String, String> parseParams(String originalStr) {
        Map<String, String> queryMap = new HashMap();
        String queryString = UrlParamParser2.extractQuery(originalStr);
        if (queryString != null) {
            String[] paramsArray = queryString.split("[&]");
            String[] params = paramsArray;
            int count = paramsArray.length;

            for(int i = 0; i < count; ++i) {
                String paramString = params[i];
                String[] split = paramString.split("[=]");
                if (split.length > 1) {
                    queryMap.put(split[0], split[1]);
                } else if (split.length == 1 && !"".equals(split[0])) {
                    queryMap.put(split[0], "");
                }
            }
        }

        return queryMap;
    }
}
