package com.milavan.wireless.components.hybrid.windvane.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;

import com.milavan.wireless.R;
import com.milavan.wireless.mvp.activities.base.BaseUCWebViewFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * guoguo://go/windvane_go with a page address, as WVNavhelper opens it or as an outer link hands
 * it on in its data parameter: the web container shows that page in its web view.
 */
@RunWith(RobolectricTestRunner.class)
public class GuoGuoNewWebViewActivityTest {

    @Test
    public void windvaneRouteLoadsTheGivenPage() {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("guoguo://go/windvane_go")).setPackage(app.getPackageName());
        intent.putExtra("url", "https://m.example.com/help/index.html").putExtra("autoTitle", true);
        ResolveInfo info = app.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
        assertEquals(GuoGuoNewWebViewActivity.class.getName(), info.activityInfo.name);

        GuoGuoNewWebViewActivity activity = Robolectric.buildActivity(GuoGuoNewWebViewActivity.class,
                intent.setClassName(app, info.activityInfo.name)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        BaseUCWebViewFragment page = (BaseUCWebViewFragment) activity.getSupportFragmentManager().findFragmentById(R.id.base_webview_activity);
        assertNotNull(page.mWVUCWebView);
        assertEquals("https://m.example.com/help/index.html", page.mWVUCWebView.getCurrentUrl());
    }

    @Test
    public void anOuterLinkToAPageWithAPercentSignOpensThatPage() {
        Application app = RuntimeEnvironment.getApplication();
        String data = Uri.encode("{\"url\":\"https://m.example.com/sale?discount=50%\"}");
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("guoguo://go/windvane_go?data=" + data)).setPackage(app.getPackageName());
        ResolveInfo info = app.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);

        GuoGuoNewWebViewActivity activity = Robolectric.buildActivity(GuoGuoNewWebViewActivity.class,
                intent.setClassName(app, info.activityInfo.name)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        BaseUCWebViewFragment page = (BaseUCWebViewFragment) activity.getSupportFragmentManager().findFragmentById(R.id.base_webview_activity);
        assertEquals("https://m.example.com/sale?discount=50%", page.mWVUCWebView.getCurrentUrl());
    }
}
