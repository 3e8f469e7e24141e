package unnamed;

import android.view.View;

import com.milavan.wireless.mvp.activities.fragments.packagelist.PackageListACDSFragment;
import com.milavan.wireless.statistics.MilavanStatistics;
import com.milavan.wireless.utils.SharedPreUtils;
import com.milavan.wireless.utils.navigation.Nav;

/**
 * The import order button of the package center title: the first click hides the "new" tip for
 * good, and every click opens the import by mobile page.
 */
public class ImportOrderEnterClickListener implements View.OnClickListener {
    private final PackageListACDSFragment fragment;
    private boolean showNewTip;
    private final View newTip;

    public ImportOrderEnterClickListener(PackageListACDSFragment fragment, boolean showNewTip, View newTip) {
        this.fragment = fragment;
        this.showNewTip = showNewTip;
        this.newTip = newTip;
    }

    @Override
    public void onClick(View v) {
        if (showNewTip) {
            showNewTip = false;
            SharedPreUtils.getInstance(fragment.getActivity()).saveStorage("first_click_import_order_enter", false);
            newTip.setVisibility(View.GONE);
        }
        MilavanStatistics.ctrlClick("loadpackage");
        Nav.from(fragment.getActivity()).toUri("http://milavan.com/import_order_by_mobile");
    }
}
