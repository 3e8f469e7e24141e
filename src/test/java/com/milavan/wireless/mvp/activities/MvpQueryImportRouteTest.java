package com.milavan.wireless.mvp.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;

import com.milavan.wireless.R;
import com.milavan.wireless.StartedImageLoader;
import com.milavan.wireless.StartedRouter;
import com.milavan.wireless.mvp.activities.fragments.PackageQueryImportFragment;
import com.milavan.wireless.utils.DensityUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The parcel search's "import several numbers" entry opens guoguo://go/querypackage?operationType=1:
 * the same query page in its import mode, which hosts the batch import form. Laid out, the form
 * places its parse tip 50dp below the top of the number box.
 */
@RunWith(RobolectricTestRunner.class)
public class MvpQueryImportRouteTest {

    @Test
    public void multiNumberEntryOpensTheImportForm() {
        StartedImageLoader.start();
        StartedRouter.start();
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("guoguo://go/query_package_pro")).setPackage(app.getPackageName());
        ResolveInfo info = app.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
        QueryPackageProActivity search = Robolectric.buildActivity(QueryPackageProActivity.class,
                intent.setClassName(app, info.activityInfo.name)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        search.findViewById(R.id.main_search_multi_import_text_layout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(search).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(QueryPackageProActivity.class.getName(), started.getComponent().getClassName());
        QueryPackageProActivity importPage = Robolectric.buildActivity(QueryPackageProActivity.class, started).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(QueryPackageProActivity.PAGE_TYPE_IMPORT, importPage.getPageType());
        Fragment form = importPage.getSupportFragmentManager().findFragmentById(android.R.id.content);
        assertTrue(String.valueOf(form), form instanceof PackageQueryImportFragment);

        // The first pass lays the box out (the form then moves the tip), the second places the tip.
        View decor = importPage.getWindow().getDecorView();
        for (int pass = 0; pass < 2; pass++) {
            decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            decor.layout(0, 0, 1080, 1920);
            shadowOf(Looper.getMainLooper()).idle();
        }
        View box = importPage.findViewById(R.id.package_query_import_edit_layout);
        View tip = importPage.findViewById(R.id.package_query_import_parse_layout);
        assertEquals(box.getTop() + DensityUtil.dp2px(importPage, 50), tip.getTop());
    }
}
