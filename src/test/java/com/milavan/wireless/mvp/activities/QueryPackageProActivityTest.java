package com.milavan.wireless.mvp.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.support.v4.app.Fragment;

import com.milavan.wireless.StartedImageLoader;
import com.milavan.wireless.mvp.activities.fragments.MainPackageSearchFragment;
import unnamed.ImportFinishedEvent;

import de.greenrobot.event.EventBus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * guoguo://go/query_package_pro with a mail number opens the package search page, which closes
 * itself once an import has finished.
 */
@RunWith(RobolectricTestRunner.class)
public class QueryPackageProActivityTest {

    @Test
    public void queryRouteShowsTheSearchAndClosesAfterAnImport() {
        StartedImageLoader.start();
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("guoguo://go/query_package_pro")).setPackage(app.getPackageName());
        intent.putExtra("bundle_mailno", "SF1234567890");
        ResolveInfo info = app.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
        assertEquals(QueryPackageProActivity.class.getName(), info.activityInfo.name);

        QueryPackageProActivity activity = Robolectric.buildActivity(QueryPackageProActivity.class,
                intent.setClassName(app, info.activityInfo.name)).setup().get();
        Fragment search = activity.getSupportFragmentManager().findFragmentById(android.R.id.content);
        assertTrue(search instanceof MainPackageSearchFragment);
        assertEquals("SF1234567890", search.getArguments().getString("bundle_mailno"));
        assertFalse(activity.isFinishing());

        ImportFinishedEvent finished = new ImportFinishedEvent();
        finished.status = 1;
        EventBus.getDefault().post(finished);
        assertTrue(activity.isFinishing());
    }
}
