package com.milavan.wireless.ads.view;

import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.milavan.wireless.ads.view.feedsTitlebar.CNFeedsTitleBarSelectorView;
import com.milavan.wireless.ads.view.feedsTitlebar.CNFeedsTitleBarTitleContentView;
import com.milavan.wireless.ads.view.post.HomePostConcernEmptyView;
import com.milavan.wireless.ads.view.post.HomePostInviteFloatView;
import com.milavan.wireless.ads.view.post.tab.HomePostTabSelectorView;
import com.milavan.wireless.ads.view.reward.WishFreeDxRewardView;
import com.milavan.wireless.bifrost_dx_ext.manager.CNDxManager;
import com.milavan.wireless.components.dx.DxInstanceManager;
import com.milavan.wireless.cubex.CubexInitializer;
import com.taobao.android.dinamicx.DXEngineConfig;
import com.taobao.android.dinamicx.ae;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The homepage's DX views render with its shared DX manager; taking one off the window (scrolling
 * it off, closing the reward popup) leaves that manager's engine to the page that made it.
 */
@RunWith(RobolectricTestRunner.class)
public class HomepageDxViewsTest {

    private final CNDxManager before =
            DxInstanceManager.getInstance().get(DxInstanceManager.DX_INSTANCE_TYPE.HOMEPAGE);

    @After
    public void restoreTheHomepageManager() {
        DxInstanceManager.getInstance()
                .register(DxInstanceManager.DX_INSTANCE_TYPE.HOMEPAGE, before);
    }

    @Test
    public void detachingAHomepageDxViewKeepsTheSharedEngine() {
        HomepageDxManager homepage = new HomepageDxManager();
        CubexInitializer.initHomepage(homepage);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ViewGroup content = activity.findViewById(android.R.id.content);
        View[] views = {new HomePostInviteFloatView(activity), new WishFreeDxRewardView(activity),
                new HomePostConcernEmptyView(activity), new HomePostTabSelectorView(activity),
                new CNFeedsTitleBarSelectorView(activity), new CNFeedsTitleBarTitleContentView(activity)};
        for (View view : views) {
            content.addView(view);
            content.removeView(view);
            assertFalse(view.getClass().getSimpleName(), homepage.engineDestroyed);
        }
    }

    /** The homepage's manager, noting when its engine is destroyed. */
    static class HomepageDxManager extends CNDxManager {
        boolean engineDestroyed;
        private final ae engine = new ae(new DXEngineConfig("homepage")) {
            @Override
            public void onDestroy() {
                engineDestroyed = true;
                super.onDestroy();
            }
        };

        @Override
        public String getModuleName() {
            return "homepage";
        }

        @Override
        public ae getEngine() {
            return engine;
        }
    }
}
