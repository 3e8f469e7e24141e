package unnamed;

import android.view.View;

import com.milavan.wireless.mvp.activities.fragments.packagelist.AbstractPackageListFragment;

/**
 * Forwards feature entry clicks to the package list fragment, so subclasses can override
 * onFeatureEntryClick().
 */
public class FeatureEntryClickListener implements View.OnClickListener {
    private final AbstractPackageListFragment fragment;

    public FeatureEntryClickListener(AbstractPackageListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.onFeatureEntryClick(v);
    }
}
