package unnamed;

import android.view.View;

import com.milavan.wireless.mvp.activities.fragments.packagelist.PackageListACDSFragment;

/**
 * A tap on the package center's guide shade closes it.
 */
public class ShadeClickListener implements View.OnClickListener {
    private final PackageListACDSFragment fragment;

    public ShadeClickListener(PackageListACDSFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.mShade.setVisibility(View.GONE);
    }
}
