package com.milavan.wireless.homepage.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.R;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * The program's start: the manifest's application and launcher screen, which waits on the privacy
 * consent (refusing it leads to the second dialog, and nothing opens), and the home page on its
 * guoguo://go/home_page route, which until consent is given hands over to the welcome screen on
 * its route, asking it to come back to the home page; a link back into the app, with no home page
 * open, starts the app again.
 */
@RunWith(RobolectricTestRunner.class)
public class StartScreensTest {

    private static Intent resolved(Intent intent, Class<?> expected, int flags) {
        Application app = RuntimeEnvironment.getApplication();
        ResolveInfo info = app.getPackageManager().resolveActivity(intent, flags);
        assertNotNull(String.valueOf(intent), info);
        assertEquals(expected.getName(), info.activityInfo.name);
        return intent.setClassName(info.activityInfo.packageName, info.activityInfo.name);
    }

    private static View viewWithText(Dialog dialog, String text) {
        ArrayList<View> found = new ArrayList<>();
        dialog.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        for (View view : found) {
            if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
                return view;
            }
        }
        return null;
    }

    @Test
    public void launcherWaitsOnThePrivacyConsent() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof MilavanApplication);
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class, resolved(launch, WelcomeActivity.class, 0))
                .setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        Dialog first = ShadowDialog.getLatestDialog();
        assertNotNull(first);
        assertTrue(first.isShowing());
        assertNotNull(viewWithText(first, welcome.getString(R.string.agree)));
        assertNull(shadowOf(welcome).getNextStartedActivity());

        viewWithText(first, welcome.getString(R.string.disagree)).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog second = ShadowDialog.getLatestDialog();
        assertFalse(first.isShowing());
        assertTrue(second.isShowing());
        assertNotNull(viewWithText(second, welcome.getString(R.string.see_protocol)));
        assertNull(shadowOf(welcome).getNextStartedActivity());
        assertFalse(welcome.isFinishing());
    }

    @Test
    public void homeRouteSendsToTheWelcomeScreenUntilConsent() {
        Application app = RuntimeEnvironment.getApplication();
        Intent route = new Intent(Intent.ACTION_VIEW, Uri.parse("guoguo://go/home_page")).setPackage(app.getPackageName());
        ActivityController<HomePageActivity> controller = Robolectric.buildActivity(HomePageActivity.class,
                resolved(route, HomePageActivity.class, PackageManager.MATCH_DEFAULT_ONLY)).setup();
        HomePageActivity home = controller.get();

        Intent next = shadowOf(home).getNextStartedActivity();
        assertNotNull(next);
        assertEquals("guoguo://go/home_page", next.getStringExtra("outer_data_string"));
        resolved(next.setPackage(app.getPackageName()), WelcomeActivity.class, PackageManager.MATCH_DEFAULT_ONLY);
        assertTrue(home.isFinishing());
        controller.destroy();
    }

    @Test
    public void callbackLinkRelaunchesTheAppWithoutAHomePage() {
        Application app = RuntimeEnvironment.getApplication();
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("guoguo://go/callback?from=partner_app&scene=pay"))
                .setClass(app, SchemeTransformActivity.class);
        resolved(link, SchemeTransformActivity.class, PackageManager.MATCH_DEFAULT_ONLY);
        SchemeTransformActivity screen = Robolectric.buildActivity(SchemeTransformActivity.class, link).setup().get();

        Intent next = shadowOf(screen).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(WelcomeActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(screen.isFinishing());
    }
}
