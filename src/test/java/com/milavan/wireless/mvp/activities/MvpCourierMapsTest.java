package com.milavan.wireless.mvp.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.TextView;

import com.amap.api.maps.MapView;
import com.amap.api.maps.model.Marker;
import com.milavan.commonlibrary.router.Router;
import com.milavan.wireless.R;
import com.milavan.wireless.StartedApp;
import com.milavan.wireless.StartedImageLoader;
import com.milavan.wireless.StartedRouter;
import com.milavan.wireless.components.router.RouterUrlConstants;
import com.milavan.wireless.mvp.activities.fragments.LogisticMapPostmanSendingFragment;

import java.io.File;
import java.io.FileWriter;
import java.util.List;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The courier map on its route constant guoguo://go/courier_map, through the router as the
 * application's start sets it up, and the parcel map on guoguo://go/logistic_map while a courier
 * is delivering the parcel.
 */
@RunWith(RobolectricTestRunner.class)
public class MvpCourierMapsTest {

    @Rule
    public TemporaryFolder answers = new TemporaryFolder();

    @After
    public void tearDown() {
        StartedApp.signOut();
        StartedApp.stop();
        System.clearProperty("mtop.responses.dir");
    }

    private static <T extends Activity> T follow(Activity from, Class<T> type) {
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(from).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(type.getName(), started.getComponent().getClassName());
        T page = Robolectric.buildActivity(type, started).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return page;
    }

    @Test
    public void courierMapShowsCourierDestinationAndDistance() {
        StartedImageLoader.start();
        StartedRouter.start();
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        Bundle extras = new Bundle();
        extras.putString(CourierMapActivity.ORDER_ID, "order-7");
        extras.putDouble(CourierMapActivity.COURIER_LATITUDE, 30.28);
        extras.putDouble(CourierMapActivity.COURIER_LONGITUDE, 120.16);
        extras.putDouble(CourierMapActivity.DESTINATION_LATITUDE, 30.25);
        extras.putDouble(CourierMapActivity.DESTINATION_LONGITUDE, 120.13);
        extras.putLong(CourierMapActivity.DISTANCE, 350L);
        Router.from(from).withExtras(extras).toUri(RouterUrlConstants.COURIER_MAP_URL);

        CourierMapActivity map = follow(from, CourierMapActivity.class);
        assertEquals(String.format(map.getString(R.string.map_page_courier_distance), 350L),
                ((TextView) map.findViewById(R.id.distance)).getText().toString());
        List<Marker> markers = ((MapView) map.findViewById(R.id.map)).getMap().getMarkers();
        assertEquals(2, markers.size());
        assertEquals(30.28, markers.get(0).getPosition().latitude, 1e-9);
        assertEquals(30.25, markers.get(1).getPosition().latitude, 1e-9);
    }

    @Test
    public void parcelMapShowsTheDeliveringCourier() throws Exception {
        StartedApp.start();
        String api = "mtop.cnwireless.cnlogisticdetailservice.querypackagemapmodelinfo";
        try (FileWriter out = new FileWriter(new File(answers.getRoot(), api + ".json"))) {
            out.write("{\"api\":\"" + api + "\",\"v\":\"3.7\",\"ret\":[\"SUCCESS::ok\"],\"data\":{\"success\":true,"
                    + "\"packageStatus\":\"SENDING\",\"postmanOfSDKUser\":true,\"postmanName\":\"Wang Wu\","
                    + "\"postmanPositionNotice\":\"Two stops away\",\"deliveryNode\":{\"lng\":120.16,\"lat\":30.28},"
                    + "\"endNode\":{\"currentNode\":true,\"lng\":120.13,\"lat\":30.25}}}");
        }
        System.setProperty("mtop.responses.dir", answers.getRoot().getAbsolutePath());
        StartedApp.signIn("1001:tester");
        Activity detail = Robolectric.buildActivity(Activity.class).setup().get();
        Bundle args = new Bundle();
        args.putString("orderCode", "LP00067412276684");
        Router.from(detail).withExtras(args).toUri("guoguo://go/logistic_map");

        LogisticMapActivity map = follow(detail, LogisticMapActivity.class);
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        Fragment route = map.getSupportFragmentManager().findFragmentById(R.id.fragment);
        assertTrue(String.valueOf(route), route instanceof LogisticMapPostmanSendingFragment);
        assertEquals("Wang Wu", ((TextView) route.getView().findViewById(R.id.postman_name_textView)).getText().toString());
        assertEquals("Two stops away", ((TextView) route.getView().findViewById(R.id.tip_reason_textview)).getText().toString());
    }
}
