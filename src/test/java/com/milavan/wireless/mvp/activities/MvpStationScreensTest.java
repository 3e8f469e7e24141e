package com.milavan.wireless.mvp.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.R;
import com.milavan.wireless.StartedApp;
import com.milavan.wireless.StartedImageLoader;
import com.milavan.wireless.mtop.business.datamodel.StationStationDTO;
import com.milavan.wireless.utils.SharedPreUtils;

import java.io.File;
import java.io.FileWriter;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The favourite stations page on guoguo://go/station_fav: a tapped station row opens the station's
 * detail page, which shows its address, phone and opening hours and marks it on its map; a signed-in
 * user's station marked there is kept, and the page lists it. A station tapped among the results of
 * the station search (guoguo://go/find_station) keeps its detail page while more results load.
 */
@RunWith(RobolectricTestRunner.class)
public class MvpStationScreensTest {

    /** Pages the test opened; closed after it, so that none still takes the next test's events. */
    private static final List<ActivityController<?>> pages = new ArrayList<>();

    private static <T extends android.app.Activity> T open(Class<T> type, Intent started) {
        ActivityController<T> page = Robolectric.buildActivity(type, started).setup();
        pages.add(page);
        return page.get();
    }

    @After
    public void signOut() {
        for (ActivityController<?> page : pages) {
            page.pause().stop().destroy();
        }
        pages.clear();
        StartedApp.signOut();
        // The app's store outlives the test's application: later tests start with no favourites.
        SharedPreUtils.getInstance().setFavStations("");
    }

    private static StationFavActivity openFavourites() {
        Application app = RuntimeEnvironment.getApplication();
        Intent route = new Intent(Intent.ACTION_VIEW, Uri.parse("guoguo://go/station_fav")).setPackage(app.getPackageName());
        ResolveInfo info = app.getPackageManager().resolveActivity(route, PackageManager.MATCH_DEFAULT_ONLY);
        assertNotNull(info);
        assertEquals(StationFavActivity.class.getName(), info.activityInfo.name);
        StationFavActivity favourites = open(StationFavActivity.class, route.setClassName(app.getPackageName(), info.activityInfo.name));
        StartedApp.idle();
        return favourites;
    }

    @Test
    public void markedStationIsKeptAmongTheFavourites() {
        StartedApp.start();
        StartedApp.signIn("2001:alice");
        StationFavActivity favourites = openFavourites();
        ListView list = favourites.findViewById(R.id.listView_station_fav);
        assertEquals(0, list.getAdapter().getCount());

        StationStationDTO station = new StationStationDTO();
        station.stationId = 42L;
        station.stationName = "North Gate Station";
        // A station row tapped as a station list hands it to its item listener.
        ListView rows = new ListView(favourites);
        rows.setAdapter(new ArrayAdapter<>(favourites, android.R.layout.simple_list_item_1, Collections.singletonList(station)));
        list.getOnItemClickListener().onItemClick(rows, null, 0, 0);
        StationDetailActivity detail = open(StationDetailActivity.class, shadowOf(favourites).getNextStartedActivity());
        StartedApp.idle();
        TextView collect = detail.findViewById(R.id.station_detail_collect);
        collect.performClick();
        StartedApp.idle();
        assertEquals(detail.getString(R.string.station_cancle_collect), collect.getText().toString());

        list = openFavourites().findViewById(R.id.listView_station_fav);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals(42L, ((StationStationDTO) list.getAdapter().getItem(0)).stationId.longValue());
    }

    @Test
    public void favouriteStationRowOpensItsDetail() {
        StartedImageLoader.start();
        Application app = RuntimeEnvironment.getApplication();
        Intent route = new Intent(Intent.ACTION_VIEW, Uri.parse("guoguo://go/station_fav")).setPackage(app.getPackageName());
        ResolveInfo info = app.getPackageManager().resolveActivity(route, PackageManager.MATCH_DEFAULT_ONLY);
        assertNotNull(info);
        assertEquals(StationFavActivity.class.getName(), info.activityInfo.name);
        StationFavActivity favourites = open(StationFavActivity.class, route.setClassName(app.getPackageName(), info.activityInfo.name));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(favourites.isFinishing());

        StationStationDTO station = new StationStationDTO();
        station.stationId = 42L;
        station.stationName = "North Gate Station";
        station.deliveryAddress = "12 Garden Road";
        station.mobile = "13800000042";
        station.officeTime = "09:00-21:00";
        station.lat = "30.27";
        station.lng = "120.15";
        // A row of the page's list, tapped as the list hands it to the page's item listener.
        ListView rows = new ListView(favourites);
        rows.setAdapter(new ArrayAdapter<>(favourites, android.R.layout.simple_list_item_1, Collections.singletonList(station)));
        ListView list = favourites.findViewById(R.id.listView_station_fav);
        list.getOnItemClickListener().onItemClick(rows, null, 0, 0);

        Intent opened = shadowOf(favourites).getNextStartedActivity();
        assertNotNull(app.getPackageManager().resolveActivity(opened, 0));
        StationDetailActivity detail = open(StationDetailActivity.class, opened);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("12 Garden Road", ((TextView) detail.findViewById(R.id.station_detail_address)).getText().toString());
        assertEquals("13800000042", ((TextView) detail.findViewById(R.id.station_detail_phone)).getText().toString());
        assertEquals("09:00-21:00", ((TextView) detail.findViewById(R.id.station_detail_open_time)).getText().toString());
        // Its map, once loaded, marks the station by name.
        assertEquals("North Gate Station", ((TextView) detail.findViewById(R.id.map_view_station_name)).getText().toString());
        assertFalse(detail.isFinishing());
    }

    /** One frame of the page: it is measured and laid out, and its list binds the rows it shows. */
    private static void frame(View decor) {
        decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 1080, 1920);
    }

    @Test
    public void searchedStationDetailStaysOnTappedStationWhileMoreResultsLoad() throws Exception {
        File answers = Files.createTempDirectory("station-answers").toFile();
        try (FileWriter out = new FileWriter(new File(answers, "mtop.cnwireless.CNSenderService.queryStationList.json"))) {
            out.write("{\"api\":\"mtop.cnwireless.CNSenderService.queryStationList\",\"v\":\"1.0\",\"ret\":[\"SUCCESS::ok\"],"
                    + "\"data\":{\"success\":true,\"data\":{\"stationList\":["
                    + "{\"stationId\":7,\"stationName\":\"West Lake Station\",\"deliveryAddress\":\"1 Lakeside Road\"},"
                    + "{\"stationId\":42,\"stationName\":\"North Gate Station\",\"deliveryAddress\":\"12 Garden Road\"}]}}}");
        }
        System.setProperty("mtop.responses.dir", answers.getPath());
        try {
            MilavanApplication app = StartedApp.start();
            StartedApp.signIn("2001:alice");
            Intent route = new Intent(Intent.ACTION_VIEW, Uri.parse("guoguo://go/find_station")).setPackage(app.getPackageName());
            ResolveInfo info = app.getPackageManager().resolveActivity(route, PackageManager.MATCH_DEFAULT_ONLY);
            FindStationActivity search = open(FindStationActivity.class, route.setClassName(app.getPackageName(), info.activityInfo.name));
            StartedApp.idle();
            View decor = search.getWindow().getDecorView();
            frame(decor);
            StartedApp.idle();

            // The user picks the offered district and searches for "Station".
            search.findViewById(R.id.s_city).performClick();
            search.findViewById(R.id.city_picker_confirm).performClick();
            EditText keyword = search.findViewById(R.id.find_station_search_edit);
            keyword.setText("Station");
            keyword.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
            frame(decor);
            StartedApp.idle();
            // The results show with "loading more" under them, which asks for the next page; the
            // user taps the second station before that page arrives.
            frame(decor);
            ListView results = search.findViewById(R.id.listView_find_station_result);
            assertEquals("North Gate Station", ((StationStationDTO) results.getItemAtPosition(1)).stationName);
            results.performItemClick(results.getChildAt(1), 1, 1);
            StationDetailActivity detail = open(StationDetailActivity.class, shadowOf(search).getNextStartedActivity());
            StartedApp.idle();

            assertEquals("12 Garden Road", ((TextView) detail.findViewById(R.id.station_detail_address)).getText().toString());
            assertEquals("North Gate Station", ((TextView) detail.findViewById(R.id.map_view_station_name)).getText().toString());
        } finally {
            System.clearProperty("mtop.responses.dir");
        }
    }
}
