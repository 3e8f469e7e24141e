package unnamed;

import android.view.View;

import com.milavan.wireless.mvp.activities.fragments.packagelist.TBPackageListFragment;

/**
 * The footer of the shop package list: opens the list of older shop packages.
 */
public class TBPackageFooterClickListener implements View.OnClickListener {
    private final TBPackageListFragment fragment;

    public TBPackageFooterClickListener(TBPackageListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.navToTBHistoryPackageList();
    }
}
