package com.milavan.wireless.homepage.presentation.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.widget.TextView;

import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.milavan.wireless.R;
import com.milavan.wireless.StartedImageLoader;
import com.milavan.wireless.uikit.view.component.TitleBarView;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The locker map as the waiting-post page opens it (guoguo://go/onekeyopenboxpoi with the
 * positions in "extra_param"): titled as a locker map, it marks where the user stands.
 */
@RunWith(RobolectricTestRunner.class)
public class OneKeyOpenBoxPoiActivityTest {

    @Test
    public void routeShowsTheLockerMapWithTheUsersPlace() {
        StartedImageLoader.start();
        Application app = RuntimeEnvironment.getApplication();
        OneKeyOpenBoxPoiActivity.ExtraParams params = new OneKeyOpenBoxPoiActivity.ExtraParams();
        params.currentLatitude = 30.2741;
        params.currentLongitude = 120.1551;
        params.boxLatitude = 30.2750;
        params.boxLongitude = 120.1570;
        params.poiName = "[Locker 12]North Gate";
        Intent route = new Intent(Intent.ACTION_VIEW, Uri.parse("guoguo://go/onekeyopenboxpoi"))
                .setPackage(app.getPackageName()).putExtra(OneKeyOpenBoxPoiActivity.EXTRA_PARAM, params);
        ResolveInfo info = app.getPackageManager().resolveActivity(route, PackageManager.MATCH_DEFAULT_ONLY);
        assertNotNull(info);
        assertEquals(OneKeyOpenBoxPoiActivity.class.getName(), info.activityInfo.name);
        OneKeyOpenBoxPoiActivity screen = Robolectric.buildActivity(OneKeyOpenBoxPoiActivity.class,
                route.setClassName(info.activityInfo.packageName, info.activityInfo.name)).setup().get();

        TitleBarView titleBar = screen.findViewById(R.id.titleBar);
        assertEquals("自提柜地图", ((TextView) titleBar.getTitleTV()).getText().toString());
        List<Marker> markers = ((MapView) screen.findViewById(R.id.open_box_map)).getMap().getMarkers();
        assertFalse(markers.isEmpty());
        LatLng standing = markers.get(0).getPosition();
        assertEquals(30.2741, standing.latitude, 1e-9);
        assertEquals(120.1551, standing.longitude, 1e-9);
    }
}
