package unnamed;

import com.taobao.windmill.rt.runtime.WMLPageObject;

/**
 * Hears the pages a mini-app runtime creates and the events they send.
 */
public interface PageCallback {
    void onPageCreated(WMLPageObject pageObject, String pageName, String url, String params);

    void onEvent(String name, String params, String pageName, String source);
}
