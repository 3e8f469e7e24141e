package com.milavan.wireless.ads.view.reward;

import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.view.ViewGroup;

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
 * The reward views render with the homepage's shared DX manager; closing the reward popup takes
 * them off the window but leaves that manager's engine to the page that made it.
 */
@RunWith(RobolectricTestRunner.class)
public class WishFreeDxRewardViewTest {

    private final CNDxManager before =
            DxInstanceManager.getInstance().get(DxInstanceManager.DX_INSTANCE_TYPE.HOMEPAGE);

    @After
    public void restoreTheHomepageManager() {
        DxInstanceManager.getInstance()
                .register(DxInstanceManager.DX_INSTANCE_TYPE.HOMEPAGE, before);
    }

    @Test
    public void closingTheRewardViewKeepsTheSharedEngine() {
        HomepageDxManager homepage = new HomepageDxManager();
        CubexInitializer.initHomepage(homepage);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ViewGroup content = activity.findViewById(android.R.id.content);
        WishFreeDxRewardView rewardView = new WishFreeDxRewardView(activity);
        content.addView(rewardView);

        content.removeView(rewardView);

        assertFalse(homepage.engineDestroyed);
    }

    /** The homepage's manager, noting when its engine is destroyed. */
    public static class HomepageDxManager extends CNDxManager {
        public boolean engineDestroyed;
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
