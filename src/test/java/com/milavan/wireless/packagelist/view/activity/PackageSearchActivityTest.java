package com.milavan.wireless.packagelist.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.widget.EditText;

import com.milavan.wireless.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The package list and the main search open guoguo://go/package_search, with the typed keywords
 * when there are some: the route finds this screen, which puts them in its search bar.
 */
@RunWith(RobolectricTestRunner.class)
public class PackageSearchActivityTest {

    @Test
    public void searchRouteOpensWithTheKeywordsInTheBar() {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("guoguo://go/package_search")).setPackage(app.getPackageName());
        intent.putExtra(PackageSearchActivity.BUNDLE_KEYWORDS, "SF1234");
        ResolveInfo info = app.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
        assertNotNull(info);
        assertEquals(PackageSearchActivity.class.getName(), info.activityInfo.name);

        PackageSearchActivity activity = Robolectric.buildActivity(PackageSearchActivity.class,
                intent.setClassName(app, info.activityInfo.name)).setup().get();
        EditText edit = ((com.milavan.wireless.dpl.widget.CNSearchBar) activity.findViewById(R.id.cn_search_bar)).getEditText();
        assertEquals("SF1234", edit.getText().toString());
    }
}
