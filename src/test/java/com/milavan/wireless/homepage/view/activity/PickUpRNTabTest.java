package com.milavan.wireless.homepage.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.ViewGroup;

import com.facebook.react.ReactRootView;

import com.milavan.wireless.R;
import com.milavan.wireless.StartedImageLoader;
import com.milavan.wireless.StartedRouter;
import com.milavan.wireless.components.hybrid.rn.CNRNFragment;
import com.taobao.orange.OrangeConfig;

import unnamed.BundleUrlHelper;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * With the config js_pickup_configuration/pick_up_use_new at "false" (served from the config
 * folder), the home page's pick-up tab is CNRNFragment instead of the native pick-up page: it
 * fetches the pick-up bundle that the config redirect/tabbar_pickup_package_rn_url names (here a
 * local file) and starts its module "PickUpPage" on the React Native host.
 */
@RunWith(RobolectricTestRunner.class)
public class PickUpRNTabTest {

    @Rule
    public TemporaryFolder configs = new TemporaryFolder();

    private ActivityController<HomePageActivity> home;

    @After
    public void tearDown() {
        if (home != null) {
            home.destroy();
        }
        System.clearProperty(OrangeConfig.CONFIGS_DIR);
    }

    @Test
    public void pickUpTabIsTheRNPageWhenTheNewPageIsOff() throws Exception {
        File bundle = configs.newFile("retrieve.jsbundle");
        write(bundle, "// the pick-up page's bundle");
        write(new File(configs.getRoot(), "js_pickup_configuration.json"), "{\"pick_up_use_new\":\"false\"}");
        write(new File(configs.getRoot(), "redirect.json"), "{\"tabbar_pickup_package_rn_url\":\""
                + bundle.toURI() + "?navtype=rn&__md__=PickUpPage&__ft__=js\"}");
        System.setProperty(OrangeConfig.CONFIGS_DIR, configs.getRoot().getPath());
        Application app = RuntimeEnvironment.getApplication();
        // What the welcome screen keeps once the user agrees.
        app.getSharedPreferences("userdata", Context.MODE_PRIVATE).edit().putBoolean("privacy_protect", true).commit();
        StartedImageLoader.start();
        StartedRouter.start();
        // A link to the home page naming the pick-up tab (HomePageActivity.initTab) selects that tab.
        Intent route = new Intent(Intent.ACTION_VIEW, Uri.parse("guoguo://go/home_page?tab=take_express_rn"))
                .setClass(app, HomePageActivity.class);
        home = Robolectric.buildActivity(HomePageActivity.class, route).setup();
        shadowOf(Looper.getMainLooper()).idle();

        Fragment tab = home.get().getSupportFragmentManager().findFragmentById(R.id.above_tab_container);
        assertTrue(String.valueOf(tab), tab instanceof CNRNFragment);
        // The bundle is fetched on a worker thread; the page starts once its answer reaches the main thread.
        ViewGroup page = tab.getView().findViewById(R.id.rn_container);
        for (int i = 0; i < 100 && page.getChildCount() == 0; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(String.valueOf(page.getChildCount()), page.getChildAt(0) instanceof ReactRootView);
        assertEquals("PickUpPage", ((ReactRootView) page.getChildAt(0)).getJSModuleName());
    }

    @Test
    public void aBundleUrlWithoutAModuleLeavesOtherPagesBundlesCached() throws Exception {
        // Another page's bundle, cached under its module's folder.
        File cached = new File(BundleUrlHelper.bundleRootDir, "MessageList/cached/index.android.js");
        cached.getParentFile().mkdirs();
        write(cached, "// the message list's bundle");
        File bundle = configs.newFile("retrieve.jsbundle");
        write(bundle, "// the pick-up page's bundle");
        write(new File(configs.getRoot(), "js_pickup_configuration.json"), "{\"pick_up_use_new\":\"false\"}");
        write(new File(configs.getRoot(), "redirect.json"), "{\"tabbar_pickup_package_rn_url\":\""
                + bundle.toURI() + "?navtype=rn&__ft__=js\"}");
        System.setProperty(OrangeConfig.CONFIGS_DIR, configs.getRoot().getPath());
        Application app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("userdata", Context.MODE_PRIVATE).edit().putBoolean("privacy_protect", true).commit();
        StartedImageLoader.start();
        StartedRouter.start();
        Intent route = new Intent(Intent.ACTION_VIEW, Uri.parse("guoguo://go/home_page?tab=take_express_rn"))
                .setClass(app, HomePageActivity.class);
        home = Robolectric.buildActivity(HomePageActivity.class, route).setup();
        shadowOf(Looper.getMainLooper()).idle();

        Fragment tab = home.get().getSupportFragmentManager().findFragmentById(R.id.above_tab_container);
        assertTrue(String.valueOf(tab), tab instanceof CNRNFragment);
        ViewGroup page = tab.getView().findViewById(R.id.rn_container);
        for (int i = 0; i < 100 && page.getChildCount() == 0; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Fetching a bundle that names no module clears no other module's folder.
        assertTrue(cached.exists());
    }

    private static void write(File file, String text) throws Exception {
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
    }
}
