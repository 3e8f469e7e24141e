package unnamed;

import android.view.View;

import com.milavan.wireless.mvp.activities.fragments.packagelist.PackageListFragment;

/**
 * The footer of the package list leads to the history package list.
 */
public class PackageFooterClickListener implements View.OnClickListener {
    private final PackageListFragment fragment;

    public PackageFooterClickListener(PackageListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.navToTBHistoryPackageList();
    }
}
