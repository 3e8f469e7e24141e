package com.milavan.wireless.mvp.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;

import com.milavan.commonlibrary.router.Router;
import com.milavan.wireless.R;
import com.milavan.wireless.StartedApp;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The package map (guoguo://go/package_map_native): it asks the gateway for the unsigned packages
 * and counts them under the filter of their map state, or shows its error view.
 */
@RunWith(RobolectricTestRunner.class)
public class PackagesMapActivityTest {

    private static final String API = "mtop.cnwireless.PackageService.queryUnSignedPackageMapRoad";

    @Rule
    public TemporaryFolder answers = new TemporaryFolder();

    @Before
    public void setUp() {
        StartedApp.start();
        StartedApp.signIn("1001:tester");
    }

    @After
    public void tearDown() {
        StartedApp.signOut();
        StartedApp.stop();
        System.clearProperty("mtop.responses.dir");
    }

    private static void idle() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    private String pkg(String mailNo, int mapState) throws Exception {
        return pkg(mailNo, mapState, 30.27, 120.15, 30.27, 120.15);
    }

    /** A package that stands at (lat, lng) on its way from there to (toLat, toLng). */
    private String pkg(String mailNo, int mapState, double lat, double lng, double toLat, double toLng) throws Exception {
        // The goods picture that the map shows as the package's marker.
        File picture = new File(answers.getRoot(), "goods.png");
        if (!picture.exists()) {
            try (FileOutputStream out = new FileOutputStream(picture)) {
                Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
        String node = "{\"latitude\":" + lat + ",\"longitude\":" + lng + "}";
        String to = "{\"latitude\":" + toLat + ",\"longitude\":" + toLng + "}";
        return "{\"mailNo\":\"" + mailNo + "\",\"mapState\":" + mapState + ",\"goodsUrl\":\"file://" + picture.getAbsolutePath() + "\",\"unSignFromNode\":" + node
                + ",\"unSignStartNode\":" + node + ",\"unSignEndNode\":" + to + ",\"packageMapNodes\":[" + node + "]}";
    }

    /** Taps the map where the given place is shown. */
    private static void tap(MapView map, double lat, double lng) throws InterruptedException {
        Point at = map.getMap().getProjection().toScreenLocation(new LatLng(lat, lng));
        long now = SystemClock.uptimeMillis();
        map.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, at.x, at.y, 0));
        map.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, at.x, at.y, 0));
        idle();
    }

    private PackagesMapActivity open() throws InterruptedException {
        // As the package list's anchor views open it.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        Router.from(from).toUri("guoguo://go/package_map_native");
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(from).getNextStartedActivity();
        assertEquals(PackagesMapActivity.class.getName(), started.getComponent().getClassName());
        PackagesMapActivity page = Robolectric.buildActivity(PackagesMapActivity.class, started).setup().get();
        idle();
        return page;
    }

    @Test
    public void packagesAreCountedUnderTheirMapState() throws Exception {
        try (FileWriter out = new FileWriter(new File(answers.getRoot(), API + ".json"))) {
            out.write("{\"api\":\"" + API + "\",\"v\":\"1.0\",\"ret\":[\"SUCCESS::ok\"],\"data\":{\"result\":["
                    + pkg("M1", 1) + "," + pkg("M2", 1) + "," + pkg("M3", 3) + "]}}");
        }
        System.setProperty("mtop.responses.dir", answers.getRoot().getAbsolutePath());
        PackagesMapActivity page = open();

        CheckBox green = page.findViewById(R.id.button_green);
        CheckBox blue = page.findViewById(R.id.button_blue);
        CheckBox orange = page.findViewById(R.id.button_orange);
        assertEquals(page.getString(R.string.map_page_button_1) + "(2)", green.getText().toString());
        assertEquals(page.getString(R.string.map_page_button_3) + "(1)", orange.getText().toString());
        assertTrue(green.isEnabled());
        assertFalse(blue.isEnabled());
        assertEquals(View.GONE, page.findViewById(R.id.empty_result_view).getVisibility());
    }

    @Test
    public void tappingALonePackageAfterACrowdedOneShowsOnlyItsCard() throws Exception {
        try (FileWriter out = new FileWriter(new File(answers.getRoot(), API + ".json"))) {
            // M2 and M3 stand near M1; M4 stands far from them, on a short way of its own.
            out.write("{\"api\":\"" + API + "\",\"v\":\"1.0\",\"ret\":[\"SUCCESS::ok\"],\"data\":{\"result\":["
                    + pkg("M2", 1, 30.6, 120, 30.6, 120) + "," + pkg("M3", 1, 30, 120.6, 30, 120.6) + ","
                    + pkg("M4", 1, 35, 125, 35.1, 125.1) + "," + pkg("M1", 1, 30, 120, 40, 130) + "]}}");
        }
        System.setProperty("mtop.responses.dir", answers.getRoot().getAbsolutePath());
        PackagesMapActivity page = open();
        MapView map = page.findViewById(R.id.map);
        ViewPager pager = page.findViewById(R.id.viewpager);

        tap(map, 30, 120);
        assertEquals(View.VISIBLE, pager.getVisibility());
        assertEquals(3, pager.getAdapter().getCount());

        tap(map, 35, 125);
        assertEquals(View.VISIBLE, pager.getVisibility());
        assertEquals(1, pager.getAdapter().getCount());
        assertEquals(1, pager.getChildCount());
        TextView mailNo = pager.getChildAt(0).findViewById(R.id.mailno);
        assertTrue(mailNo.getText().toString().endsWith(":M4"));
    }

    @Test
    public void failedQueryShowsTheErrorView() throws Exception {
        PackagesMapActivity page = open();
        assertEquals(View.VISIBLE, page.findViewById(R.id.empty_result_view).getVisibility());
    }
}
