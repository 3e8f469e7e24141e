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
import android.widget.ListView;

import com.milavan.wireless.R;
import com.milavan.wireless.StartedImageLoader;
import com.milavan.wireless.StartedRouter;
import com.milavan.wireless.mtop.business.datamodel.ReservationConfigModel;
import com.milavan.wireless.mvp.activities.fragments.SendReservationCityFragment;
import com.milavan.wireless.utils.ReservationConfigUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Sending by company (http://app.example/sender_by_order): the place button in the title bar opens
 * the city picker on the reservation cities of the config the gateway handed on; a served city
 * opens the reservation form for it and closes the page.
 */
@RunWith(RobolectricTestRunner.class)
public class MvpReservationCityPickerTest {

    @Test
    public void servedCityOpensItsReservationForm() {
        StartedImageLoader.start();
        StartedRouter.start();
        ReservationConfigUtils.updateConfigCache("{\"versionCode\":\"7\",\"defaultCpConfig\":[],"
                + "\"reservationCities\":[{\"cityCode\":\"330100\",\"cityName\":\"Hangzhou\",\"milavanPartners\":[]}]}");
        Application app = RuntimeEnvironment.getApplication();
        Intent route = new Intent(Intent.ACTION_VIEW, Uri.parse("http://app.example/sender_by_order"))
                .setPackage(app.getPackageName()).putExtra("from_extra_location", "Hangzhou");
        ResolveInfo info = app.getPackageManager().resolveActivity(route, PackageManager.MATCH_DEFAULT_ONLY);
        assertNotNull(info);
        SendByOrderActivity page = Robolectric.buildActivity(SendByOrderActivity.class,
                route.setClassName(info.activityInfo.packageName, info.activityInfo.name)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        page.findViewById(R.id.send_by_order_activity_titleBarView)
                .findViewById(R.id.title_bar_imageView_right_button_one).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment picker = page.getSupportFragmentManager().findFragmentByTag(SendReservationCityFragment.TAG);
        assertTrue(String.valueOf(picker), picker instanceof SendReservationCityFragment);
        ListView cities = picker.getView().findViewById(R.id.cities_lv);
        // The located place heads the list; then the served city and "other cities".
        assertEquals(3, cities.getAdapter().getCount());

        cities.performItemClick(null, 1, 0);
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(page).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(SendReservationActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("330100", ((ReservationConfigModel.CityInfo) started.getSerializableExtra("city")).cityCode);
        assertTrue(page.isFinishing());
    }
}
