package unnamed;

import android.graphics.Bitmap;
import android.view.View;

import com.milavan.commonlibrary.utils.urljump.WVNavhelper;
import com.milavan.wireless.adapter.img.ILoadCallback;
import com.milavan.wireless.mvp.activities.fragments.packagelist.AbstractPackageListFragment;
import com.milavan.wireless.statistics.MilavanStatistics;

/**
 * Shows the package list's market banner once its image loads; a click opens the banner's jump
 * URL. A failed load leaves the banner hidden.
 */
public class MarketActivityListener implements ILoadCallback {
    private final AbstractPackageListFragment fragment;
    private final String jumpUrl;

    public MarketActivityListener(AbstractPackageListFragment fragment, String jumpUrl) {
        this.fragment = fragment;
        this.jumpUrl = jumpUrl;
    }

    @Override
    public void onCompleted(Bitmap bitmap, String url) {
        if (fragment.getActivity() == null || fragment.getActivity().isFinishing() || bitmap == null || fragment.mActiveItem == null) {
            return;
        }
        fragment.mActiveItem.setImageBitmap(bitmap);
        fragment.mActiveItem.setVisibility(View.VISIBLE);
        fragment.mActiveItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MilavanStatistics.ctrlClick("suspendbanner");
                // The next onResume() skips the list invalidation once.
                fragment.h5Started = true;
                WVNavhelper.gotoWVWebView(fragment.getActivity(), jumpUrl);
            }
        });
    }

    @Override
    public void onFailed(Throwable throwable) {
    }
}
