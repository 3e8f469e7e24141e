package unnamed;

import com.taobao.windmill.bundle.container.core.AppCodeModel;
import com.taobao.windmill.bundle.container.core.AppInfoModel;

/**
 * The screen that hosts a mini app's pages (the mini-app container activity). Its bridges keep
 * values for the app's pages in the page's memory storage while it lives.
 */
public interface ContainerPage {

    void putMemoryStorage(String key, Object value);

    Object getMemoryStorage(String key);

    /** The router of the container's pages. */
    PageRouter getRouter();

    /** The id of the mini app it shows. */
    String getAppId();

    /** What the app's launch address names. */
    AppCodeModel getAppCode();

    /** The app's package info; null before it is loaded. */
    AppInfoModel getAppInfo();
}
