/*
 * App context for a Triver mini app. It holds the splash view, content and tab bar containers and
 * view spec provider that the base context asks for, plus a small class-keyed data store seeded
 * with a retry cache. It changes the base behaviour in three places: moving to background can move
 * the whole task back, non-start pages are first offered to a push-page extension, and with the
 * super splash a delayed task closes the splash if it is still up. The delayed task is posted once
 * from start and cancelled in onDestroy.
 */
package com.alibaba.triver.app;

import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.alibaba.ariver.app.BaseAppContext;
import com.alibaba.ariver.app.activity.DefaultFragmentManager;
import com.alibaba.ariver.app.api.App;
import com.alibaba.ariver.app.api.Page;
import com.alibaba.ariver.app.api.ui.ViewSpecProvider;
import com.alibaba.ariver.app.api.ui.fragment.IFragmentManager;
import com.alibaba.ariver.app.api.ui.loading.SplashUtils;
import com.alibaba.ariver.app.api.ui.loading.SplashView;
import com.alibaba.ariver.kernel.api.extension.ExtensionPoint;
import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alibaba.triver.R;
import com.alibaba.triver.container.TriverSubActivity;
import com.alibaba.triver.content.ViewSpecProviderImpl;
import com.alibaba.triver.kit.api.model.RetryCache;
import com.alibaba.triver.kit.api.point.PushPagePoint;
import com.alibaba.triver.utils.CommonUtils;
import com.alibaba.triver.utils.PageUtils;

import java.util.HashMap;
import java.util.Map;

public class TriverAppContext extends BaseAppContext {

    /**
     * Holds at most one object per class key; putData replaces any earlier value for the same key.
     */
    private Map<Class, Object> mData = new HashMap<>();
    protected ViewGroup contentContainer;
    protected ViewGroup tabBarContainer;

    private App mApp;
    protected SplashView splashView;
    protected ViewSpecProvider mViewSpecProvider;
    /**
     * Created only by start when the super splash is used, so a non-null handler also means the
     * splash exit task was posted.
     */
    private Handler mHandler;

    /**
     * Exits the splash view if it is still shown when the delay posted in start() runs out.
     */
    private Runnable splashExitRunnable = new Runnable() {
        @Override
        public void run() {
            if (getApp() != null) {
                SplashView splash = getApp().getAppContext() == null ? null : getApp().getAppContext().getSplashView();
                if (splash != null) {
                    splash.exit(null);
                }
            }
        }
    };

    public TriverAppContext(App app, SplashView splashView, ViewGroup contentContainer, ViewGroup tabBarContainer, FragmentActivity activity) {
        super(app, activity);
        this.splashView = splashView;
        mApp = app;
        mViewSpecProvider = new ViewSpecProviderImpl(activity, new TriverAppWrapper(mApp));
        this.contentContainer = contentContainer;
        this.tabBarContainer = tabBarContainer;

        // setup retry cache
        RetryCache retryCache = new RetryCache();
        // The retry count comes from the triverErrorRetryTime start param, and is 0 when that
        // param or the start params are missing.
        retryCache.retryTime = app.getStartParams() != null ? app.getStartParams().getInt("triverErrorRetryTime", 0) : 0;
        putData(RetryCache.class, retryCache);
    }

    @Override
    public ViewSpecProvider getViewSpecProvider() {
        return mViewSpecProvider;
    }

    @Override
    public SplashView getSplashView() {
        return splashView;
    }

    @Override
    protected ViewGroup getTabBarContainer() {
        return tabBarContainer;
    }

    @Override
    protected IFragmentManager createFragmentManager() {
        // Fragments are placed in the trv_fragment_container view of the host activity.
        return new DefaultFragmentManager(getApp(), R.id.trv_fragment_container, getActivity());
    }

    public void setFullscreenLayout(boolean fullscreen) {
        // The container's params are cast to RelativeLayout params, so its parent must be a
        // RelativeLayout; width and height are kept but any other rules and margins of the old
        // params are dropped.
        RelativeLayout.LayoutParams oldLayout = (RelativeLayout.LayoutParams) contentContainer.getLayoutParams();
        RelativeLayout.LayoutParams newLayout;
        // Full screen aligns the content's bottom with the parent's bottom; otherwise its bottom
        // sits above the tab bar container.
        if (fullscreen) {
            newLayout = new RelativeLayout.LayoutParams(oldLayout.width, oldLayout.height);
            newLayout.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        } else {
            newLayout = new RelativeLayout.LayoutParams(oldLayout.width, oldLayout.height);
            newLayout.addRule(RelativeLayout.ABOVE, tabBarContainer.getId());
        }
        contentContainer.setLayoutParams(newLayout);
    }

    public <T> void putData(Class<T> key, T data) {
        mData.put(key, data);
    }

    /**
     * Returns null when nothing is stored under the key.
     */
    public <T> T getData(Class<T> key) {
        try {
            Object o = mData.get(key);
            return o != null ? (T) o : null;
        } catch (Exception e) {
            RVLogger.e("AriverTriver:TriverActivity", "getData error", e);
            return null;
        }
    }

    @Override
    public boolean moveToBackground() {
        // The whole task goes back only when the app allows it, the activity is the sub-activity
        // variant and it is the task root; otherwise the base behaviour applies.
        if (CommonUtils.shouldMoveTaskToBack(getApp()) && getActivity() != null
                && getActivity() instanceof TriverSubActivity.TriverSubActivityX && getActivity().isTaskRoot()) {
            return getActivity().moveTaskToBack(false);
        }

        return super.moveToBackground();
    }

    @Override
    public boolean pushPage(Page page) {
        // The start page always goes through the base push.
        boolean isStartPage = new TriverPageWrapper(page, new TriverAppWrapper(page.getApp())).matchesStartPage();
        if(isStartPage) {
            return super.pushPage(page);
        } else {
            PushPagePoint pushPagePoint = ExtensionPoint.as(PushPagePoint.class).create();
            // When the extension handles the page itself, the page is detached from the app and
            // destroyed, the active page is shown again and false is returned; when it does not,
            // the base push runs as usual.
            boolean handled = pushPagePoint.pushPage(page, PageUtils.getPushPageInfo(page));
            if(!handled) {
                return super.pushPage(page);
            }
            mApp.removeChild(page);
            page.destroy();
            Page activePage = mApp.getActivePage();
            if(activePage != null) {
                activePage.show(null);
            }
            return false;
        }
    }

    @Override
    public void start(Page startPage) {
        super.start(startPage);
        // With the super splash, make sure the splash view is exited after 3 seconds
        if (SplashUtils.useSuperSplash(getApp().getStartParams())
                && mHandler == null) {
            mHandler = new Handler(Looper.getMainLooper());
            mHandler.postDelayed(splashExitRunnable, 3000L);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mHandler != null) {
            // Cancels a pending splash exit so it does not run after the context is destroyed.
            mHandler.removeCallbacks(splashExitRunnable);
        }
    }
}
