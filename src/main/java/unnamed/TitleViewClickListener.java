package unnamed;

import android.view.View;

import com.milavan.wireless.mvp.activities.fragments.packagelist.PackageListFragment;

/**
 * A tap on the package list title opens the status filter popup.
 */
public class TitleViewClickListener implements View.OnClickListener {
    private final PackageListFragment fragment;

    public TitleViewClickListener(PackageListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.onTitleViewClick(v);
    }
}
