package unnamed;

import com.taobao.windmill.bundle.container.common.ShareInfoModel;
import com.taobao.windmill.bundle.container.core.AppCodeModel;
import com.taobao.windmill.bundle.container.core.AppInfoModel;
import com.taobao.windmill.bundle.container.core.WMLAppManifest;
import com.taobao.windmill.rt.runtime.AppInstance;

import java.util.Map;

/**
 * The screen that hosts a mini app's pages (the mini-app container activity). Its bridges keep
 * values for the app's pages in the page's memory storage while it lives.
 */
public interface ContainerPage {

    void putMemoryStorage(String key, Object value);

    Object getMemoryStorage(String key);

    /** Values the app's launch keeps for its pages (its config among them). */
    void putLocalStorage(String key, Object value);

    Object getLocalStorage(String key);

    /** The router of the container's pages. */
    PageRouter getRouter();

    /** The id of the mini app it shows. */
    String getAppId();

    /** What the app's launch address names. */
    AppCodeModel getAppCode();

    /** The app's package info; null before it is loaded. */
    AppInfoModel getAppInfo();

    /** The app's pages; null before its config is read. */
    WMLAppManifest getManifest();

    /** The reader of the app's package files; null before the package is found. */
    BundleReader getFileLoader();

    /** The launch of the app, while it runs. */
    AppLauncher getAppLauncher();

    /** The app's runtime; null before the launch made it. */
    AppInstance getRuntimeInstance();

    /** Sends an event to every page of the app's runtime. */
    void sendGlobalEvent(GlobalEvent event);

    /** The title bar of the page shown. */
    NavBar getCurrentNavBar();

    /** Marks a step in the launch's perf log, and gives the log. */
    AppStorage addPerLog(String stat);

    /** When the launch's perf log began. */
    long getAppPerfInitTime();

    /** The address of a file of the app's bundle. */
    String buildBundleUrl(String path);

    void setDrawerInfo(Map<String, Object> drawerInfos);

    Map<String, Object> getDrawerInfo();

    void setActionSheet(Map<String, Object> actionSheetMap);

    Map<String, Object> getActionSheet();

    /** What a page of the app shares, by page. */
    ShareInfoModel getShareInfo(String id);

    void addShareInfo(String id, ShareInfoModel shareInfo);

    /** Marks the app usable or not (a failed launch or page is not). */
    void setAppValid(boolean valid);

    /** The first page has drawn: the loading view goes soon after. */
    void onRenderSuccess();

    /** Hides the loading view. */
    void hideProgress();
}
