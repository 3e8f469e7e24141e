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
import com.milavan.wireless.homepage.view.activity.HomePageActivity;
import com.milavan.wireless.homepage.view.activity.WelcomeActivity;
import com.milavan.wireless.mvp.activities.StationFavActivity;

import java.io.File;
import java.io.FileWriter;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A link from outside the app opens OpenGuoGuoUrlActivity; until the user has agreed to the
 * privacy terms it goes on to the welcome screen with the link kept for after consent, and closes.
 * After consent a web link on an allowed domain opens its page: the domains allowed are the remote
 * config's when it is set, else the app's own list.
 */
@RunWith(RobolectricTestRunner.class)
public class OpenGuoGuoUrlActivityTest {

    @Rule
    public TemporaryFolder configs = new TemporaryFolder();

    @After
    public void tearDown() {
        System.clearProperty("orange.configs.dir");
        StartedApp.stop();
    }

    private static OpenGuoGuoUrlActivity open(String link) {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link)).setClassName(app, OpenGuoGuoUrlActivity.class.getName());
        ResolveInfo resolved = app.getPackageManager().resolveActivity(intent, 0);
        assertNotNull(resolved);
        assertEquals(OpenGuoGuoUrlActivity.class.getName(), resolved.activityInfo.name);
        return Robolectric.buildActivity(OpenGuoGuoUrlActivity.class, intent).setup().get();
    }

    /** The page the link opened: its address as the web container got it, less the router's referrer. */
    private static String openedPage(OpenGuoGuoUrlActivity screen) {
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertNotNull(next);
        assertTrue(screen.isFinishing());
        String page = next.getStringExtra("url") != null ? next.getStringExtra("url") : next.getDataString();
        return Uri.parse(page).buildUpon().clearQuery().build().toString();
    }

    @Test
    public void outsideLinkWaitsOnTheWelcomeScreenUntilConsent() {
        Application app = RuntimeEnvironment.getApplication();
        String link = "guoguo://go/web?url=https%3A%2F%2Fm.milavan.com%2Fstation";
        OpenGuoGuoUrlActivity screen = open(link);

        Intent next = shadowOf(screen).getNextStartedActivity();
        assertNotNull(next);
        assertEquals("guoguo://go/welcome", next.getDataString());
        assertEquals(link, next.getStringExtra("outer_data_string"));
        ResolveInfo welcome = app.getPackageManager().resolveActivity(next.setPackage(app.getPackageName()), 0);
        assertEquals(WelcomeActivity.class.getName(), welcome.activityInfo.name);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void afterConsentAWebLinkOnTheAppsDomainOpensItsPage() {
        StartedApp.start();
        OpenGuoGuoUrlActivity screen = open("guoguo://go/web?url=https%3A%2F%2Fm.milavan.com%2Fstation");
        assertEquals("https://m.milavan.com/station", openedPage(screen));
    }

    @Test
    public void aRemoteDomainListDecidesWhichWebLinksOpen() throws Exception {
        try (FileWriter out = new FileWriter(new File(configs.getRoot(), "home.json"))) {
            out.write("{\"homepage_openurl_config\":\"[{\\\"content\\\":\\\"{\\\\\\\"firstDomainList\\\\\\\":[\\\\\\\"example\\\\\\\"],"
                    + "\\\\\\\"secoundDomainList\\\\\\\":[\\\\\\\"shop\\\\\\\"],\\\\\\\"scheme\\\\\\\":[\\\\\\\"https\\\\\\\"]}\\\"}]\"}");
        }
        System.setProperty("orange.configs.dir", configs.getRoot().getAbsolutePath());
        StartedApp.start();
        OpenGuoGuoUrlActivity screen = open("guoguo://go/web?url=https%3A%2F%2Fh5.shop.example%2Fsale");
        assertEquals("https://h5.shop.example/sale", openedPage(screen));
    }

    @Test
    public void aLinkTappedInAnotherAppReachesTheLinkScreenWhichOpensItsPage() {
        StartedApp.start();
        Application app = RuntimeEnvironment.getApplication();
        // A link of the app's scheme, and the link the import tool's notification opens to come back.
        Object[][] links = {
                {"milavan://startapp/station_fav", StationFavActivity.class},
                {"parcelhero://startapp/home_page", HomePageActivity.class},
        };
        for (Object[] link : links) {
            Intent tapped = new Intent(Intent.ACTION_VIEW, Uri.parse((String) link[0])).addCategory(Intent.CATEGORY_BROWSABLE);
            ResolveInfo resolved = app.getPackageManager().resolveActivity(tapped, PackageManager.MATCH_DEFAULT_ONLY);
            assertNotNull((String) link[0], resolved);
            assertEquals(OpenGuoGuoUrlActivity.class.getName(), resolved.activityInfo.name);
            OpenGuoGuoUrlActivity screen = Robolectric.buildActivity(OpenGuoGuoUrlActivity.class,
                    tapped.setClassName(app, resolved.activityInfo.name)).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(screen).getNextStartedActivity();
            assertNotNull((String) link[0], next);
            assertEquals(((Class<?>) link[1]).getName(), next.getComponent().getClassName());
            assertTrue(screen.isFinishing());
        }
    }

    @Test
    public void aRouterLinkWithNoPageToOpenClosesTheLinkScreen() {
        StartedApp.start();
        OpenGuoGuoUrlActivity screen = open("milavan://router");
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertTrue(screen.isFinishing());
    }
}
