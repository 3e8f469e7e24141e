package com.milavan.wireless.ads.view.post;

import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.view.ViewGroup;

import com.milavan.wireless.ads.view.reward.WishFreeDxRewardViewTest.HomepageDxManager;
import com.milavan.wireless.bifrost_dx_ext.manager.CNDxManager;
import com.milavan.wireless.components.dx.DxInstanceManager;
import com.milavan.wireless.cubex.CubexInitializer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The invite float view renders with the homepage's shared DX manager; scrolling it off the
 * window leaves that manager's engine to the page that made it.
 */
@RunWith(RobolectricTestRunner.class)
public class HomePostInviteFloatViewTest {

    private final CNDxManager before =
            DxInstanceManager.getInstance().get(DxInstanceManager.DX_INSTANCE_TYPE.HOMEPAGE);

    @After
    public void restoreTheHomepageManager() {
        DxInstanceManager.getInstance()
                .register(DxInstanceManager.DX_INSTANCE_TYPE.HOMEPAGE, before);
    }

    @Test
    public void detachingTheFloatViewKeepsTheSharedEngine() {
        HomepageDxManager homepage = new HomepageDxManager();
        CubexInitializer.initHomepage(homepage);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ViewGroup content = activity.findViewById(android.R.id.content);
        HomePostInviteFloatView floatView = new HomePostInviteFloatView(activity);
        content.addView(floatView);

        content.removeView(floatView);

        assertFalse(homepage.engineDestroyed);
    }
}
