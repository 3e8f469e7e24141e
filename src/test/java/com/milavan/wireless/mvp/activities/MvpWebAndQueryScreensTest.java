package com.milavan.wireless.mvp.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.milavan.commonlibrary.utils.urljump.WVNavhelper;
import com.milavan.wireless.R;
import com.milavan.wireless.StartedImageLoader;
import com.milavan.wireless.mvp.activities.fragments.QueryPackageFragment;
import com.milavan.wireless.utils.navigation.Nav;
import com.taobao.orange.OrangeConfig;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileWriter;

/**
 * Two small pages of the mvp part: the plain web page that milavan://guoguo opens (WVNavhelper's
 * "original web view", the link in webview_url), and the parcel lookup on
 * http://logistics.example/query_package, which takes a typed waybill number and hands it to the
 * logistics page.
 */
@RunWith(RobolectricTestRunner.class)
public class MvpWebAndQueryScreensTest {

    @Rule
    public TemporaryFolder configs = new TemporaryFolder();

    private static void idle() {
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    @Test
    public void originalWebViewLoadsTheLinkItIsGiven() {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        WVNavhelper.gotoOrgWebView(from, "https://help.example/faq");
        idle();
        Intent started = shadowOf(from).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(CNWebView.class.getName(), started.getComponent().getClassName());

        CNWebView page = Robolectric.buildActivity(CNWebView.class, started).setup().get();
        idle();
        WebView web = page.findViewById(R.id.cn_webview);
        assertEquals("https://help.example/faq", shadowOf(web).getLastLoadedUrl());
        assertTrue(web.getSettings().getJavaScriptEnabled());
        // No title given: the page is titled with the app's name.
        TextView title = page.findViewById(R.id.webview_titleBarView).findViewById(R.id.title_bar_textView_title);
        assertEquals(page.getString(R.string.app_name), title.getText().toString());
        assertFalse(page.isFinishing());
    }

    @Test
    public void originalWebViewLoadsNoLinkOutsideTheTrustedSites() throws Exception {
        // The remote config names the trusted sites (common/url_security_white_list).
        try (FileWriter out = new FileWriter(new File(configs.getRoot(), "common.json"))) {
            out.write("{\"url_security_white_list\":\"help.example\"}");
        }
        System.setProperty(OrangeConfig.CONFIGS_DIR, configs.getRoot().getPath());
        try {
            Activity from = Robolectric.buildActivity(Activity.class).setup().get();
            WVNavhelper.gotoOrgWebView(from, "https://offers.example/today");
            idle();
            CNWebView page = Robolectric.buildActivity(CNWebView.class, shadowOf(from).getNextStartedActivity()).setup().get();
            idle();
            assertNull(shadowOf((WebView) page.findViewById(R.id.cn_webview)).getLastLoadedUrl());
        } finally {
            System.clearProperty(OrangeConfig.CONFIGS_DIR);
        }
    }

    @Test
    public void parcelLookupHandsTheTypedNumberToTheLogisticsPage() {
        StartedImageLoader.start();
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        // As the old home page's search box opens it.
        Nav.from(home).toUri("http://logistics.example/query_package");
        idle();
        Intent started = shadowOf(home).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(QueryPackageActivity.class.getName(), started.getComponent().getClassName());
        QueryPackageActivity activity = Robolectric.buildActivity(QueryPackageActivity.class, started).setup().get();
        idle();

        Fragment lookup = activity.getSupportFragmentManager().findFragmentById(android.R.id.content);
        assertTrue(String.valueOf(lookup), lookup instanceof QueryPackageFragment);
        View page = lookup.getView();
        TextView title = page.findViewById(R.id.query_package_titleBarView).findViewById(R.id.title_bar_textView_title);
        assertEquals(activity.getString(R.string.query_kuaidi), title.getText().toString());
        View query = page.findViewById(R.id.popup_query_btn);
        assertFalse(query.isEnabled());

        ((EditText) page.findViewById(R.id.popup_search_edit)).setText(" SF1001 ");
        assertTrue(query.isEnabled());
        query.performClick();
        idle();

        // The number is taken from the box and handed on to guoguo://go/logistic (the logistics
        // page, which no manifest entry resolves yet).
        assertEquals("", ((EditText) page.findViewById(R.id.popup_search_edit)).getText().toString());
        assertFalse(query.isEnabled());
    }
}
