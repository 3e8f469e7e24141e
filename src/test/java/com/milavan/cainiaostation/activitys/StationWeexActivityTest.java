package com.milavan.cainiaostation.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.support.v4.app.Fragment;

import com.milavan.android.cnweexsdk.etc.CNWXConstant;
import com.milavan.wireless.R;
import com.milavan.wireless.StartedImageLoader;
import com.milavan.wireless.mvp.activities.base.BaseWeexFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The station tab, guoguo://go/stationHome as the navigation bar names it: it hosts the station
 * home page in the Weex container (no remote config here, so its own page address).
 */
@RunWith(RobolectricTestRunner.class)
public class StationWeexActivityTest {

    @Test
    public void stationTabHostsTheStationHomePageInWeex() {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("guoguo://go/stationHome")).setPackage(app.getPackageName());
        ResolveInfo info = app.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
        assertNotNull(info);
        assertEquals(StationWeexActivity.class.getName(), info.activityInfo.name);
        intent.setClassName(info.activityInfo.packageName, info.activityInfo.name);
        StartedImageLoader.start();
        StationWeexActivity page = Robolectric.buildActivity(StationWeexActivity.class, intent).setup().get();

        Fragment hosted = page.getSupportFragmentManager().findFragmentById(R.id.station_activity_content);
        assertTrue(hosted instanceof BaseWeexFragment);
        assertEquals("https://cn.alicdn.com/milavan-weex/station/1.0.8/homepage/station-homepage.js",
                hosted.getArguments().getString(CNWXConstant.WEEX_LOADING_URL));
        assertNotNull(hosted.getView());
    }
}
