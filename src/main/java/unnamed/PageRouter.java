package unnamed;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.taobao.windmill.bundle.container.core.WMLAppManifest;

import java.util.List;

/**
 * The page router of a mini-app container: the container activity's pages are its fragments, the
 * current page the one shown last; the app manifest names the pages it can open.
 */
public class PageRouter {

    private final Activity mActivity;
    private final WMLAppManifest mManifest;

    public PageRouter(Activity activity, WMLAppManifest manifest) {
        mActivity = activity;
        mManifest = manifest;
    }

    /** The page fragment shown on top; null when the container shows none. */
    public Fragment getCurrentFragment() {
        if (!(mActivity instanceof FragmentActivity)) {
            return null;
        }
        List<Fragment> fragments = ((FragmentActivity) mActivity).getSupportFragmentManager().getFragments();
        for (int i = fragments.size() - 1; i >= 0; i--) {
            Fragment fragment = fragments.get(i);
            if (fragment != null && fragment.isAdded() && !fragment.isHidden()) {
                return fragment;
            }
        }
        return null;
    }

    /** Goes back one page: the last page put on the back stack, else the container closes. */
    public void navigateBack() {
        if (mActivity instanceof FragmentActivity
                && ((FragmentActivity) mActivity).getSupportFragmentManager().getBackStackEntryCount() > 0) {
            ((FragmentActivity) mActivity).getSupportFragmentManager().popBackStack();
        } else if (mActivity != null) {
            mActivity.finish();
        }
    }
}

