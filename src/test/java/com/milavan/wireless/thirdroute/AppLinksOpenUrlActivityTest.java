package com.milavan.wireless.thirdroute;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;

import com.milavan.wireless.StartedApp;
import com.milavan.wireless.components.hybrid.windvane.activity.GuoGuoNewWebViewActivity;
import com.milavan.wireless.mvp.activities.StationFavActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A web link that the system hands to the app (an app link) opens AppLinksOpenUrlActivity; before
 * the user has agreed to the privacy terms it keeps the link for the welcome screen and closes.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLinksOpenUrlActivityTest {

    @After
    public void tearDown() {
        StartedApp.stop();
    }

    @Test
    public void appLinkWaitsOnTheWelcomeScreenUntilConsent() {
        Application app = RuntimeEnvironment.getApplication();
        String link = "https://m.milavan.com/station?__linkOptions__=guoguo%3A%2F%2Fgo%2Fhome_page";
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link)).setClassName(app, AppLinksOpenUrlActivity.class.getName());
        ResolveInfo resolved = app.getPackageManager().resolveActivity(intent, 0);
        assertNotNull(resolved);
        assertTrue(resolved.activityInfo.exported);

        AppLinksOpenUrlActivity screen = Robolectric.buildActivity(AppLinksOpenUrlActivity.class, intent).setup().get();

        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals("guoguo://go/welcome", next.getDataString());
        assertEquals(link, next.getStringExtra("outer_data_string"));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void anAppLinkReachesTheLinkScreenWhichOpensThePageItCarries() {
        StartedApp.start();
        Application app = RuntimeEnvironment.getApplication();
        Intent tapped = new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://milavan.com/station?__linkOptions__=guoguo%3A%2F%2Fgo%2Fstation_fav"))
                .addCategory(Intent.CATEGORY_BROWSABLE);
        ResolveInfo resolved = app.getPackageManager().resolveActivity(tapped, PackageManager.MATCH_DEFAULT_ONLY);
        assertNotNull(resolved);
        assertEquals(AppLinksOpenUrlActivity.class.getName(), resolved.activityInfo.name);

        AppLinksOpenUrlActivity screen = Robolectric.buildActivity(AppLinksOpenUrlActivity.class,
                tapped.setClassName(app, resolved.activityInfo.name)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(StationFavActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void anAppLinkWithoutPageOptionsOpensItsPageInTheWebContainerOnce() {
        StartedApp.start();
        Application app = RuntimeEnvironment.getApplication();
        String link = "https://milavan.com/station_fav";
        Intent tapped = new Intent(Intent.ACTION_VIEW, Uri.parse(link)).addCategory(Intent.CATEGORY_BROWSABLE);
        ResolveInfo resolved = app.getPackageManager().resolveActivity(tapped, PackageManager.MATCH_DEFAULT_ONLY);
        assertEquals(AppLinksOpenUrlActivity.class.getName(), resolved.activityInfo.name);

        AppLinksOpenUrlActivity screen = Robolectric.buildActivity(AppLinksOpenUrlActivity.class,
                tapped.setClassName(app, resolved.activityInfo.name)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(GuoGuoNewWebViewActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getStringExtra("url").startsWith(link + "?"));
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertTrue(screen.isFinishing());
    }
}
