package unnamed;

import android.view.View;
import android.widget.PopupWindow;

import com.milavan.wireless.mvp.activities.fragments.packagelist.PackageListFragment;

/**
 * The status filter popup closed: the title and the window mask no longer mark it as open.
 */
public class PopupDismissListener implements PopupWindow.OnDismissListener {
    private final PackageListFragment fragment;

    public PopupDismissListener(PackageListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDismiss() {
        fragment.mTitleView.setSelected(false);
        fragment.mWindowMask.setVisibility(View.GONE);
    }
}
