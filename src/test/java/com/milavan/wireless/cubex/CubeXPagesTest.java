package com.milavan.wireless.cubex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;

import com.milavan.commonlibrary.router.Router;
import com.milavan.wireless.R;
import com.milavan.wireless.StartedImageLoader;
import com.milavan.wireless.components.init.Initscheduler.initjob.RouterInitJob;
import com.milavan.wireless.cubex.mvvm.view.CubeXActivity;
import com.milavan.wireless.cubex.mvvm.view.CubeXJSActivity;
import com.milavan.wireless.cubex.mvvm.view.DefaultCubeXFragment;
import com.milavan.wireless.cubex.mvvm.view.DefaultCubeXJSFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The CubeX pages that the app opens by their addresses guoguo://go/cubex and
 * guoguo://go/cubex_js, once the app's start has set up the router: the manifest resolves each
 * address to its screen, which shows its scene's page with the address's extras.
 */
@RunWith(RobolectricTestRunner.class)
public class CubeXPagesTest {

    private static void idle() {
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    private static Intent open(String uri, Bundle extras) {
        StartedImageLoader.start();
        new RouterInitJob().execute("");
        Application app = RuntimeEnvironment.getApplication();
        Router.from(app).withExtras(extras).toUri(uri);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertNotNull(uri, started);
        return started;
    }

    @Test
    public void cubexAddressShowsTheScenePageWithItsData() {
        Bundle extras = new Bundle();
        extras.putString("sceneName", "pegasus_2059112");
        extras.putString("data", "[{\"bizData\":{}}]");
        Intent intent = open("guoguo://go/cubex", extras);
        assertEquals(CubeXActivity.class.getName(), intent.getComponent().getClassName());

        CubeXActivity activity = Robolectric.buildActivity(CubeXActivity.class, intent).setup().get();
        idle();
        Fragment page = activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        assertTrue(String.valueOf(page), page instanceof DefaultCubeXFragment);
        assertEquals("pegasus_2059112", page.getArguments().getString("sceneName"));
        assertEquals("[{\"bizData\":{}}]", page.getArguments().getString("data"));
    }

    @Test
    public void cubexJsAddressShowsTheScriptPageWithTheAddressStyle() {
        Intent intent = open("guoguo://go/cubex_js?sceneName=pegasus_2156068&statusBarColor=0066FF&bottomSafeColor=0066ff", new Bundle());
        assertEquals(CubeXJSActivity.class.getName(), intent.getComponent().getClassName());

        CubeXJSActivity activity = Robolectric.buildActivity(CubeXJSActivity.class, intent).setup().get();
        idle();
        assertEquals("pegasus_2156068", activity.mSceneName);
        // The address's bottom colour, given without '#', colours the navigation bar.
        assertEquals(0xFF0066FF, activity.getWindow().getNavigationBarColor());
        boolean shown = false;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            shown |= f instanceof DefaultCubeXJSFragment;
        }
        assertTrue(String.valueOf(activity.getSupportFragmentManager().getFragments()), shown);
    }

    @Test
    public void cubexJsPageRecreatedFromSavedStateHoldsOneScriptPage() {
        Intent intent = open("guoguo://go/cubex_js?sceneName=pegasus_2156068", new Bundle());
        ActivityController<CubeXJSActivity> controller = Robolectric.buildActivity(CubeXJSActivity.class, intent).setup();
        idle();
        controller.recreate();
        idle();
        int pages = 0;
        for (Fragment f : controller.get().getSupportFragmentManager().getFragments()) {
            if (f.getId() == R.id.js_fragment_container) pages++;
        }
        assertEquals(1, pages);
    }
}
