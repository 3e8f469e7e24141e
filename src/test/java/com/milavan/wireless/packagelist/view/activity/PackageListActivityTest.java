package com.milavan.wireless.packagelist.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.milavan.wireless.R;
import com.milavan.wireless.packagelist.view.fragment.PackageListFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The home page's package filter opens guoguo://go/allpackage with the chosen condition and asks
 * the list to close without its animator: the route finds this screen, which shows the package
 * list with those extras and closes with the fade.
 */
@RunWith(RobolectricTestRunner.class)
public class PackageListActivityTest {

    @Test
    public void allPackageRouteShowsTheListAndClosesWithTheFade() {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("guoguo://go/allpackage")).setPackage(app.getPackageName());
        intent.putExtra(PackageListActivity.KEY_CLOSE_WITH_ANIMATOR, false);
        ResolveInfo info = app.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
        assertNotNull(info);
        assertEquals(PackageListActivity.class.getName(), info.activityInfo.name);

        PackageListActivity activity = Robolectric.buildActivity(PackageListActivity.class,
                intent.setClassName(app, info.activityInfo.name)).setup().get();
        PackageListFragment list = (PackageListFragment) activity.getSupportFragmentManager().findFragmentById(android.R.id.content);
        assertNotNull(list);
        assertFalse(list.getArguments().getBoolean(PackageListActivity.KEY_CLOSE_WITH_ANIMATOR, true));

        activity.finish();
        assertTrue(activity.isFinishing());
        assertEquals(R.anim.anim_alpha_show_delay, shadowOf(activity).getPendingTransitionEnterAnimationResourceId());
    }
}
