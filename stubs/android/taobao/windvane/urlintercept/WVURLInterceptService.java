/* Stand-in for WindVane's URL interception service: keeps the handler the app registers. */
package android.taobao.windvane.urlintercept;

public class WVURLInterceptService {

    private static WVURLIntercepterHandler handler;

    public static void registerWVURLInterceptHandler(WVURLIntercepterHandler interceptHandler) {
        handler = interceptHandler;
    }

    public static WVURLIntercepterHandler getWVURLInterceptHandler() {
        return handler;
    }
}
