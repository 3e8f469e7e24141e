/*
 * Connects the package list screen to a PackageListJsManager. User actions and PackageButtonEvent
 * go to the manager, and NewRefreshPackageListEvent results come back to the view. setView must
 * run before loadData or any event handler, because those read the view without a null check.
 */
package unnamed;

import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.newpackagelist.manager.PackageListJsManager;
import com.milavan.wireless.newpackagelist.event.NewRefreshPackageListEvent;

public class PackageListPresenter extends BasePresenter {

    private PackageListView view;
    private PackageListJsManager jsBridge;

    public PackageListPresenter() {
        jsBridge = new PackageListJsManager(MilavanApplication.applicationContext, new java.util.HashMap<String, Object>());
    }

    public void setView(PackageListView view) {
        this.view = view;
        jsBridge.setPackageListView(view);
    }

    public void loadData() {
        // An empty view means a first load; otherwise the next page is requested.
        if (view.dataIsNull()) {
            jsBridge.getPackageListSource(PackageListJsManager.MyPackageList);
        } else {
            jsBridge.loadMorePackageInfo();
        }
    }

    public void onPackageButtonClick(String packageMark, String buttonMark) {
        jsBridge.packageButtonClick(packageMark, buttonMark);
    }

    public void onEvent(NewRefreshPackageListEvent event) {
        view.swapData(event.packageDataItemArray, false);
        // When the result does not show pull-to-refresh, the list is marked as ended.
        if (!event.showsPullToRefresh) {
            view.setListEnd(true);
        }
        // Checked after swapData, so it reflects the new data. An empty result is logged, reported
        // and tracked, together with the EcardsUrlBuilder.ecardsEnabled flag.
        if (view.dataIsNull()) {
            LogProxy.i("NewPackageListPresenter", "本次加载包裹列表没有返回数据，首页是否被降级:" + EcardsUrlBuilder.ecardsEnabled);
            ErrorReporter.report(MilavanApplication.applicationContext, "CN_JSCONTEXT_ERROR", new Exception("新版包裹列表查询为空,首页当前是否被降级:" + EcardsUrlBuilder.ecardsEnabled));
            PageTracker.trackEvent("Page_CNnewpackagelist", "result_is_null");
        }
    }

    public void onEvent(PackageButtonEvent event) {
        onPackageButtonClick(event.packageMark, event.buttonMark);
    }

    public void destory() {
        jsBridge.destroy();
    }
}
