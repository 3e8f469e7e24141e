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
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.R;
import com.milavan.wireless.StartedApp;
import com.milavan.wireless.StartedImageLoader;
import com.milavan.wireless.widget.view.ScrollerNumberPicker;

import java.io.File;
import java.io.FileWriter;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The station search on guoguo://go/find_station: it starts searching by station name, and the
 * search-type picker switches the search to addresses, with the matching hint. A signed-in user
 * taps the city, picks a province, city and district from the app's area file, and the search
 * asks the gateway for that district's stations.
 */
@RunWith(RobolectricTestRunner.class)
public class MvpFindStationScreenTest {

    /** Lays the page out and runs what that posts, as the first frames after a change do. */
    private void settle(Spinner types) {
        types.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(80, View.MeasureSpec.EXACTLY));
        types.layout(0, 0, 480, 80);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void searchTypePickerSwitchesBetweenNameAndAddress() {
        StartedImageLoader.start();
        Application app = RuntimeEnvironment.getApplication();
        Intent route = new Intent(Intent.ACTION_VIEW, Uri.parse("guoguo://go/find_station")).setPackage(app.getPackageName());
        ResolveInfo info = app.getPackageManager().resolveActivity(route, PackageManager.MATCH_DEFAULT_ONLY);
        assertNotNull(info);
        assertEquals(FindStationActivity.class.getName(), info.activityInfo.name);
        FindStationActivity page = Robolectric.buildActivity(FindStationActivity.class,
                route.setClassName(app.getPackageName(), info.activityInfo.name)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(page.isFinishing());

        Spinner types = page.findViewById(R.id.find_station_search_type);
        EditText search = page.findViewById(R.id.find_station_search_edit);
        settle(types);
        assertEquals(2, types.getAdapter().getCount());
        assertEquals(1, types.getSelectedItemPosition());
        assertEquals(page.getString(R.string.query_by_station_name), search.getHint().toString());

        types.setSelection(0);
        settle(types);
        assertEquals(page.getString(R.string.query_by_addr), search.getHint().toString());
    }

    @After
    public void tearDown() {
        StartedApp.signOut();
        StartedApp.stop();
        System.clearProperty("mtop.responses.dir");
    }

    /** A finger drags the wheel by the given number of rows (up is positive) and lets go. */
    private static void drag(View wheel, int rows) {
        float dy = -rows * wheel.getHeight() / 5f;
        long now = SystemClock.uptimeMillis();
        wheel.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 200, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, 10, 200 + dy, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, 10, 200 + dy, 0));
    }

    private static void layOut(View decor) {
        decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 1080, 1920);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void pickedDistrictIsSearchedForStations() throws Exception {
        File answers = Files.createTempDirectory("station-answers").toFile();
        try (FileWriter out = new FileWriter(new File(answers, "mtop.cnwireless.CNSenderService.queryStationList.json"))) {
            out.write("{\"api\":\"mtop.cnwireless.CNSenderService.queryStationList\",\"v\":\"1.0\",\"ret\":[\"SUCCESS::ok\"],"
                    + "\"data\":{\"success\":true,\"data\":{\"stationList\":[{\"stationId\":7,\"stationName\":\"West Lake Station\"}]}}}");
        }
        System.setProperty("mtop.responses.dir", answers.getPath());
        MilavanApplication app = StartedApp.start();
        StartedApp.signIn("1001:Tester");

        Intent route = new Intent(Intent.ACTION_VIEW, Uri.parse("guoguo://go/find_station")).setPackage(app.getPackageName());
        ResolveInfo info = app.getPackageManager().resolveActivity(route, PackageManager.MATCH_DEFAULT_ONLY);
        FindStationActivity page = Robolectric.buildActivity(FindStationActivity.class,
                route.setClassName(app.getPackageName(), info.activityInfo.name)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        View decor = page.getWindow().getDecorView();
        layOut(decor);

        page.findViewById(R.id.s_city).performClick();
        View picker = page.findViewById(R.id.find_station_city_picker);
        assertEquals(page.getString(R.string.choiceregion), ((TextView) picker.findViewById(R.id.city_picker_title)).getText().toString());
        assertEquals(page.getString(R.string.cancel), ((TextView) picker.findViewById(R.id.city_picker_cancle)).getText().toString());
        TextView confirm = picker.findViewById(R.id.city_picker_confirm);
        assertEquals(page.getString(R.string.confirm), confirm.getText().toString());
        ScrollerNumberPicker provinces = picker.findViewById(R.id.province);
        ScrollerNumberPicker cities = picker.findViewById(R.id.city);
        ScrollerNumberPicker districts = picker.findViewById(R.id.couny);
        drag(provinces, 1);
        drag(cities, 0);
        drag(districts, 1);
        confirm.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("浙江省", ((TextView) page.findViewById(R.id.s_province)).getText().toString());
        assertEquals("杭州市", ((TextView) page.findViewById(R.id.s_city)).getText().toString());
        assertEquals("西湖区", ((TextView) page.findViewById(R.id.s_district)).getText().toString());

        EditText search = page.findViewById(R.id.find_station_search_edit);
        search.setText("West");
        search.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        layOut(decor);
        layOut(decor);
        ListView stations = page.findViewById(R.id.listView_find_station_result);
        TextView first = stations.getChildAt(0).findViewById(R.id.station_result_station_name_text_view);
        assertEquals("West Lake Station", first.getText().toString());
    }
}
