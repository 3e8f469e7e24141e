package com.milavan.wireless.mvp.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.milavan.commonlibrary.router.Router;
import com.milavan.wireless.R;
import com.milavan.wireless.StartedApp;
import com.milavan.wireless.mvp.activities.fragments.LogisticMapTransportingFragment;

import java.io.File;
import java.io.FileWriter;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The parcel's route map that the detail page's map card and the web, Weex and React Native map
 * plug-ins open on guoguo://go/logistic_map with the order code: the route read from the gateway
 * for the signed-in user, with its nodes, days and transfers.
 */
@RunWith(RobolectricTestRunner.class)
public class MvpLogisticMapScreenTest {

    @Rule
    public TemporaryFolder answers = new TemporaryFolder();

    @After
    public void tearDown() {
        StartedApp.signOut();
        StartedApp.stop();
        System.clearProperty("mtop.responses.dir");
    }

    private static void idle() {
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    private void answer(String api, String data) throws Exception {
        try (FileWriter out = new FileWriter(new File(answers.getRoot(), api + ".json"))) {
            out.write("{\"api\":\"" + api + "\",\"v\":\"3.7\",\"ret\":[\"SUCCESS::ok\"],\"data\":" + data + "}");
        }
        System.setProperty("mtop.responses.dir", answers.getRoot().getAbsolutePath());
    }

    @Test
    public void mapRouteShowsTheParcelsJourneyFromTheGateway() throws Exception {
        StartedApp.start();
        StartedApp.signIn("1001:tester");
        answer("mtop.cnwireless.cnlogisticdetailservice.querypackagemapmodelinfo",
                "{\"success\":true,\"packageMapTitle\":\"On the way\",\"packageStatus\":\"TRANSPORT\","
                        + "\"mapDescption\":\"Two days to go\",\"useDays\":3,\"exchangeTimes\":2,\"postmanOfSDKUser\":false,"
                        + "\"startNode\":{\"positionDesc\":\"Hangzhou\",\"lng\":120.15,\"lat\":30.27},"
                        + "\"endNode\":{\"positionDesc\":\"Beijing\",\"currentNode\":true,\"lng\":116.40,\"lat\":39.90}}");

        Activity detail = Robolectric.buildActivity(Activity.class).setup().get();
        Bundle args = new Bundle();
        args.putString("orderCode", "LP00067412276683");
        Router.from(detail).withExtras(args).toUri("guoguo://go/logistic_map");
        idle();
        Intent started = shadowOf(detail).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(LogisticMapActivity.class.getName(), started.getComponent().getClassName());
        LogisticMapActivity map = Robolectric.buildActivity(LogisticMapActivity.class, started).setup().get();
        idle();

        assertEquals("On the way", ((TextView) map.findViewById(R.id.logistic_map_title_textview)).getText().toString());
        assertEquals(View.GONE, map.findViewById(R.id.logistic_map_emptyview).getVisibility());
        Fragment route = map.getSupportFragmentManager().findFragmentById(R.id.fragment);
        assertTrue(String.valueOf(route), route instanceof LogisticMapTransportingFragment);
        View page = route.getView();
        assertEquals("3", ((TextView) page.findViewById(R.id.logistics_map_transporting_day_textview)).getText().toString());
        assertEquals("2", ((TextView) page.findViewById(R.id.logistics_map_transporting_exchange_time_textview)).getText().toString());
        assertEquals("Two days to go", ((TextView) page.findViewById(R.id.transporting_desc_textview)).getText().toString());
        assertFalse(map.isFinishing());
    }

    @Test
    public void mapRouteWithFourStopsOnTheWayShowsTheJourney() throws Exception {
        StartedApp.start();
        StartedApp.signIn("1001:tester");
        answer("mtop.cnwireless.cnlogisticdetailservice.querypackagemapmodelinfo",
                "{\"success\":true,\"packageMapTitle\":\"On the way\",\"packageStatus\":\"TRANSPORT\","
                        + "\"mapDescption\":\"Two days to go\",\"useDays\":3,\"exchangeTimes\":4,\"postmanOfSDKUser\":false,"
                        + "\"startNode\":{\"positionDesc\":\"Hangzhou\",\"lng\":120.15,\"lat\":30.27},"
                        + "\"innerNode\":[{\"positionDesc\":\"Shanghai\",\"lng\":121.47,\"lat\":31.23},"
                        + "{\"positionDesc\":\"Nanjing\",\"lng\":118.78,\"lat\":32.04},"
                        + "{\"positionDesc\":\"Jinan\",\"lng\":117.00,\"lat\":36.65},"
                        + "{\"positionDesc\":\"Tianjin\",\"currentNode\":true,\"lng\":117.20,\"lat\":39.13}],"
                        + "\"endNode\":{\"positionDesc\":\"Beijing\",\"lng\":116.40,\"lat\":39.90}}");

        Activity detail = Robolectric.buildActivity(Activity.class).setup().get();
        Bundle args = new Bundle();
        args.putString("orderCode", "LP00067412276683");
        Router.from(detail).withExtras(args).toUri("guoguo://go/logistic_map");
        idle();
        Intent started = shadowOf(detail).getNextStartedActivity();
        LogisticMapActivity map = Robolectric.buildActivity(LogisticMapActivity.class, started).setup().get();
        idle();

        Fragment route = map.getSupportFragmentManager().findFragmentById(R.id.fragment);
        assertTrue(String.valueOf(route), route instanceof LogisticMapTransportingFragment);
        assertEquals("4", ((TextView) route.getView().findViewById(R.id.logistics_map_transporting_exchange_time_textview)).getText().toString());
        assertFalse(map.isFinishing());
    }
}
