package unnamed;

import android.view.View;
import android.widget.ListView;

import com.milavan.wireless.mvp.activities.fragments.packagelist.AbstractPackageListFragment;
import com.milavan.wireless.mvp.activities.fragments.packagelist.PackageListACDSFragment;
import com.milavan.wireless.uikit.view.feature.bird.pullrefresh.PtrFrameLayout;
import com.milavan.wireless.utils.PtrDefaultHandler;

/**
 * Pull to refresh of a package list (the package list screens and the package center): a pull
 * starts only when the list can scroll no further up, and reloads the list from its first page.
 */
public class PullRefreshHandler implements RefreshHandler {
    private AbstractPackageListFragment fragment;
    private PackageListACDSFragment acdsFragment;

    public PullRefreshHandler(AbstractPackageListFragment fragment) {
        this.fragment = fragment;
    }

    public PullRefreshHandler(PackageListACDSFragment fragment) {
        this.acdsFragment = fragment;
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        ListView listView = fragment != null ? fragment.mPackageListview : acdsFragment.mPackageListview;
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, listView, header);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        if (fragment != null) {
            fragment.mPresenter.reset(false);
        } else {
            acdsFragment.mPresenter.reset(false);
        }
    }
}
