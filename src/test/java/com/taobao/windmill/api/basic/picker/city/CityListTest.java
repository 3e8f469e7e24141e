package com.taobao.windmill.api.basic.picker.city;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.view.KeyEvent;
import android.widget.ListView;
import android.widget.TextView;

import com.taobao.windmill.api.basic.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * The city picker (declared in the manifest) lists the cities it is given, hot ones first, and
 * hands the picked city back by result and local broadcast; back answers a cancel.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CityListTest {

    private static final String PARAMS = "{\"hotCities\":[{\"cityName\":\"Hangzhou\",\"cityCode\":\"330100\"}],"
            + "\"cities\":[{\"cityName\":\"Shanghai\",\"cityCode\":\"310000\",\"spell\":\"shanghai\"},"
            + "{\"city\":\"Beijing\",\"adCode\":\"110000\",\"spell\":\" beijing \"},"
            + "{\"cityName\":\"Nowhere\",\"cityCode\":\"0\",\"spell\":\"\"}]}";

    private final List<Intent> broadcasts = new ArrayList<>();

    @Test
    public void pickedCityGoesBackToTheCaller() throws Exception {
        Activity page = open().setup().get();
        ListView list = page.findViewById(R.id.city_list);
        assertEquals(3, list.getAdapter().getCount());
        assertEquals("Hangzhou", ((CityModel) list.getAdapter().getItem(0)).getCityName());
        assertEquals("Beijing", ((CityModel) list.getAdapter().getItem(1)).getCityName());
        assertEquals("Shanghai", ((CityModel) list.getAdapter().getItem(2)).getCityName());
        TextView header = list.getAdapter().getView(1, null, list).findViewById(R.id.alpha);
        assertEquals("B", header.getText().toString());

        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        CityModel picked = (CityModel) shadowOf(page).getResultIntent().getSerializableExtra(CityList.CITY_INFO);
        assertEquals("110000", picked.getCityId());
        assertEquals(1, broadcasts.size());
        assertEquals(Activity.RESULT_OK, broadcasts.get(0).getIntExtra("resultCode", 0));
        assertEquals(CityList.CHOOSE_CITY, broadcasts.get(0).getIntExtra("requestCode", 0));
    }

    @Test
    public void backAnswersCancel() {
        Activity page = open().setup().get();
        page.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(Activity.RESULT_CANCELED, shadowOf(page).getResultCode());
        assertEquals(1, broadcasts.size());
        assertEquals(Activity.RESULT_CANCELED, broadcasts.get(0).getIntExtra("resultCode", -5));
    }

    private ActivityController<CityList> open() {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent().setClassName(app, CityList.class.getName()).putExtra(CityList.KEY_PARAMS, PARAMS);
        ResolveInfo resolved = app.getPackageManager().resolveActivity(intent, 0);
        assertNotNull(resolved);
        assertEquals(CityList.class.getName(), resolved.activityInfo.name);
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent received) {
                broadcasts.add(received);
            }
        }, new IntentFilter(CityList.ACTION_CHOOSE_CITY));
        return Robolectric.buildActivity(CityList.class, intent);
    }
}
