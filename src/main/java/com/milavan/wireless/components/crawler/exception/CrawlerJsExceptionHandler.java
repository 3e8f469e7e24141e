/*
 * Receives callbacks from the crawler's JS bridge. A JS error is reported as a crawler crash
 * tagged with the engine type and then logged at error level. JS log lines are logged at info
 * level. Java-side messages are logged, and the JSI_DEGRADE_TO_JSC message is also recorded as a
 * click event. Call setJsEngineType before any errors arrive, or their reports carry a null engine
 * type.
 */
package com.milavan.wireless.components.crawler.exception;

import android.content.Context;

import com.milavan.bifrost.jsbridge.JSBridge;
import com.milavan.log.MilavanLog;
import com.milavan.wireless.components.statistics.MilavanUT;
import com.milavan.wireless.utils.JSBridgeBifrostUtils;

public class CrawlerJsExceptionHandler implements JSBridge.Builder.ExceptionHandler {

    private Context mContext;
    private JSBridge.JSEngineType mJsEngineType;

    public CrawlerJsExceptionHandler(Context context) {
        mContext = context;
    }

    public void setJsEngineType(JSBridge.JSEngineType jsEngineType) {
        mJsEngineType = jsEngineType;
    }

    @Override
    public void jsExceptionHandler(String msg) {
        JSBridgeBifrostUtils.reportJSCrawlerCrash(mJsEngineType, msg);
        MilavanLog.e("CNThirdPackageCrawler", "execute error", msg);
    }

    @Override
    public void jsLogHandler(String msg) {
        MilavanLog.i("crawlerJsThread", "jsi jsLogHandler", msg);
    }

    @Override
    public void javaExceptionHandler(String msg) {
        MilavanLog.e("crawlerJsThread", "jsi javaExceptionHandler", msg);
        // An exact, case-sensitive match; a null msg would throw here after it has been logged.
        if (msg.equals("JSI_DEGRADE_TO_JSC")) {
            MilavanUT.ctrlClick("Page_CNHome", "JSI_DEGRADE_TO_JSC");
        }
    }

}
