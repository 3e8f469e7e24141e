/* Stand-in for WindVane's URL interception data: the facts about a URL that a rule picked out
 * (no rule server here, so the app's handler is given none). */
package android.taobao.windvane.urlintercept;

public class WVURLInterceptData {

    public static class URLInfo {
    }
}
