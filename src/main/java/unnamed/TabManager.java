package unnamed;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.taobao.windmill.bundle.container.core.WMLAppManifest;
import com.taobao.windmill.bundle.container.router.WMLPageModel;
import com.taobao.windmill.bundle.container.router.fragment.WMLFragment;
import com.taobao.windmill.container.R;

import java.util.HashMap;
import java.util.Map;

/**
 * The pages of a tab page: one page fragment per tab, made when its tab is first chosen and kept
 * (hidden) while another tab shows, in the tab page's page container.
 */
public class TabManager {

    private final Activity mActivity;
    private final FragmentManager mFragmentManager;
    private final WMLAppManifest mManifest;
    private final boolean mIsHomeTabs;
    private final Map<Integer, Fragment> mTabs = new HashMap<>();
    private int mCurrent = -1;

    public TabManager(Activity activity, FragmentManager fragmentManager, WMLAppManifest manifest, boolean isHomeTabs) {
        mActivity = activity;
        mFragmentManager = fragmentManager;
        mManifest = manifest;
        mIsHomeTabs = isHomeTabs;
    }

    /** The page of the tab shown; null before a tab is. */
    public Fragment getCurrentFragment() {
        return mTabs.get(mCurrent);
    }

    /**
     * Shows the page of that tab, made from its address the first time: false when the address
     * names no page of the app.
     */
    public boolean switchTo(int position, String url) {
        Fragment target = mTabs.get(position);
        if (target == null) {
            WMLPageModel pageModel = url == null ? null
                    : new WMLPageModel.Builder(url).resolve(mActivity, mManifest, false);
            if (pageModel == null) {
                return false;
            }
            pageModel.isHomePage = mIsHomeTabs;
            pageModel.isFirstPage = mCurrent == -1;
            target = new WMLFragment();
            Bundle arguments = new Bundle();
            arguments.putSerializable("key_page_model", pageModel);
            target.setArguments(arguments);
        }
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        Fragment current = getCurrentFragment();
        if (current != null && current != target) {
            transaction.hide(current);
        }
        if (target.isAdded()) {
            transaction.show(target);
        } else {
            transaction.add(R.id.wml_tab_page_container, target);
        }
        transaction.commitAllowingStateLoss();
        mTabs.put(position, target);
        mCurrent = position;
        return true;
    }
}
