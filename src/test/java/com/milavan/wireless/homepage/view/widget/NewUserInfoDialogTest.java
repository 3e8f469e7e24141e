package com.milavan.wireless.homepage.view.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.taobao.windvane.extra.uc.WVUCWebView;
import android.webkit.WebView;

import com.milavan.wireless.R;
import com.milavan.wireless.StartedApp;
import com.milavan.wireless.components.hybrid.hybridinterface.PoplayerLoadResultListener;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The new-user dialog loads its page in a web view; a link the page opens goes to the app's router,
 * and a page that fails to load is reported to the caller.
 */
@RunWith(RobolectricTestRunner.class)
public class NewUserInfoDialogTest {

    @Before
    public void start() {
        StartedApp.start();
    }

    @After
    public void stop() {
        StartedApp.stop();
    }

    @Test
    public void aLinkOfThePageOpensItsScreenAndALoadErrorIsStillReported() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        NewUserInfoDialog dialog = new NewUserInfoDialog(activity, 0);
        final List<String> errors = new ArrayList<>();
        dialog.loadPage("https://m.example.com/newuser.html", false, new PoplayerLoadResultListener() {
            @Override
            public void success() {
            }

            @Override
            public void error(String errorMsg) {
                errors.add(errorMsg);
            }
        });
        dialog.show();

        WVUCWebView page = (WVUCWebView) dialog.findViewById(R.id.new_user_webview);
        WebView core = (WebView) page.getCoreView();
        shadowOf(core).getWebViewClient().shouldOverrideUrlLoading(core, "guoguo://go/setting");
        StartedApp.idle();

        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertNotNull(opened);
        assertEquals(Uri.parse("guoguo://go/setting"), opened.getData().buildUpon().clearQuery().build());

        shadowOf(core).getWebViewClient().onReceivedError(core, -2, "net::ERR_NAME_NOT_RESOLVED", "https://m.example.com/newuser.html");
        assertEquals(Collections.singletonList("net::ERR_NAME_NOT_RESOLVED"), errors);
    }
}
