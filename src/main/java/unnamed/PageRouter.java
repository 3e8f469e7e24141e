package unnamed;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;

import com.taobao.windmill.bundle.container.core.WMLAppManifest;
import com.taobao.windmill.bundle.container.router.AnimType;
import com.taobao.windmill.bundle.container.router.WMLBaseFragment;
import com.taobao.windmill.bundle.container.router.WMLPageModel;
import com.taobao.windmill.bundle.container.router.fragment.WMH5PageFragment;
import com.taobao.windmill.bundle.container.router.fragment.WMLPageFragment;
import com.taobao.windmill.bundle.container.router.fragment.WMLTabFragment;
import com.taobao.windmill.bundle.container.utils.WMLLogUtils;
import com.taobao.windmill.container.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The page router of a mini-app container: the container activity's pages are its fragments, the
 * current page the one shown last; the app manifest names the pages it can open. The start page
 * is the app's tab page when it opens one of the tabs, else a page with its title bar (an H5 page,
 * such as a page's downgrade, in a web view); each page opened after goes on the back stack.
 */
public class PageRouter {

    private final Activity mActivity;
    private final WMLAppManifest mManifest;
    private final List<String> mTabPaths = new ArrayList<>();
    private TabManager mTabManager;

    public PageRouter(Activity activity, WMLAppManifest manifest) {
        mActivity = activity;
        mManifest = manifest;
    }

    private FragmentManager fragmentManager() {
        return mActivity instanceof FragmentActivity ? ((FragmentActivity) mActivity).getSupportFragmentManager() : null;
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

    /** Goes back to the first page: every page on the back stack closes. */
    public void popToHome() {
        FragmentManager manager = fragmentManager();
        if (manager != null && manager.getBackStackEntryCount() > 0) {
            manager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }
    }

    /** The pages on the back stack. */
    public int getBackStackCount() {
        FragmentManager manager = fragmentManager();
        return manager == null ? 0 : manager.getBackStackEntryCount();
    }

    /**
     * Opens the app's start page: the path given (with its query), else the app's first page.
     * A path that names no page of the app opens nothing.
     */
    public void start(String startPath, String query) {
        if (mManifest == null) {
            return;
        }
        String path = startPath;
        if (TextUtils.isEmpty(path)) {
            if (mManifest.tabPage != null && !mManifest.tabPage.tabs.isEmpty()) {
                path = mManifest.tabPage.tabs.get(0).pagePath;
            } else if (!mManifest.pages.isEmpty()) {
                path = mManifest.pages.get(0).name;
            }
        }
        if (TextUtils.isEmpty(path)) {
            WMLLogUtils.RouterLogger.logPageNotFound(appId(), mManifest);
            return;
        }
        if (mManifest.tabPage != null && mManifest.tabPage.isPathInTabs(path) >= 0) {
            WMLTabFragment tabFragment = new WMLTabFragment();
            Bundle arguments = new Bundle();
            arguments.putSerializable("key_page_tab_model", mManifest.tabPage);
            arguments.putString("key_page_tab_start_index", path);
            arguments.putSerializable("key_page_window_model", mManifest.tabPage.window);
            arguments.putString("key_page_tab_query", query);
            tabFragment.setArguments(arguments);
            show(tabFragment, false);
            WMLLogUtils.RouterLogger.logTabSuccess(appId(), path);
            return;
        }
        String url = TextUtils.isEmpty(query) ? path : path + "?" + query;
        WMLPageModel pageModel = new WMLPageModel.Builder(url).resolve(mActivity, mManifest, false);
        if (pageModel == null) {
            WMLLogUtils.RouterLogger.logPageNotFound(appId(), mManifest);
            return;
        }
        pageModel.isFirstPage = true;
        pageModel.isHomePage = true;
        show(pageFragment(pageModel), false);
        WMLLogUtils.RouterLogger.logPageSuccess(appId(), pageModel.getPageModel());
    }

    /** Opens a page of the app on top of the current one; false when the app has no such page. */
    public boolean openPage(String url) {
        WMLPageModel pageModel = url == null ? null : new WMLPageModel.Builder(url).resolve(mActivity, mManifest, false);
        if (pageModel == null) {
            WMLLogUtils.RouterLogger.logOpenPageNotFound(appId(), url);
            return false;
        }
        show(pageFragment(pageModel), true);
        WMLLogUtils.RouterLogger.logOpenSuccess(appId(), pageModel);
        return true;
    }

    /** The name of the page shown; null when none is. */
    public String getCurrentPage() {
        Fragment fragment = getCurrentFragment();
        if (fragment instanceof WMLBaseFragment && ((WMLBaseFragment) fragment).getPageModel() != null) {
            return ((WMLBaseFragment) fragment).getPageModel().getPageName();
        }
        return null;
    }

    /**
     * Closes every page and opens the address as the app's start page: false when the app has no
     * such page (nothing is closed then).
     */
    public boolean relaunch(AnimType animType, String url) {
        if (url == null || new WMLPageModel.Builder(url).resolve(mActivity, mManifest, false) == null) {
            return false;
        }
        reset();
        int query = url.indexOf('?');
        start(query >= 0 ? url.substring(0, query) : url, query >= 0 ? url.substring(query + 1) : null);
        return true;
    }

    /**
     * Opens an address from a page: a page of the app on top of the current one, else the app's
     * own screen for the address.
     */
    public void openUrl(String url) {
        if (url == null) {
            return;
        }
        if (new WMLPageModel.Builder(url).resolve(mActivity, mManifest, false) != null) {
            openPage(url);
            return;
        }
        MiniProgramNavigationService navigation = ServiceContainer.getInstance().getService(MiniProgramNavigationService.class);
        if (navigation != null) {
            navigation.navigate(mActivity, url);
        }
    }

    /** The same as openUrl: the second-floor animation is not drawn here. */
    public void pushSecondFloor(String url) {
        openUrl(url);
    }

    /** The same as navigateBack: the second-floor animation is not drawn here. */
    public void popSecondFloor() {
        navigateBack();
    }

    /** Opens a page of the app in place of the current one; nothing closes when there is no such page. */
    public void redirectTo(String url) {
        WMLPageModel pageModel = url == null ? null : new WMLPageModel.Builder(url).resolve(mActivity, mManifest, false);
        FragmentManager manager = fragmentManager();
        if (pageModel == null || manager == null) {
            WMLLogUtils.RouterLogger.logOpenPageNotFound(appId(), url);
            return;
        }
        boolean stacked = manager.getBackStackEntryCount() > 0;
        if (stacked) {
            manager.popBackStackImmediate();
        } else if (getCurrentFragment() != null) {
            manager.beginTransaction().remove(getCurrentFragment()).commitNowAllowingStateLoss();
        }
        show(pageFragment(pageModel), stacked);
    }

    /** Shows the tab whose page the address names; an address of no tab shows nothing. */
    public void switchTabTo(String url) {
        String path = url == null ? null : url.split("\\?")[0];
        int position = mTabPaths.indexOf(path);
        if (position >= 0) {
            switchTab(false, position, url);
        }
    }

    /** Draws the current page anew. */
    public void reloadPage() {
        FragmentManager manager = fragmentManager();
        Fragment current = getCurrentFragment();
        if (manager != null && current != null) {
            manager.beginTransaction().detach(current).attach(current).commitAllowingStateLoss();
        }
    }

    /** The names of the pages open in the container, the first page first. */
    public PageStack getPageStack() {
        final List<String> names = new ArrayList<>();
        FragmentManager manager = fragmentManager();
        if (manager != null) {
            for (Fragment fragment : manager.getFragments()) {
                if (fragment instanceof WMLBaseFragment && ((WMLBaseFragment) fragment).getPageModel() != null) {
                    names.add(((WMLBaseFragment) fragment).getPageModel().getPageName());
                }
            }
        }
        return new PageStack() {
            @Override
            public String toString() {
                return com.alibaba.fastjson.JSON.toJSONString(names);
            }
        };
    }

    /** Opens a page's downgrade (its H5 page) in its place. */
    public void openFallback(String url, boolean isHomePage) {
        WMLPageModel pageModel = url == null ? null : new WMLPageModel.Builder(url).resolve(mActivity, mManifest, true);
        if (pageModel == null) {
            return;
        }
        pageModel.isHomePage = isHomePage;
        FragmentManager manager = fragmentManager();
        Fragment current = getCurrentFragment();
        boolean stacked = manager != null && manager.getBackStackEntryCount() > 0;
        if (stacked) {
            manager.popBackStackImmediate();
        } else if (manager != null && current != null) {
            manager.beginTransaction().remove(current).commitAllowingStateLoss();
        }
        show(pageFragment(pageModel), stacked);
    }

    /** The tab page's tabs, as it binds them: tab switches go to its tab manager. */
    public void bindTabs(List<String> tabPaths, TabManager tabManager) {
        mTabPaths.clear();
        if (tabPaths != null) {
            mTabPaths.addAll(tabPaths);
        }
        mTabManager = tabManager;
    }

    /** Shows the tab's page in the tab page; false when there is no tab page or no such page. */
    public boolean switchTab(boolean clickTab, int position, String url) {
        if (mTabManager == null) {
            return false;
        }
        boolean switched = mTabManager.switchTo(position, url);
        if (switched) {
            WMLLogUtils.RouterLogger.logTabSuccess(appId(), url);
        }
        return switched;
    }

    /** Closes every page, back to an empty container. */
    public void reset() {
        FragmentManager manager = fragmentManager();
        if (manager == null) {
            return;
        }
        manager.popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        List<Fragment> fragments = manager.getFragments();
        if (!fragments.isEmpty()) {
            android.support.v4.app.FragmentTransaction transaction = manager.beginTransaction();
            for (Fragment fragment : fragments) {
                transaction.remove(fragment);
            }
            transaction.commitNowAllowingStateLoss();
        }
        mTabManager = null;
        mTabPaths.clear();
    }

    private Fragment pageFragment(WMLPageModel pageModel) {
        Fragment fragment = pageModel.getPageType() == WMLAppManifest.PageType.H5
                ? new WMH5PageFragment() : new WMLPageFragment();
        Bundle arguments = new Bundle();
        arguments.putSerializable("key_page_model", pageModel);
        fragment.setArguments(arguments);
        return fragment;
    }

    private void show(Fragment fragment, boolean addToBackStack) {
        FragmentManager manager = fragmentManager();
        if (manager == null) {
            return;
        }
        android.support.v4.app.FragmentTransaction transaction = manager.beginTransaction();
        Fragment current = getCurrentFragment();
        if (current != null) {
            transaction.hide(current);
        }
        transaction.add(R.id.wml_tab_page_container, fragment);
        if (addToBackStack) {
            transaction.addToBackStack(null);
        }
        transaction.commitAllowingStateLoss();
    }

    private String appId() {
        return mActivity instanceof ContainerPage ? ((ContainerPage) mActivity).getAppId() : null;
    }
}
