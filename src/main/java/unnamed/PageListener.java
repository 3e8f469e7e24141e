package unnamed;

import com.taobao.windmill.rt.runtime.WMLPageObject;

/**
 * Hears a mini-app runtime's page events and failures.
 */
public interface PageListener {
    void onPageEvent(WMLPageObject pageObject, String event, String stage, String errorInfo);

    void onPageFailure(String metricType, String metricName, String errorCode, String info);
}
